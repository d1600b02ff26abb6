/*
 * Builds VideoViewModel objects on request from four stored javax.inject.Provider instances: the
 * record start and stop interacts, a Context and a Boolean flag. The constructor and the static
 * create only keep the providers. get() calls the static provideInstance, which resolves each
 * provider once and constructs the view model. newVideoViewModel takes already resolved values
 * instead.
 */
package com.melsatra.pro.viewmodel.pro1;

import android.content.Context;

import com.melsatra.pro.interact.record.StartRecordInteract;
import com.melsatra.pro.interact.record.StopRecordInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoViewModel_Factory implements Factory<VideoViewModel> {
  private final Provider<StartRecordInteract> startRecordInteractProvider;

  private final Provider<StopRecordInteract> stopRecordInteractProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isQRCodeProvider;

  /**
   * Only stores the providers; they are first called when get() runs.
   */
  public VideoViewModel_Factory(Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider,
      Provider<Boolean> isQRCodeProvider) {
    this.startRecordInteractProvider = startRecordInteractProvider;
    this.stopRecordInteractProvider = stopRecordInteractProvider;
    this.contextProvider = contextProvider;
    this.isQRCodeProvider = isQRCodeProvider;
  }

  @Override
  public VideoViewModel get() {
    return provideInstance(startRecordInteractProvider, stopRecordInteractProvider, contextProvider, isQRCodeProvider);
  }

  public static VideoViewModel provideInstance(Provider<StartRecordInteract> startRecordInteractProvider, Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider, Provider<Boolean> isQRCodeProvider) {
    // The providers are called left to right in parameter order. If one throws, the rest are
    // skipped and nothing is built. Each call returns a new VideoViewModel.
    return new VideoViewModel(startRecordInteractProvider.get(), stopRecordInteractProvider.get(), contextProvider.get(), isQRCodeProvider.get());
  }

  public static VideoViewModel_Factory create(
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider,
      Provider<Context> contextProvider, Provider<Boolean> isQRCodeProvider) {
    return new VideoViewModel_Factory(startRecordInteractProvider, stopRecordInteractProvider, contextProvider, isQRCodeProvider);
  }

  public static VideoViewModel newVideoViewModel(StartRecordInteract startRecordInteract,
      StopRecordInteract stopRecordInteract, Context context, boolean isQRCode) {
    // isQRCode arrives here as a primitive boolean, whereas provideInstance passes the boxed
    // Boolean from its provider.
    return new VideoViewModel(startRecordInteract, stopRecordInteract, context, isQRCode);
  }

}
