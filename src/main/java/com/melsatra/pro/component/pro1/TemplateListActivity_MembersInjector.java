/*
 * Fills a TemplateListActivity with two interactors, one that fetches templates by type and one
 * that deletes templates. Both providers are held in final fields. injectMembers asks each
 * provider for a value and passes it to the matching static inject method, which writes the
 * activity field directly.
 */
package com.melsatra.pro.component.pro1;

import com.melsatra.pro.interact.template.DeleteTemplatesInteract;
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateListActivity_MembersInjector implements MembersInjector<TemplateListActivity> {
    private final Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider;
    private final Provider<DeleteTemplatesInteract> deleteTemplatesInteractProvider;

    public TemplateListActivity_MembersInjector(
        Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
        Provider<DeleteTemplatesInteract> deleteTemplatesInteractProvider) {
        this.fetchAllTemplateByTypeInteractProvider = fetchAllTemplateByTypeInteractProvider;
        this.deleteTemplatesInteractProvider = deleteTemplatesInteractProvider;
    }

    public static MembersInjector<TemplateListActivity> create(
        Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
        Provider<DeleteTemplatesInteract> deleteTemplatesInteractProvider) {
        // create only wraps the constructor and hands back the MembersInjector interface type.
        return new TemplateListActivity_MembersInjector(fetchAllTemplateByTypeInteractProvider, deleteTemplatesInteractProvider);
    }

    @Override
    public void injectMembers(TemplateListActivity instance) {
        // The fetch interactor is set first. If the delete provider's get then throws, the
        // activity keeps the fetch field and the delete field stays unassigned.
        injectFetchAllTemplateByTypeInteract(instance, fetchAllTemplateByTypeInteractProvider.get());
        injectDeleteTemplatesInteract(instance, deleteTemplatesInteractProvider.get());
    }

    public static void injectFetchAllTemplateByTypeInteract(TemplateListActivity instance,
        FetchAllTemplateByTypeInteract fetchAllTemplateByTypeInteract) {
        // A caller that already holds an interactor can use the static setters to fill one field
        // without going through a provider.
        instance.fetchAllTemplateByTypeInteract = fetchAllTemplateByTypeInteract;
    }

    public static void injectDeleteTemplatesInteract(TemplateListActivity instance,
        DeleteTemplatesInteract deleteTemplatesInteract) {
        instance.deleteTemplatesInteract = deleteTemplatesInteract;
    }
}
