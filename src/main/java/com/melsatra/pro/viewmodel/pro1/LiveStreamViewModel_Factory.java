/*
 * Builds LiveStreamViewModel objects on request from four stored javax.inject.Provider instances,
 * one per constructor argument. The constructor and the static create only store the providers, so
 * no dependency is fetched until get() runs. get() hands the providers to the static
 * provideInstance, which calls each one once and builds a new view model from the results.
 * newLiveStreamViewModel takes the four values directly for callers that already hold them.
 */
package com.melsatra.pro.viewmodel.pro1;

import android.content.Context;

import com.melsatra.pro.interact.live.StartLiveInteract;
import com.melsatra.pro.interact.live.StopLiveInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStreamViewModel_Factory implements Factory<LiveStreamViewModel> {
  private final Provider<StartLiveInteract> startLiveInteractProvider;

  private final Provider<StopLiveInteract> stopLiveInteractProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isQRCodeProvider;

  /**
   * Nothing is resolved here, so a provider that is broken or not yet ready only fails later, when
   * get() calls it.
   */
  public LiveStreamViewModel_Factory(Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider,
      Provider<Boolean> isQRCodeProvider) {
    this.startLiveInteractProvider = startLiveInteractProvider;
    this.stopLiveInteractProvider = stopLiveInteractProvider;
    this.contextProvider = contextProvider;
    this.isQRCodeProvider = isQRCodeProvider;
  }

  @Override
  public LiveStreamViewModel get() {
    return provideInstance(startLiveInteractProvider, stopLiveInteractProvider, contextProvider, isQRCodeProvider);
  }

  public static LiveStreamViewModel provideInstance(Provider<StartLiveInteract> startLiveInteractProvider, Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider, Provider<Boolean> isQRCodeProvider) {
    // Java evaluates arguments left to right, so the providers are called in parameter order. If
    // one throws, the later ones are not called and no view model is made. Every call builds a new
    // LiveStreamViewModel, even when the providers return the same objects.
    return new LiveStreamViewModel(startLiveInteractProvider.get(), stopLiveInteractProvider.get(), contextProvider.get(), isQRCodeProvider.get());
  }

  public static LiveStreamViewModel_Factory create(
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider,
      Provider<Context> contextProvider, Provider<Boolean> isQRCodeProvider) {
    return new LiveStreamViewModel_Factory(startLiveInteractProvider, stopLiveInteractProvider, contextProvider, isQRCodeProvider);
  }

  public static LiveStreamViewModel newLiveStreamViewModel(StartLiveInteract startLiveInteract,
      StopLiveInteract stopLiveInteract, Context context, boolean isQRCode) {
    // Here isQRCode is a primitive boolean, while provideInstance passes the boxed Boolean it gets
    // from its provider.
    return new LiveStreamViewModel(startLiveInteract, stopLiveInteract, context, isQRCode);
  }

}
