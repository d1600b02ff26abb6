/*
 * Registers PreviewActivityTitan for Android injection. The @Binds method maps
 * PreviewActivityTitan.class to the subcomponent's Builder in the AndroidInjector factory map.
 * Each injection of the activity therefore gets a new activity-scoped subcomponent that carries
 * ViewModelsModule.
 */
package com.melsatra.pro.di;

import android.app.Activity;

import com.melsatra.pro.component.titan.PreviewActivityTitan;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BuildersModule_ContributesPreviewActivityTitan.PreviewActivityTitanSubcomponent.class
)
public abstract class BuildersModule_ContributesPreviewActivityTitan {
  private BuildersModule_ContributesPreviewActivityTitan() {}

  /**
   * The key must match the activity's runtime class exactly, because the injector map is looked up
   * by that class.
   */
  @Binds
  @IntoMap
  @ActivityKey(PreviewActivityTitan.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(PreviewActivityTitanSubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent(modules = {ViewModelsModule.class})
  public interface PreviewActivityTitanSubcomponent extends AndroidInjector<PreviewActivityTitan> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PreviewActivityTitan> {}
  }
}
