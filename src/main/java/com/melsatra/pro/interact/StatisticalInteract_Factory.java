/*
 * Builds StatisticalInteract objects around a StatisticalRepository taken from a provider. get()
 * forwards to the static provideInstance, which reads the provider and constructs a fresh
 * interact. create() wraps a provider in a new factory, and newStatisticalInteract skips the
 * provider when a repository is already at hand.
 */
package com.melsatra.pro.interact;

import com.melsatra.pro.repository.StatisticalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticalInteract_Factory implements Factory<StatisticalInteract> {
  private final Provider<StatisticalRepository> statisticalRepositoryProvider;

  public StatisticalInteract_Factory(
      Provider<StatisticalRepository> statisticalRepositoryProvider) {
    this.statisticalRepositoryProvider = statisticalRepositoryProvider;
  }

  @Override
  public StatisticalInteract get() {
    return provideInstance(statisticalRepositoryProvider);
  }

  public static StatisticalInteract provideInstance(
      Provider<StatisticalRepository> statisticalRepositoryProvider) {
    // There is no caching, so two get() calls give two distinct interacts.
    return new StatisticalInteract(statisticalRepositoryProvider.get());
  }

  public static StatisticalInteract_Factory create(
      Provider<StatisticalRepository> statisticalRepositoryProvider) {
    return new StatisticalInteract_Factory(statisticalRepositoryProvider);
  }

  public static StatisticalInteract newStatisticalInteract(
      StatisticalRepository statisticalRepository) {
    return new StatisticalInteract(statisticalRepository);
  }
}
