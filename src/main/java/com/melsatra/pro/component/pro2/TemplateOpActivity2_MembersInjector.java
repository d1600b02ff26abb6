/*
 * Wires four template interactors into a TemplateOpActivity2: update, delete,
 * fetch-by-name-and-type and insert. The providers are fixed at construction in final fields.
 * Every injectMembers call draws a value from each one through get and hands it to the matching
 * static setter. The setters assign the activity's non-private fields directly, so those fields
 * carry these interactors only once injectMembers has completed.
 */
package com.melsatra.pro.component.pro2;

import com.melsatra.pro.interact.template.DeleteTemplateInteract;
import com.melsatra.pro.interact.template.FetchTemplateByNameAndTypeInteract;
import com.melsatra.pro.interact.template.InsertTemplateInteract;
import com.melsatra.pro.interact.template.UpdateTemplateInteract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateOpActivity2_MembersInjector implements MembersInjector<TemplateOpActivity2> {
    private final Provider<UpdateTemplateInteract> updateTemplateInteractProvider;
    private final Provider<DeleteTemplateInteract> deleteTemplateInteractProvider;
    private final Provider<FetchTemplateByNameAndTypeInteract> fetchTemplateByNameAndTypeInteractProvider;
    private final Provider<InsertTemplateInteract> insertTemplateInteractProvider;

    /**
     * The parameters run update, delete, fetch, insert. Because each has its own Provider type,
     * swapping two arguments is a compile error rather than a silent mix-up.
     */
    public TemplateOpActivity2_MembersInjector(
        Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
        Provider<DeleteTemplateInteract> deleteTemplateInteractProvider,
        Provider<FetchTemplateByNameAndTypeInteract> fetchTemplateByNameAndTypeInteractProvider,
        Provider<InsertTemplateInteract> insertTemplateInteractProvider) {
        this.updateTemplateInteractProvider = updateTemplateInteractProvider;
        this.deleteTemplateInteractProvider = deleteTemplateInteractProvider;
        this.fetchTemplateByNameAndTypeInteractProvider = fetchTemplateByNameAndTypeInteractProvider;
        this.insertTemplateInteractProvider = insertTemplateInteractProvider;
    }

    public static MembersInjector<TemplateOpActivity2> create(
        Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
        Provider<DeleteTemplateInteract> deleteTemplateInteractProvider,
        Provider<FetchTemplateByNameAndTypeInteract> fetchTemplateByNameAndTypeInteractProvider,
        Provider<InsertTemplateInteract> insertTemplateInteractProvider) {
        // The factory returns the interface type and does nothing beyond calling the constructor.
        return new TemplateOpActivity2_MembersInjector(updateTemplateInteractProvider, deleteTemplateInteractProvider, fetchTemplateByNameAndTypeInteractProvider, insertTemplateInteractProvider);
    }

    @Override
    public void injectMembers(TemplateOpActivity2 instance) {
        // Assignment order is update, delete, fetch, insert. An exception from any provider's get
        // ends the sequence, leaving earlier fields set and later ones unassigned.
        injectUpdateTemplateInteract(instance, updateTemplateInteractProvider.get());
        injectDeleteTemplateInteract(instance, deleteTemplateInteractProvider.get());
        injectFetchTemplateByNameAndTypeInteract(instance, fetchTemplateByNameAndTypeInteractProvider.get());
        injectInsertTemplateInteract(instance, insertTemplateInteractProvider.get());
    }

    public static void injectUpdateTemplateInteract(TemplateOpActivity2 instance,
        UpdateTemplateInteract updateTemplateInteract) {
        // The setter stores its argument as is, with no null check, so null clears the field.
        instance.updateTemplateInteract = updateTemplateInteract;
    }

    public static void injectDeleteTemplateInteract(TemplateOpActivity2 instance,
        DeleteTemplateInteract deleteTemplateInteract) {
        instance.deleteTemplateInteract = deleteTemplateInteract;
    }

    public static void injectFetchTemplateByNameAndTypeInteract(TemplateOpActivity2 instance,
        FetchTemplateByNameAndTypeInteract fetchTemplateByNameAndTypeInteract) {
        instance.fetchTemplateByNameAndTypeInteract = fetchTemplateByNameAndTypeInteract;
    }

    public static void injectInsertTemplateInteract(TemplateOpActivity2 instance,
        InsertTemplateInteract insertTemplateInteract) {
        // Using one setter alone replaces only that field and leaves the other three unchanged.
        instance.insertTemplateInteract = insertTemplateInteract;
    }
}
