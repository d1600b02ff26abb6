/*
 * Dagger factory whose get() returns a new TemplateRepositoryImpl on every call; create and the
 * constructor only store the provider. The static methods let generated component code build an
 * instance either from the provider or from a TemplateDatabase it already holds.
 */
package com.melsatra.pro.repository.impl;

import com.melsatra.template.TemplateDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds TemplateRepositoryImpl from the TemplateDatabase provider, read only when get() runs.
 */
public final class TemplateRepositoryImpl_Factory implements Factory<TemplateRepositoryImpl> {
  private final Provider<TemplateDatabase> templateDatabaseProvider;

  public TemplateRepositoryImpl_Factory(Provider<TemplateDatabase> templateDatabaseProvider) {
    this.templateDatabaseProvider = templateDatabaseProvider;
  }

  @Override
  public TemplateRepositoryImpl get() {
    return provideInstance(templateDatabaseProvider);
  }

  public static TemplateRepositoryImpl provideInstance(
      Provider<TemplateDatabase> templateDatabaseProvider) {
    // Each call constructs a new repository. Whether repositories share a database rests on the
    // provider's scope.
    return new TemplateRepositoryImpl(templateDatabaseProvider.get());
  }

  public static TemplateRepositoryImpl_Factory create(
      Provider<TemplateDatabase> templateDatabaseProvider) {
    return new TemplateRepositoryImpl_Factory(templateDatabaseProvider);
  }

  public static TemplateRepositoryImpl newTemplateRepositoryImpl(TemplateDatabase templateDatabase) {
    // Wraps a given TemplateDatabase without going through any provider.
    return new TemplateRepositoryImpl(templateDatabase);
  }
}
