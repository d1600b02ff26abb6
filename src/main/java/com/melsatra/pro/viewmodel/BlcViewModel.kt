/*
 * Runs a camera preview and the BLC calibration and BLC reset requests, then turns the camera's
 * replies into loading-indicator changes and callbacks. Each request method sends its call through
 * ProCameraApi and subscribes responseObserver, and the overridden process methods update the
 * state flags, the indicator and the callbacks. A calibration reply stores its sequence id, and
 * getResult then asks for the result under that id. processMessageResult uses the companion's
 * CURRENT_STATE to decide which finish callback to fire.
 */
package com.melsatra.pro.viewmodel

import android.content.Context
import android.databinding.ObservableInt
import android.view.View
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.prosdk.api.bean.ResultParam
import com.melsatra.prosdk.api.entity.MessageResult
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class BlcViewModel(context: Context) : ViewModel(context) {
    companion object {
        const val RESET_BLC = 1
        const val BLC_CALIBRATION = 0
        /**
         * Shared by every instance; -1 means no pending operation. resetBlc and blcCalibration set
         * it, and processMessageResult sets it back to -1.
         */
        var CURRENT_STATE = -1
    }

    // callback
    var onPreviewStartCallback: (() -> Unit)? = null
    var onPreviewStopCallback: (() -> Unit)? = null
    var onResetBlcFinished: ((Boolean) -> Unit)? = null
    var onBlcCalibrationFinished: ((Boolean) -> Unit)? = null

    /**
     * Stays null until processBlcCalibration stores a reply's sequence, and getResult does nothing
     * while it is null.
     */
    var blcSequenceId: Int? = null
    val showLoading = ObservableInt(View.VISIBLE)


    fun startPreview(previewParam: PreviewParam) {
        Timber.i("startPreview")
        // Flag 8192 stays set until processStartPreview clears it.
        ProCameraApi.setState(8192)
        showLoading.set(View.VISIBLE)
        // The two-second delay keeps the loading indicator visible for at least that long before
        // the reply reaches the main thread.
        ProCameraApi.startPreview(previewParam)
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseObserver)
    }

    fun stopPreview() {
        // Flag 8 is set only by processStartPreview, so calling this before the preview reply has
        // arrived does nothing.
        if (ProCameraApi.hasCameraState(8)) {
            ProCameraApi.setState(16384)
            showLoading.set(View.VISIBLE)
            ProCameraApi.stopPreview()
                    .subscribe(responseObserver)
        }
    }

    fun resetBlc() {
        // The request is ignored unless the camera is idle or in preview.
        if (ProCameraApi.isIdleOrPreview()) {
            CURRENT_STATE = RESET_BLC
            ProCameraApi.resetBlc()
                    .subscribe(responseObserver)
        }
    }

    fun blcCalibration() {
        if (ProCameraApi.isIdleOrPreview()) {
            CURRENT_STATE = BLC_CALIBRATION
            ProCameraApi.blcCalibration()
                    .subscribe(responseObserver)
        }
    }

    fun getResult() {
        // Inside apply, this is the stored id, so an id of 5 becomes ResultParam(intArrayOf(5)).
        blcSequenceId?.apply {
            val resultParam = ResultParam(intArrayOf(this))
            ProCameraApi.getResult(resultParam)
                    .subscribe(responseObserver)
        }
    }

    override fun processStartPreview(cameraResponse: CameraResponse) {
        Timber.i("startPreview: response=%s", cameraResponse)
        ProCameraApi.clearState(8192)
        // Flag 8192 is replaced by flag 8, which stopPreview checks for.
        ProCameraApi.setState(8)
        showLoading.set(View.GONE)
        onPreviewStartCallback?.apply { invoke() }
    }

    override fun processStopPreview(cameraResponse: CameraResponse) {
        Timber.i("stopPreview: response=%s", cameraResponse)
        ProCameraApi.clearState(16384)
        ProCameraApi.clearState(8)
        showLoading.set(View.GONE)
        onPreviewStopCallback?.apply { invoke() }
    }

    override fun processBlcCalibration(cameraResponse: CameraResponse) {
        Timber.i("blc calibration response=%s", cameraResponse)
        blcSequenceId = cameraResponse.sequence

    }

    override fun processMessageResult(cameraResponse: CameraResponse) {
        Timber.i("message result response=%s", cameraResponse)
        // The results string is parsed as JSON.
        val messageResult = Gson().fromJson(cameraResponse.results, MessageResult::class.java)
        messageResult.res_array
                ?.forEach { resArrayEntity ->
                    Timber.i("processMessageResult: name=" + resArrayEntity.name)
                    // Entries without a state are skipped. The first entry that has a state
                    // decides the outcome, and the return at the end of this block ignores any
                    // later entries.
                    if (resArrayEntity.results?.state != null) {
                        // Only the exact string "done" counts as success.
                        val success = resArrayEntity.results!!.state == "done"
                        when {
                            success -> {
                                Timber.i("blc success")
                            }
                            else -> {
                                Timber.i("blc failed")
                            }
                        }
                        // If CURRENT_STATE is -1, no callback fires. Setting it back to -1 keeps a
                        // repeated result from firing the callback again.
                        if (CURRENT_STATE == BLC_CALIBRATION) {
                            onBlcCalibrationFinished?.apply { invoke(success) }
                            CURRENT_STATE = -1
                        } else if (CURRENT_STATE == RESET_BLC) {
                            onResetBlcFinished?.apply { invoke(success) }
                            CURRENT_STATE = -1
                        }
                        return
                    }
                }
    }
}
