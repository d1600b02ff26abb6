/*
 * Creates a CurvesViewModelTitan by calling ViewModelsModule.provideCurvesViewModelTitan with a
 * Context. The stored module and Context provider flow from get through provideInstance into
 * proxyProvideCurvesViewModelTitan, and that method refuses a null result.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.viewmodel.titan.CurvesViewModelTitan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideCurvesViewModelTitanFactory implements Factory<CurvesViewModelTitan> {
  private final ViewModelsModule module;

  /**
   * Holding a provider lets the Context be resolved at request time rather than when the factory
   * is built.
   */
  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideCurvesViewModelTitanFactory(ViewModelsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CurvesViewModelTitan get() {
    return provideInstance(module, contextProvider);
  }

  public static CurvesViewModelTitan provideInstance(ViewModelsModule module,
      Provider<Context> contextProvider) {
    // The provider is queried on every call, and this class keeps no instance between calls.
    return proxyProvideCurvesViewModelTitan(module, contextProvider.get());
  }

  public static ViewModelsModule_ProvideCurvesViewModelTitanFactory create(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideCurvesViewModelTitanFactory(module, contextProvider);
  }

  public static CurvesViewModelTitan proxyProvideCurvesViewModelTitan(ViewModelsModule instance,
      Context context) {
    // checkNotNull turns a null return into a NullPointerException with this message, so a missing
    // view model is caught during injection.
    return Preconditions.checkNotNull(instance.provideCurvesViewModelTitan(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
