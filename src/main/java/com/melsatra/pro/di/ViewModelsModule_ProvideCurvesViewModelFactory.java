/*
 * Creates a CurvesViewModel by handing a Context to ViewModelsModule.provideCurvesViewModel. get
 * forwards to provideInstance, which obtains the Context from the stored provider and passes it to
 * proxyProvideCurvesViewModel. That method throws instead of returning null.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.viewmodel.pro1.CurvesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideCurvesViewModelFactory implements Factory<CurvesViewModel> {
  private final ViewModelsModule module;

  /**
   * The Context is obtained lazily through this provider at each get, not captured once at
   * construction.
   */
  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideCurvesViewModelFactory(ViewModelsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CurvesViewModel get() {
    return provideInstance(module, contextProvider);
  }

  public static CurvesViewModel provideInstance(ViewModelsModule module,
      Provider<Context> contextProvider) {
    // No result is cached, so repeated get calls produce repeated module calls. Whether those
    // calls return a new view model depends on provideCurvesViewModel.
    return proxyProvideCurvesViewModel(module, contextProvider.get());
  }

  public static ViewModelsModule_ProvideCurvesViewModelFactory create(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideCurvesViewModelFactory(module, contextProvider);
  }

  public static CurvesViewModel proxyProvideCurvesViewModel(ViewModelsModule instance,
      Context context) {
    // A null from provideCurvesViewModel raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideCurvesViewModel(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
