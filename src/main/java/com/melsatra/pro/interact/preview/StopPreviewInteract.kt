/*
 * Sets ProCameraApi's state to 16384 when stop is called, then returns the stopPreview Single
 * unchanged.
 */
package com.melsatra.pro.interact.preview

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.prosdk.api.CameraResponse

import io.reactivex.Single

import javax.inject.Inject

class StopPreviewInteract @Inject constructor() {
    fun stop(): Single<CameraResponse> {
        ProCameraApi.setState(16384)
        return ProCameraApi.stopPreview()
    }
}
