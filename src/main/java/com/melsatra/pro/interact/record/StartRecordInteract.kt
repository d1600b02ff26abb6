/*
 * Sets ProCameraApi's state to 64 at call time, before any subscription, then returns the
 * startRecord Single for the given parameters unchanged.
 */
package com.melsatra.pro.interact.record

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.RecordParam

import io.reactivex.Single

import javax.inject.Inject

class StartRecordInteract @Inject constructor() {
    fun start(recordParam: RecordParam): Single<CameraResponse> {
        ProCameraApi.setState(64)
        return ProCameraApi.startRecord(recordParam)
    }
}
