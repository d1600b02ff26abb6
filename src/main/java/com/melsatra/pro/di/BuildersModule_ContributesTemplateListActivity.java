/*
 * Registers TemplateListActivity for Android injection. It binds the subcomponent Builder into the
 * AndroidInjector factory map, keyed by TemplateListActivity.class. The subcomponent lists no
 * modules of its own, so whatever it injects comes from its parent component's bindings.
 */
package com.melsatra.pro.di;

import android.app.Activity;

import com.melsatra.pro.component.pro1.TemplateListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BuildersModule_ContributesTemplateListActivity.TemplateListActivitySubcomponent.class
)
public abstract class BuildersModule_ContributesTemplateListActivity {
  /**
   * The private constructor keeps this abstract holder of declarations from being subclassed or
   * instantiated.
   */
  private BuildersModule_ContributesTemplateListActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(TemplateListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(TemplateListActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface TemplateListActivitySubcomponent extends AndroidInjector<TemplateListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateListActivity> {}
  }
}
