/*
 * Data binding adapters that connect layout attributes to custom widgets, tab and spinner state,
 * and the camera settings held in the shared CameraProperty, CameraProperty2 and
 * CameraPropertyTitan objects. The long-shutter watchers clamp the typed value and store it in the
 * matching shared object. When the stored photo or video interval is no longer above the shutter,
 * they raise it, copy the interval into the same object and notify the preview view model. The
 * interval watchers copy the typed interval into the shared objects without clamping and flag the
 * view model as changed. The TabLayout adapter wraps the bound listener so that two-way tab
 * bindings are told after every tab event.
 */
package com.melsatra.pro.binding

import android.databinding.BindingAdapter
import android.databinding.InverseBindingListener
import android.databinding.InverseBindingMethod
import android.databinding.InverseBindingMethods
import android.support.design.widget.TabLayout
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel
import com.melsatra.pro.viewmodel.pro1.VideoViewModel
import com.melsatra.pro.viewmodel.pro2.PhotoViewModel2
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2
import com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan
import com.melsatra.pro.widget.HorizontalProgressWheelView
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

/**
 * Registers Spinner's selectedItemPosition for two-way binding; with no event or method named, the
 * data binding library uses the selectedItemPositionAttrChanged event and the
 * getSelectedItemPosition getter.
 */
@InverseBindingMethods(
    InverseBindingMethod(
        type = Spinner::class,
        attribute = "android:selectedItemPosition"
    )
)
object BindingAdapters {

    @BindingAdapter("itemSelectedListener")
    @JvmStatic
    fun setOnWheelItemSelectedListener(
        wheelView: HorizontalProgressWheelView,
        itemSelectedListener: HorizontalProgressWheelView.OnWheelItemSelectedListener
    ) {
        // Plain property assignment, so a later binding replaces the wheel's previous listener
        // rather than adding a second one.
        wheelView.onWheelItemSelectedListener = itemSelectedListener
    }

    @BindingAdapter("progressChangeListener")
    @JvmStatic
    fun setOnProgressChangeListener(
        discreteSeekBar: DiscreteSeekBar,
        progressChangeListener: DiscreteSeekBar.OnProgressChangeListener?
    ) {
        discreteSeekBar.setOnProgressChangeListener(progressChangeListener)
    }

    /**
     * Passes the bound string straight to the seek bar as its bubble indicator format.
     */
    @BindingAdapter("indicatorFormatterValue")
    @JvmStatic
    fun setIndicatorFormatter(
        discreteSeekBar: DiscreteSeekBar,
        value: String
    ) {
        discreteSeekBar.setIndicatorFormatter(value)
    }

    /**
     * On an ImageView, an Int bound to android:background goes to setImageResource, so it changes
     * the displayed image, not the view's background drawable; it behaves the same as setSrc
     * below.
     */
    @BindingAdapter("android:background")
    @JvmStatic
    fun setBackground(view: ImageView, resId: Int) {
        view.setImageResource(resId)
    }

    /**
     * Sets the selected state so state-list drawables on the image can switch their look.
     */
    @BindingAdapter("android:selected")
    @JvmStatic
    fun setSelected(view: ImageView, selected: Boolean) {
        view.isSelected = selected
    }

    @BindingAdapter("android:enabled")
    @JvmStatic
    fun setEnabled(view: ImageView, enabled: Boolean) {
        view.isEnabled = enabled
    }


    /**
     * requireAll = false lets a layout bind either attribute alone, and the library passes null
     * for whichever one is missing; addOnTabSelectedListener adds to the listeners already on the
     * TabLayout rather than replacing them.
     */
    @BindingAdapter(value = ["android:onTabChanged", "android:currentTabAttrChanged"], requireAll = false)
    @JvmStatic
    fun setListeners(
        view: TabLayout,
        listener: TabLayout.OnTabSelectedListener,
        attrChange: InverseBindingListener?
    ) {
        // With no inverse listener there is no two-way binding to refresh, so the bound listener
        // is attached as it is.
        if (attrChange == null) {
            view.addOnTabSelectedListener(listener)
        } else {
            val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    listener.onTabReselected(tab)
                    // The bound listener runs before onChange in each callback, so the inverse
                    // getter reads the tab state after the handler has acted on it.
                    attrChange.onChange()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    listener.onTabUnselected(tab)
                    attrChange.onChange()
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    listener.onTabSelected(tab)
                    attrChange.onChange()
                }

            }
            view.addOnTabSelectedListener(onTabSelectedListener)
        }
    }

    @BindingAdapter("android:textWatcher")
    @JvmStatic
    fun editTextWatcher(editText: EditText, previewViewModel: PreviewViewModel) {
        // The upper limit is fixed once, when the adapter binds: 60, or 180 when the model reports
        // 180-second support. A later change in that support does not reach an existing watcher.
        var maxShutter = 60
        if (previewViewModel.isSupport180Shutter()) {
            maxShutter = 180
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field ends here, so toInt is never called on empty text and nothing
                // is stored until a number is typed.
                if (s == null || s.toString().isBlank()) {
                    return
                }
                val value = s.toString().toInt()
                if (value < 1) {
                    // setText fires this watcher again synchronously, so the nested pass stores
                    // the clamped value. The outer pass then continues and reads the field, which
                    // by then holds the clamped text, rather than the original value.
                    editText.setText("1")
                }
                if (value > maxShutter) {
                    // Example: typing 200 with a limit of 60 rewrites the field to 60, and 60 is
                    // what the rest of the method uses.
                    editText.setText("$maxShutter")
                }
                if (null != editText.text && !editText.text.toString().isBlank()) {
                    // Moves the cursor after the last digit, because a clamping setText would
                    // otherwise leave it away from the end of the text.
                    editText.setSelection(editText.text.toString().length)
                    CameraProperty.longShutter = editText.text.toString().toInt()
                }
                // Reads the field rather than value so that the comparison uses the clamped
                // shutter.
                val shutter = editText.text.toString().toLong()
                val lapse = previewViewModel.getVideoInterval()
                // The interval must stay above the shutter. Example: shutter 30 with interval 30
                // gives a new interval of 32, while an interval of 40 is left alone.
                if (lapse <= shutter) {
                    previewViewModel.setVideoInterval((shutter + 2).toString())
                }
                // Sends the interval as it stands after the adjustment above, so after a bump the
                // camera receives shutter + 2.
                CameraProperty.videoInterval = previewViewModel.getVideoInterval().toLong()
                // Runs after both shared properties are written, so anything the model refreshes
                // sees the final shutter and interval.
                previewViewModel.notifyPhotoValueChanged()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    /**
     * Pro2 variant with a fixed range of 1 to 55, writing to CameraProperty2 and adjusting the
     * photo interval instead of the video interval.
     */
    @BindingAdapter("android:pro2longShutterTextWatcher")
    @JvmStatic
    fun pro2longShutterTextWatcher(editText: EditText, previewViewModel: PreviewViewModel2) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.toString().isBlank()) {
                    return
                }
                val value = s.toString().toInt()
                if (value < 1) {
                    editText.setText("1")
                }
                if (value > 55) {
                    editText.setText("55")
                }
                if (null != editText.text && !editText.text.toString().isBlank()) {
                    editText.setSelection(editText.text.toString().length)
                    CameraProperty2.longShutter = editText.text.toString().toInt()
                }
                val shutter = editText.text.toString().toLong()
                val lapse = previewViewModel.getPhotoInterval()
                // The interval is raised only while the long-shutter option is shown in
                // CameraProperty2. When it is hidden, the shutter is still stored, but a smaller
                // interval is kept.
                if (CameraProperty2.showLongShutter && lapse <= shutter) {
                    // The margin depends on the capture mode: 4 with RAW on, 3 for timelapse in
                    // the isolated mode, otherwise 2. Example: shutter 20, interval 10, RAW on
                    // gives an interval of 24.
                    if (previewViewModel.getPhotoRawEnable()) {
                        previewViewModel.setPhotoInterval((shutter + 4).toString())
                    } else {
                        if (previewViewModel.isPhotoTimelapse() && previewViewModel.isISOLatedMode()) {
                            previewViewModel.setPhotoInterval((shutter + 3).toString())
                        } else {
                            previewViewModel.setPhotoInterval((shutter + 2).toString())
                        }
                    }
                }
                // Like the Pro1 watcher, this forwards the interval as it stands after any bump above.
                CameraProperty2.photoInterval = previewViewModel.getPhotoInterval().toLong()
                previewViewModel.notifyPhotoValueChanged()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    /**
     * Titan variant with the same margins as Pro2 but a limit of 150, and it reads and writes
     * CameraPropertyTitan.
     */
    @BindingAdapter("android:titanlongShutterTextWatcher")
    @JvmStatic
    fun titanlongShutterTextWatcher(editText: EditText, previewViewModel: PreviewViewModelTitan) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.toString().isBlank()) {
                    return
                }
                val value = s.toString().toInt()
                if (value < 1) {
                    editText.setText("1")
                }
                if (value > 150) {
                    editText.setText("150")
                }
                if (null != editText.text && !editText.text.toString().isBlank()) {
                    editText.setSelection(editText.text.toString().length)
                    CameraPropertyTitan.longShutter = editText.text.toString().toInt()
                }
                val shutter = editText.text.toString().toLong()
                val lapse = previewViewModel.getPhotoInterval()
                // As with Pro2, the bump depends on CameraPropertyTitan.showLongShutter, and the
                // later copy of photoInterval happens in either case.
                if (CameraPropertyTitan.showLongShutter && lapse <= shutter) {
                    if (previewViewModel.getPhotoRawEnable()) {
                        previewViewModel.setPhotoInterval((shutter + 4).toString())
                    } else {
                        if (previewViewModel.isPhotoTimelapse() && previewViewModel.isISOLatedMode()) {
                            previewViewModel.setPhotoInterval((shutter + 3).toString())
                        } else {
                            previewViewModel.setPhotoInterval((shutter + 2).toString())
                        }
                    }
                }
                CameraPropertyTitan.photoInterval = previewViewModel.getPhotoInterval().toLong()
                previewViewModel.notifyPhotoValueChanged()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    /**
     * The video interval is taken as typed, with no clamping and no check against the shutter. The
     * view model may be null, and the shared property is still written when it is.
     */
    @BindingAdapter("android:videoIntervalWatcher")
    @JvmStatic
    fun videoIntervalWatcher(editText: EditText, videoViewModel: VideoViewModel?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.toString().isBlank()) {
                    return
                }
                if (null != editText.text && !editText.text.toString().isBlank()) {
                    editText.setSelection(editText.text.toString().length)
                    // setSelection only moves the cursor and does not change the text, so it does
                    // not start this watcher again.
                    CameraProperty.videoInterval = editText.text.toString().toLong()
                }
                // Runs even when nothing was stored, but the early return above means the text is
                // never blank at this point.
                videoViewModel?.setValueChanged(true)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    /**
     * Shares its attribute name with the Titan overload below; the generated code picks one by the
     * static type of the bound view model.
     */
    @BindingAdapter("android:photoIntervalWatcher")
    @JvmStatic
    fun photoIntervalWatcher(editText: EditText, photoViewModel: PhotoViewModel2?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.toString().isBlank()) {
                    return
                }
                if (null != editText.text && !editText.text.toString().isBlank()) {
                    editText.setSelection(editText.text.toString().length)
                    // Writes the interval both to the view model's observable field and to the
                    // shared CameraProperty2 object, so they hold the same number after each edit.
                    photoViewModel?.photoInterval?.set(editText.text.toString().toLong())
                    CameraProperty2.photoInterval = editText.text.toString().toLong()
                }
                photoViewModel?.setValueChanged(true)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    /**
     * Titan overload of the interval watcher; it follows the same steps but stores into
     * CameraPropertyTitan.
     */
    @BindingAdapter("android:photoIntervalWatcher")
    @JvmStatic
    fun photoIntervalWatcher(editText: EditText, photoViewModel: PhotoViewModelTitan?) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.toString().isBlank()) {
                    return
                }
                if (null != editText.text && !editText.text.toString().isBlank()) {
                    editText.setSelection(editText.text.toString().length)
                    photoViewModel?.photoInterval?.set(editText.text.toString().toLong())
                    CameraPropertyTitan.photoInterval = editText.text.toString().toLong()
                }
                photoViewModel?.setValueChanged(true)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    /**
     * Data binding drops the app: prefix on adapter attribute names, so app:dsb_max and dsb_min
     * are matched the same way in layouts.
     */
    @BindingAdapter("app:dsb_max")
    @JvmStatic
    fun setDsbMax(seekBar: DiscreteSeekBar, value: Int) {
        seekBar.max = value
    }

    @BindingAdapter("dsb_min")
    @JvmStatic
    fun setDsbMin(seekBar: DiscreteSeekBar, value: Int) {
        seekBar.min = value
    }

    @BindingAdapter("app:dsb_value")
    @JvmStatic
    fun setDsbValue(seekBar: DiscreteSeekBar, value: Int) {
        // setProgress works within the min and max bound through the two adapters above.
        seekBar.setProgress(value)
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun setSrc(view: ImageView, resId: Int) {
        // Same effect as the android:background adapter for ImageView: the Int is used as an image
        // resource id.
        view.setImageResource(resId)
    }

}
