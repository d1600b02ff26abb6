/*
 * Fills the four injectable fields of an App instance from Dagger providers. The providers are
 * stored at construction, and each injectMembers call asks every provider for a value through
 * get() and passes it to the matching static inject method, which only assigns the field. The
 * static setters are public, so other code can set one field without building this injector.
 */
package com.melsatra.pro;

import android.app.Activity;

import com.melsatra.pro.interact.LoadSerialInteract;
import com.melsatra.pro.interact.StatisticalInteract;
import com.melsatra.pro.interact.TranslationInteract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  private final Provider<LoadSerialInteract> loadSerialInteractProvider;

  private final Provider<StatisticalInteract> statisticalInteractProvider;

  private final Provider<TranslationInteract> translationInteractProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is requested until
   * injectMembers runs.
   */
  public App_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider, Provider<LoadSerialInteract> loadSerialInteractProvider, Provider<StatisticalInteract> statisticalInteractProvider, Provider<TranslationInteract> translationInteractProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.loadSerialInteractProvider = loadSerialInteractProvider;
    this.statisticalInteractProvider = statisticalInteractProvider;
    this.translationInteractProvider = translationInteractProvider;
  }

  public static MembersInjector<App> create(Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider, Provider<LoadSerialInteract> loadSerialInteractProvider, Provider<StatisticalInteract> statisticalInteractProvider, Provider<TranslationInteract> translationInteractProvider) {
    return new App_MembersInjector(dispatchingAndroidInjectorProvider, loadSerialInteractProvider, statisticalInteractProvider, translationInteractProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Fields are set in a fixed order: dispatching injector, serial, statistical, then
    // translation. A provider that throws leaves every later field unset.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectLoadSerialInteract(instance, loadSerialInteractProvider.get());
    injectStatisticalInteract(instance, statisticalInteractProvider.get());
    injectTranslationInteract(instance, translationInteractProvider.get());
  }

  /**
   * Assigns the App field directly with no null check. The field must therefore be visible to this
   * package, and a null from a provider is stored as is.
   */
  public static void injectDispatchingAndroidInjector(App instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectLoadSerialInteract(App instance, LoadSerialInteract loadSerialInteract) {
    instance.loadSerialInteract = loadSerialInteract;
  }

  public static void injectStatisticalInteract(App instance,
      StatisticalInteract statisticalInteract) {
    instance.statisticalInteract = statisticalInteract;
  }

  public static void injectTranslationInteract(App instance,
      TranslationInteract translationInteract) {
    instance.translationInteract = translationInteract;
  }
}
