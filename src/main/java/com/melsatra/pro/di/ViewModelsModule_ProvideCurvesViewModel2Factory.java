/*
 * Creates a CurvesViewModel2 by passing a Context to ViewModelsModule.provideCurvesViewModel2. The
 * factory keeps the module and a Context provider. get calls provideInstance, which resolves a
 * Context and forwards both to proxyProvideCurvesViewModel2, where a null result is refused.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.viewmodel.pro2.CurvesViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideCurvesViewModel2Factory implements Factory<CurvesViewModel2> {
  private final ViewModelsModule module;

  /**
   * The provider is held rather than a Context, so the Context is resolved only when a view model
   * is actually requested.
   */
  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideCurvesViewModel2Factory(ViewModelsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CurvesViewModel2 get() {
    return provideInstance(module, contextProvider);
  }

  public static CurvesViewModel2 provideInstance(ViewModelsModule module,
      Provider<Context> contextProvider) {
    // Each call fetches a Context anew, and nothing is cached in this class, so every get invokes
    // the module method.
    return proxyProvideCurvesViewModel2(module, contextProvider.get());
  }

  public static ViewModelsModule_ProvideCurvesViewModel2Factory create(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideCurvesViewModel2Factory(module, contextProvider);
  }

  public static CurvesViewModel2 proxyProvideCurvesViewModel2(ViewModelsModule instance,
      Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideCurvesViewModel2(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
