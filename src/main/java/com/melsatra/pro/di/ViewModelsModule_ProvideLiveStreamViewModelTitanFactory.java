/*
 * Creates a LiveStreamViewModelTitan by collecting a StartLiveInteract, a StopLiveInteract and a
 * Context from providers and feeding them to ViewModelsModule.provideLiveStreamViewModelTitan. The
 * instance method get() passes its stored fields to the static provideInstance, which resolves
 * each provider and calls the proxy method that wraps the module call in a null check.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.interact.live.StartLiveInteract;
import com.melsatra.pro.interact.live.StopLiveInteract;
import com.melsatra.pro.viewmodel.titan.LiveStreamViewModelTitan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideLiveStreamViewModelTitanFactory implements Factory<LiveStreamViewModelTitan> {
  private final ViewModelsModule module;

  /**
   * These three fields keep providers, not values, so lookups are deferred to get() and repeated
   * on every call.
   */
  private final Provider<StartLiveInteract> startLiveInteractProvider;

  private final Provider<StopLiveInteract> stopLiveInteractProvider;

  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideLiveStreamViewModelTitanFactory(
      ViewModelsModule module,
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.startLiveInteractProvider = startLiveInteractProvider;
    this.stopLiveInteractProvider = stopLiveInteractProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveStreamViewModelTitan get() {
    return provideInstance(module, startLiveInteractProvider, stopLiveInteractProvider, contextProvider);
  }

  /**
   * Resolution order follows argument order: start, stop, then context; a provider that throws
   * stops the chain before the module is reached.
   */
  public static LiveStreamViewModelTitan provideInstance(ViewModelsModule module,
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    return proxyProvideLiveStreamViewModelTitan(module, startLiveInteractProvider.get(), stopLiveInteractProvider.get(), contextProvider.get());
  }

  public static ViewModelsModule_ProvideLiveStreamViewModelTitanFactory create(
      ViewModelsModule module, Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideLiveStreamViewModelTitanFactory(module, startLiveInteractProvider, stopLiveInteractProvider, contextProvider);
  }

  /**
   * Callers that already hold resolved values can call this directly; a null return from the
   * module becomes a NullPointerException with the message below.
   */
  public static LiveStreamViewModelTitan proxyProvideLiveStreamViewModelTitan(
      ViewModelsModule instance, StartLiveInteract startLiveInteract,
      StopLiveInteract stopLiveInteract, Context context) {
    return Preconditions.checkNotNull(instance.provideLiveStreamViewModelTitan(startLiveInteract, stopLiveInteract, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
