/*
 * Dagger factory that creates a TranslationRepositoryImpl per get(). The TranslationService is
 * pulled from the stored provider only at that call, so making the factory builds nothing.
 */
package com.melsatra.pro.repository.impl;

import com.melsatra.translation.TranslationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationRepositoryImpl_Factory implements Factory<TranslationRepositoryImpl> {
  private final Provider<TranslationService> translationServiceProvider;

  public TranslationRepositoryImpl_Factory(Provider<TranslationService> translationServiceProvider) {
    this.translationServiceProvider = translationServiceProvider;
  }

  @Override
  public TranslationRepositoryImpl get() {
    return provideInstance(translationServiceProvider);
  }

  public static TranslationRepositoryImpl provideInstance(Provider<TranslationService> translationServiceProvider) {
    // Returns a new repository each time. Sharing of the service comes only from how the provider
    // is scoped.
    return new TranslationRepositoryImpl(translationServiceProvider.get());
  }

  public static TranslationRepositoryImpl_Factory create(Provider<TranslationService> translationServiceProvider) {
    return new TranslationRepositoryImpl_Factory(translationServiceProvider);
  }

  public static TranslationRepositoryImpl newTranslationRepositoryImpl(TranslationService translationService) {
    // Takes a ready TranslationService and builds the repository without a provider.
    return new TranslationRepositoryImpl(translationService);
  }
}
