/*
 * Builds PhotoViewModel objects on request from four stored javax.inject.Provider instances: the
 * picture-taking and thumbnail interacts, a Context and a Boolean flag. The constructor and the
 * static create only store the providers. get() passes them to the static provideInstance, which
 * resolves each one once and calls the constructor. newPhotoViewModel builds the same object from
 * values the caller already holds.
 */
package com.melsatra.pro.viewmodel.pro1;

import android.content.Context;

import com.melsatra.pro.interact.PhotoThumbnailInteract;
import com.melsatra.pro.interact.picture.TakePictureInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoViewModel_Factory implements Factory<PhotoViewModel> {
  private final Provider<TakePictureInteract> takePictureInteractProvider;

  private final Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isQRCodeProvider;

  /**
   * Only stores the providers; none of them is called until get() runs.
   */
  public PhotoViewModel_Factory(Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider, Provider<Boolean> isQRCodeProvider) {
    this.takePictureInteractProvider = takePictureInteractProvider;
    this.photoThumbnailInteractProvider = photoThumbnailInteractProvider;
    this.contextProvider = contextProvider;
    this.isQRCodeProvider = isQRCodeProvider;
  }

  @Override
  public PhotoViewModel get() {
    return provideInstance(takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider, isQRCodeProvider);
  }

  public static PhotoViewModel provideInstance(Provider<TakePictureInteract> takePictureInteractProvider, Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider, Provider<Context> contextProvider, Provider<Boolean> isQRCodeProvider) {
    // Arguments are evaluated left to right, so the four providers are called in parameter order.
    // An exception from one stops the rest and no object is returned. Each call makes a new
    // PhotoViewModel.
    return new PhotoViewModel(takePictureInteractProvider.get(), photoThumbnailInteractProvider.get(), contextProvider.get(), isQRCodeProvider.get());
  }

  public static PhotoViewModel_Factory create(
      Provider<TakePictureInteract> takePictureInteractProvider,
      Provider<PhotoThumbnailInteract> photoThumbnailInteractProvider,
      Provider<Context> contextProvider, Provider<Boolean> isQRCodeProvider) {
    return new PhotoViewModel_Factory(takePictureInteractProvider, photoThumbnailInteractProvider, contextProvider, isQRCodeProvider);
  }

  public static PhotoViewModel newPhotoViewModel(TakePictureInteract takePictureInteract,
      PhotoThumbnailInteract photoThumbnailInteract, Context context, boolean isQRCode) {
    // isQRCode is a primitive boolean here, while provideInstance supplies the boxed value from
    // isQRCodeProvider.
    return new PhotoViewModel(takePictureInteract, photoThumbnailInteract, context, isQRCode);
  }

}
