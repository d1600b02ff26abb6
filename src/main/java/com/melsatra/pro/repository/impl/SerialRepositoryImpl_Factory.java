/*
 * Dagger factory that builds a new SerialRepositoryImpl on each get(). It takes the SerialService
 * from its provider at that moment rather than when the factory is made.
 */
package com.melsatra.pro.repository.impl;

import com.melsatra.bomb.SerialService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SerialRepositoryImpl_Factory implements Factory<SerialRepositoryImpl> {
  private final Provider<SerialService> serialServiceProvider;

  public SerialRepositoryImpl_Factory(Provider<SerialService> serialServiceProvider) {
    this.serialServiceProvider = serialServiceProvider;
  }

  @Override
  public SerialRepositoryImpl get() {
    return provideInstance(serialServiceProvider);
  }

  public static SerialRepositoryImpl provideInstance(Provider<SerialService> serialServiceProvider) {
    // Each call asks the provider again, so whether instances share one service depends on that
    // provider's scope.
    return new SerialRepositoryImpl(serialServiceProvider.get());
  }

  public static SerialRepositoryImpl_Factory create(Provider<SerialService> serialServiceProvider) {
    return new SerialRepositoryImpl_Factory(serialServiceProvider);
  }

  public static SerialRepositoryImpl newSerialRepositoryImpl(SerialService serialService) {
    // Builds straight from a service that is already in hand, with no provider involved.
    return new SerialRepositoryImpl(serialService);
  }
}
