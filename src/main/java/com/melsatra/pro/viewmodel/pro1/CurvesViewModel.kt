/*
 * Holds the bindable show and enable flags for the curve adjustment panel and sends gamma curve
 * values to the camera. updateGammaCurve stores the value in CameraProperty and then sends it
 * through ProCameraApi, using the responseObserver from the base ViewModel. recovery sends the
 * stored value again. processUpdateGammaCurve is overridden so that the response to this request
 * is ignored.
 */
package com.melsatra.pro.viewmodel.pro1

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View

import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.GammaCurveParam

/**
 * 拍摄页面——属性——曲线，相关属性操作
 */
class CurvesViewModel(context: Context) : ViewModel(context) {

    /**
     * 是否显示曲线调节，默认隐藏
     */
    var showCurves = ObservableInt(View.GONE)
    /**
     * 是否显示曲线调节帮助信息，默认隐藏
     */
    var showCurvesTips = ObservableInt(View.GONE)
    /**
     * 曲线调节是否可操作，默认可操作
     */
    var curvesEnabled = ObservableBoolean(true)
    /**
     * 曲线调节重置是否可操作，默认可操作
     */
    var resetButtonEnabled = ObservableBoolean(true)

    fun recovery() {
        // When the stored gamma is the empty string, nothing is sent.
        if (CameraProperty.gamma != "") {
            updateGammaCurve(CameraProperty.gamma)
        }
    }

    fun updateGammaCurve(gamma: String) {
        // The value is stored before the request is subscribed, so it is kept whatever the camera
        // replies, and recovery can send it again later.
        CameraProperty.gamma = gamma
        ProCameraApi.updateGammaCurve(GammaCurveParam(gamma)).subscribe(responseObserver)
    }

    override fun processUpdateGammaCurve(cameraResponse: CameraResponse) {
        // No-op
    }

}
