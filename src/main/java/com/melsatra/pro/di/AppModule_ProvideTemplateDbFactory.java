/*
 * Builds a TemplateDatabase on demand by handing a Context to AppModule's provideTemplateDb. A
 * call to get passes through provideInstance, which takes a Context from the injected provider,
 * and then through proxyProvideTemplateDb, which rejects a null result.
 */
package com.melsatra.pro.di;

import android.content.Context;

import com.melsatra.template.TemplateDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTemplateDbFactory implements Factory<TemplateDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideTemplateDbFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TemplateDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static TemplateDatabase provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // Each call asks the provider for a Context again, and this class caches nothing, so every get
    // reaches provideTemplateDb once more.
    return proxyProvideTemplateDb(module, contextProvider.get());
  }

  public static AppModule_ProvideTemplateDbFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideTemplateDbFactory(module, contextProvider);
  }

  public static TemplateDatabase proxyProvideTemplateDb(AppModule instance, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // the failure shows up during injection rather than at a later use.
    return Preconditions.checkNotNull(instance.provideTemplateDb(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
