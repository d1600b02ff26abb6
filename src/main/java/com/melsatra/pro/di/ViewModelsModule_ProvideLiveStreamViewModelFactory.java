/*
 * Supplies a LiveStreamViewModel by resolving a StartLiveInteract, a StopLiveInteract and a
 * Context and passing them to ViewModelsModule.provideLiveStreamViewModel. get() forwards to
 * provideInstance, which resolves the providers and calls the proxy method; the proxy performs the
 * module call and checks its result for null.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.interact.live.StartLiveInteract;
import com.melsatra.pro.interact.live.StopLiveInteract;
import com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideLiveStreamViewModelFactory implements Factory<LiveStreamViewModel> {
  private final ViewModelsModule module;

  /**
   * Stored as providers so that each get() obtains the values at that moment rather than at
   * construction.
   */
  private final Provider<StartLiveInteract> startLiveInteractProvider;

  private final Provider<StopLiveInteract> stopLiveInteractProvider;

  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideLiveStreamViewModelFactory(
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
   * Each call goes through the module method again; whether the returned view model is new or
   * shared depends on that method.
   */
  @Override
  public LiveStreamViewModel get() {
    return provideInstance(module, startLiveInteractProvider, stopLiveInteractProvider, contextProvider);
  }

  public static LiveStreamViewModel provideInstance(ViewModelsModule module,
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    return proxyProvideLiveStreamViewModel(module, startLiveInteractProvider.get(), stopLiveInteractProvider.get(), contextProvider.get());
  }

  /**
   * Static counterpart of the constructor that only stores its arguments; no provider is called
   * until get().
   */
  public static ViewModelsModule_ProvideLiveStreamViewModelFactory create(ViewModelsModule module,
      Provider<StartLiveInteract> startLiveInteractProvider,
      Provider<StopLiveInteract> stopLiveInteractProvider, Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideLiveStreamViewModelFactory(module, startLiveInteractProvider, stopLiveInteractProvider, contextProvider);
  }

  /**
   * A null from provideLiveStreamViewModel makes Preconditions.checkNotNull throw a
   * NullPointerException carrying the message given, so callers never receive null.
   */
  public static LiveStreamViewModel proxyProvideLiveStreamViewModel(ViewModelsModule instance,
      StartLiveInteract startLiveInteract, StopLiveInteract stopLiveInteract, Context context) {
    return Preconditions.checkNotNull(instance.provideLiveStreamViewModel(startLiveInteract, stopLiveInteract, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
