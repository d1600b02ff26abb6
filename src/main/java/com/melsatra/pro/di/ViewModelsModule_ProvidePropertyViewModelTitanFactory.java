/*
 * Creates a PropertyViewModelTitan by passing a Context from its provider to
 * ViewModelsModule.providePropertyViewModelTitan. Calls go from get() to provideInstance, which
 * resolves the context, then to the proxy method, which performs the module call and refuses a
 * null result.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvidePropertyViewModelTitanFactory implements Factory<PropertyViewModelTitan> {
  private final ViewModelsModule module;

  /**
   * A provider, so the context is fetched on each get() rather than once at construction.
   */
  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvidePropertyViewModelTitanFactory(ViewModelsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PropertyViewModelTitan get() {
    return provideInstance(module, contextProvider);
  }

  public static PropertyViewModelTitan provideInstance(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return proxyProvidePropertyViewModelTitan(module, contextProvider.get());
  }

  public static ViewModelsModule_ProvidePropertyViewModelTitanFactory create(
      ViewModelsModule module, Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvidePropertyViewModelTitanFactory(module, contextProvider);
  }

  /**
   * Callable with an already-resolved context; a null return becomes a NullPointerException
   * carrying the message below.
   */
  public static PropertyViewModelTitan proxyProvidePropertyViewModelTitan(ViewModelsModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providePropertyViewModelTitan(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
