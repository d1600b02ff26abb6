/*
 * Sets the state to 512 when stop is called, then returns stopLive's response held back two
 * seconds and passed through singleComputationMain.
 */
package com.melsatra.pro.interact.live

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.prosdk.api.CameraResponse

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class StopLiveInteract @Inject constructor() {
    fun stop(): Single<CameraResponse> {
        ProCameraApi.setState(512)
        return ProCameraApi.stopLive()
                .delay(2, TimeUnit.SECONDS)
                .compose(ProCameraApi.singleComputationMain())
    }
}
