/*
 * Stops whatever the camera is doing, then disconnects or shuts it down, and reads the camera's
 * audio type. stopLive and stopRecord hide the disconnect dialog, show loading and send their stop
 * command. processStopLive and processStopRecordForDisConnectOrShutdown both go on to stopPreview,
 * and processStopPreview then disconnects or shuts down according to currentType. Callers set
 * currentType, and shutdownCallback for shutdown, before starting the chain. The audio type is
 * read from system settings or the "panoAudio" option and stored in the property holder of the
 * connected machine model.
 */
package com.melsatra.pro.viewmodel

import android.app.Activity
import android.content.Context
import android.databinding.ObservableInt
import android.view.View

import com.melsatra.pro.Constants
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.bean.ShutdownParam
import com.melsatra.prosdk.api.entity.ErrorEntity
import com.melsatra.prosdk.api.service.ResponseState
import com.google.gson.Gson

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * disconnectListener may be null, in which case disconnect results are dropped; context must be an
 * Activity for disconnect to work.
 */
class ControlPanelViewModel(private val disconnectListener: ControlPanelListener?, context: Context) : ViewModel(context) {
    /**
     * Read only by processStopPreview; any value other than the two companion constants makes the
     * end of the stop chain do nothing.
     */
    var currentType = TYPE_DISCONNECT
    var shutdownCallback: (() -> Unit)? = null
    /**
     * These hold View visibility values for data binding, all starting as GONE.
     */
    var showDisconnectDialog = ObservableInt(View.GONE)
    var showRestoreDialog = ObservableInt(View.GONE)
    var showLoading = ObservableInt(View.GONE)

    /**
     * The Activity is finished as soon as ProCamera.disconnect returns, without waiting for either
     * listener callback.
     */
    fun disconnect() {
        Timber.i("disconnect: ")
        ProCamera.disconnect(object : ProCamera.DisconnectListener {
            override fun onDisconnectError(errorEntity: ErrorEntity) {
                disconnectListener?.onDisconnectError(errorEntity)
            }

            override fun onDisconnect() {
                disconnectListener?.onDisconnect()
            }
        })
        (context as Activity).finish()
    }

    /**
     * Shutdown camera
     */
    fun shutdown() {
        // PRO needs a ShutdownParam while PRO2 and TITAN use the no-argument call; any other
        // machine value sends nothing.
        val machine = ProCamera.machine
        if (machine == Constants.PRO) {
            ProCamera.shutdown(ShutdownParam())
        } else if (machine == Constants.PRO2) {
            ProCamera.shutdown()
        } else if (machine == Constants.TITAN) {
            ProCamera.shutdown()
        }
    }

    /**
     * Stop live
     */
    fun stopLive() {
        ProCameraApi.setState(512)
        showDisconnectDialog.set(View.GONE)
        showLoading.set(View.VISIBLE)
        // delay holds back the stop response for two seconds before it reaches responseObserver.
        ProCameraApi.stopLive().delay(2, TimeUnit.SECONDS)
            .compose(ProCameraApi.singleComputationMain())
            .subscribe(responseObserver)
    }

    /**
     * Stop record
     */
    fun stopRecord() {
        ProCameraApi.setState(128)
        showDisconnectDialog.set(View.GONE)
        showLoading.set(View.VISIBLE)
        val stopDelay = 9
        // Unlike stopLive, this subscription is kept in compositeDisposables. The response is held
        // back nine seconds, and only a STOP_RECORDING response moves on to stopPreview. An error
        // hides the loading indicator, but the disconnect dialog stays hidden.
        compositeDisposables.add(ProCameraApi.stopRecord().delay(stopDelay.toLong(), TimeUnit.SECONDS)
            .compose(ProCameraApi.singleComputationMain())
            .subscribe(Consumer { cameraResponse ->
                if (cameraResponse.name == CameraRequest.Command.STOP_RECORDING.toString()) {
                    processStopRecordForDisConnectOrShutdown(cameraResponse)
                }
            }, Consumer { e ->
                Timber.e(e)
                showLoading.set(View.GONE)
            }))
    }


    /**
     * Stop preview
     */
    private fun stopPreview() {
        ProCameraApi.setState(16384)
        ProCameraApi.stopPreview()
            .subscribe(responseObserver)
    }

    fun powerOff() {
        ProCameraApi.modulePowerOff().subscribe(responseObserver)
    }

    fun getAudioType() {
        // Chooses between two sources: the full system settings, handled by processGetSysSetting,
        // or the single "panoAudio" option, handled by audioTypeObserver.
        if (isSupportSetting()) {
            ProCameraApi.getSysSetting().subscribe(responseObserver)
        } else {
            when (ProCamera.machine) {
                Constants.PRO, Constants.PRO2,

                Constants.TITAN -> {

                }
            }
            ProCameraApi.getOptions(OptionsParam("panoAudio"))
                .doOnError { e -> Timber.e("getAudioType onError=$e") }
                .subscribe(audioTypeObserver)
        }
    }

    private val audioTypeObserver: SingleObserver<CameraResponse> = object : SingleObserver<CameraResponse> {
        override fun onSubscribe(d: Disposable) {}
        override fun onError(e: Throwable) {
            Timber.e(e)
        }

        override fun onSuccess(cameraResponse: CameraResponse) {
            if (cameraResponse.state == ResponseState.DONE.toString()) {
                if (cameraResponse.name == CameraRequest.Command.GET_OPTIONS.toString()) {
                    processAudioType(cameraResponse)
                }
            } else if (cameraResponse.state == ResponseState.ERROR.toString()) {
                // An ERROR response is reported only when its error JSON parses to a non-null
                // ErrorEntity; the EXCEPTION branch passes the parse result on unchecked.
                Gson().fromJson(cameraResponse.error, ErrorEntity::class.java)?.let { error(it) }
            } else if (cameraResponse.state == ResponseState.EXCEPTION.toString()) {
                exception(Gson().fromJson(cameraResponse.error, ErrorEntity::class.java))
            }
        }
    }

    /**
     * Copies the integer under "value" into the holder for the current machine. Null results or an
     * unknown machine leave every holder unchanged.
     */
    fun processAudioType(cameraResponse: CameraResponse) {
        Timber.i("audio type: $cameraResponse")
        val results = cameraResponse.results
        if (results != null) {
            when (ProCamera.machine) {
                Constants.PRO -> CameraProperty.audioType =
                    results.get("value").asInt
                Constants.PRO2 -> CameraProperty2.audioType =
                    results.get("value").asInt
                Constants.TITAN -> CameraPropertyTitan.audioType =
                    results.get("value").asInt
            }
        }
    }

    override fun processGetSysSetting(cameraResponse: CameraResponse) {
        Timber.i("cameraResponse=$cameraResponse")
        val results = cameraResponse.results
        if (results != null) {
            when (ProCamera.machine) {
                Constants.PRO -> {
                    // Maps the two settings to one code. For example, aud_on 0 gives 0; aud_on 1
                    // with aud_spatial 1 gives 2; aud_on 1 with aud_spatial absent or any other
                    // value gives 1.
                    CameraProperty.audioType = if (results.get("aud_on").asInt == 0) 0 else if (results.get(
                            "aud_spatial")?.asInt == 1) 2 else 1
                    Timber.i("processGetSysSetting  CameraProperty.audioType=" + CameraProperty.audioType)
                }
                Constants.PRO2 -> {
                    CameraProperty2.audioType = if (results.get("aud_on").asInt == 0) 0 else if (results.get(
                            "aud_spatial")?.asInt == 1) 2 else 1
                    Timber.i("processGetSysSetting  CameraProperty2.audioType=" + CameraProperty2.audioType)
                }
                Constants.TITAN -> {
                    CameraPropertyTitan.audioType = if (results.get("aud_on").asInt == 0) 0 else if (results.get(
                            "aud_spatial")?.asInt == 1) 2 else 1
                    Timber.i("processGetSysSetting  CameraPropertyTitan.audioType=" + CameraPropertyTitan.audioType)
                }
            }
        }
    }


    override fun processStopLive(cameraResponse: CameraResponse) {
        stopPreview()
    }

    private fun processStopRecordForDisConnectOrShutdown(cameraResponse: CameraResponse) {
        stopPreview()
    }

    override fun processStopPreview(cameraResponse: CameraResponse) {
        when (currentType) {
            TYPE_DISCONNECT -> disconnect()
            // shutdownCallback runs straight after the shutdown request is issued, without waiting
            // for the camera to answer.
            TYPE_SHUTDOWN -> {
                shutdown()
                shutdownCallback?.invoke()
            }
            else -> {
            }
        }
    }

    /**
     * Receives the outcome of ProCamera.disconnect from disconnect.
     */
    interface ControlPanelListener {
        fun onDisconnectError(errorEntity: ErrorEntity)
        fun onDisconnect()
    }

    companion object {
        /**
         * Values for currentType that select disconnect or shutdown once preview has stopped.
         */
        const val TYPE_DISCONNECT = 0
        const val TYPE_SHUTDOWN = 1
    }
}
