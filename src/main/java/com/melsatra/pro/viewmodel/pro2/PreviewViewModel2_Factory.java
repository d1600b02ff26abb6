/*
 * Builds PreviewViewModel2 instances for Dagger from fourteen providers: seven interacts covering
 * preview start, stop and restart, template update and fetches, and a storage speed test; six
 * other view models (photo, video, live stream, exposure, property, curves); and an Android
 * Context. The factory stores the providers, and get() forwards them to the static
 * provideInstance, which resolves each once and passes the results to the PreviewViewModel2
 * constructor. Because six of the dependencies are themselves view models, building a preview also
 * resolves those view models and whatever they need through their own providers.
 */
package com.melsatra.pro.viewmodel.pro2;

import android.content.Context;

import com.melsatra.pro.interact.StorageSpeedTestInteract;
import com.melsatra.pro.interact.preview.RestartPreviewInteract;
import com.melsatra.pro.interact.preview.StartPreviewInteract;
import com.melsatra.pro.interact.preview.StopPreviewInteract;
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract;
import com.melsatra.pro.interact.template.FetchAllTemplateInteract;
import com.melsatra.pro.interact.template.UpdateTemplateInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewViewModel2_Factory implements Factory<PreviewViewModel2> {
  private final Provider<RestartPreviewInteract> restartPreviewInteractProvider;

  private final Provider<StartPreviewInteract> startPreviewInteractProvider;

  private final Provider<StopPreviewInteract> stopPreviewInteractProvider;

  private final Provider<UpdateTemplateInteract> updateTemplateInteractProvider;

  private final Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider;

  private final Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider;

  private final Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider;

  /**
   * The six view-model providers are queried on every get(), so each new preview view model
   * receives whatever photo, video, live-stream, exposure, property and curves instances those
   * providers return at that moment.
   */
  private final Provider<PhotoViewModel2> photoViewModelProvider;

  private final Provider<VideoViewModel2> videoViewModelProvider;

  private final Provider<LiveStreamViewModel2> liveStreamViewModelProvider;

  private final Provider<ExposureViewModel2> exposureViewModelProvider;

  private final Provider<PropertyViewModel2> propertyViewModelProvider;

  private final Provider<CurvesViewModel2> curvesViewModelProvider;

  /**
   * Context comes last in every signature of this class, matching the constructor's final
   * parameter.
   */
  private final Provider<Context> contextProvider;

  /**
   * Stores all fourteen providers unchecked; a null one fails only later, when provideInstance
   * calls get() on it and raises NullPointerException.
   */
  public PreviewViewModel2_Factory(Provider<RestartPreviewInteract> restartPreviewInteractProvider,
      Provider<StartPreviewInteract> startPreviewInteractProvider,
      Provider<StopPreviewInteract> stopPreviewInteractProvider,
      Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
      Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
      Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider,
      Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider,
      Provider<PhotoViewModel2> photoViewModelProvider,
      Provider<VideoViewModel2> videoViewModelProvider,
      Provider<LiveStreamViewModel2> liveStreamViewModelProvider,
      Provider<ExposureViewModel2> exposureViewModelProvider,
      Provider<PropertyViewModel2> propertyViewModelProvider,
      Provider<CurvesViewModel2> curvesViewModelProvider, Provider<Context> contextProvider) {
    this.restartPreviewInteractProvider = restartPreviewInteractProvider;
    this.startPreviewInteractProvider = startPreviewInteractProvider;
    this.stopPreviewInteractProvider = stopPreviewInteractProvider;
    this.updateTemplateInteractProvider = updateTemplateInteractProvider;
    this.fetchAllTemplateByTypeInteractProvider = fetchAllTemplateByTypeInteractProvider;
    this.fetchAllTemplateInteractProvider = fetchAllTemplateInteractProvider;
    this.storageSpeedTestInteractProvider = storageSpeedTestInteractProvider;
    this.photoViewModelProvider = photoViewModelProvider;
    this.videoViewModelProvider = videoViewModelProvider;
    this.liveStreamViewModelProvider = liveStreamViewModelProvider;
    this.exposureViewModelProvider = exposureViewModelProvider;
    this.propertyViewModelProvider = propertyViewModelProvider;
    this.curvesViewModelProvider = curvesViewModelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreviewViewModel2 get() {
    // Each of the fourteen provider parameters has a distinct type argument, so passing two in
    // swapped order fails to compile instead of silently wiring the wrong dependency.
    return provideInstance(restartPreviewInteractProvider, startPreviewInteractProvider, stopPreviewInteractProvider, updateTemplateInteractProvider, fetchAllTemplateByTypeInteractProvider, fetchAllTemplateInteractProvider, storageSpeedTestInteractProvider, photoViewModelProvider, videoViewModelProvider, liveStreamViewModelProvider, exposureViewModelProvider, propertyViewModelProvider, curvesViewModelProvider, contextProvider);
  }

  /**
   * Static so callers can build a view model from providers without first creating a factory
   * instance.
   */
  public static PreviewViewModel2 provideInstance(
      Provider<RestartPreviewInteract> restartPreviewInteractProvider,
      Provider<StartPreviewInteract> startPreviewInteractProvider,
      Provider<StopPreviewInteract> stopPreviewInteractProvider,
      Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
      Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
      Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider,
      Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider,
      Provider<PhotoViewModel2> photoViewModelProvider,
      Provider<VideoViewModel2> videoViewModelProvider,
      Provider<LiveStreamViewModel2> liveStreamViewModelProvider,
      Provider<ExposureViewModel2> exposureViewModelProvider,
      Provider<PropertyViewModel2> propertyViewModelProvider,
      Provider<CurvesViewModel2> curvesViewModelProvider, Provider<Context> contextProvider) {
    // Arguments are evaluated left to right, so the seven interacts are resolved first, then the
    // six view models in the listed order, then the context. If any get() throws, the values
    // already obtained are dropped and no PreviewViewModel2 is built. Example: if the video
    // view-model provider fails, the restart, start, stop, template, speed-test and photo values
    // were already requested but never reach a constructor.
    return new PreviewViewModel2(restartPreviewInteractProvider.get(), startPreviewInteractProvider.get(), stopPreviewInteractProvider.get(), updateTemplateInteractProvider.get(), fetchAllTemplateByTypeInteractProvider.get(), fetchAllTemplateInteractProvider.get(), storageSpeedTestInteractProvider.get(), photoViewModelProvider.get(), videoViewModelProvider.get(), liveStreamViewModelProvider.get(), exposureViewModelProvider.get(), propertyViewModelProvider.get(), curvesViewModelProvider.get(), contextProvider.get());
  }

  /**
   * Equivalent to calling the constructor; the argument list must keep the same order as the field
   * list.
   */
  public static PreviewViewModel2_Factory create(
      Provider<RestartPreviewInteract> restartPreviewInteractProvider,
      Provider<StartPreviewInteract> startPreviewInteractProvider,
      Provider<StopPreviewInteract> stopPreviewInteractProvider,
      Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
      Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
      Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider,
      Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider,
      Provider<PhotoViewModel2> photoViewModelProvider,
      Provider<VideoViewModel2> videoViewModelProvider,
      Provider<LiveStreamViewModel2> liveStreamViewModelProvider,
      Provider<ExposureViewModel2> exposureViewModelProvider,
      Provider<PropertyViewModel2> propertyViewModelProvider,
      Provider<CurvesViewModel2> curvesViewModelProvider, Provider<Context> contextProvider) {
    return new PreviewViewModel2_Factory(restartPreviewInteractProvider, startPreviewInteractProvider, stopPreviewInteractProvider, updateTemplateInteractProvider, fetchAllTemplateByTypeInteractProvider, fetchAllTemplateInteractProvider, storageSpeedTestInteractProvider, photoViewModelProvider, videoViewModelProvider, liveStreamViewModelProvider, exposureViewModelProvider, propertyViewModelProvider, curvesViewModelProvider, contextProvider);
  }

  /**
   * Takes fully resolved values, so the caller must already hold all six sub-view-models and seven
   * interacts; no provider is consulted and no dependency is built here.
   */
  public static PreviewViewModel2 newPreviewViewModel2(
      RestartPreviewInteract restartPreviewInteract, StartPreviewInteract startPreviewInteract,
      StopPreviewInteract stopPreviewInteract, UpdateTemplateInteract updateTemplateInteract,
      FetchAllTemplateByTypeInteract fetchAllTemplateByTypeInteract,
      FetchAllTemplateInteract fetchAllTemplateInteract,
      StorageSpeedTestInteract storageSpeedTestInteract, PhotoViewModel2 photoViewModel,
      VideoViewModel2 videoViewModel, LiveStreamViewModel2 liveStreamViewModel,
      ExposureViewModel2 exposureViewModel, PropertyViewModel2 propertyViewModel,
      CurvesViewModel2 curvesViewModel, Context context) {
    // Passes arguments straight through in constructor order; unlike provideInstance, nothing is
    // resolved, so the order of any side effects is decided by the caller.
    return new PreviewViewModel2(restartPreviewInteract, startPreviewInteract, stopPreviewInteract, updateTemplateInteract, fetchAllTemplateByTypeInteract, fetchAllTemplateInteract, storageSpeedTestInteract, photoViewModel, videoViewModel, liveStreamViewModel, exposureViewModel, propertyViewModel, curvesViewModel, context);
  }
}
