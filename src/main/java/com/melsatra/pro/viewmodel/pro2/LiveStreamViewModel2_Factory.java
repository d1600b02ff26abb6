/*
 * Builds LiveStreamViewModel2 instances for Dagger from three providers: one for
 * StartLiveInteract, one for StopLiveInteract and one for an Android Context. The factory keeps
 * the providers, and each get() passes them to the static provideInstance, which pulls one value
 * from each and calls the view-model constructor.
 */
package com.melsatra.pro.viewmodel.pro2;

import android.content.Context;

import com.melsatra.pro.interact.live.StartLiveInteract;
import com.melsatra.pro.interact.live.StopLiveInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStreamViewModel2_Factory implements Factory<LiveStreamViewModel2> {
  /**
   * Providers are stored instead of resolved values, so each get() asks them again; whether a call
   * yields a fresh or shared object depends on the provider's binding.
   */
  private final Provider<StartLiveInteract> startLiveInteractProvider;

  private final Provider<StopLiveInteract> stopLiveInteractProvider;

  private final Provider<Context> contextProvider;

  public LiveStreamViewModel2_Factory(Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    this.startLiveInteractProvider = startLiveInteractProvider;
    this.stopLiveInteractProvider = stopLiveInteractProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveStreamViewModel2 get() {
    return provideInstance(startLiveInteractProvider, stopLiveInteractProvider, contextProvider);
  }

  public static LiveStreamViewModel2 provideInstance(
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    // Java evaluates arguments left to right, so start, stop and context are resolved in that
    // order; an exception from any get() escapes before the constructor runs.
    return new LiveStreamViewModel2(startLiveInteractProvider.get(), stopLiveInteractProvider.get(), contextProvider.get());
  }

  public static LiveStreamViewModel2_Factory create(
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    return new LiveStreamViewModel2_Factory(startLiveInteractProvider, stopLiveInteractProvider, contextProvider);
  }

  public static LiveStreamViewModel2 newLiveStreamViewModel2(StartLiveInteract startLiveInteract,
      StopLiveInteract stopLiveInteract, Context context) {
    // Skips providers entirely and builds from values the caller already holds.
    return new LiveStreamViewModel2(startLiveInteract, stopLiveInteract, context);
  }
}
