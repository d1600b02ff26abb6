/*
 * Supplies a TranslationService by calling ServicesModule.provideTranslationService, which needs
 * no parameters. get delegates to provideInstance, which delegates to
 * proxyProvideTranslationService. No instance is cached in this class, so any reuse has to come
 * from the module itself.
 */
package com.melsatra.pro.di;

import com.melsatra.translation.TranslationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesModule_ProvideTranslationServiceFactory implements Factory<TranslationService> {
  private final ServicesModule module;

  public ServicesModule_ProvideTranslationServiceFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public TranslationService get() {
    return provideInstance(module);
  }

  public static TranslationService provideInstance(ServicesModule module) {
    return proxyProvideTranslationService(module);
  }

  public static ServicesModule_ProvideTranslationServiceFactory create(ServicesModule module) {
    return new ServicesModule_ProvideTranslationServiceFactory(module);
  }

  public static TranslationService proxyProvideTranslationService(ServicesModule instance) {
    // Rejects a null return with a NullPointerException carrying this message, because the
    // provider method is not declared Nullable.
    return Preconditions.checkNotNull(instance.provideTranslationService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
