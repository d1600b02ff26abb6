/*
 * Registers TemplateOpActivityTitan for Android injection. The @Binds method adds the
 * subcomponent's Builder to the AndroidInjector factory map, keyed by
 * TemplateOpActivityTitan.class. Each injection builds an activity-scoped subcomponent that names
 * no modules, so it uses the parent component's bindings.
 */
package com.melsatra.pro.di;

import android.app.Activity;

import com.melsatra.pro.component.titan.TemplateOpActivityTitan;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BuildersModule_ContributesTemplateOpActivityTitan.TemplateOpActivityTitanSubcomponent.class
)
public abstract class BuildersModule_ContributesTemplateOpActivityTitan {
  private BuildersModule_ContributesTemplateOpActivityTitan() {}

  /**
   * A second binding with this same class key in the same map would be a duplicate-key error in
   * the graph.
   */
  @Binds
  @IntoMap
  @ActivityKey(TemplateOpActivityTitan.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(TemplateOpActivityTitanSubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface TemplateOpActivityTitanSubcomponent extends AndroidInjector<TemplateOpActivityTitan> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateOpActivityTitan> {}
  }
}
