/*
 * Supplies a PhotoViewModel built by ViewModelsModule.providePhotoViewModel from a
 * TakePictureInteract, a PhotoThumbnailInteract and a Context. get() hands the stored module and
 * providers to provideInstance; that method resolves the providers and passes the values to the
 * proxy method, where the module call is made and a null result is refused.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.interact.PhotoThumbnailInteract;
import com.melsatra.pro.interact.picture.TakePictureInteract;
import com.melsatra.pro.viewmodel.pro1.PhotoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvidePhotoViewModelFactory implements Factory<PhotoViewModel> {
  private final ViewModelsModule module;

  /**
   * Holding providers defers every lookup until get() is called.
   */
  private final Provider<TakePictureInteract> takePictureInteractProvider;

  private final Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider;

  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvidePhotoViewModelFactory(ViewModelsModule module,
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.takePictureInteractProvider = takePictureInteractProvider;
    this.photoThumbnailInteractProvider = photoThumbnailInteractProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoViewModel get() {
    return provideInstance(module, takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider);
  }

  /**
   * The picture provider is resolved first, then thumbnail, then context; one that throws stops
   * the chain before providePhotoViewModel is reached.
   */
  public static PhotoViewModel provideInstance(ViewModelsModule module,
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    return proxyProvidePhotoViewModel(module, takePictureInteractProvider.get(), photoThumbnailInteractProvider.get(), contextProvider.get());
  }

  /**
   * Builds the factory without calling any provider.
   */
  public static ViewModelsModule_ProvidePhotoViewModelFactory create(ViewModelsModule module,
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvidePhotoViewModelFactory(module, takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider);
  }

  /**
   * Accepts already-resolved values, so it can be called without a factory; a null from the module
   * raises a NullPointerException with the message below.
   */
  public static PhotoViewModel proxyProvidePhotoViewModel(ViewModelsModule instance,
      TakePictureInteract takePictureInteract, PhotoThumbnailInteract photoThumbnailInteract,
      Context context) {
    return Preconditions.checkNotNull(instance.providePhotoViewModel(takePictureInteract, photoThumbnailInteract, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
