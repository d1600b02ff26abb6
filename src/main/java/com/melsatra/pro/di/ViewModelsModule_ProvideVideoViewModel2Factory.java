/*
 * Builds a VideoViewModel2 by taking a StartRecordInteract, a StopRecordInteract and a Context
 * from their providers and passing them to ViewModelsModule.provideVideoViewModel2. get() forwards
 * the stored module and providers to provideInstance, which resolves them and calls the proxy
 * method; the proxy makes the module call and rejects null.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.interact.record.StartRecordInteract;
import com.melsatra.pro.interact.record.StopRecordInteract;
import com.melsatra.pro.viewmodel.pro2.VideoViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideVideoViewModel2Factory implements Factory<VideoViewModel2> {
  private final ViewModelsModule module;

  /**
   * Stored as providers, so each get() resolves them at that moment instead of once in the
   * constructor.
   */
  private final Provider<StartRecordInteract> startRecordInteractProvider;

  private final Provider<StopRecordInteract> stopRecordInteractProvider;

  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideVideoViewModel2Factory(ViewModelsModule module,
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.startRecordInteractProvider = startRecordInteractProvider;
    this.stopRecordInteractProvider = stopRecordInteractProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoViewModel2 get() {
    return provideInstance(module, startRecordInteractProvider, stopRecordInteractProvider, contextProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the start provider is resolved first, then
   * stop, then context, before the module is called.
   */
  public static VideoViewModel2 provideInstance(ViewModelsModule module,
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    return proxyProvideVideoViewModel2(module, startRecordInteractProvider.get(), stopRecordInteractProvider.get(), contextProvider.get());
  }

  /**
   * Only wraps its arguments; no provider is called until get().
   */
  public static ViewModelsModule_ProvideVideoViewModel2Factory create(ViewModelsModule module,
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideVideoViewModel2Factory(module, startRecordInteractProvider, stopRecordInteractProvider, contextProvider);
  }

  /**
   * If provideVideoViewModel2 returns null, Preconditions.checkNotNull throws a
   * NullPointerException carrying the message below rather than passing null on.
   */
  public static VideoViewModel2 proxyProvideVideoViewModel2(ViewModelsModule instance,
      StartRecordInteract startRecordInteract, StopRecordInteract stopRecordInteract,
      Context context) {
    return Preconditions.checkNotNull(instance.provideVideoViewModel2(startRecordInteract, stopRecordInteract, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
