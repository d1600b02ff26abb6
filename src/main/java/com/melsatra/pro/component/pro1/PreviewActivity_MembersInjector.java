/*
 * Supplies a PreviewActivity with its PreviewViewModel. The provider given to create or to the
 * constructor is kept, and injectMembers takes one value from it and stores it in the activity's
 * viewModel field.
 */
package com.melsatra.pro.component.pro1;

import com.melsatra.pro.viewmodel.pro1.PreviewViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewActivity_MembersInjector implements MembersInjector<PreviewActivity> {
    private final Provider<PreviewViewModel> viewModelProvider;

    public PreviewActivity_MembersInjector(Provider<PreviewViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<PreviewActivity> create(Provider<PreviewViewModel> viewModelProvider) {
        return new PreviewActivity_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(PreviewActivity instance) {
        // get is called again on every injection, so whether repeated injections share one view
        // model depends on how the provider is bound.
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(PreviewActivity instance, PreviewViewModel viewModel) {
        // This is a plain field write with no null check, so the field cannot be private.
        instance.viewModel = viewModel;
    }
}
