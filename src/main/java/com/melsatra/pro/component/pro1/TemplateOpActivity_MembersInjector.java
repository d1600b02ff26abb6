/*
 * Wires four template interactors into a TemplateOpActivity: update, delete,
 * fetch-by-name-and-type and insert. The providers are captured once at construction and never
 * replaced. Each injectMembers call takes a value from every provider through get and passes it to
 * a matching static setter. The setters write the activity's non-private fields directly, so those
 * fields hold these values only after injectMembers has run.
 */
package com.melsatra.pro.component.pro1;

import com.melsatra.pro.interact.template.DeleteTemplateInteract;
import com.melsatra.pro.interact.template.FetchTemplateByNameAndTypeInteract;
import com.melsatra.pro.interact.template.InsertTemplateInteract;
import com.melsatra.pro.interact.template.UpdateTemplateInteract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateOpActivity_MembersInjector implements MembersInjector<TemplateOpActivity> {
    private final Provider<UpdateTemplateInteract> updateTemplateInteractProvider;
    private final Provider<DeleteTemplateInteract> deleteTemplateInteractProvider;
    private final Provider<FetchTemplateByNameAndTypeInteract> fetchTemplateByNameAndTypeInteractProvider;
    private final Provider<InsertTemplateInteract> insertTemplateInteractProvider;

    /**
     * The argument order is update, delete, fetch, insert. Each parameter has a different Provider
     * type, so swapped arguments fail to compile instead of wiring the wrong interactor.
     */
    public TemplateOpActivity_MembersInjector(
        Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
        Provider<DeleteTemplateInteract> deleteTemplateInteractProvider,
        Provider<FetchTemplateByNameAndTypeInteract> fetchTemplateByNameAndTypeInteractProvider,
        Provider<InsertTemplateInteract> insertTemplateInteractProvider) {
        this.updateTemplateInteractProvider = updateTemplateInteractProvider;
        this.deleteTemplateInteractProvider = deleteTemplateInteractProvider;
        this.fetchTemplateByNameAndTypeInteractProvider = fetchTemplateByNameAndTypeInteractProvider;
        this.insertTemplateInteractProvider = insertTemplateInteractProvider;
    }

    public static MembersInjector<TemplateOpActivity> create(
        Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
        Provider<DeleteTemplateInteract> deleteTemplateInteractProvider,
        Provider<FetchTemplateByNameAndTypeInteract> fetchTemplateByNameAndTypeInteractProvider,
        Provider<InsertTemplateInteract> insertTemplateInteractProvider) {
        // This factory returns the interface type and adds nothing beyond the constructor.
        return new TemplateOpActivity_MembersInjector(updateTemplateInteractProvider, deleteTemplateInteractProvider, fetchTemplateByNameAndTypeInteractProvider, insertTemplateInteractProvider);
    }

    @Override
    public void injectMembers(TemplateOpActivity instance) {
        // Injection follows the field order: update, delete, fetch, insert. A provider that throws
        // stops the sequence, so the earlier fields stay set and the later ones are not touched.
        injectUpdateTemplateInteract(instance, updateTemplateInteractProvider.get());
        injectDeleteTemplateInteract(instance, deleteTemplateInteractProvider.get());
        injectFetchTemplateByNameAndTypeInteract(instance, fetchTemplateByNameAndTypeInteractProvider.get());
        injectInsertTemplateInteract(instance, insertTemplateInteractProvider.get());
    }

    public static void injectUpdateTemplateInteract(TemplateOpActivity instance,
        UpdateTemplateInteract updateTemplateInteract) {
        // Each setter is a bare assignment with no null check, so passing null clears the field.
        instance.updateTemplateInteract = updateTemplateInteract;
    }

    public static void injectDeleteTemplateInteract(TemplateOpActivity instance,
        DeleteTemplateInteract deleteTemplateInteract) {
        instance.deleteTemplateInteract = deleteTemplateInteract;
    }

    public static void injectFetchTemplateByNameAndTypeInteract(TemplateOpActivity instance,
        FetchTemplateByNameAndTypeInteract fetchTemplateByNameAndTypeInteract) {
        instance.fetchTemplateByNameAndTypeInteract = fetchTemplateByNameAndTypeInteract;
    }

    public static void injectInsertTemplateInteract(TemplateOpActivity instance,
        InsertTemplateInteract insertTemplateInteract) {
        // Calling one setter on its own replaces only that field and leaves the other three as
        // they were.
        instance.insertTemplateInteract = insertTemplateInteract;
    }
}
