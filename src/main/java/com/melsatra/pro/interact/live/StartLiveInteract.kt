/*
 * Sets ProCameraApi's state to 256 when start is called, before any subscription, then returns the
 * startLive Single unchanged.
 */
package com.melsatra.pro.interact.live

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.LiveParam

import io.reactivex.Single

import javax.inject.Inject

class StartLiveInteract @Inject constructor() {
    fun start(liveParam: LiveParam): Single<CameraResponse> {
        ProCameraApi.setState(256)
        return ProCameraApi.startLive(liveParam)
    }
}
