/*
 * Serves as the base for screen view models that talk to the camera. Subclasses send requests
 * through ProCameraApi and subscribe them with the shared responseObserver, which sorts each reply
 * first by state and then by command name into one of the open process hooks they override. Error
 * and exception replies are parsed into an ErrorEntity, shown in a confirm dialog when the context
 * is an Activity, and posted to errorLiveData. Subscriptions made through responseObserver stay in
 * compositeDisposables until onDestroy clears them. The isSupport checks combine the machine type
 * and ROM version held by ProCamera.
 */
package com.melsatra.pro.viewmodel

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.databinding.BaseObservable

import com.melsatra.pro.Constants
import com.melsatra.pro.R
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.extensions.showBlcStateTips
import com.melsatra.pro.extensions.showErrorConfirmDialog
import com.melsatra.pro.utils.ChannelConfig
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.entity.ErrorEntity
import com.melsatra.prosdk.api.service.ResponseState
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

abstract class ViewModel(context: Context) : BaseObservable() {

    /**
     * Receives every value assigned to valueChanged; while it is null, assignments have no effect
     * at all.
     */
    var valueChangedCallback: ((valueChanged: Boolean) -> Unit)? = null
    var valueChanged: Boolean = false
        /**
         * The JVM name is changed so the generated setter does not clash with the explicit
         * setValueChanged(Boolean) below, which has the same signature; since the backing field is
         * never written, reading the property always gives false.
         */
        @JvmName("setValueChangedProperty") set (value) {
            // only notifies the callback, the stored value is left unchanged
            valueChangedCallback?.invoke(value)
        }

    // the view models and binding adapters call the setter in its Java form
    fun setValueChanged(value: Boolean) { valueChanged = value }

    /**
     * Read at each dialog and string lookup, so reassigning it redirects later dialogs and
     * resource reads.
     */
    var context = context

    /**
     * Debounce window in milliseconds, shared by setOptions and setOptionsWithFixFrequency.
     */
    private val UPDATE_FREQUENCY = 600L

    /**
     * Holds the disposable of every subscription made through responseObserver, so onDestroy can
     * clear them together.
     */
    protected val compositeDisposables = CompositeDisposable()

    /**
     * postValue lets error and exception run on any thread; observers receive the entity on the
     * main thread.
     */
    val errorLiveData: MutableLiveData<ErrorEntity> = MutableLiveData()

    protected fun getStringArray(resId : Int) : Array<String> {
        return context.resources.getStringArray(resId)
    }

    /**
     * Sends only when ProCameraApi.isCameraIdle() returns false; otherwise the call just logs.
     * Each call builds its own one-item stream, so debounce and take(1) act on that one name only.
     * Because observeOn comes before flatMapSingle, the set-options request is created on the main
     * thread. singleOrError turns the stream into a Single, so its reply is dispatched by
     * responseObserver like any other.
     */
    fun setOptions(propName: String, value: Any?) {
        Timber.i("setOptions: name=$propName, value=$value")
        if (!ProCameraApi.isCameraIdle()) {
            // 此方式限制了最多600ms才能发送指令
            Observable.just(propName)
                .debounce(UPDATE_FREQUENCY, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapSingle { ProCameraApi.setOptions(OptionsParam(propName, value)) }
                .singleOrError()
                .subscribe(responseObserver)
        }
    }

    /**
     * Runs execFunc with the given value on the main thread after the same debounce. The
     * disposable returned by subscribe is not kept, so onDestroy does not cancel it.
     */
    fun setOptionsWithFixFrequency(value: Int, execFunc: (value: Int) -> Unit) {
        Observable.just(value)
            .debounce(UPDATE_FREQUENCY, TimeUnit.MILLISECONDS)
            .take(1)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { execFunc(value) }
    }

    /**
     * Asks the camera only on a PRO whose ROM supports a BLC reset. A reply goes to
     * processGetBlcState and a failure is only logged. This subscription bypasses responseObserver
     * and is not added to compositeDisposables.
     */
    fun getBlcState() {
        if (isSupportResetBlc()) {
            ProCameraApi.getOptions(OptionsParam("blc_state"))
                .subscribe(
                    { cameraResponse -> processGetBlcState(cameraResponse) },
                    { e -> Timber.e(e, "getBlcState() : onError") }
                )
        }
    }

    /**
     * The reply is routed through responseObserver and ends in processGetImageParam when it is a
     * DONE reply named GET_IMAGE_PARAM.
     */
    fun getImageParam() {
        ProCameraApi.getImageParam()
            .subscribe(responseObserver)
    }

    /**
     * clear disposes the tracked subscriptions but leaves the container usable, so requests
     * subscribed later are still tracked.
     */
    open fun onDestroy() {
        compositeDisposables.clear()
    }

    /**
     * Called for replies in the ERROR state; an override skips the dialog and the LiveData post
     * unless it calls super.
     */
    open fun error(errorEntity: ErrorEntity) {
        Timber.e("errorEntity=$errorEntity")
        showErrorMsgDialog(errorEntity)
        errorLiveData.postValue(errorEntity)
    }

    /**
     * Called for replies in the EXCEPTION state; it handles them like error does and differs only
     * in the log label.
     */
    open fun exception(errorEntity: ErrorEntity) {
        Timber.e("exception=$errorEntity")
        showErrorMsgDialog(errorEntity)
        errorLiveData.postValue(errorEntity)
    }

    private fun showErrorMsgDialog(error: ErrorEntity) {
        // Storage codes -430 to -434 map to localized messages; for example, -432 shows the
        // no-space text. Any other code falls back to the description sent with the error.
        val errorMsg = when (error.code) {
            "-430" -> context.getString(R.string.storage_speed_430)
            "-431" -> context.getString(R.string.storage_speed_431)
            "-432" -> context.getString(R.string.no_storage_space_left)
            "-433" -> context.getString(R.string.storage_speed_433)
            "-434" -> context.getString(R.string.storage_speed_insufficient)
            else -> error.description
        }
        // Without an Activity context no dialog is shown, but error and exception still post the
        // entity to errorLiveData.
        if (context is Activity) {
            (context as Activity).showErrorConfirmDialog(errorMsg, context.getString(R.string.confirm))
        }
    }

    // handle get_options of blc_state
    private fun processGetBlcState(cameraResponse: CameraResponse) {
        // The tip appears whenever the value is anything but "1", including when results or its
        // value entry is null.
        if (cameraResponse.results?.get("value")?.asString != "1") {
            (context as Activity).showBlcStateTips()
        }
    }

    /**
     * handle response by camera command
     */
    open fun processTakePicture(cameraResponse: CameraResponse) { }
    open fun processMessageResult(cameraResponse: CameraResponse) { }
    open fun processStartRecord(cameraResponse: CameraResponse) { }
    open fun processStopRecord(cameraResponse: CameraResponse) { }
    open fun processStartLive(cameraResponse: CameraResponse) { }
    open fun processStopLive(cameraResponse: CameraResponse) { }
    open fun processQueryState(cameraResponse: CameraResponse) { }
    open fun processStartPreview(cameraResponse: CameraResponse) { }
    open fun processReStartPreview(cameraResponse: CameraResponse) { }
    open fun processStopPreview(cameraResponse: CameraResponse) { }
    open fun processSetOptions(cameraResponse: CameraResponse) { }
    open fun processGetOptions(cameraResponse: CameraResponse) { }
    open fun processSetCustom(cameraResponse: CameraResponse) { }
    open fun processGetOffset(cameraResponse: CameraResponse) { }
    open fun processSetOffset(cameraResponse: CameraResponse) { }
    open fun processGetImageParam(cameraResponse: CameraResponse) { }
    open fun processUpdateGammaCurve(cameraResponse: CameraResponse) { }
    open fun processCalibration(cameraResponse: CameraResponse) { }
    open fun processBlcCalibration(cameraResponse: CameraResponse) { }
    /**
     * Called from onError, when the Single fails instead of delivering a reply with a state.
     */
    open fun processConnectionException(e: Throwable) { }
    /**
     * Runs before the error text is parsed and before error() is called, so subclasses see the raw
     * reply first.
     */
    open fun processError(cameraResponse: CameraResponse) { }
    open fun processStorageSpeedTest(cameraResponse: CameraResponse) { }
    open fun processListFiles(cameraResponse: CameraResponse) { }
    open fun processDelete(cameraResponse: CameraResponse) { }
    open fun processDeleteFile(cameraResponse: CameraResponse) { }
    open fun processSetSysSetting(cameraResponse: CameraResponse) { }
    open fun processGetSysSetting(cameraResponse: CameraResponse) { }

    /**
     * This is a shared observer for every Single passed to subscribe(responseObserver). It
     * dispatches on the reply's state first, then on its command name.
     */
    // the view models also ask for it in the Java getter form
    protected fun getResponseObserver(): SingleObserver<CameraResponse> = responseObserver

    /**
     * Renamed on the JVM so the property getter does not clash with getResponseObserver() above.
     */
    @get:JvmName("responseObserverField")
    protected val responseObserver = object : SingleObserver<CameraResponse> {
        // Tracking each subscription lets onDestroy dispose requests that are still pending.
        override fun onSubscribe(d: Disposable) {
            compositeDisposables.add(d)
        }

        override fun onSuccess(cameraResponse: CameraResponse) {
            // States are compared as strings; a reply whose state is none of DONE, ERROR or
            // EXCEPTION is dropped without any hook running.
            when (cameraResponse.state) {
                ResponseState.DONE.toString() -> {
                    // 处理成功返回的结果
                    when (cameraResponse.name) {
                        // Each command name maps to one hook; for example, a DONE reply named
                        // STOP_RECORDING calls processStopRecord. Names without a branch fall to
                        // the empty else, and GET_STORAGE_PATH is only logged.
                        CameraRequest.Command.START_PREVIEW.toString() -> {
                            processStartPreview(cameraResponse)
                        }
                        CameraRequest.Command.RESTART_PREVIEW.toString() -> {
                            processReStartPreview(cameraResponse)
                        }
                        CameraRequest.Command.STOP_PREVIEW.toString() -> {
                            processStopPreview(cameraResponse)
                        }
                        CameraRequest.Command.GET_RESULT.toString() -> {
                            processMessageResult(cameraResponse)
                        }
                        CameraRequest.Command.START_RECORDING.toString() -> {
                            processStartRecord(cameraResponse)
                        }
                        CameraRequest.Command.STOP_RECORDING.toString() -> {
                            processStopRecord(cameraResponse)
                        }
                        CameraRequest.Command.START_LIVE.toString() -> {
                            processStartLive(cameraResponse)
                        }
                        CameraRequest.Command.STOP_LIVE.toString() -> {
                            processStopLive(cameraResponse)
                        }
                        CameraRequest.Command.QUERY_STATE.toString() -> {
                            processQueryState(cameraResponse)
                        }
                        CameraRequest.Command.SET_OPTIONS.toString() -> {
                            processSetOptions(cameraResponse)
                        }
                        CameraRequest.Command.GET_OPTIONS.toString() -> {
                            processGetOptions(cameraResponse)
                        }
                        CameraRequest.Command.SET_CUSTOM.toString() -> {
                            processSetCustom(cameraResponse)
                        }
                        CameraRequest.Command.GET_OFFSET.toString() -> {
                            processGetOffset(cameraResponse)
                        }
                        CameraRequest.Command.SET_OFFSET.toString() -> {
                            processSetOffset(cameraResponse)
                        }
                        CameraRequest.Command.GET_IMAGE_PARAM.toString() -> {
                            processGetImageParam(cameraResponse)
                        }
                        CameraRequest.Command.GET_STORAGE_PATH.toString() -> {
                            Timber.i("getStoragePath: $cameraResponse")
                        }
                        CameraRequest.Command.STORAGE_SPEED_TEST.toString() -> {
                            processStorageSpeedTest(cameraResponse)
                        }
                        CameraRequest.Command.LIST_FILES.toString() -> {
                            processListFiles(cameraResponse)
                        }
                        CameraRequest.Command.CALIBRATION.toString() -> {
                            processCalibration(cameraResponse)
                        }
                        CameraRequest.Command.SET_SYS_SETTING.toString() -> {
                            processSetSysSetting(cameraResponse)
                        }
                        CameraRequest.Command.GET_SYS_SETTING.toString() -> {
                            processGetSysSetting(cameraResponse)
                        }
                        CameraRequest.Command.UPDATE_GAMMA_CURVE.toString() -> {
                            processUpdateGammaCurve(cameraResponse)
                        }
                        CameraRequest.Command.CALIBRATION_BLC.toString() -> {
                            processBlcCalibration(cameraResponse)
                        }
                        CameraRequest.Command.DELETE.toString() -> {
                            processDelete(cameraResponse)
                        }
                        CameraRequest.Command.DELETE_FILE.toString() -> {
                            processDeleteFile(cameraResponse)
                        }
                        else -> {}
                    }
                }
                ResponseState.ERROR.toString() -> {
                    // 内部错误
                    processError(cameraResponse)
                    // Gson returns null when the error text is null, and then error() is skipped
                    // and only processError has run.
                    val errorEntity: ErrorEntity? = Gson().fromJson(cameraResponse.error, ErrorEntity::class.java)
                    errorEntity?.let { error(it) }
                }
                ResponseState.EXCEPTION.toString() -> {
                    // 通讯错误
                    val errorEntity = Gson().fromJson(cameraResponse.error, ErrorEntity::class.java)
                    exception(errorEntity)
                }
            }
        }

        // No dialog is shown and nothing is posted to errorLiveData here; only the log and the
        // hook run.
        override fun onError(e: Throwable) {
            // 发送异常
            Timber.e(e, "onError: ")
            processConnectionException(e)
        }
    }

    /**
     * Maps ProCamera.machine to a display name for the three known constants; any other machine
     * gives an empty name.
     */
    val model: String
        get() = when (ProCamera.machine) {
            Constants.PRO -> "Insta360 Pro"
            Constants.PRO2 -> "Insta360 Pro2"
            Constants.TITAN -> "Insta360 Titan"
            else -> ""
        }

    protected fun isSupport3200K() = ProCameraApi.isSupport3200K(ProCamera.romVersion)

    /**
     * Only PRO is checked against the ROM version; every other machine reports no BLC support.
     */
    protected fun isSupportBlc() = if (ProCamera.machine == Constants.PRO) {
            ProCameraApi.isSupportBlc(ProCamera.romVersion)
        } else {
            // ProCameraApi提供的判断Blc API只支持PRO
            false
        }

    /**
     * Only PRO depends on the ROM version; PRO2, TITAN and every other machine count as supported.
     */
    protected fun isSupportSetting(): Boolean {
        return when (ProCamera.machine) {
            Constants.PRO -> ProCameraApi.isSupportSetSetting(ProCamera.romVersion)
            Constants.PRO2, Constants.TITAN -> true
            else -> true
        }
    }

    /**
     * When ChannelConfig.isTitan is set, the ROM check is skipped and curve support is always
     * reported.
     */
    protected fun isSupportCurves() = if (ChannelConfig.isTitan) true else ProCameraApi.isSupportCurves(ProCamera.romVersion)

    fun isSupportPMode() = ProCameraApi.isSupportPMode(ProCamera.romVersion)

    protected fun isSupport8k5fps() = ProCameraApi.isSupport8k5fps(ProCamera.romVersion)

    /**
     * Gates getBlcState; like isSupportBlc it checks only PRO, but it asks about the reset
     * capability.
     */
    private fun isSupportResetBlc(): Boolean {
        return when (ProCamera.machine) {
            Constants.PRO -> ProCameraApi.isSupportResetBlc(ProCamera.romVersion)
            else -> {
                // ProCameraApi提供的判断Blc API只支持PRO
                false
            }
        }
    }

    fun isSupport180Shutter() = ProCameraApi.isSupport180Shutter(ProCamera.romVersion)

    fun isSupportShowMic() = ProCameraApi.isSupportShowMic(ProCamera.romVersion)

    fun isSupportAEB() = ProCameraApi.isSupportAEB(ProCamera.romVersion)

    /**
     * This check and the next two pass romVersionStr rather than romVersion to ProCameraApi.
     */
    fun isSupportAEBStitchPro2() = ProCameraApi.isSupportAEBStitchPro2(ProCamera.romVersionStr)

    // 还原出厂参数
    fun isSupportRestoreOriginOffsetPro2() = ProCameraApi.isSupportRestoreOriginOffsetPro2(ProCamera.romVersionStr)

    // hdr_video
    fun isSupportHDRVideoPro2() = ProCameraApi.isSupportHDRVideoPro2(ProCamera.romVersionStr)
}
