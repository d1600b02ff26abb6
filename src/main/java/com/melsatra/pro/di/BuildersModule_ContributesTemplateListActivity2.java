/*
 * Registers TemplateListActivity2 for Android injection by mapping its class to the subcomponent
 * Builder among the AndroidInjector factories. The activity-scoped subcomponent declares no
 * modules, so its bindings come only from the enclosing component.
 */
package com.melsatra.pro.di;

import android.app.Activity;

import com.melsatra.pro.component.pro2.TemplateListActivity2;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BuildersModule_ContributesTemplateListActivity2.TemplateListActivity2Subcomponent.class
)
public abstract class BuildersModule_ContributesTemplateListActivity2 {
  private BuildersModule_ContributesTemplateListActivity2() {}

  @Binds
  @IntoMap
  @ActivityKey(TemplateListActivity2.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(TemplateListActivity2Subcomponent.Builder builder);

  /**
   * The Subcomponent annotation has no modules list, unlike the preview activities, so
   * ViewModelsModule bindings are not added here.
   */
  @ActivityScope
  @Subcomponent
  public interface TemplateListActivity2Subcomponent extends AndroidInjector<TemplateListActivity2> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateListActivity2> {}
  }
}
