/*
 * Creates an ExposureViewModel2 by giving a Context to ViewModelsModule.provideExposureViewModel2.
 * get calls provideInstance, which pulls a Context from the stored provider and passes it with the
 * module to proxyProvideExposureViewModel2, where a null result is refused.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.pro.viewmodel.pro2.ExposureViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelsModule_ProvideExposureViewModel2Factory implements Factory<ExposureViewModel2> {
  private final ViewModelsModule module;

  /**
   * The Context comes through a provider, so it is resolved only when get runs.
   */
  private final Provider<Context> contextProvider;

  public ViewModelsModule_ProvideExposureViewModel2Factory(ViewModelsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExposureViewModel2 get() {
    return provideInstance(module, contextProvider);
  }

  public static ExposureViewModel2 provideInstance(ViewModelsModule module,
      Provider<Context> contextProvider) {
    // A fresh Context lookup and a fresh module call happen on every get, because nothing is
    // cached in this class.
    return proxyProvideExposureViewModel2(module, contextProvider.get());
  }

  public static ViewModelsModule_ProvideExposureViewModel2Factory create(ViewModelsModule module,
      Provider<Context> contextProvider) {
    return new ViewModelsModule_ProvideExposureViewModel2Factory(module, contextProvider);
  }

  public static ExposureViewModel2 proxyProvideExposureViewModel2(ViewModelsModule instance,
      Context context) {
    // If provideExposureViewModel2 returns null, checkNotNull throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideExposureViewModel2(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
