/*
 * Registers PreviewActivity2 for Android injection. Binding the subcomponent Builder into the
 * AndroidInjector factory map under PreviewActivity2.class lets each injection of that activity
 * build its own activity-scoped subcomponent, which installs ViewModelsModule.
 */
package com.melsatra.pro.di;

import android.app.Activity;

import com.melsatra.pro.component.pro2.PreviewActivity2;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BuildersModule_ContributesPreviewActivity2.PreviewActivity2Subcomponent.class
)
public abstract class BuildersModule_ContributesPreviewActivity2 {
  private BuildersModule_ContributesPreviewActivity2() {}

  @Binds
  @IntoMap
  @ActivityKey(PreviewActivity2.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(PreviewActivity2Subcomponent.Builder builder);

  /**
   * ActivityScope ties each scoped binding to one subcomponent instance, so objects are shared
   * within one injected activity but not across activities.
   */
  @ActivityScope
  @Subcomponent(modules = {ViewModelsModule.class})
  public interface PreviewActivity2Subcomponent extends AndroidInjector<PreviewActivity2> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PreviewActivity2> {}
  }
}
