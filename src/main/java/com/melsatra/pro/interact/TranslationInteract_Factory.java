/*
 * Builds TranslationInteract objects from a TranslationRepository supplied by a provider. A call
 * to get() goes to provideInstance, which resolves the repository at that moment and passes it to
 * the constructor. create() pairs a provider with a new factory, while newTranslationInteract
 * accepts a repository directly.
 */
package com.melsatra.pro.interact;

import com.melsatra.pro.repository.TranslationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationInteract_Factory implements Factory<TranslationInteract> {
  /**
   * This is held as a provider rather than a repository, so the repository is looked up only when
   * an interact is requested.
   */
  private final Provider<TranslationRepository> translationRepositoryProvider;

  public TranslationInteract_Factory(
      Provider<TranslationRepository> translationRepositoryProvider) {
    this.translationRepositoryProvider = translationRepositoryProvider;
  }

  @Override
  public TranslationInteract get() {
    return provideInstance(translationRepositoryProvider);
  }

  public static TranslationInteract provideInstance(
      Provider<TranslationRepository> translationRepositoryProvider) {
    return new TranslationInteract(translationRepositoryProvider.get());
  }

  public static TranslationInteract_Factory create(
      Provider<TranslationRepository> translationRepositoryProvider) {
    return new TranslationInteract_Factory(translationRepositoryProvider);
  }

  public static TranslationInteract newTranslationInteract(
      TranslationRepository translationRepository) {
    return new TranslationInteract(translationRepository);
  }
}
