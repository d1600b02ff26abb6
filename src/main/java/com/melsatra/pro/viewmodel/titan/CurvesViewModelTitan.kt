/*
 * Holds visibility and enabled flags for a gamma-curve panel and sends gamma curve strings to the
 * camera. Each curve is recorded in CameraPropertyTitan first, so recovery can re-send the last
 * one.
 */
package com.melsatra.pro.viewmodel.titan

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View

import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.GammaCurveParam

class CurvesViewModelTitan(context: Context) : ViewModel(context) {

    var showCurves = ObservableInt(View.GONE)
    var showCurvesTips = ObservableInt(View.GONE)
    var curvesEnabled = ObservableBoolean(true)
    var resetButtonEnabled = ObservableBoolean(true)

    fun recovery() {
        // Nothing is re-sent when the stored gamma is an empty string.
        if (CameraPropertyTitan.gamma != "") {
            updateGammaCurve(CameraPropertyTitan.gamma)
        }
    }

    fun updateGammaCurve(gamma: String) {
        CameraPropertyTitan.gamma = gamma
        ProCameraApi.updateGammaCurve(GammaCurveParam(gamma))
            .subscribe(responseObserver)
    }

    /**
     * Replies to gamma curve updates arrive here and are left unhandled.
     */
    override fun processUpdateGammaCurve(cameraResponse: CameraResponse) {

    }
}
