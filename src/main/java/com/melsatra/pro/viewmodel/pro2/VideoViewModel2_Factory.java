/*
 * Builds VideoViewModel2 instances for Dagger from providers of StartRecordInteract,
 * StopRecordInteract and an Android Context. The factory stores the three providers, and get()
 * passes them to the static provideInstance, which resolves each and calls the VideoViewModel2
 * constructor. create is a static form of the constructor, and newVideoViewModel2 builds from
 * ready values.
 */
package com.melsatra.pro.viewmodel.pro2;

import android.content.Context;

import com.melsatra.pro.interact.record.StartRecordInteract;
import com.melsatra.pro.interact.record.StopRecordInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoViewModel2_Factory implements Factory<VideoViewModel2> {
  /**
   * Keeping providers rather than instances means the record interacts are requested again for
   * every view model built.
   */
  private final Provider<StartRecordInteract> startRecordInteractProvider;

  private final Provider<StopRecordInteract> stopRecordInteractProvider;

  private final Provider<Context> contextProvider;

  public VideoViewModel2_Factory(Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    this.startRecordInteractProvider = startRecordInteractProvider;
    this.stopRecordInteractProvider = stopRecordInteractProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoViewModel2 get() {
    return provideInstance(startRecordInteractProvider, stopRecordInteractProvider, contextProvider);
  }

  public static VideoViewModel2 provideInstance(
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    // Resolution order is start-record, stop-record, then context, following Java's left-to-right
    // argument evaluation; an exception from any provider prevents construction.
    return new VideoViewModel2(startRecordInteractProvider.get(), stopRecordInteractProvider.get(), contextProvider.get());
  }

  public static VideoViewModel2_Factory create(
      Provider<StartRecordInteract> startRecordInteractProvider,
      Provider<StopRecordInteract> stopRecordInteractProvider, Provider<Context> contextProvider) {
    return new VideoViewModel2_Factory(startRecordInteractProvider, stopRecordInteractProvider, contextProvider);
  }

  public static VideoViewModel2 newVideoViewModel2(StartRecordInteract startRecordInteract,
      StopRecordInteract stopRecordInteract, Context context) {
    // Uses the caller's values as given, with no provider lookup.
    return new VideoViewModel2(startRecordInteract, stopRecordInteract, context);
  }
}
