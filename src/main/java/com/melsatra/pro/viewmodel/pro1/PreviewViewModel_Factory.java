/*
 * Builds PreviewViewModel, whose constructor takes thirteen dependencies. Six are interacts for
 * preview start and stop, template update and fetch, and a storage speed test. Six are the Photo,
 * Video, LiveStream, Exposure, Property and Curves view models, and the last is a Context. Each
 * dependency is held as a javax.inject.Provider, and none is resolved until get() delegates to the
 * static provideInstance. provideInstance calls every provider once and passes the results to the
 * constructor. Because dagger.internal.Factory extends Provider, factories such as
 * PhotoViewModel_Factory can be passed straight in as the view-model providers.
 */
package com.melsatra.pro.viewmodel.pro1;

import android.content.Context;

import com.melsatra.pro.interact.StorageSpeedTestInteract;
import com.melsatra.pro.interact.preview.StartPreviewInteract;
import com.melsatra.pro.interact.preview.StopPreviewInteract;
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract;
import com.melsatra.pro.interact.template.FetchAllTemplateInteract;
import com.melsatra.pro.interact.template.UpdateTemplateInteract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewViewModel_Factory implements Factory<PreviewViewModel> {
  private final Provider<StartPreviewInteract> startPreviewInteractProvider;

  private final Provider<StopPreviewInteract> stopPreviewInteractProvider;

  private final Provider<UpdateTemplateInteract> updateTemplateInteractProvider;

  private final Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider;

  private final Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider;

  private final Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider;

  /**
   * This and the next five fields supply child view models. If one of them is a factory from this
   * package, such as PhotoViewModel_Factory, each PreviewViewModel gets a newly built child rather
   * than a shared one.
   */
  private final Provider<PhotoViewModel> photoViewModelProvider;

  private final Provider<VideoViewModel> videoViewModelProvider;

  private final Provider<LiveStreamViewModel> liveStreamViewModelProvider;

  private final Provider<ExposureViewModel> exposureViewModelProvider;

  private final Provider<PropertyViewModel> propertyViewModelProvider;

  private final Provider<CurvesViewModel> curvesViewModelProvider;

  /**
   * Context comes last, which matches the last parameter of both the constructor and
   * newPreviewViewModel.
   */
  private final Provider<Context> contextProvider;

  /**
   * Stores all thirteen providers without calling them, so building this factory does not build
   * any child view model.
   */
  public PreviewViewModel_Factory(Provider<StartPreviewInteract> startPreviewInteractProvider,
      Provider<StopPreviewInteract> stopPreviewInteractProvider,
      Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
      Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
      Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider,
      Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider,
      Provider<PhotoViewModel> photoViewModelProvider,
      Provider<VideoViewModel> videoViewModelProvider,
      Provider<LiveStreamViewModel> liveStreamViewModelProvider,
      Provider<ExposureViewModel> exposureViewModelProvider,
      Provider<PropertyViewModel> propertyViewModelProvider,
      Provider<CurvesViewModel> curvesViewModelProvider, Provider<Context> contextProvider) {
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
  public PreviewViewModel get() {
    // Passes the stored providers in the same order as the constructor parameters. provideInstance
    // matches them by position, and the compiler catches a swap only because all thirteen types
    // are distinct.
    return provideInstance(startPreviewInteractProvider, stopPreviewInteractProvider, updateTemplateInteractProvider, fetchAllTemplateByTypeInteractProvider, fetchAllTemplateInteractProvider, storageSpeedTestInteractProvider, photoViewModelProvider, videoViewModelProvider, liveStreamViewModelProvider, exposureViewModelProvider, propertyViewModelProvider, curvesViewModelProvider, contextProvider);
  }

  public static PreviewViewModel provideInstance(
      Provider<StartPreviewInteract> startPreviewInteractProvider,
      Provider<StopPreviewInteract> stopPreviewInteractProvider,
      Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
      Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
      Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider,
      Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider,
      Provider<PhotoViewModel> photoViewModelProvider,
      Provider<VideoViewModel> videoViewModelProvider,
      Provider<LiveStreamViewModel> liveStreamViewModelProvider,
      Provider<ExposureViewModel> exposureViewModelProvider,
      Provider<PropertyViewModel> propertyViewModelProvider,
      Provider<CurvesViewModel> curvesViewModelProvider, Provider<Context> contextProvider) {
    // The thirteen get() calls run left to right. The six interacts are resolved first, then the
    // child view models, then the Context. A provider that throws stops the sequence, so later
    // providers are never called and no PreviewViewModel is created. When a child provider is
    // itself one of the factories shown, that child's own providers are resolved inside this same
    // call. Every invocation builds a new PreviewViewModel.
    return new PreviewViewModel(startPreviewInteractProvider.get(), stopPreviewInteractProvider.get(), updateTemplateInteractProvider.get(), fetchAllTemplateByTypeInteractProvider.get(), fetchAllTemplateInteractProvider.get(), storageSpeedTestInteractProvider.get(), photoViewModelProvider.get(), videoViewModelProvider.get(), liveStreamViewModelProvider.get(), exposureViewModelProvider.get(), propertyViewModelProvider.get(), curvesViewModelProvider.get(), contextProvider.get());
  }

  /**
   * Static twin of the constructor, taking the same thirteen providers in the same order.
   */
  public static PreviewViewModel_Factory create(
      Provider<StartPreviewInteract> startPreviewInteractProvider,
      Provider<StopPreviewInteract> stopPreviewInteractProvider,
      Provider<UpdateTemplateInteract> updateTemplateInteractProvider,
      Provider<FetchAllTemplateByTypeInteract> fetchAllTemplateByTypeInteractProvider,
      Provider<FetchAllTemplateInteract> fetchAllTemplateInteractProvider,
      Provider<StorageSpeedTestInteract> storageSpeedTestInteractProvider,
      Provider<PhotoViewModel> photoViewModelProvider,
      Provider<VideoViewModel> videoViewModelProvider,
      Provider<LiveStreamViewModel> liveStreamViewModelProvider,
      Provider<ExposureViewModel> exposureViewModelProvider,
      Provider<PropertyViewModel> propertyViewModelProvider,
      Provider<CurvesViewModel> curvesViewModelProvider, Provider<Context> contextProvider) {
    return new PreviewViewModel_Factory(startPreviewInteractProvider, stopPreviewInteractProvider, updateTemplateInteractProvider, fetchAllTemplateByTypeInteractProvider, fetchAllTemplateInteractProvider, storageSpeedTestInteractProvider, photoViewModelProvider, videoViewModelProvider, liveStreamViewModelProvider, exposureViewModelProvider, propertyViewModelProvider, curvesViewModelProvider, contextProvider);
  }

  /**
   * Builds a PreviewViewModel from dependencies that already exist, with no providers involved.
   * The argument order is the same as in provideInstance.
   */
  public static PreviewViewModel newPreviewViewModel(StartPreviewInteract startPreviewInteract,
      StopPreviewInteract stopPreviewInteract, UpdateTemplateInteract updateTemplateInteract,
      FetchAllTemplateByTypeInteract fetchAllTemplateByTypeInteract,
      FetchAllTemplateInteract fetchAllTemplateInteract,
      StorageSpeedTestInteract storageSpeedTestInteract, PhotoViewModel photoViewModel,
      VideoViewModel videoViewModel, LiveStreamViewModel liveStreamViewModel,
      ExposureViewModel exposureViewModel, PropertyViewModel propertyViewModel,
      CurvesViewModel curvesViewModel, Context context) {
    // Passes the caller's objects through unchanged, so the caller decides whether child view
    // models are shared.
    return new PreviewViewModel(startPreviewInteract, stopPreviewInteract, updateTemplateInteract, fetchAllTemplateByTypeInteract, fetchAllTemplateInteract, storageSpeedTestInteract, photoViewModel, videoViewModel, liveStreamViewModel, exposureViewModel, propertyViewModel, curvesViewModel, context);
  }

}
