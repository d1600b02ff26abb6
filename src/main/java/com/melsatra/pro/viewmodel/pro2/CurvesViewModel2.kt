/*
 * Applies a gamma curve to the camera. updateGammaCurve stores the curve string in the shared
 * CameraProperty2.gamma and then sends it through ProCameraApi, while recovery sends the stored
 * curve again.
 */
package com.melsatra.pro.viewmodel.pro2

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View

import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.GammaCurveParam

class CurvesViewModel2(context: Context) : ViewModel(context) {

    var showCurves = ObservableInt(View.GONE)
    var showCurvesTips = ObservableInt(View.GONE)
    var curvesEnabled = ObservableBoolean(true)
    var resetButtonEnabled = ObservableBoolean(true)

    fun recovery() {
        // A request goes out only when a gamma value has been stored, so an empty stored value
        // sends nothing.
        if (CameraProperty2.gamma != "") {
            updateGammaCurve(CameraProperty2.gamma)
        }
    }

    fun updateGammaCurve(gamma: String) {
        // The value is stored before the request is made, so recovery can replay it whatever the
        // request's outcome.
        CameraProperty2.gamma = gamma
        ProCameraApi.updateGammaCurve(GammaCurveParam(gamma))
                .subscribe(responseObserver)
    }

    override fun processUpdateGammaCurve(cameraResponse: CameraResponse) {

    }

}
