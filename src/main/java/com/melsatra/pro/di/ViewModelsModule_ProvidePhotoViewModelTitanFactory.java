/*
 * Creates a PhotoViewModelTitan by passing a TakePictureInteract, a PhotoThumbnailInteract and a
 * Context to ViewModelsModule.providePhotoViewModelTitan. The path runs from get() through the
 * static provideInstance, which resolves the three providers, to the proxy method, which makes the
 * module call and checks that it did not return null.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.interact.PhotoThumbnailInteract;
import com.melsatra.pro.interact.picture.TakePictureInteract;
import com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvidePhotoViewModelTitanFactory implements Factory<PhotoViewModelTitan> {
  private final ViewModelsModule module;

  /**
   * Providers rather than values, so each get() asks them again instead of reusing values captured
   * in the constructor.
   */
  private final Provider<TakePictureInteract> takePictureInteractProvider;

  private final Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider;

  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvidePhotoViewModelTitanFactory(ViewModelsModule module,
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.takePictureInteractProvider = takePictureInteractProvider;
    this.photoThumbnailInteractProvider = photoThumbnailInteractProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Uses the fields stored by the constructor; with no caching, each call reaches
   * providePhotoViewModelTitan again.
   */
  @Override
  public PhotoViewModelTitan get() {
    return provideInstance(module, takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider);
  }

  /**
   * Arguments are evaluated left to right: picture, then thumbnail, then context, all before the
   * module method runs.
   */
  public static PhotoViewModelTitan provideInstance(ViewModelsModule module,
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    return proxyProvidePhotoViewModelTitan(module, takePictureInteractProvider.get(), photoThumbnailInteractProvider.get(), contextProvider.get());
  }

  public static ViewModelsModule_ProvidePhotoViewModelTitanFactory create(ViewModelsModule module,
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvidePhotoViewModelTitanFactory(module, takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider);
  }

  /**
   * If the module method yields null, Preconditions.checkNotNull throws a NullPointerException
   * with the message shown instead of returning it.
   */
  public static PhotoViewModelTitan proxyProvidePhotoViewModelTitan(ViewModelsModule instance,
      TakePictureInteract takePictureInteract, PhotoThumbnailInteract photoThumbnailInteract,
      Context context) {
    return Preconditions.checkNotNull(instance.providePhotoViewModelTitan(takePictureInteract, photoThumbnailInteract, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
