/*
 * Gives a TemplateListActivity2 the same two interactors the list screen uses, one fetching
 * templates by type and one deleting templates. The providers are kept in final fields. Each
 * injectMembers call pulls one value from each provider and stores it through the matching static
 * setter.
 */
package com.melsatra.pro.component.pro2;

import com.melsatra.pro.interact.template.DeleteTemplatesInteract;
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateListActivity2_MembersInjector implements MembersInjector<TemplateListActivity2> {
    private final Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider;
    private final Provider<DeleteTemplatesInteract> deleteTemplatesInteractProvider;

    public TemplateListActivity2_MembersInjector(
        Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
        Provider<DeleteTemplatesInteract> deleteTemplatesInteractProvider) {
        this.fetchAllTemplateByTypeInteractProvider = fetchAllTemplateByTypeInteractProvider;
        this.deleteTemplatesInteractProvider = deleteTemplatesInteractProvider;
    }

    public static MembersInjector<TemplateListActivity2> create(
        Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
        Provider<DeleteTemplatesInteract> deleteTemplatesInteractProvider) {
        // create just forwards to the constructor and exposes the result as a MembersInjector.
        return new TemplateListActivity2_MembersInjector(fetchAllTemplateByTypeInteractProvider, deleteTemplatesInteractProvider);
    }

    @Override
    public void injectMembers(TemplateListActivity2 instance) {
        // The fetch interactor is assigned before the delete one. If the delete provider's get
        // throws, only the fetch field ends up set.
        injectFetchAllTemplateByTypeInteract(instance, fetchAllTemplateByTypeInteractProvider.get());
        injectDeleteTemplatesInteract(instance, deleteTemplatesInteractProvider.get());
    }

    public static void injectFetchAllTemplateByTypeInteract(TemplateListActivity2 instance,
        FetchAllTemplateByTypeInteract fetchAllTemplateByTypeInteract) {
        // The static setters let a caller put a value it already holds into one field without a
        // provider.
        instance.fetchAllTemplateByTypeInteract = fetchAllTemplateByTypeInteract;
    }

    public static void injectDeleteTemplatesInteract(TemplateListActivity2 instance,
        DeleteTemplatesInteract deleteTemplatesInteract) {
        instance.deleteTemplatesInteract = deleteTemplatesInteract;
    }
}
