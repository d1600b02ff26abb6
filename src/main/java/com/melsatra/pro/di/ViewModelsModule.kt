/*
 * Supplies the Dagger graph with view models for three parallel camera families, with six
 * providers per family for the photo, video, live stream, exposure, property and curves screens.
 * No provider carries a scope annotation, so each injection gets a new instance and two injection
 * sites never share state through this module. The photo, video and live stream view models each
 * receive a matching pair of interactors plus the Context, while the other three receive only the
 * Context. Dagger resolves every parameter from other bindings in the component, so Context and
 * the interactor types must be bound there for the graph to compile.
 */
package com.melsatra.pro.di

import android.content.Context

import com.melsatra.pro.interact.PhotoThumbnailInteract
import com.melsatra.pro.interact.live.StartLiveInteract
import com.melsatra.pro.interact.live.StopLiveInteract
import com.melsatra.pro.interact.picture.TakePictureInteract
import com.melsatra.pro.interact.record.StartRecordInteract
import com.melsatra.pro.interact.record.StopRecordInteract
import com.melsatra.pro.viewmodel.pro1.CurvesViewModel
import com.melsatra.pro.viewmodel.pro1.ExposureViewModel
import com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel
import com.melsatra.pro.viewmodel.pro1.PhotoViewModel
import com.melsatra.pro.viewmodel.pro1.PropertyViewModel
import com.melsatra.pro.viewmodel.pro1.VideoViewModel
import com.melsatra.pro.viewmodel.pro2.CurvesViewModel2
import com.melsatra.pro.viewmodel.pro2.ExposureViewModel2
import com.melsatra.pro.viewmodel.pro2.LiveStreamViewModel2
import com.melsatra.pro.viewmodel.pro2.PhotoViewModel2
import com.melsatra.pro.viewmodel.pro2.PropertyViewModel2
import com.melsatra.pro.viewmodel.pro2.VideoViewModel2
import com.melsatra.pro.viewmodel.titan.CurvesViewModelTitan
import com.melsatra.pro.viewmodel.titan.ExposureViewModelTitan
import com.melsatra.pro.viewmodel.titan.LiveStreamViewModelTitan
import com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan
import com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan
import com.melsatra.pro.viewmodel.titan.VideoViewModelTitan

import dagger.Module
import dagger.Provides

/**
 * The class holds no fields, so the providers are independent of each other and can be called in
 * any order.
 */
@Module
class ViewModelsModule {

    // PRO

    @Provides
    fun providePhotoViewModel(
        takePictureInteract: TakePictureInteract,
        photoThumbnailInteract: PhotoThumbnailInteract,
        context: Context
    ): PhotoViewModel {
        // Only this family's photo, video and live stream constructors take a trailing false
        // argument; the PRO2 and Titan counterparts are built from the same three inputs without
        // it.
        return PhotoViewModel(takePictureInteract, photoThumbnailInteract, context, false)
    }

    @Provides
    fun provideVideoViewModel(
        startRecordInteract: StartRecordInteract,
        stopRecordInteract: StopRecordInteract,
        context: Context
    ): VideoViewModel {
        // Starting and stopping a recording come in as two separate interactors, so the view model
        // gets both halves of the record cycle from the graph.
        return VideoViewModel(startRecordInteract, stopRecordInteract, context, false)
    }

    @Provides
    fun provideLiveStreamViewModel(
        startLiveInteract: StartLiveInteract,
        stopLiveInteract: StopLiveInteract,
        context: Context
    ): LiveStreamViewModel {
        // This follows the same pattern as video: one interactor begins the live stream, one ends
        // it, and the flag is again false.
        return LiveStreamViewModel(startLiveInteract, stopLiveInteract, context, false)
    }

    /**
     * Expression-bodied providers like this one depend on nothing but Context.
     */
    @Provides
    fun provideExposureViewModel(context: Context): ExposureViewModel =
        ExposureViewModel(context)

    @Provides
    fun providePropertyViewModel(context: Context): PropertyViewModel =
        PropertyViewModel(context)

    @Provides
    fun provideCurvesViewModel(context: Context): CurvesViewModel =
        CurvesViewModel(context)

    // PRO2

    @Provides
    fun providePhotoViewModel2(
        takePictureInteract: TakePictureInteract,
        photoThumbnailInteract: PhotoThumbnailInteract,
        context: Context
    ): PhotoViewModel2 {
        // This takes the same interactor types as the first family's photo provider, so both
        // families are injected from the same bindings without adding new ones.
        return PhotoViewModel2(takePictureInteract, photoThumbnailInteract, context)
    }

    @Provides
    fun provideVideoViewModel2(
        startRecordInteract: StartRecordInteract,
        stopRecordInteract: StopRecordInteract,
        context: Context
    ): VideoViewModel2 {
        return VideoViewModel2(startRecordInteract, stopRecordInteract, context)
    }

    @Provides
    fun provideLiveStreamViewModel2(
        startLiveInteract: StartLiveInteract,
        stopLiveInteract: StopLiveInteract,
        context: Context
    ): LiveStreamViewModel2 {
        return LiveStreamViewModel2(startLiveInteract, stopLiveInteract, context)
    }

    /**
     * Dagger keys bindings by type and no qualifiers are used, so the distinct return type alone
     * separates this binding from its counterparts in the other families.
     */
    @Provides
    fun provideExposureViewModel2(context: Context): ExposureViewModel2 =
        ExposureViewModel2(context)

    @Provides
    fun providePropertyViewModel2(context: Context): PropertyViewModel2 =
        PropertyViewModel2(context)

    @Provides
    fun provideCurvesViewModel2(context: Context): CurvesViewModel2 =
        CurvesViewModel2(context)


    // Titan

    @Provides
    fun providePhotoViewModelTitan(
        takePictureInteract: TakePictureInteract,
        photoThumbnailInteract: PhotoThumbnailInteract,
        context: Context
    ): PhotoViewModelTitan {
        // The inputs are the same as the other two photo providers, so one picture-taking binding
        // serves all three families.
        return PhotoViewModelTitan(takePictureInteract, photoThumbnailInteract, context)
    }

    @Provides
    fun provideVideoViewModelTitan(
        startRecordInteract: StartRecordInteract,
        stopRecordInteract: StopRecordInteract,
        context: Context
    ): VideoViewModelTitan {
        return VideoViewModelTitan(startRecordInteract, stopRecordInteract, context)
    }

    @Provides
    fun provideLiveStreamViewModelTitan(
        startLiveInteract: StartLiveInteract,
        stopLiveInteract: StopLiveInteract,
        context: Context
    ): LiveStreamViewModelTitan {
        return LiveStreamViewModelTitan(startLiveInteract, stopLiveInteract, context)
    }

    @Provides
    fun provideExposureViewModelTitan(context: Context): ExposureViewModelTitan =
        ExposureViewModelTitan(context)

    @Provides
    fun providePropertyViewModelTitan(context: Context): PropertyViewModelTitan =
        PropertyViewModelTitan(context)

    /**
     * This is the last of eighteen providers, and a new family would need another block of six
     * with its own return types.
     */
    @Provides
    fun provideCurvesViewModelTitan(context: Context): CurvesViewModelTitan =
        CurvesViewModelTitan(context)
        
}
