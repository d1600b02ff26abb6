/*
 * Backs a brightness, saturation and contrast panel with data binding. Each property starts from
 * CameraPropertyTitan, marks valueChanged only when it really changes, and notifies its binding.
 * Seek bars move only the local value while dragging; the camera is updated on release, on the
 * step buttons, on reset, on recovery or when a saved Property is applied. Each update writes
 * CameraPropertyTitan before calling setOptions with a matching key. The same three values can be
 * exported as a Property or a JsonObject.
 */
package com.melsatra.pro.viewmodel.titan

import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View

import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.template.Property
import com.google.gson.JsonObject

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

class PropertyViewModelTitan(context: Context) : ViewModel(context) {

    val showProperty = ObservableInt(View.GONE)
    val brightnessEnabled = ObservableBoolean(true)
    val saturationEnabled = ObservableBoolean(true)
    val contrastEnabled = ObservableBoolean(true)
    val resetButtonEnabled = ObservableBoolean(true)

    /**
     * 亮度
     */
    @Bindable
    var brightness: Int = CameraPropertyTitan.brightness
        set(value) {
            // Assigning an equal value still notifies the binding but leaves valueChanged
            // untouched, and nothing in this class clears it.
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.brightness)
        }

    /**
     * 饱和度
     */
    @Bindable
    var saturation: Int = CameraPropertyTitan.saturation
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.saturation)
        }

    /**
     * 对比度
     */
    @Bindable
    var contrast: Int = CameraPropertyTitan.contrast
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.contrast)
        }

    @Bindable
    val progressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {

        // Only user drags copy the progress into the matching property, and nothing is sent to the
        // camera until the drag ends.
        override fun onProgressChanged(discreteSeekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                when (discreteSeekBar?.id) {
                    R.id.sb_brightness -> brightness = value
                    R.id.sb_saturation -> saturation = value
                    R.id.sb_contrast -> contrast = value
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
            // Sending only on release gives one request per drag instead of one per progress step.
            val value = seekBar?.progress!!
            when (seekBar.id) {
                R.id.sb_brightness -> updateBrightness(value)
                R.id.sb_saturation -> updateSaturation(value)
                R.id.sb_contrast -> updateContrast(value)
            }
        }
    }

    fun onLeftBrightnessClick(view: View) {
        // Brightness steps down to a floor of -255 and up to a ceiling of 255; e.g. at 255 a right
        // click leaves 255 and still re-sends it.
        brightness = if (brightness != -255) brightness - 1 else -255
        updateBrightness(brightness)
    }

    fun onRightBrightnessClick(view: View) {
        brightness = if (brightness != 255) brightness + 1 else 255
        updateBrightness(brightness)
    }

    fun onLeftSaturationClick(view: View) {
        // Saturation and contrast step within 0..255, so a left click at 0 keeps 0.
        saturation = if (saturation == 0) 0 else saturation - 1
        updateSaturation(saturation)
    }

    fun onRightSaturationClick(view: View) {
        saturation = if (saturation != 255) saturation + 1 else 255
        updateSaturation(saturation)
    }

    fun onLeftContrastClick(view: View) {
        contrast = if (contrast == 0) 0 else contrast - 1
        updateContrast(contrast)
    }

    fun onRightContrastClick(view: View) {
        contrast = if (contrast != 255) contrast + 1 else 255
        updateContrast(contrast)
    }

    fun onResetClick(view: View) {
        // Reset sends fixed values (brightness 0, saturation and contrast 64), each also stored in
        // CameraPropertyTitan.
        brightness = 0
        updateBrightness(brightness)

        saturation = 64
        updateSaturation(saturation)

        contrast = 64
        updateContrast(contrast)
    }

    fun recovery() {
        // Reloads all three values from CameraPropertyTitan and re-sends them, reapplying the
        // stored values to the camera.
        brightness = CameraPropertyTitan.brightness
        updateBrightness(brightness)

        saturation = CameraPropertyTitan.saturation
        updateSaturation(saturation)

        contrast = CameraPropertyTitan.contrast
        updateContrast(contrast)
    }

    fun updateBrightness(value: Int) {
        CameraPropertyTitan.brightness = value
        setOptions("brightness", value)
    }

    fun updateSaturation(value: Int) {
        CameraPropertyTitan.saturation = value
        setOptions("saturation", value)
    }

    fun updateContrast(value: Int) {
        CameraPropertyTitan.contrast = value
        setOptions("contrast", value)
    }

    fun applyProperty(property: Property) {
        // All three fields are assigned before any request goes out, so the bindings show the
        // template values first.
        brightness = property.brightness
        saturation = property.saturation
        contrast = property.contrast
        updateBrightness(brightness)
        updateSaturation(saturation)
        updateContrast(contrast)
    }

    fun createProperty(): Property {
        // The fourth argument is always 0 here.
        return Property(brightness, saturation, contrast, 0)
    }

    fun createPropertyJsonObject(): JsonObject {
        // Keys match the option names used by setOptions for these values.
        val jsonObject = JsonObject()
        jsonObject.addProperty("brightness", brightness)
        jsonObject.addProperty("saturation", saturation)
        jsonObject.addProperty("contrast", contrast)
        return jsonObject
    }
}
