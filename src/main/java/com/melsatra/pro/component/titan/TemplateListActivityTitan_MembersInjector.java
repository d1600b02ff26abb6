/*
 * Fills the template list screen's two action fields, fetch by type and delete, from providers
 * kept since construction. injectMembers asks each provider once per call and writes the results
 * through two static setters, which can also be used alone to set a single field.
 */
package com.melsatra.pro.component.titan;

import com.melsatra.pro.interact.template.DeleteTemplatesInteract;
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateListActivityTitan_MembersInjector implements MembersInjector<TemplateListActivityTitan> {
  /**
   * Held as providers, not values, so each injectMembers call gets its object at injection time
   * rather than when this injector is built.
   */
  private final Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider;

  private final Provider<DeleteTemplatesInteract> deleteTemplatesInteractProvider;

  public TemplateListActivityTitan_MembersInjector(Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider, Provider<DeleteTemplatesInteract> deleteTemplatesInteractProvider) {
    this.fetchAllTemplateByTypeInteractProvider = fetchAllTemplateByTypeInteractProvider;
    this.deleteTemplatesInteractProvider = deleteTemplatesInteractProvider;
  }

  public static MembersInjector<TemplateListActivityTitan> create(Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider, Provider<DeleteTemplatesInteract> deleteTemplatesInteractProvider) {
    return new TemplateListActivityTitan_MembersInjector(fetchAllTemplateByTypeInteractProvider, deleteTemplatesInteractProvider);
  }

  @Override
  public void injectMembers(TemplateListActivityTitan instance) {
    // Fetch is set before delete, so a provider that throws here leaves the delete field
    // unchanged.
    injectFetchAllTemplateByTypeInteract(instance, fetchAllTemplateByTypeInteractProvider.get());
    injectDeleteTemplatesInteract(instance, deleteTemplatesInteractProvider.get());
  }

  public static void injectFetchAllTemplateByTypeInteract(TemplateListActivityTitan instance,
      FetchAllTemplateByTypeInteract fetchAllTemplateByTypeInteract) {
    instance.fetchAllTemplateByTypeInteract = fetchAllTemplateByTypeInteract;
  }

  public static void injectDeleteTemplatesInteract(TemplateListActivityTitan instance,
      DeleteTemplatesInteract deleteTemplatesInteract) {
    instance.deleteTemplatesInteract = deleteTemplatesInteract;
  }
}
