package com.melsatra.pro.interact

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.StorageSpeedTestParam
import com.melsatra.prosdk.api.service.ResponseState

import io.reactivex.Single

import javax.inject.Inject

class StorageSpeedTestInteract @Inject constructor() {
    /**
     * The returned Single emits the original cameraResponse in every case, whether it had to wait
     * or not. firstOrError makes it fail if the message stream ends before a matching id arrives.
     */
    fun storageSpeedTest(storageSpeedTestParam: StorageSpeedTestParam): Single<CameraResponse> = run {
        ProCameraApi.storageSpeedTest(storageSpeedTestParam)
        .compose(ProCameraApi.singleComputationMain())
        .flatMap { cameraResponse ->
            if (cameraResponse.state == ResponseState.DONE.toString()) {
                // wait until the camera reports this request's sequence as finished
                cameraResponse.sequence?.let { sequence ->
                    ProCamera.msgIdsObservalbe.filter { msgId ->
                        msgId.contains(sequence)
                    }.map { _ ->
                        cameraResponse
                    }.firstOrError()
                } ?: Single.just(cameraResponse)
            } else {
                Single.just(cameraResponse)
            }
        }
    }
}
