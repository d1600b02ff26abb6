/*
 * Builds LiveStreamViewModelTitan objects from three providers: a start-live interact, a stop-live
 * interact and an Android Context. The constructor only stores the providers. get() passes them to
 * provideInstance, which takes one value from each and calls the view model constructor, so every
 * get() yields a new view model.
 */
package com.melsatra.pro.viewmodel.titan;

import android.content.Context;

import com.melsatra.pro.interact.live.StartLiveInteract;
import com.melsatra.pro.interact.live.StopLiveInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStreamViewModelTitan_Factory implements Factory<LiveStreamViewModelTitan> {
  private final Provider<StartLiveInteract> startLiveInteractProvider;

  private final Provider<StopLiveInteract> stopLiveInteractProvider;

  private final Provider<Context> contextProvider;

  /**
   * No provider is called here, so nothing is built until get() runs.
   */
  public LiveStreamViewModelTitan_Factory(Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    this.startLiveInteractProvider = startLiveInteractProvider;
    this.stopLiveInteractProvider = stopLiveInteractProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveStreamViewModelTitan get() {
    return provideInstance(startLiveInteractProvider, stopLiveInteractProvider, contextProvider);
  }

  public static LiveStreamViewModelTitan provideInstance(
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    // Java evaluates these get() calls left to right: start, then stop, then Context. An exception
    // from any of them stops construction.
    return new LiveStreamViewModelTitan(startLiveInteractProvider.get(), stopLiveInteractProvider.get(), contextProvider.get());
  }

  public static LiveStreamViewModelTitan_Factory create(
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    return new LiveStreamViewModelTitan_Factory(startLiveInteractProvider, stopLiveInteractProvider, contextProvider);
  }

  /**
   * Takes values that are already built, so no provider is consulted and the caller decides which
   * instances are passed in.
   */
  public static LiveStreamViewModelTitan newLiveStreamViewModelTitan(
      StartLiveInteract startLiveInteract, StopLiveInteract stopLiveInteract, Context context) {
    return new LiveStreamViewModelTitan(startLiveInteract, stopLiveInteract, context);
  }
}
