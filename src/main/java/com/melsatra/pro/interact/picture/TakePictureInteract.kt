/*
 * Chains three camera steps with flatMap so each waits for the one before: the takePicture
 * command, an optional wait on ProCamera's message-id stream, and a getResult request for the
 * command's sequence, whose JSON is parsed into the returned CameraResponse.
 */
package com.melsatra.pro.interact.picture

import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.PictureParam
import com.melsatra.prosdk.api.bean.ResultParam
import com.melsatra.prosdk.api.service.ResponseState

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.Single

import javax.inject.Inject

class TakePictureInteract @Inject constructor() {
    /**
     * Takes a picture, waits until the camera reports the command's sequence id
     * and then fetches the command's result.
     */
    fun takePicture(pictureParam: PictureParam): Single<CameraResponse> {
        return ProCameraApi.takePicture(pictureParam)
                .compose(ProCameraApi.singleComputationMain())
                .flatMap { continueResponse ->
                    if (continueResponse.state == ResponseState.DONE.toString() && continueResponse.sequence != null) {
                        val sequence: Int = continueResponse.sequence!!
                        // The wait ends at the first emitted id collection that contains the
                        // sequence, and the original response is passed on; if the stream ends
                        // first, firstOrError fails the Single.
                        ProCamera.getMsgIdsObservalbe()
                                .filter { it.contains(sequence) }
                                .map { continueResponse }
                                .firstOrError()
                                ?: Single.just(continueResponse)
                    } else {
                        // Responses that are not DONE or have no sequence skip the wait and go
                        // straight to getResult.
                        Single.just(continueResponse)
                    }
                }.flatMap {
                    ProCameraApi.getResult(ResultParam(intArrayOf(it.sequence!!))).flatMap {
                        // Reads the results object of the first res_array entry, so
                        // {"res_array":[{"results":{...}}]} yields the inner {...} for Gson.
                        val res = (it.results?.getAsJsonArray("res_array")?.get(0) as JsonObject).getAsJsonObject("results")
                        Single.just(Gson().fromJson(res, CameraResponse::class.java))
                    }
                }
    }
}
