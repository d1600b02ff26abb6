/*
 * Drives a camera calibration screen. It exposes loading, done and calibration state as observable
 * fields for binding, and sends preview, calibration and offset commands through ProCameraApi.
 * Each command's result is delivered through responseObserver, and the process* overrides update
 * the fields and camera state flags. calibration records currentMode, which processCalibration
 * later uses to restart preview in that mode. Offsets read by getOffset are cached in
 * CameraProperty so that setOffset can send those same values back.
 */
package com.melsatra.pro.viewmodel

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.graphics.Color
import android.view.View

import com.melsatra.pro.Constants
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.CalibrationParam
import com.melsatra.prosdk.api.bean.OffsetParam
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions.Mode
import com.melsatra.prosdk.api.entity.OffsetResult
import com.melsatra.prosdk.api.service.ResponseState
import com.google.gson.Gson

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import timber.log.Timber

class CalibrationViewModel(context: Context) : ViewModel(context) {

    var showLoading = ObservableInt(View.VISIBLE)
    var showDone = ObservableInt(View.GONE)
    var calibrateState = ObservableInt(IDLE)
    var tips = ObservableField<String>()
    var calibrationFinishedCallback: (() -> Unit)? = null
    /**
     * Only calibration assigns this, and processCalibration reads it; reading it before any
     * calibration call throws UninitializedPropertyAccessException.
     */
    private lateinit var currentMode: Mode

    var showRestoreOriginOffset = ObservableInt(View.GONE)
    var restoreOriginOffsetColor = ObservableInt(Color.LTGRAY)
    val preview = MutableLiveData<Boolean>()// 预览通知

    /**
     * Receives SET_ORIGIN_OFFSET or SET_LAST_OFFSET, whichever setter ran last.
     */
    var offsetSetFinished: ((setOriginOffsetOrLastOffset: Int) -> Unit)? = null // 标记已完成offset
    /**
     * Overwritten by each setter, so if both run before a response arrives, processSetOffset
     * reports the later one.
     */
    var setOriginOffsetOrLastOffset = SET_LAST_OFFSET// 标记SetOriginOffset还是SetLastOffset

    // 初始化
    fun initViewModel(context: Context) {
        tips.set(context.getString(R.string.calibration_tips))
        calibrateState.set(IDLE)
        showDone.set(View.GONE)

        initRestoreSetOriginOffset()
        restoreOriginOffsetColor.set(Color.LTGRAY)

        // Fills CameraProperty so a later setOffset has stored values to send.
        getOffset()
    }

    // "恢复出厂值"是否可见
    fun initRestoreSetOriginOffset() {
        // On a machine other than PRO, PRO2 or TITAN, the visibility is not changed here.
        var machine = ProCamera.machine
        if (machine == Constants.PRO) {
            showRestoreOriginOffset.set(View.GONE)
        } else if (machine == Constants.PRO2) {
            if (isSupportRestoreOriginOffsetPro2()) {
                showRestoreOriginOffset.set(View.VISIBLE)
            } else {
                showRestoreOriginOffset.set(View.GONE)
            }
        } else if (machine == Constants.TITAN) {
            showRestoreOriginOffset.set(View.VISIBLE)
        }
    }

    // 开始预览
    fun startPreview(previewParam: PreviewParam) {
        Timber.i("startPreview")
        // Flag 8192 is cleared, and flag 8 set, in processStartPreview and processReStartPreview.
        ProCameraApi.setState(8192)
        showLoading.set(View.VISIBLE)

        var machine = ProCamera.machine
        // PRO sends startPreview, while PRO2 and TITAN send restartPreview; in each case delay
        // holds the response two seconds before it reaches responseObserver.
        if (machine == Constants.PRO) {
            // 延迟两秒后再请求预览
            ProCameraApi.startPreview(previewParam)
                    .delay(2, TimeUnit.SECONDS)
                    .subscribe(responseObserver)
        } else if (machine == Constants.PRO2) {
            ProCameraApi.restartPreview(previewParam)
                    .delay(2, TimeUnit.SECONDS)
                    .subscribe(responseObserver)
        } else if (machine == Constants.TITAN) {
            ProCameraApi.restartPreview(previewParam)
            .delay(2, TimeUnit.SECONDS)
            .subscribe(responseObserver)
        }
    }

    // 停止预览
    fun stopPreview() {
        // Flag 8 is set only when a preview start or restart succeeds, so without a running
        // preview this call does nothing.
        if (ProCameraApi.hasCameraState(8)) {
            // Flag 16384 is cleared together with flag 8 in processStopPreview.
            ProCameraApi.setState(16384)
            showLoading.set(View.VISIBLE)
            ProCameraApi.stopPreview()
                    .subscribe(responseObserver)
        }
    }

    // 校准
    fun calibration(mode: Mode) {
        currentMode = mode
        calibrateState.set(CALIBRATING)

        // STEREO is sent as StitchingOptions.THREED; any other mode is sent as its toString(), so
        // PANO becomes "PANO".
        ProCameraApi.calibration(CalibrationParam(
                if (mode == Mode.STEREO) StitchingOptions.THREED else mode.toString()))
                .compose(ProCameraApi.singleComputationMain())
                .flatMap { response ->
                    when {
                        // A DONE response with a sequence id waits until msgIdsObservalbe emits an
                        // array containing that id, then passes on the original response;
                        // firstOrError fails if that stream ends first. Other responses pass
                        // through at once.
                        ResponseState.DONE.toString() == response.state -> {
                            // 等待对应的消息id返回后再继续
                            response.sequence?.let { msgId ->
                                ProCamera.msgIdsObservalbe
                                        .filter { t: IntArray -> t.contains(msgId) }
                                        .map { response }
                                        .firstOrError()
                            } ?: Single.just(response)
                        }
                        else -> Single.just(response)
                    }
                }
                .subscribe(responseObserver)

        Timber.i("calibrateState=${calibrateState.get()}")
    }

    // 获取offset
    fun getOffset() {
        ProCameraApi.getOffset()
                .subscribe(responseObserver)
    }

    // 设置上一次offset
    fun setOffset() {
        setOriginOffsetOrLastOffset = SET_LAST_OFFSET
        // These come from processGetOffset, which stores "" for any offset missing from the
        // results.
        val param = OffsetParam().apply {
            offset_pano_4_3 = CameraProperty.offset_pano_4_3
            offset_pano_16_9 = CameraProperty.offset_pano_16_9
            offset_3d_left = CameraProperty.offset_3d_left
            offset_3d_right = CameraProperty.offset_3d_right
        }
        ProCameraApi.setOffset(param)
                .subscribe(responseObserver)
    }

    // 设置原offset
    fun setOriginOffset() {
        setOriginOffsetOrLastOffset = SET_ORIGIN_OFFSET
        val param = OffsetParam().apply {
            // Only the factory flag is set, and the other fields keep the OffsetParam defaults.
            using_factory_offset = true
        }
        ProCameraApi.setOffset(param)
                .subscribe(responseObserver)
    }

    override fun processStartPreview(cameraResponse: CameraResponse) {
        Timber.i("processStartPreview: response=$cameraResponse")
        ProCameraApi.clearState(8192)
        ProCameraApi.setState(8)
        showLoading.set(View.GONE)

        // postValue hands the value to the main thread, so this can run on any thread.
        preview.postValue(true)
    }

    // 预览重启成功
    override fun processReStartPreview(cameraResponse: CameraResponse) {
        Timber.i("processReStartPreview: response=$cameraResponse")
        ProCameraApi.clearState(8192)
        ProCameraApi.setState(8)
        showLoading.set(View.GONE)

        preview.postValue(true)
    }

    override fun processError(cameraResponse: CameraResponse) {
        super.processError(cameraResponse)
        // The activity finishes only when the failed command was RESTART_PREVIEW and the camera is
        // idle; the cast throws if context is not an Activity.
        if (cameraResponse.name == CameraRequest.Command.RESTART_PREVIEW.toString() && ProCameraApi.isCameraIdle()) {
            (context as Activity).finish()
        }
    }

    override fun processStopPreview(cameraResponse: CameraResponse) {
        Timber.i("processStopPreview: response=$cameraResponse")
        ProCameraApi.clearState(16384)
        // Clearing flag 8 makes stopPreview a no-op until a preview starts again.
        ProCameraApi.clearState(8)
        showLoading.set(View.GONE)

        preview.postValue(false)
    }

    override fun processCalibration(cameraResponse: CameraResponse) {
        Timber.i("processCalibration: $cameraResponse")
        calibrateState.set(CALIBRATED)
        // The callback runs before the done view is shown and before preview restarts.
        calibrationFinishedCallback?.invoke()
        showDone.set(View.VISIBLE)

        // 启动对应模式预览
        when (currentMode) {
            Mode.PANO -> {
                startPreview(PreviewParam.Factory.panoParam())
            }
            Mode.STEREO -> {
                startPreview(PreviewParam.Factory.stereoParam())
            }
            else -> {
                /** do nothing */
            }
        }
    }

    override fun processGetOffset(cameraResponse: CameraResponse) {
        Timber.i("processGetOffset: $cameraResponse")
        // Null fields in the parsed result become "", so a later setOffset sends empty strings
        // rather than nulls.
        val offsetResult = Gson().fromJson(cameraResponse.results, OffsetResult::class.java)
        CameraProperty.apply {
            this.offset_3d_left = offsetResult.offset_3d_left ?: ""
            this.offset_3d_right = offsetResult.offset_3d_right ?: ""
            this.offset_pano_16_9 = offsetResult.offset_pano_16_9 ?: ""
            this.offset_pano_4_3 = offsetResult.offset_pano_4_3 ?: ""
        }
    }

    override fun processSetOffset(cameraResponse: CameraResponse) {
        Timber.i("processSetOffset: $cameraResponse")
        // Reports which setter made the request, so the callback can tell a factory restore from a
        // reapplied offset.
        offsetSetFinished?.invoke(setOriginOffsetOrLastOffset)
    }

    companion object {
        /**
         * The values held by calibrateState.
         */
        const val IDLE = 0
        const val CALIBRATING = 1
        const val CALIBRATED = 2

        /**
         * The values of setOriginOffsetOrLastOffset, which are passed to offsetSetFinished.
         */
        const val SET_ORIGIN_OFFSET = 0
        const val SET_LAST_OFFSET = 1
    }
}
