/*
 * Registers PreviewActivity for Android injection. The abstract binding places the subcomponent's
 * Builder into the map of AndroidInjector factories, keyed by PreviewActivity.class. When a
 * PreviewActivity is injected, that Builder creates an activity-scoped subcomponent whose modules
 * include ViewModelsModule.
 */
package com.melsatra.pro.di;

import android.app.Activity;

import com.melsatra.pro.component.pro1.PreviewActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BuildersModule_ContributesPreviewActivity.PreviewActivitySubcomponent.class
)
public abstract class BuildersModule_ContributesPreviewActivity {
  /**
   * The private constructor blocks subclassing, and the class is abstract, so no instance of this
   * holder of bindings can exist.
   */
  private BuildersModule_ContributesPreviewActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(PreviewActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(PreviewActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent(modules = {ViewModelsModule.class})
  public interface PreviewActivitySubcomponent extends AndroidInjector<PreviewActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PreviewActivity> {}
  }
}
