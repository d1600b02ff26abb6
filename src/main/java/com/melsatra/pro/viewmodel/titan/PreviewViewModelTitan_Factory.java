/*
 * Builds PreviewViewModelTitan objects from fourteen providers and passes their values to the view
 * model constructor in a fixed order. Seven of the providers supply interacts: restart, start and
 * stop preview, template update, two template fetches, and a storage speed test. Six supply other
 * view models, and the last supplies an Android Context. Three of those view-model types have
 * factories in this package that build a new instance on every get(). When they back these
 * providers, each preview view model receives its own photo, video and live-stream view models.
 * The constructor stores the providers, and get() hands them to provideInstance.
 */
package com.melsatra.pro.viewmodel.titan;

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

public final class PreviewViewModelTitan_Factory implements Factory<PreviewViewModelTitan> {
  /**
   * These seven fields hold the interact providers. provideInstance consumes them first, in the
   * order they are declared.
   */
  private final Provider<RestartPreviewInteract> restartPreviewInteractProvider;

  private final Provider<StartPreviewInteract> startPreviewInteractProvider;

  private final Provider<StopPreviewInteract> stopPreviewInteractProvider;

  private final Provider<UpdateTemplateInteract> updateTemplateInteractProvider;

  private final Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider;

  private final Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider;

  private final Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider;

  /**
   * These six fields hold the view-model providers. A PhotoViewModelTitan_Factory fits the photo
   * provider, and it builds a new PhotoViewModelTitan on each get().
   */
  private final Provider<PhotoViewModelTitan> photoViewModelProvider;

  private final Provider<VideoViewModelTitan> videoViewModelProvider;

  private final Provider<LiveStreamViewModelTitan> liveStreamViewModelProvider;

  private final Provider<ExposureViewModelTitan> exposureViewModelProvider;

  private final Provider<PropertyViewModelTitan> propertyViewModelProvider;

  private final Provider<CurvesViewModelTitan> curvesViewModelProvider;

  /**
   * The Context provider comes last in every parameter list of this class and in the constructor
   * call.
   */
  private final Provider<Context> contextProvider;

  /**
   * Only assigns fields and calls no provider. The factory can therefore be created before any of
   * its dependencies can be produced.
   */
  public PreviewViewModelTitan_Factory(
      Provider<RestartPreviewInteract> restartPreviewInteractProvider,
      Provider<StartPreviewInteract> startPreviewInteractProvider,
      Provider<StopPreviewInteract> stopPreviewInteractProvider,
      Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
      Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
      Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider,
      Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider,
      Provider<PhotoViewModelTitan> photoViewModelProvider,
      Provider<VideoViewModelTitan> videoViewModelProvider,
      Provider<LiveStreamViewModelTitan> liveStreamViewModelProvider,
      Provider<ExposureViewModelTitan> exposureViewModelProvider,
      Provider<PropertyViewModelTitan> propertyViewModelProvider,
      Provider<CurvesViewModelTitan> curvesViewModelProvider, Provider<Context> contextProvider) {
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

  /**
   * Every call builds a new preview view model and calls get() once on each of the fourteen
   * providers, including the six view-model providers.
   */
  @Override
  public PreviewViewModelTitan get() {
    return provideInstance(restartPreviewInteractProvider, startPreviewInteractProvider, stopPreviewInteractProvider, updateTemplateInteractProvider, fetchAllTemplateByTypeInteractProvider, fetchAllTemplateInteractProvider, storageSpeedTestInteractProvider, photoViewModelProvider, videoViewModelProvider, liveStreamViewModelProvider, exposureViewModelProvider, propertyViewModelProvider, curvesViewModelProvider, contextProvider);
  }

  public static PreviewViewModelTitan provideInstance(
      Provider<RestartPreviewInteract> restartPreviewInteractProvider,
      Provider<StartPreviewInteract> startPreviewInteractProvider,
      Provider<StopPreviewInteract> stopPreviewInteractProvider,
      Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
      Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
      Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider,
      Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider,
      Provider<PhotoViewModelTitan> photoViewModelProvider,
      Provider<VideoViewModelTitan> videoViewModelProvider,
      Provider<LiveStreamViewModelTitan> liveStreamViewModelProvider,
      Provider<ExposureViewModelTitan> exposureViewModelProvider,
      Provider<PropertyViewModelTitan> propertyViewModelProvider,
      Provider<CurvesViewModelTitan> curvesViewModelProvider, Provider<Context> contextProvider) {
    // Java evaluates the arguments left to right, so the interact providers run first, then photo,
    // video, live-stream, exposure, property and curves, and Context runs last. If a provider
    // throws, the providers after it are never called, values already taken are dropped, and no
    // view model is returned. The argument positions must follow the constructor's parameters one
    // for one, because the preview view model is built from these values in this order.
    return new PreviewViewModelTitan(restartPreviewInteractProvider.get(), startPreviewInteractProvider.get(), stopPreviewInteractProvider.get(), updateTemplateInteractProvider.get(), fetchAllTemplateByTypeInteractProvider.get(), fetchAllTemplateInteractProvider.get(), storageSpeedTestInteractProvider.get(), photoViewModelProvider.get(), videoViewModelProvider.get(), liveStreamViewModelProvider.get(), exposureViewModelProvider.get(), propertyViewModelProvider.get(), curvesViewModelProvider.get(), contextProvider.get());
  }

  /**
   * Returns a factory that wraps the same fourteen providers, which must be given in the
   * constructor's order. No provider is called until get() runs on the returned factory.
   */
  public static PreviewViewModelTitan_Factory create(
      Provider<RestartPreviewInteract> restartPreviewInteractProvider,
      Provider<StartPreviewInteract> startPreviewInteractProvider,
      Provider<StopPreviewInteract> stopPreviewInteractProvider,
      Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
      Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
      Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider,
      Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider,
      Provider<PhotoViewModelTitan> photoViewModelProvider,
      Provider<VideoViewModelTitan> videoViewModelProvider,
      Provider<LiveStreamViewModelTitan> liveStreamViewModelProvider,
      Provider<ExposureViewModelTitan> exposureViewModelProvider,
      Provider<PropertyViewModelTitan> propertyViewModelProvider,
      Provider<CurvesViewModelTitan> curvesViewModelProvider, Provider<Context> contextProvider) {
    // Hands the providers to the constructor in the same order they were received, with nothing
    // reordered or copied.
    return new PreviewViewModelTitan_Factory(restartPreviewInteractProvider, startPreviewInteractProvider, stopPreviewInteractProvider, updateTemplateInteractProvider, fetchAllTemplateByTypeInteractProvider, fetchAllTemplateInteractProvider, storageSpeedTestInteractProvider, photoViewModelProvider, videoViewModelProvider, liveStreamViewModelProvider, exposureViewModelProvider, propertyViewModelProvider, curvesViewModelProvider, contextProvider);
  }

  /**
   * Takes fourteen values that are already built, so no provider is consulted. Passing the same
   * sub view model to several calls makes those preview view models share it.
   */
  public static PreviewViewModelTitan newPreviewViewModelTitan(
      RestartPreviewInteract restartPreviewInteract, StartPreviewInteract startPreviewInteract,
      StopPreviewInteract stopPreviewInteract, UpdateTemplateInteract updateTemplateInteract,
      FetchAllTemplateByTypeInteract fetchAllTemplateByTypeInteract,
      FetchAllTemplateInteract fetchAllTemplateInteract,
      StorageSpeedTestInteract storageSpeedTestInteract, PhotoViewModelTitan photoViewModel,
      VideoViewModelTitan videoViewModel, LiveStreamViewModelTitan liveStreamViewModel,
      ExposureViewModelTitan exposureViewModel, PropertyViewModelTitan propertyViewModel,
      CurvesViewModelTitan curvesViewModel, Context context) {
    // The arguments keep the order used in provideInstance, with Context last.
    return new PreviewViewModelTitan(restartPreviewInteract, startPreviewInteract, stopPreviewInteract, updateTemplateInteract, fetchAllTemplateByTypeInteract, fetchAllTemplateInteract, storageSpeedTestInteract, photoViewModel, videoViewModel, liveStreamViewModel, exposureViewModel, propertyViewModel, curvesViewModel, context);
  }
}
