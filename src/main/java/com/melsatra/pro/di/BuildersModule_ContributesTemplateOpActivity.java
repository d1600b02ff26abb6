/*
 * Registers TemplateOpActivity for Android injection. The subcomponent Builder is bound into the
 * AndroidInjector factory map under TemplateOpActivity.class, and each injection creates an
 * activity-scoped subcomponent. That subcomponent declares no modules and relies on its parent's
 * bindings.
 */
package com.melsatra.pro.di;

import android.app.Activity;

import com.melsatra.pro.component.pro1.TemplateOpActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BuildersModule_ContributesTemplateOpActivity.TemplateOpActivitySubcomponent.class
)
public abstract class BuildersModule_ContributesTemplateOpActivity {
  private BuildersModule_ContributesTemplateOpActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(TemplateOpActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(TemplateOpActivitySubcomponent.Builder builder);

  /**
   * ActivityScope limits any scoped binding to the lifetime of one subcomponent, meaning one
   * injected activity instance.
   */
  @ActivityScope
  @Subcomponent
  public interface TemplateOpActivitySubcomponent extends AndroidInjector<TemplateOpActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateOpActivity> {}
  }
}
