/*
 * Fills the template edit screen's four action fields, for update, delete, fetch by name and type,
 * and insert, from providers passed in at construction. injectMembers asks each provider in that
 * fixed order and stores the result through a matching static setter. The setters write straight
 * to fields on the screen, so they also work when called alone, and each one overwrites whatever
 * the field held.
 */
package com.melsatra.pro.component.titan;

import com.melsatra.pro.interact.template.DeleteTemplateInteract;
import com.melsatra.pro.interact.template.FetchTemplateByNameAndTypeInteract;
import com.melsatra.pro.interact.template.InsertTemplateInteract;
import com.melsatra.pro.interact.template.UpdateTemplateInteract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateOpActivityTitan_MembersInjector implements MembersInjector<TemplateOpActivityTitan> {
  private final Provider<UpdateTemplateInteract> updateTemplateInteractProvider;

  private final Provider<DeleteTemplateInteract> deleteTemplateInteractProvider;

  private final Provider<FetchTemplateByNameAndTypeInteract> fetchTemplateByNameAndTypeInteractProvider;

  private final Provider<InsertTemplateInteract> insertTemplateInteractProvider;

  /**
   * Each provider has its own type, so a call that passes the four arguments out of order fails to
   * compile rather than wiring the wrong action.
   */
  public TemplateOpActivityTitan_MembersInjector(Provider<UpdateTemplateInteract> updateTemplateInteractProvider, Provider<DeleteTemplateInteract> deleteTemplateInteractProvider, Provider<FetchTemplateByNameAndTypeInteract> fetchTemplateByNameAndTypeInteractProvider, Provider<InsertTemplateInteract> insertTemplateInteractProvider) {
    this.updateTemplateInteractProvider = updateTemplateInteractProvider;
    this.deleteTemplateInteractProvider = deleteTemplateInteractProvider;
    this.fetchTemplateByNameAndTypeInteractProvider = fetchTemplateByNameAndTypeInteractProvider;
    this.insertTemplateInteractProvider = insertTemplateInteractProvider;
  }

  /**
   * Returns the injector typed as its interface and does no more than call the constructor.
   */
  public static MembersInjector<TemplateOpActivityTitan> create(Provider<UpdateTemplateInteract> updateTemplateInteractProvider, Provider<DeleteTemplateInteract> deleteTemplateInteractProvider, Provider<FetchTemplateByNameAndTypeInteract> fetchTemplateByNameAndTypeInteractProvider, Provider<InsertTemplateInteract> insertTemplateInteractProvider) {
    return new TemplateOpActivityTitan_MembersInjector(updateTemplateInteractProvider, deleteTemplateInteractProvider, fetchTemplateByNameAndTypeInteractProvider, insertTemplateInteractProvider);
  }

  @Override
  public void injectMembers(TemplateOpActivityTitan instance) {
    // Providers are asked one at a time in this order; if one throws, the fields set before it
    // keep their new values and the later ones keep their old values.
    injectUpdateTemplateInteract(instance, updateTemplateInteractProvider.get());
    injectDeleteTemplateInteract(instance, deleteTemplateInteractProvider.get());
    injectFetchTemplateByNameAndTypeInteract(instance, fetchTemplateByNameAndTypeInteractProvider.get());
    injectInsertTemplateInteract(instance, insertTemplateInteractProvider.get());
  }

  public static void injectUpdateTemplateInteract(TemplateOpActivityTitan instance,
      UpdateTemplateInteract updateTemplateInteract) {
    instance.updateTemplateInteract = updateTemplateInteract;
  }

  public static void injectDeleteTemplateInteract(TemplateOpActivityTitan instance,
      DeleteTemplateInteract deleteTemplateInteract) {
    instance.deleteTemplateInteract = deleteTemplateInteract;
  }

  public static void injectFetchTemplateByNameAndTypeInteract(TemplateOpActivityTitan instance,
      FetchTemplateByNameAndTypeInteract fetchTemplateByNameAndTypeInteract) {
    instance.fetchTemplateByNameAndTypeInteract = fetchTemplateByNameAndTypeInteract;
  }

  /**
   * Like the other setters, it stores the given object without checks, so a null argument clears
   * the field.
   */
  public static void injectInsertTemplateInteract(TemplateOpActivityTitan instance,
      InsertTemplateInteract insertTemplateInteract) {
    instance.insertTemplateInteract = insertTemplateInteract;
  }
}
