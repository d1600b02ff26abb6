/*
 * Supplies a PreviewActivity2 with a PreviewViewModel2. The provider is stored at construction,
 * and injectMembers takes one value from it and writes it into the activity's viewModel field
 * through injectViewModel.
 */
package com.melsatra.pro.component.pro2;

import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewActivity2_MembersInjector implements MembersInjector<PreviewActivity2> {
    private final Provider<PreviewViewModel2> viewModelProvider;

    public PreviewActivity2_MembersInjector(Provider<PreviewViewModel2> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<PreviewActivity2> create(Provider<PreviewViewModel2> viewModelProvider) {
        return new PreviewActivity2_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(PreviewActivity2 instance) {
        // get is called on every injection, so whether injections share one view model depends on
        // the provider's binding.
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(PreviewActivity2 instance, PreviewViewModel2 viewModel) {
        // This is a direct assignment with no null check, so the field must not be private.
        instance.viewModel = viewModel;
    }
}
