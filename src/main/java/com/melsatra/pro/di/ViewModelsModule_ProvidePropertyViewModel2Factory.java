/*
 * Supplies a PropertyViewModel2 by asking a provider for a Context and passing it to
 * ViewModelsModule.providePropertyViewModel2. get() forwards to provideInstance, which resolves
 * the context and calls the proxy method that makes the module call and rejects null.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.viewmodel.pro2.PropertyViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvidePropertyViewModel2Factory implements Factory<PropertyViewModel2> {
  private final ViewModelsModule module;

  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvidePropertyViewModel2Factory(ViewModelsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached, so each call resolves the context again and calls the module method again.
   */
  @Override
  public PropertyViewModel2 get() {
    return provideInstance(module, contextProvider);
  }

  public static PropertyViewModel2 provideInstance(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return proxyProvidePropertyViewModel2(module, contextProvider.get());
  }

  public static ViewModelsModule_ProvidePropertyViewModel2Factory create(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvidePropertyViewModel2Factory(module, contextProvider);
  }

  /**
   * A null from the module makes Preconditions.checkNotNull throw a NullPointerException with the
   * message below.
   */
  public static PropertyViewModel2 proxyProvidePropertyViewModel2(ViewModelsModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providePropertyViewModel2(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
