/*
 * Creates an ExposureViewModelTitan by calling ViewModelsModule.provideExposureViewModelTitan with
 * a Context. get runs through provideInstance, which takes the Context from the stored provider,
 * into proxyProvideExposureViewModelTitan, where a null result is refused.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.viewmodel.titan.ExposureViewModelTitan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideExposureViewModelTitanFactory implements Factory<ExposureViewModelTitan> {
  private final ViewModelsModule module;

  /**
   * A provider is kept so that the Context is resolved at the moment a view model is requested.
   */
  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideExposureViewModelTitanFactory(ViewModelsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExposureViewModelTitan get() {
    return provideInstance(module, contextProvider);
  }

  public static ExposureViewModelTitan provideInstance(ViewModelsModule module,
      Provider<Context> contextProvider) {
    // The provider is asked for a Context on every call, and this class caches no instance, so
    // each get reaches the module method.
    return proxyProvideExposureViewModelTitan(module, contextProvider.get());
  }

  public static ViewModelsModule_ProvideExposureViewModelTitanFactory create(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideExposureViewModelTitanFactory(module, contextProvider);
  }

  public static ExposureViewModelTitan proxyProvideExposureViewModelTitan(ViewModelsModule instance,
      Context context) {
    // checkNotNull turns a null return into a NullPointerException with this message, so the
    // failure surfaces during injection.
    return Preconditions.checkNotNull(instance.provideExposureViewModelTitan(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
