/*
 * Dagger factory for StatisticalRepositoryImpl. create only stores the provider, and each get()
 * builds a fresh repository around the StatisticalService that the provider returns at that call.
 */
package com.melsatra.pro.repository.impl;

import com.melsatra.statistical.StatisticalService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticalRepositoryImpl_Factory implements Factory<StatisticalRepositoryImpl> {
  private final Provider<StatisticalService> statisticalServiceProvider;

  public StatisticalRepositoryImpl_Factory(Provider<StatisticalService> statisticalServiceProvider) {
    this.statisticalServiceProvider = statisticalServiceProvider;
  }

  @Override
  public StatisticalRepositoryImpl get() {
    return provideInstance(statisticalServiceProvider);
  }

  public static StatisticalRepositoryImpl provideInstance(Provider<StatisticalService> statisticalServiceProvider) {
    // No caching happens here. Two get() calls give two repositories, sharing a service only if
    // the provider returns the same one.
    return new StatisticalRepositoryImpl(statisticalServiceProvider.get());
  }

  public static StatisticalRepositoryImpl_Factory create(Provider<StatisticalService> statisticalServiceProvider) {
    return new StatisticalRepositoryImpl_Factory(statisticalServiceProvider);
  }

  public static StatisticalRepositoryImpl newStatisticalRepositoryImpl(StatisticalService statisticalService) {
    // Skips the provider and wraps the given service directly.
    return new StatisticalRepositoryImpl(statisticalService);
  }
}
