/*
 * Creates an ExposureViewModel by passing a Context to ViewModelsModule.provideExposureViewModel.
 * get delegates to provideInstance, which resolves the Context from the stored provider and calls
 * proxyProvideExposureViewModel. That method throws instead of returning null.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.viewmodel.pro1.ExposureViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideExposureViewModelFactory implements Factory<ExposureViewModel> {
  private final ViewModelsModule module;

  /**
   * Storing the provider rather than a Context defers the lookup until each request.
   */
  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideExposureViewModelFactory(ViewModelsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExposureViewModel get() {
    return provideInstance(module, contextProvider);
  }

  public static ExposureViewModel provideInstance(ViewModelsModule module,
      Provider<Context> contextProvider) {
    // Each get obtains a Context and calls the module again, and no result is kept here between
    // calls.
    return proxyProvideExposureViewModel(module, contextProvider.get());
  }

  public static ViewModelsModule_ProvideExposureViewModelFactory create(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideExposureViewModelFactory(module, contextProvider);
  }

  public static ExposureViewModel proxyProvideExposureViewModel(ViewModelsModule instance,
      Context context) {
    // checkNotNull throws a NullPointerException carrying this message if the module hands back
    // null.
    return Preconditions.checkNotNull(instance.provideExposureViewModel(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
