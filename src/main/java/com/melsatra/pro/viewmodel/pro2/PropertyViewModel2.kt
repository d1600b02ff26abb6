/*
 * Holds brightness, saturation and contrast as bindable fields that start from the shared
 * CameraProperty2 values. Step buttons, seek bars, reset, recovery and applyProperty all change
 * these fields, and then the update methods write each value back to CameraProperty2 and pass it
 * to setOptions. The current values can also be exported as a Property or as a JsonObject.
 */
package com.melsatra.pro.viewmodel.pro2

import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View

import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.template.Property
import com.google.gson.JsonObject

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

class PropertyViewModel2(context: Context) : ViewModel(context) {

    val showProperty = ObservableInt(View.GONE)
    val brightnessEnabled = ObservableBoolean(true)
    val saturationEnabled = ObservableBoolean(true)
    val contrastEnabled = ObservableBoolean(true)
    val resetButtonEnabled = ObservableBoolean(true)

    @Bindable
    var brightness = CameraProperty2.brightness
        set(value) {
            // valueChanged is raised only when the new value differs from the old one, and this
            // setter never clears it.
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.brightness)
        }

    @Bindable
    var saturation = CameraProperty2.saturation
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.saturation)
        }

    @Bindable
    var contrast = CameraProperty2.contrast
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.contrast)
        }

    fun onLeftBrightnessClick(view: View) {
        // Steps down by one and holds at the floor of -255, so 10 becomes 9 and -255 stays -255.
        brightness = if (brightness == -255) -255 else brightness - 1
        updateBrightness(brightness)
    }

    fun onRightBrightnessClick(view: View) {
        // Steps up by one and holds at the ceiling of 255, so 254 becomes 255 and 255 stays 255.
        brightness = if (brightness == 255) 255 else brightness + 1
        updateBrightness(brightness)
    }

    fun onLeftSaturationClick(view: View) {
        // Saturation and contrast use the range 0 to 255, with the same hold at each end.
        saturation = if (saturation == 0) 0 else saturation - 1
        updateSaturation(saturation)
    }

    fun onRightSaturationClick(view: View) {
        saturation = if (saturation == 255) 255 else saturation + 1
        updateSaturation(saturation)
    }

    fun onLeftContrastClick(view: View) {
        contrast = if (contrast == 0) 0 else contrast - 1
        updateContrast(contrast)
    }

    fun onRightContrastClick(view: View) {
        contrast = if (contrast == 255) 255 else contrast + 1
        updateContrast(contrast)
    }

    fun onResetClick(view: View) {
        // The defaults are 0 for brightness and 64 for saturation and contrast, and each default
        // is sent as soon as it is set.
        brightness = 0
        updateBrightness(0)
        saturation = 64
        updateSaturation(64)
        contrast = 64
        updateContrast(64)
    }

    @Bindable
    val progressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            // Progress changes made by code are ignored, so setting the seek bars from a binding
            // does not feed back into the fields.
            if (!fromUser) {
                return
            }
            // While the user drags, only the bound field changes; the camera value is sent once,
            // when the touch ends.
            when (seekBar?.id) {
                R.id.sb_brightness -> brightness = value
                R.id.sb_saturation -> saturation = value
                R.id.sb_contrast -> contrast = value
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
            // A null seek bar is treated as an error and throws instead of being skipped.
            val progress = seekBar?.progress ?: throw NullPointerException()
            when (seekBar.id) {
                R.id.sb_brightness -> updateBrightness(progress)
                R.id.sb_saturation -> updateSaturation(progress)
                R.id.sb_contrast -> updateContrast(progress)
            }
        }

    }

    fun recovery() {
        // Replays the stored CameraProperty2 values, reassigning each one and sending it again.
        brightness = CameraProperty2.brightness
        updateBrightness(brightness)
        saturation = CameraProperty2.saturation
        updateSaturation(saturation)
        contrast = CameraProperty2.contrast
        updateContrast(contrast)
    }

    fun updateBrightness(value: Int) {
        // CameraProperty2 is updated first, so the next view model that reads it starts from this
        // value.
        CameraProperty2.brightness = value
        setOptions("brightness", value)
    }

    fun updateSaturation(value: Int) {
        CameraProperty2.saturation = value
        setOptions("saturation", value)
    }

    fun updateContrast(value: Int) {
        CameraProperty2.contrast = value
        setOptions("contrast", value)
    }

    fun applyProperty(property: Property) {
        brightness = property.brightness
        saturation = property.saturation
        contrast = property.contrast
        // All three fields are assigned before any value is sent, and the sends then use the newly
        // assigned values.
        updateBrightness(brightness)
        updateSaturation(saturation)
        updateContrast(contrast)
    }

    fun createProperty(): Property {
        return Property(brightness, saturation, contrast, 0)
    }

    fun createPropertyJsonObject(): JsonObject {
        // The keys match the option names passed to setOptions.
        val jo = JsonObject()
        jo.addProperty("brightness", brightness)
        jo.addProperty("saturation", saturation)
        jo.addProperty("contrast", contrast)
        return jo
    }

}
