/*
 * Supplies a VideoViewModel built by ViewModelsModule.provideVideoViewModel from a
 * StartRecordInteract, a StopRecordInteract and a Context. Control passes from get() to
 * provideInstance, which resolves the three providers, and on to the proxy method, where the
 * module call is made and its result checked for null.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.interact.record.StartRecordInteract;
import com.melsatra.pro.interact.record.StopRecordInteract;
import com.melsatra.pro.viewmodel.pro1.VideoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideVideoViewModelFactory implements Factory<VideoViewModel> {
  private final ViewModelsModule module;

  private final Provider<StartRecordInteract> startRecordInteractProvider;

  private final Provider<StopRecordInteract> stopRecordInteractProvider;

  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideVideoViewModelFactory(ViewModelsModule module,
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.startRecordInteractProvider = startRecordInteractProvider;
    this.stopRecordInteractProvider = stopRecordInteractProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * No result is kept between calls; each call resolves the providers and reaches the module
   * method again.
   */
  @Override
  public VideoViewModel get() {
    return provideInstance(module, startRecordInteractProvider, stopRecordInteractProvider, contextProvider);
  }

  /**
   * The start provider is resolved first, then stop, then context, following Java's left-to-right
   * argument evaluation; one that throws stops the call before the module runs.
   */
  public static VideoViewModel provideInstance(ViewModelsModule module,
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    return proxyProvideVideoViewModel(module, startRecordInteractProvider.get(), stopRecordInteractProvider.get(), contextProvider.get());
  }

  public static ViewModelsModule_ProvideVideoViewModelFactory create(ViewModelsModule module,
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideVideoViewModelFactory(module, startRecordInteractProvider, stopRecordInteractProvider, contextProvider);
  }

  /**
   * Usable with already-resolved values; a null from the module becomes a NullPointerException
   * with the message below.
   */
  public static VideoViewModel proxyProvideVideoViewModel(ViewModelsModule instance,
      StartRecordInteract startRecordInteract, StopRecordInteract stopRecordInteract,
      Context context) {
    return Preconditions.checkNotNull(instance.provideVideoViewModel(startRecordInteract, stopRecordInteract, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
