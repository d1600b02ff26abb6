/*
 * Supplies VideoViewModelTitan objects by taking a start-recording interact, a stop-recording
 * interact and a Context from their providers and passing them to the module's
 * provideVideoViewModelTitan method. get() forwards to the static provideInstance, which reads
 * each provider once and hands the values to proxyProvideVideoViewModelTitan, where the module's
 * result is null-checked. Nothing is cached here, so every get() call asks the module again.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.interact.record.StartRecordInteract;
import com.melsatra.pro.interact.record.StopRecordInteract;
import com.melsatra.pro.viewmodel.titan.VideoViewModelTitan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideVideoViewModelTitanFactory implements Factory<VideoViewModelTitan> {
  private final ViewModelsModule module;

  private final Provider<StartRecordInteract> startRecordInteractProvider;

  private final Provider<StopRecordInteract> stopRecordInteractProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only the providers are stored, and none of them is resolved until get() runs.
   */
  public ViewModelsModule_ProvideVideoViewModelTitanFactory(ViewModelsModule module,
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.startRecordInteractProvider = startRecordInteractProvider;
    this.stopRecordInteractProvider = stopRecordInteractProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoViewModelTitan get() {
    return provideInstance(module, startRecordInteractProvider, stopRecordInteractProvider, contextProvider);
  }

  public static VideoViewModelTitan provideInstance(ViewModelsModule module,
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    // Providers are read at call time, not at construction, and left to right: start, then stop,
    // then context.
    return proxyProvideVideoViewModelTitan(module, startRecordInteractProvider.get(), stopRecordInteractProvider.get(), contextProvider.get());
  }

  public static ViewModelsModule_ProvideVideoViewModelTitanFactory create(ViewModelsModule module,
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideVideoViewModelTitanFactory(module, startRecordInteractProvider, stopRecordInteractProvider, contextProvider);
  }

  public static VideoViewModelTitan proxyProvideVideoViewModelTitan(ViewModelsModule instance,
      StartRecordInteract startRecordInteract, StopRecordInteract stopRecordInteract,
      Context context) {
    // If the module method returns null, this throws NullPointerException with the given message
    // instead of passing null on to callers.
    return Preconditions.checkNotNull(instance.provideVideoViewModelTitan(startRecordInteract, stopRecordInteract, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
