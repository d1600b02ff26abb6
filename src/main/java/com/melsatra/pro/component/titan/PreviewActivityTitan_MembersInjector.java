/*
 * Sets the preview screen's viewModel field: injectMembers takes one object from the provider for
 * each call and passes it to the static injectViewModel, which can also be called directly with an
 * object built elsewhere.
 */
package com.melsatra.pro.component.titan;

import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewActivityTitan_MembersInjector implements MembersInjector<PreviewActivityTitan> {
  private final Provider<PreviewViewModelTitan> viewModelProvider;

  public PreviewActivityTitan_MembersInjector(Provider<PreviewViewModelTitan> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PreviewActivityTitan> create(
      Provider<PreviewViewModelTitan> viewModelProvider) {
    return new PreviewActivityTitan_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PreviewActivityTitan instance) {
    // get() runs once per injection; whether it returns a new or a shared object is up to the
    // provider.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PreviewActivityTitan instance,
      PreviewViewModelTitan viewModel) {
    instance.viewModel = viewModel;
  }
}
