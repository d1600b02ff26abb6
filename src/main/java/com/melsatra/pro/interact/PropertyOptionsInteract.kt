/*
 * Builds the PropertyOptions request body from the current CameraProperty values: a LenParam with
 * the exposure and image settings, plus an optional Base64 gamma curve taken from byteY.
 */
package com.melsatra.pro.interact

import android.util.Base64

import com.melsatra.pro.api.CameraProperty
import com.melsatra.prosdk.api.bean.LenParam
import com.melsatra.prosdk.api.bean.options.PropertyOptions

class PropertyOptionsInteract {
    fun getProperties(isoCapValue: Int?, byteY: ByteArray?): PropertyOptions {
        // showLongShutter picks exactly one of the two shutter fields, and the other is passed as
        // null.
        val shutter = if (CameraProperty.showLongShutter) null else CameraProperty.shutter
        val longShutter = if (CameraProperty.showLongShutter) CameraProperty.longShutter else null
        val lensParam = LenParam(CameraProperty.aaaMode, CameraProperty.ev, CameraProperty.wb, shutter, longShutter, CameraProperty.iso, isoCapValue, CameraProperty.brightness, CameraProperty.saturation, CameraProperty.sharpness, CameraProperty.contrast)
        // gamma_param is empty when controlPoints is empty or byteY is null; NO_WRAP keeps the
        // Base64 text on one line.
        return PropertyOptions(len_param = lensParam, gamma_param = if (CameraProperty.controlPoints == "" || byteY == null) "" else Base64.encodeToString(byteY, Base64.NO_WRAP))
    }
}
