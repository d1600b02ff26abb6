/*
 * Supplies a StatisticalService by calling ServicesModule.provideStatisticalService with no
 * arguments. The path runs from get to provideInstance to proxyProvideStatisticalService, and
 * nothing is cached here, so each get calls the module method again.
 */
package com.melsatra.pro.di;

import com.melsatra.statistical.StatisticalService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesModule_ProvideStatisticalServiceFactory implements Factory<StatisticalService> {
  private final ServicesModule module;

  public ServicesModule_ProvideStatisticalServiceFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public StatisticalService get() {
    return provideInstance(module);
  }

  public static StatisticalService provideInstance(ServicesModule module) {
    return proxyProvideStatisticalService(module);
  }

  public static ServicesModule_ProvideStatisticalServiceFactory create(ServicesModule module) {
    return new ServicesModule_ProvideStatisticalServiceFactory(module);
  }

  public static StatisticalService proxyProvideStatisticalService(ServicesModule instance) {
    // A null from provideStatisticalService becomes a NullPointerException carrying this message,
    // because the provider method is not marked Nullable.
    return Preconditions.checkNotNull(instance.provideStatisticalService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
