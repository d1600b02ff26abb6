/*
 * Keeps a video bitrate that is driven by a seek bar and two step buttons. Each set writes the
 * value into CameraProperty, to the QR-code field or the normal field depending on isQRCode.
 * bitrateChanged is called with true before the field changes, and only when the value differs.
 * The buttons keep the value between 1 and 100.
 */
package com.melsatra.pro.binding.observable

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.view.View
import com.melsatra.pro.BR
import com.melsatra.pro.api.CameraProperty
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

class VideoBitrateObservable(private val isQRCode: Boolean,
                             private val bitrateChanged: (VideoBitrateObservable, videoBitrate: Boolean) -> Unit) : BaseObservable() {

    val bitrateEnabled = ObservableBoolean(true)

    @get:Bindable
    var bitrate = if (isQRCode) CameraProperty.qrCodeVideoBitrate else CameraProperty.videoBitrate
        set(value) {
            if (field != value) {
                // When the callback runs, this.bitrate still returns the previous value.
                bitrateChanged(this, true)
            }
            @Suppress("UNUSED_VALUE")
            field = value
            if (isQRCode) {
                CameraProperty.qrCodeVideoBitrate = field
            } else {
                CameraProperty.videoBitrate = field
            }
            notifyPropertyChanged(BR.bitrate)
        }

    @get:Bindable
    val progressChangeListener: DiscreteSeekBar.OnProgressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                // Every user move stores the value right away; nothing waits for the drag to end.
                bitrate = value
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {

        }
    }

    fun onLeftBitrateClick(view: View) {
        // For example, 50 becomes 49, and at 1 the value stays at 1.
        bitrate = if (bitrate > 1) bitrate - 1 else 1
    }

    fun onRightBitrateClick(view: View) {
        // At 100 the value stays at 100.
        bitrate = if (bitrate < 100) bitrate + 1 else 100
    }

}
