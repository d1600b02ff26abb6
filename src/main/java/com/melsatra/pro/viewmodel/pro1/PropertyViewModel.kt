/*
 * Keeps brightness, saturation, sharpness and contrast as bindable fields, starting from the
 * CameraProperty values, and sends each one to the camera. Values change through the seek bars,
 * the step buttons, reset, recovery and applying a template. Each path first sets the field, whose
 * setter marks valueChanged and notifies data binding. It then calls an update method, which
 * writes CameraProperty and calls setOptions from the base ViewModel. createProperty and
 * applyProperty convert between these fields and a Property.
 */
package com.melsatra.pro.viewmodel.pro1

import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View

import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.template.Property

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

/**
 * Functions to show property view and update ui
 *
 * Methods to update camera attribute
 */
class PropertyViewModel(context: Context) : ViewModel(context) {

    /**
     * show property view ?
     * default : hidden
     */
    val showProperty = ObservableInt(View.GONE)

    /**
     * brightness adjust enable ?
     * default : enabled
     */
    val brightnessEnabled = ObservableBoolean(true)
    /**
     * saturation adjust enable ?
     * default : enabled
     */
    val saturationEnabled = ObservableBoolean(true)
    /**
     * contrast adjust enable ?
     * default : enabled
     */
    val contrastEnabled = ObservableBoolean(true)
    /**
     * sharpness adjust enable ?
     * default : enabled
     */
    val sharpnessEnabled = ObservableBoolean(true)
    /**
     * Reset button enable ?
     * default : enabled
     */
    val resetButtonEnabled = ObservableBoolean(true)

    /**
     * Brightness value
     */
    @Bindable var brightness = CameraProperty.brightness
        set(value) {
            // valueChanged is only ever set to true here, and only on a real change. The
            // notification fires even when the value is equal. The other three setters follow this
            // same pattern.
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.brightness)
        }
    /**
     * Saturation value
     */
    @Bindable var saturation = CameraProperty.saturation
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.saturation)
        }
    /**
     * Sharpness value
     */
    @Bindable var sharpness = CameraProperty.sharpness
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.sharpness)
        }
    /**
     * Contrast value
     */
    @Bindable var contrast = CameraProperty.contrast
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.contrast)
        }

    /**
     * Property adjust listener
     */
    @Bindable
    val progressChangeListener: DiscreteSeekBar.OnProgressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {

        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            // Progress that is set by code, for example by binding, is ignored, so only user drags
            // change a field.
            if (!fromUser) {
                return
            }
            // A null seek bar or an unknown id falls through to the empty else branch.
            when (seekBar?.id) {
                R.id.sb_brightness -> {
                    brightness = value
                }
                R.id.sb_saturation -> {
                    saturation = value
                }
                R.id.sb_sharpness -> {
                    sharpness = value
                }
                R.id.sb_contrast -> {
                    contrast = value
                }
                else -> {
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
            // Empty
        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
            // While dragging, only the field changes. The camera is written once, on release, with
            // the bar's final progress.
            val value: Int = seekBar?.progress!!
            when (seekBar.id) {
                R.id.sb_brightness -> {
                    updateBrightness(value)
                }
                R.id.sb_saturation -> {
                    updateSaturation(value)
                }
                R.id.sb_sharpness -> {
                    updateSharpness(value)
                }
                R.id.sb_contrast -> {
                    updateContrast(value)
                }
                else -> {
                }
            }
        }
    }

    fun onLeftBrightnessClick(view: View) {
        // Brightness steps by 1 and stops at -255. For example, 10 becomes 9, and -255 stays -255.
        // setOptions is still called when the value does not move.
        brightness = if (brightness == -255) {
            -255
        } else {
            brightness - 1
        }
        updateBrightness(brightness)
    }

    fun onRightBrightnessClick(view: View) {
        // The upper stop for brightness is 255. For example, 254 becomes 255, which is then sent
        // again on each further click.
        brightness = if (brightness == 255) {
            255
        } else {
            brightness + 1
        }
        updateBrightness(brightness)
    }

    fun onLeftSaturationClick(view: View) {
        // Saturation steps within 0..255 with the same stop logic as brightness.
        saturation = if (saturation == 0) {
            0
        } else {
            saturation - 1
        }
        updateSaturation(saturation)
    }

    fun onRightSaturationClick(view: View) {
        saturation = if (saturation == 255) {
            255
        } else {
            saturation + 1
        }
        updateSaturation(saturation)
    }

    fun onLeftSharpnessClick(view: View) {
        // Sharpness uses the narrow range 3..6. At 3, a left click keeps 3, and at 5 a right click
        // gives 6.
        sharpness = if (sharpness == 3) {
            3
        } else {
            sharpness - 1
        }
        updateSharpness(sharpness)
    }

    fun onRightSharpnessClick(view: View) {
        sharpness = if (sharpness == 6) {
            6
        } else {
            sharpness + 1
        }
        updateSharpness(sharpness)
    }

    fun onLeftContrastClick(view: View) {
        // Contrast steps within 0..255, the same range as saturation.
        contrast = if (contrast == 0) {
            0
        } else {
            contrast - 1
        }
        updateContrast(contrast)
    }

    fun onRightContrastClick(view: View) {
        contrast = if (contrast == 255) {
            255
        } else {
            contrast + 1
        }
        updateContrast(contrast)
    }

    /**
     * Restores the defaults: brightness 0, saturation 64, sharpness 3 and contrast 64. Each value
     * is sent separately, so this makes four setOptions calls.
     */
    fun onResetClick(view: View) {
        brightness = 0
        updateBrightness(brightness)
        saturation = 64
        updateSaturation(saturation)
        sharpness = 3
        updateSharpness(sharpness)
        contrast = 64
        updateContrast(contrast)
    }

    /**
     * Reloads the fields from CameraProperty and sends all four values again. A field that
     * differed from the stored value sets valueChanged.
     */
    fun recovery() {
        //  存放亮度暂存值，视图显示
        brightness = CameraProperty.brightness
        updateBrightness(brightness)
        //  存放饱和度暂存值，视图显示
        saturation = CameraProperty.saturation
        updateSaturation(saturation)
        //  存放锐度暂存值，视图显示
        sharpness = CameraProperty.sharpness
        updateSharpness(sharpness)
        //  存放对比度暂存值，视图显示
        contrast = CameraProperty.contrast
        updateContrast(contrast)
    }

    fun updateBrightness(value: Int) {
        // CameraProperty is written before setOptions, so recovery and new instances start from
        // the last requested value, whatever the camera replies.
        CameraProperty.brightness = value
        setOptions("brightness", value)
    }

    fun updateSaturation(value: Int) {
        CameraProperty.saturation = value
        setOptions("saturation", value)
    }

    fun updateSharpness(value: Int) {
        CameraProperty.sharpness = value
        setOptions("sharpness", value)
    }

    fun updateContrast(value: Int) {
        CameraProperty.contrast = value
        setOptions("contrast", value)
    }

    /**
     * All four fields are set before any value is sent. They are sent in the order brightness,
     * saturation, contrast, sharpness.
     */
    fun applyProperty(property: Property) {
        brightness = property.brightness
        saturation = property.saturation
        contrast = property.contrast
        sharpness = property.sharpness

        updateBrightness(brightness)
        updateSaturation(saturation)
        updateContrast(contrast)
        updateSharpness(sharpness)
    }

    /**
     * Create a property object
     */
    fun createProperty(): Property {
        // The arguments are passed in the order brightness, saturation, contrast, sharpness.
        return Property(brightness, saturation, contrast, sharpness)
    }
}
