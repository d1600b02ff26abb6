/*
 * Produces a PhotoViewModel2 by resolving a TakePictureInteract, a PhotoThumbnailInteract and a
 * Context and passing them to ViewModelsModule.providePhotoViewModel2. Work flows from get() to
 * provideInstance, which resolves the providers, and then to the proxy method, which calls the
 * module and rejects null.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.interact.PhotoThumbnailInteract;
import com.melsatra.pro.interact.picture.TakePictureInteract;
import com.melsatra.pro.viewmodel.pro2.PhotoViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvidePhotoViewModel2Factory implements Factory<PhotoViewModel2> {
  private final ViewModelsModule module;

  /**
   * Kept as providers so that each get() fetches values from them at that moment instead of values
   * fixed when the factory was built.
   */
  private final Provider<TakePictureInteract> takePictureInteractProvider;

  private final Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider;

  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvidePhotoViewModel2Factory(ViewModelsModule module,
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.takePictureInteractProvider = takePictureInteractProvider;
    this.photoThumbnailInteractProvider = photoThumbnailInteractProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * No instance is cached in this factory; every call resolves the providers and invokes the
   * module method once more.
   */
  @Override
  public PhotoViewModel2 get() {
    return provideInstance(module, takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider);
  }

  /**
   * Arguments are evaluated left to right, so the picture provider is asked first, the thumbnail
   * provider second and the context provider last.
   */
  public static PhotoViewModel2 provideInstance(ViewModelsModule module,
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    return proxyProvidePhotoViewModel2(module, takePictureInteractProvider.get(), photoThumbnailInteractProvider.get(), contextProvider.get());
  }

  public static ViewModelsModule_ProvidePhotoViewModel2Factory create(ViewModelsModule module,
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvidePhotoViewModel2Factory(module, takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the message below if
   * providePhotoViewModel2 returns null.
   */
  public static PhotoViewModel2 proxyProvidePhotoViewModel2(ViewModelsModule instance,
      TakePictureInteract takePictureInteract, PhotoThumbnailInteract photoThumbnailInteract,
      Context context) {
    return Preconditions.checkNotNull(instance.providePhotoViewModel2(takePictureInteract, photoThumbnailInteract, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
