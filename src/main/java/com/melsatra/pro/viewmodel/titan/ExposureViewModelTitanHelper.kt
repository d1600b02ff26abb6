/*
 * Applies exposure settings from UI values. Each setter first checks the current exposure mode,
 * recording state or capture state, held as statics on ExposureViewModelTitan and
 * PreviewViewModelTitan. It then stores the value in CameraPropertyTitan and forwards it with a
 * camera option key through exposureViewModelTitan.setOptions. setOptionAaaMode instead sends the
 * stored AAA mode itself and reads the reply: flags on the view model decide whether the reply
 * only ends an apply or restore, or triggers a refresh of ISO, WB and ISO cap plus an image
 * parameter fetch. Error replies are parsed into ErrorEntity and routed back to the view model.
 */
package com.melsatra.pro.viewmodel.titan

import android.content.Context

import com.melsatra.pro.R
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.entity.ErrorEntity
import com.melsatra.prosdk.api.service.ResponseState
import com.google.gson.Gson
import com.google.gson.JsonElement

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.Locale

import timber.log.Timber

/**
 * 设置曝光相关参数操作
 */
class ExposureViewModelTitanHelper(var context: Context, var exposureViewModelTitan: ExposureViewModelTitan) {

    /**
     * Converts a raw EV step count to one decimal place by dividing by 32, e.g. 48 gives "1.5" and
     * -16 gives "-0.5". The fixed locale keeps the decimal separator a dot regardless of device
     * settings.
     */
    fun formatEvValue(value: Int): String {
        return String.format(Locale.CHINA, "%.1f", value / 32f)
    }

    /**
     * 设置曝光补偿
     */
    fun setOptionEV(value: Int) {
        if (ExposureViewModelTitan.modeStr == context.getString(R.string.manual)) {// 如果是手动模式 就不用设置
            return
        }

        // The shared property is written before the value is forwarded, so it holds the new value
        // whatever the camera answers.
        CameraPropertyTitan.ev = value
        exposureViewModelTitan.setOptions("ev_bias", value)
    }

    /**
     * 设置白平衡
     */
    fun setOptionWb(value: Int) {
        if (ProCameraApi.isRecordMask() && PreviewViewModelTitan.currentIconPosition == 0) {// 如果录像状态，并且当前图标位置为0 则不能修改白平衡
            return
        }

        CameraPropertyTitan.wb = value
        exposureViewModelTitan.setOptions("wb", value)
    }

    /**
     * 设置ISO上限
     */
    fun setOptionISOCap(value: Int) {
        CameraPropertyTitan.isoCap = value
        exposureViewModelTitan.setOptions("iso_cap", value)
    }

    /**
     * 设置ISO
     */
    fun setOptionISO(value: Int) {
        if (ExposureViewModelTitan.modeStr != context.getString(R.string.manual) && ExposureViewModelTitan.modeStr != context.getString(R.string.iso_priority)) {// 不是手动模式与ISO模式 就不用设置
            return
        }

        CameraPropertyTitan.iso = value
        exposureViewModelTitan.setOptions("iso_value", value)
    }

    /**
     * 设置快门
     */
    fun setOptionShutter(value: Int) {
        // A value of -1 is dropped before any mode check or state change.
        if (value == -1) {
            return
        }
        if (ExposureViewModelTitan.modeStr != context.getString(R.string.manual) && ExposureViewModelTitan.modeStr != context.getString(R.string.shutter_priority)) {// 不是手动模式与快门模式 就不用设置
            return
        }

        CameraPropertyTitan.shutter = value
        exposureViewModelTitan.setOptions("shutter_value", value)
    }

    /**
     * 设置长曝快门
     */
    fun setOptionLongShutter(value: Int) {
        if (ExposureViewModelTitan.modeStr != context.getString(R.string.manual)) {// 如果不是手动模式 就不用设置
            return
        }

        CameraPropertyTitan.longShutter = value
        exposureViewModelTitan.setOptions("long_shutter", value)
    }

    /**
     * 设置AAA
     */
    fun setOptionAaaMode() {
        if (PreviewViewModelTitan.isTaking) {// 正在拍照中 就不能设置
            return
        }

        if (ProCameraApi.isRecordMask() && CameraPropertyTitan.photoMode == 2) {// 如果当前录像中 并且拍照模式为2 不能设置AAA
            return
        }

        // 设置AAA
        val optionsParam = OptionsParam("aaa_mode", CameraPropertyTitan.aaaMode)
        ProCameraApi.setOptions(optionsParam).subscribe(object : SingleObserver<CameraResponse> {
            override fun onSuccess(response: CameraResponse) {
                val state = response.state
                // The state string is compared against the ResponseState names, and a state
                // matching none of DONE, ERROR or EXCEPTION is ignored.
                if (state == ResponseState.DONE.toString()) {
                    when (response.name) {
                        // Only one pending flag is cleared per reply, with apply taking precedence
                        // over restore. When neither is set, the reply is treated as a plain AAA
                        // change and the dependent values are refreshed from CameraPropertyTitan.
                        CameraRequest.Command.SET_OPTIONS.toString() -> if (exposureViewModelTitan.isApplyExposure) { // 应用曝光
                            exposureViewModelTitan.isApplyExposure = false
                        } else if (exposureViewModelTitan.isRestoreExposure) { // 恢复曝光
                            exposureViewModelTitan.isRestoreExposure = false
                        } else { // AAA刷新参数
                            // 更新ISO
                            exposureViewModelTitan.updateIsoValue(CameraPropertyTitan.iso)

                            // 更新WB
                            exposureViewModelTitan.updateWbValue(CameraPropertyTitan.wb)

                            // 更新ISO上限
                            exposureViewModelTitan.updateIsoCapValue(CameraPropertyTitan.isoCap)

                            Timber.i("updateExposureValueAfterModeChangedSuccessful() aaaMode=${CameraPropertyTitan.aaaMode}")
                            // getImageParam is called here only for its side effect.
                            exposureViewModelTitan.getImageParam()
                        }
                    }
                } else if (state == ResponseState.ERROR.toString()) {
                    // Gson yields null for a null payload, in which case the error callback is
                    // skipped.
                    val errorEntity: ErrorEntity? = Gson().fromJson(response.error as JsonElement?, ErrorEntity::class.java)
                    errorEntity?.let { exposureViewModelTitan.error(it) }
                } else if (state == ResponseState.EXCEPTION.toString()) {
                    val errorEntity = Gson().fromJson(response.error as JsonElement, ErrorEntity::class.java)
                    exposureViewModelTitan.exception(errorEntity)
                }
            }

            // Request failures are only logged, and no flag or stored value is reset.
            override fun onError(t: Throwable) {
                Timber.e(t)
            }

            override fun onSubscribe(d: Disposable) {}
        })
    }
}
