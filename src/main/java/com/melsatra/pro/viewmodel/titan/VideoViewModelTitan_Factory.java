/*
 * Builds VideoViewModelTitan objects from providers of a start-record interact, a stop-record
 * interact and an Android Context. The constructor stores the providers. get() calls
 * provideInstance, which takes one value from each provider and constructs a new view model on
 * every call. create wraps providers in a new factory, and newVideoViewModelTitan builds directly
 * from values the caller already has.
 */
package com.melsatra.pro.viewmodel.titan;

import android.content.Context;

import com.melsatra.pro.interact.record.StartRecordInteract;
import com.melsatra.pro.interact.record.StopRecordInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoViewModelTitan_Factory implements Factory<VideoViewModelTitan> {
  private final Provider<StartRecordInteract> startRecordInteractProvider;

  private final Provider<StopRecordInteract> stopRecordInteractProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get().
   */
  public VideoViewModelTitan_Factory(Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    this.startRecordInteractProvider = startRecordInteractProvider;
    this.stopRecordInteractProvider = stopRecordInteractProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoViewModelTitan get() {
    return provideInstance(startRecordInteractProvider, stopRecordInteractProvider, contextProvider);
  }

  public static VideoViewModelTitan provideInstance(
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    // The provider calls run left to right, start-record first and Context last. An exception from
    // any of them leaves no view model built.
    return new VideoViewModelTitan(startRecordInteractProvider.get(), stopRecordInteractProvider.get(), contextProvider.get());
  }

  public static VideoViewModelTitan_Factory create(
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    return new VideoViewModelTitan_Factory(startRecordInteractProvider, stopRecordInteractProvider, contextProvider);
  }

  /**
   * Bypasses the providers entirely. The caller supplies each dependency and controls whether it
   * is shared.
   */
  public static VideoViewModelTitan newVideoViewModelTitan(
      StartRecordInteract startRecordInteract, StopRecordInteract stopRecordInteract,
      Context context) {
    return new VideoViewModelTitan(startRecordInteract, stopRecordInteract, context);
  }
}
