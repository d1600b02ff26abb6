/*
 * Builds LoadSerialInteract objects from a SerialRepository obtained through a provider. get() and
 * provideInstance resolve the repository on each call and return a new interact each time, while
 * newLoadSerialInteract takes a repository directly when the caller already holds one.
 */
package com.melsatra.pro.interact;

import com.melsatra.pro.repository.SerialRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadSerialInteract_Factory implements Factory<LoadSerialInteract> {
  private final Provider<SerialRepository> serialRepositoryProvider;

  public LoadSerialInteract_Factory(Provider<SerialRepository> serialRepositoryProvider) {
    this.serialRepositoryProvider = serialRepositoryProvider;
  }

  @Override
  public LoadSerialInteract get() {
    return provideInstance(serialRepositoryProvider);
  }

  public static LoadSerialInteract provideInstance(
      Provider<SerialRepository> serialRepositoryProvider) {
    // The repository is fetched here, on each call, so how long it lives depends on the provider
    // that supplies it.
    return new LoadSerialInteract(serialRepositoryProvider.get());
  }

  public static LoadSerialInteract_Factory create(
      Provider<SerialRepository> serialRepositoryProvider) {
    return new LoadSerialInteract_Factory(serialRepositoryProvider);
  }

  public static LoadSerialInteract newLoadSerialInteract(SerialRepository serialRepository) {
    return new LoadSerialInteract(serialRepository);
  }
}
