/*
 * Sets the state to 128 when stop is called, sends stopRecord through singleIoMain, and when that
 * response is DONE with a sequence id, holds success back until ProCamera's message-id stream
 * reports that id.
 */
package com.melsatra.pro.interact.record

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.service.ResponseState

import io.reactivex.Single

import javax.inject.Inject

class StopRecordInteract @Inject constructor() {
    fun stop(): Single<CameraResponse> {
        ProCameraApi.setState(128)
        return ProCameraApi.stopRecord()
                .compose(ProCameraApi.singleIoMain())
                .flatMap { continueResponse ->
                    if (continueResponse.state == ResponseState.DONE.toString() && continueResponse.sequence != null) {
                        val sequence: Int = continueResponse.sequence!!
                        // The value emitted is the original stop response, not the stream item; if
                        // the stream ends without a match, firstOrError fails the Single.
                        ProCamera.getMsgIdsObservalbe()
                                .filter { it.contains(sequence) }
                                .map { continueResponse }
                                .firstOrError()
                                ?: Single.just(continueResponse)
                    } else {
                        // Responses that are not DONE or have no sequence are passed on at once.
                        Single.just(continueResponse)
                    }
                }
    }
}
