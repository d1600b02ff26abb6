/*
 * Registers TemplateListActivityTitan for Android injection. The @Binds method puts the
 * subcomponent's Builder into the AndroidInjector factory map, keyed by
 * TemplateListActivityTitan.class. Because the scoped subcomponent names no modules, everything
 * injected into the activity must be bound in the parent component.
 */
package com.melsatra.pro.di;

import android.app.Activity;

import com.melsatra.pro.component.titan.TemplateListActivityTitan;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BuildersModule_ContributesTemplateListActivityTitan.TemplateListActivityTitanSubcomponent.class
)
public abstract class BuildersModule_ContributesTemplateListActivityTitan {
  /**
   * The private constructor prevents subclassing, and the class is abstract, so it is never
   * instantiated.
   */
  private BuildersModule_ContributesTemplateListActivityTitan() {}

  @Binds
  @IntoMap
  @ActivityKey(TemplateListActivityTitan.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(TemplateListActivityTitanSubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface TemplateListActivityTitanSubcomponent extends AndroidInjector<TemplateListActivityTitan> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateListActivityTitan> {}
  }
}
