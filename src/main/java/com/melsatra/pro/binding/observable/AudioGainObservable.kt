/*
 * Keeps an audio gain value for a seek bar and two step buttons, and copies every change into
 * CameraProperty.audioGain. Dragging updates the value on each user move, but the camera is only
 * sent the gain when the drag ends. The buttons move the gain by one within -30..30 and send it at
 * once. Before sending, updateAudioGain adds an offset that depends on the camera model.
 */
package com.melsatra.pro.binding.observable

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.view.View
import com.melsatra.pro.BR
import com.melsatra.pro.Constants
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.prosdk.api.bean.OptionsParam
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import timber.log.Timber

class AudioGainObservable : BaseObservable() {

    @get:Bindable
    var audioGain = CameraProperty.audioGain
        set(value) {
            @Suppress("UNUSED_VALUE")
            field = value
            CameraProperty.audioGain = field
            // Raising the change lets the bound views pick up the new gain.
            notifyPropertyChanged(BR.audioGain)
        }

    @get:Bindable
    val progressChangeListener: DiscreteSeekBar.OnProgressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                // Changes made in code are ignored, so setting the progress from the binding does
                // not feed back into audioGain.
                audioGain = value
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
            // The gain is sent once, on release, using the bar's final progress, so a drag does
            // not send one request per step.
            val value = seekBar!!.progress
            updateAudioGain(value)

        }
    }

    fun onLeftAudioGainClick(view: View) {
        // At -30 the gain stays at -30.
        audioGain = if (audioGain != -30) audioGain - 1 else -30
        updateAudioGain(audioGain)
    }

    fun onRightAudioGainClick(view: View) {
        audioGain = if (audioGain != 30) audioGain + 1 else 30
        updateAudioGain(audioGain)
    }

    // The camera expects the gain shifted by a model-specific offset
    private fun updateAudioGain(value: Int) {
        when (ProCamera.getMachine()) {
            // For example, a gain of -30 is sent as 66 on PRO and as 34 on PRO2 or TITAN; on any
            // other model nothing is sent.
            Constants.PRO -> setOptions("audio_gain", value + 96)
            Constants.PRO2 -> setOptions("audio_gain", value + 64)
            Constants.TITAN -> setOptions("audio_gain", value + 64)
            else -> {

            }
        }
    }

    private fun setOptions(propName: String, value: Any) {
        Timber.i("setOptions: name=$propName, value=$value")
        val param = OptionsParam(propName, value)
        // It subscribes with no handlers, so the reply and any error are not handled here.
        ProCameraApi.setOptions(param).subscribe()
    }

}
