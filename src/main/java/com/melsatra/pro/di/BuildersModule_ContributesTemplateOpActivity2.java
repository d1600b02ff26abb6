/*
 * Registers TemplateOpActivity2 for Android injection. Mapping TemplateOpActivity2.class to the
 * subcomponent Builder in the AndroidInjector factory map means each injection builds a fresh
 * activity-scoped subcomponent with no modules of its own.
 */
package com.melsatra.pro.di;

import android.app.Activity;

import com.melsatra.pro.component.pro2.TemplateOpActivity2;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BuildersModule_ContributesTemplateOpActivity2.TemplateOpActivity2Subcomponent.class
)
public abstract class BuildersModule_ContributesTemplateOpActivity2 {
  private BuildersModule_ContributesTemplateOpActivity2() {}

  @Binds
  @IntoMap
  @ActivityKey(TemplateOpActivity2.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(TemplateOpActivity2Subcomponent.Builder builder);

  /**
   * With no modules listed, anything this activity injects has to be bound in the enclosing
   * component.
   */
  @ActivityScope
  @Subcomponent
  public interface TemplateOpActivity2Subcomponent extends AndroidInjector<TemplateOpActivity2> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateOpActivity2> {}
  }
}
