/*
 * Builds PhotoViewModel2 instances for Dagger from providers of TakePictureInteract,
 * PhotoThumbnailInteract and an Android Context. The factory holds the three providers, and get()
 * hands them to the static provideInstance, which resolves each one and calls the view-model
 * constructor. create wraps the constructor, and newPhotoViewModel2 builds directly from already
 * resolved values.
 */
package com.melsatra.pro.viewmodel.pro2;

import android.content.Context;

import com.melsatra.pro.interact.PhotoThumbnailInteract;
import com.melsatra.pro.interact.picture.TakePictureInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoViewModel2_Factory implements Factory<PhotoViewModel2> {
  /**
   * Fields hold providers, not instances, so dependencies are looked up anew on every get() call.
   */
  private final Provider<TakePictureInteract> takePictureInteractProvider;

  private final Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider;

  private final Provider<Context> contextProvider;

  /**
   * No null check is done here; a null provider surfaces only as a NullPointerException when get()
   * dereferences it.
   */
  public PhotoViewModel2_Factory(Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    this.takePictureInteractProvider = takePictureInteractProvider;
    this.photoThumbnailInteractProvider = photoThumbnailInteractProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoViewModel2 get() {
    return provideInstance(takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider);
  }

  public static PhotoViewModel2 provideInstance(
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    // Arguments resolve left to right: picture interact, then thumbnail interact, then context; a
    // failure in any get() means no view model is built.
    return new PhotoViewModel2(takePictureInteractProvider.get(), photoThumbnailInteractProvider.get(), contextProvider.get());
  }

  public static PhotoViewModel2_Factory create(
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider) {
    return new PhotoViewModel2_Factory(takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider);
  }

  public static PhotoViewModel2 newPhotoViewModel2(TakePictureInteract takePictureInteract,
      PhotoThumbnailInteract photoThumbnailInteract, Context context) {
    // No provider lookup happens here, so the caller decides which instances are shared.
    return new PhotoViewModel2(takePictureInteract, photoThumbnailInteract, context);
  }
}
