/*
 * Sets the state to 8192 when restart is called, then returns restartPreview's response held back
 * two seconds, emitted on RxJava's default computation scheduler for delay.
 */
package com.melsatra.pro.interact.preview

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.PreviewParam

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class RestartPreviewInteract @Inject constructor() {
    fun restart(previewParam: PreviewParam): Single<CameraResponse> {
        ProCameraApi.setState(8192)
        return ProCameraApi.restartPreview(previewParam).delay(2, TimeUnit.SECONDS)
    }
}
