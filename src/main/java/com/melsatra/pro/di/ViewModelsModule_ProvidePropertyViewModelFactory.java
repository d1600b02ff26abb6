/*
 * Produces a PropertyViewModel from ViewModelsModule.providePropertyViewModel, given a Context
 * taken from a provider. The context is looked up only when get() runs, not when the factory is
 * created, and the path goes through provideInstance to the proxy method.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.viewmodel.pro1.PropertyViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvidePropertyViewModelFactory implements Factory<PropertyViewModel> {
  private final ViewModelsModule module;

  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvidePropertyViewModelFactory(ViewModelsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PropertyViewModel get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * Resolves the context provider on every call before handing the value to the proxy method.
   */
  public static PropertyViewModel provideInstance(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return proxyProvidePropertyViewModel(module, contextProvider.get());
  }

  public static ViewModelsModule_ProvidePropertyViewModelFactory create(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvidePropertyViewModelFactory(module, contextProvider);
  }

  /**
   * Throws a NullPointerException with the message below if providePropertyViewModel returns null.
   */
  public static PropertyViewModel proxyProvidePropertyViewModel(ViewModelsModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providePropertyViewModel(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
