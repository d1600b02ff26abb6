/*
 * Holds an HDR exposure step in two linked forms: tvHdrEvValue is a float in EV with one decimal,
 * and hdrEv is the same value in units of 1/32 EV for the seek bar. Seek bar moves and the two 0.1
 * step buttons both set the float first, then derive hdrEv from it, then store the float in
 * CameraProperty. isQRCode chooses which CameraProperty field is read at start and written on
 * change. evChanged is called with true whenever hdrEv really changes.
 */
package com.melsatra.pro.binding.observable

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.view.View
import com.melsatra.pro.BR
import com.melsatra.pro.api.CameraProperty
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

class EvObservable(private val isQRCode: Boolean,
                   private val evChanged: (EvObservable, toHdr: Boolean) -> Unit) : BaseObservable() {

    fun formatEvValue(value: Int): String {
        // Progress is in 1/32 EV and is rounded to one decimal; Locale.CHINA gives a '.'
        // separator, so toFloat can parse the result. For example, 45 gives 1.40625, which becomes
        // "1.4".
        return String.format(Locale.CHINA, "%.1f", value / 32f)
    }

    val hdrEvEnabled = ObservableBoolean(true)

    @get:Bindable
    var hdrEv = Math.round(if (isQRCode) CameraProperty.qrCodePhotohdrEvStepAlias * 32 else CameraProperty.hdrEvStepAlias * 32)
        set(value) {
            if (field != value) {
                // The callback runs before the field is written, so inside it hdrEv still holds
                // the old value.
                evChanged(this, true)
            }
            @Suppress("UNUSED_VALUE")
            field = value
            notifyPropertyChanged(BR.hdrEv)
        }

    @get:Bindable
    var tvHdrEvValue: Float = if (isQRCode) CameraProperty.qrCodePhotohdrEvStepAlias else CameraProperty.hdrEvStepAlias
        set(value) {
            @Suppress("UNUSED_VALUE")
            field = value
            notifyPropertyChanged(BR.tvHdrEvValue)
        }

    @get:Bindable
    val progressChangeListener: DiscreteSeekBar.OnProgressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                tvHdrEvValue = formatEvValue(value).toFloat()
                // Progress is snapped to the rounded EV. For example, 47 gives 1.5, and then hdrEv
                // becomes 48.
                hdrEv = Math.round(tvHdrEvValue * 32)
                updateHdrEv(tvHdrEvValue)
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {

        }
    }

    fun onLeftHdrEvClick(view: View) {
        tvHdrEvValue = if (tvHdrEvValue != 0f) {
            // The value is formatted to one decimal to remove float drift. For example, 1.0 - 0.1
            // is formatted as ".9" and parses back to 0.9. At 0 the value stays at 0.
            DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA)).format(tvHdrEvValue - 0.1f).toFloat()
        } else
            0f
        hdrEv = Math.round(tvHdrEvValue * 32)
        updateHdrEv(tvHdrEvValue)
    }

    fun onRightHdrEvClick(view: View) {
        // The exact match with 3.9f works because each step passes through the format and parse
        // round trip. At 3.9 the value stays at 3.9.
        tvHdrEvValue = if (tvHdrEvValue != 3.9f) {
            DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA)).format(tvHdrEvValue + 0.1f).toFloat()
        } else
            3.9f
        hdrEv = Math.round(tvHdrEvValue * 32)
        updateHdrEv(tvHdrEvValue)
    }

    fun updateHdrEv(value: Float) {
        if (isQRCode) {
            CameraProperty.qrCodePhotohdrEvStepAlias = value
        } else {
            CameraProperty.hdrEvStepAlias = value
        }
    }

}
