/*
 * Builds PhotoViewModelTitan objects for injection from providers of a take-picture interact, a
 * photo-thumbnail interact and an Android Context. The constructor keeps the three providers, and
 * get() routes them through provideInstance. provideInstance pulls one value from each provider
 * and constructs a new view model on every call. create and newPhotoViewModelTitan are static
 * shortcuts: the first wraps providers, the second skips them.
 */
package com.melsatra.pro.viewmodel.titan;

import android.content.Context;

import com.melsatra.pro.interact.PhotoThumbnailInteract;
import com.melsatra.pro.interact.picture.TakePictureInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoViewModelTitan_Factory implements Factory<PhotoViewModelTitan> {
  private final Provider<TakePictureInteract> takePictureInteractProvider;

  private final Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers, so building the factory does not build any dependency.
   */
  public PhotoViewModelTitan_Factory(Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    this.takePictureInteractProvider = takePictureInteractProvider;
    this.photoThumbnailInteractProvider = photoThumbnailInteractProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoViewModelTitan get() {
    return provideInstance(takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider);
  }

  public static PhotoViewModelTitan provideInstance(
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    // The provider calls run left to right, take-picture first and Context last. Their order must
    // match the constructor's parameter order.
    return new PhotoViewModelTitan(takePictureInteractProvider.get(), photoThumbnailInteractProvider.get(), contextProvider.get());
  }

  public static PhotoViewModelTitan_Factory create(
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    return new PhotoViewModelTitan_Factory(takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider);
  }

  /**
   * Takes finished values instead of providers, which lets a caller build the view model around
   * instances it already holds.
   */
  public static PhotoViewModelTitan newPhotoViewModelTitan(
      TakePictureInteract takePictureInteract, PhotoThumbnailInteract photoThumbnailInteract,
      Context context) {
    return new PhotoViewModelTitan(takePictureInteract, photoThumbnailInteract, context);
  }
}
