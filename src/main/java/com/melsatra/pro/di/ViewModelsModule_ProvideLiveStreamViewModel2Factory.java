/*
 * Builds a LiveStreamViewModel2 on request by taking a StartLiveInteract, a StopLiveInteract and a
 * Context from their providers and handing them to ViewModelsModule.provideLiveStreamViewModel2.
 * Calls run from get() through provideInstance to the proxy method, which makes the module call
 * and refuses a null result.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.interact.live.StartLiveInteract;
import com.melsatra.pro.interact.live.StopLiveInteract;
import com.melsatra.pro.viewmodel.pro2.LiveStreamViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideLiveStreamViewModel2Factory implements Factory<LiveStreamViewModel2> {
  private final ViewModelsModule module;

  /**
   * Providers are held instead of resolved values, so nothing is looked up when the factory is
   * built, only when get() runs.
   */
  private final Provider<StartLiveInteract> startLiveInteractProvider;

  private final Provider<StopLiveInteract> stopLiveInteractProvider;

  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideLiveStreamViewModel2Factory(
      ViewModelsModule module,
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.startLiveInteractProvider = startLiveInteractProvider;
    this.stopLiveInteractProvider = stopLiveInteractProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here: each call resolves all three providers and calls the module method
   * again.
   */
  @Override
  public LiveStreamViewModel2 get() {
    return provideInstance(module, startLiveInteractProvider, stopLiveInteractProvider, contextProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the start provider is asked first, then the
   * stop provider, then the context provider.
   */
  public static LiveStreamViewModel2 provideInstance(ViewModelsModule module,
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    return proxyProvideLiveStreamViewModel2(module, startLiveInteractProvider.get(), stopLiveInteractProvider.get(), contextProvider.get());
  }

  public static ViewModelsModule_ProvideLiveStreamViewModel2Factory create(ViewModelsModule module,
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideLiveStreamViewModel2Factory(module, startLiveInteractProvider, stopLiveInteractProvider, contextProvider);
  }

  /**
   * If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
   * with the message below rather than passing null on.
   */
  public static LiveStreamViewModel2 proxyProvideLiveStreamViewModel2(ViewModelsModule instance,
      StartLiveInteract startLiveInteract, StopLiveInteract stopLiveInteract, Context context) {
    return Preconditions.checkNotNull(instance.provideLiveStreamViewModel2(startLiveInteract, stopLiveInteract, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
