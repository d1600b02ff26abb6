/*
 * Backs an exposure settings panel: it holds the bindable label lists, wheel indices and
 * visibility flags for exposure mode, EV, ISO cap, ISO, shutter and white balance, and mirrors
 * each chosen value into the shared CameraPropertyTitan state. Input from the spinner, wheels,
 * seek bar and EV buttons goes through an update... method whose property setter writes the shared
 * state and recomputes the wheel index; the ...AndSetOption variants then pass the value to
 * ExposureViewModelTitanHelper. Assigning aaaModeIndex picks which controls show and which ISO and
 * shutter lists apply, so later index lookups depend on it. updateExposure, restoreExposure and
 * applyExposure first rebuild spExposureMode for the current capture position, then replay values,
 * while processGetImageParam only refreshes the display from a camera reply.
 */
package com.melsatra.pro.viewmodel.titan

import android.app.Activity
import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.pro.widget.HorizontalProgressWheelView
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.camera.EXPOSURE
import com.melsatra.prosdk.camera.ISO
import com.melsatra.prosdk.camera.SHUTTER
import com.melsatra.prosdk.camera.WB
import com.melsatra.template.Exposure
import com.google.gson.JsonObject
import com.tapadoo.alerter.Alerter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import timber.log.Timber

class ExposureViewModelTitan(context: Context) : ViewModel(context) {

    /**
     * Shared by every instance, so the mode label chosen in one instance is what the next list
     * rebuild looks for.
     */
    companion object {
        /**
         * Label of the current exposure mode; it lets a rebuilt spExposureMode find the same mode
         * by text after its indices shift, and isShutterEnable reads it.
         */
        var modeStr: String = ""
    }

    /**
     * Label lists loaded once from resources; code elsewhere tests which shutter list is active
     * with ==, which on Kotlin lists compares contents.
     */
    private val ISO_CAP_LIST = getStringArray(R.array.iso_cap).asList()
    private val ISO_LIST = getStringArray(R.array.iso).asList()
    private val ISO_PRIORITY_LIST = getStringArray(R.array.iso_priority).asList()
    /**
     * One video shutter list per frame rate; updateShutterList picks among them from
     * CameraPropertyTitan.videoFps.
     */
    private val VIDEO_SHUTTER_LIST_5 = getStringArray(R.array.shutter_video_titan_5).asList()
    private val VIDEO_SHUTTER_LIST_30 = getStringArray(R.array.shutter_video_titan_30).asList()
    private val VIDEO_SHUTTER_LIST_50 = getStringArray(R.array.shutter_video_titan_50).asList()
    private val VIDEO_SHUTTER_LIST_60 = getStringArray(R.array.shutter_video_titan_60).asList()
    private val VIDEO_SHUTTER_LIST_120 = getStringArray(R.array.shutter_video_titan_120).asList()
    private val VIDEO_SHUTTER_LIST_240 = getStringArray(R.array.shutter_video_titan_240).asList()
    private val PHOTO_LONG_SHUTTER_LIST = getStringArray(R.array.long_shutter).asList()
    private val PHOTO_BURST_SHUTTER_LIST = getStringArray(R.array.burst_shutter).asList()
    private val PHOTO_SHUTTER_PRIORITY_LIST = getStringArray(R.array.shutter_priority).asList()

    val spExposureModeEnabled = ObservableBoolean(true)
    val isoCapEnabled = ObservableBoolean(true)
    val evEnabled = ObservableBoolean(true)
    val isoEnabled = ObservableBoolean(true)
    val shutterEnabled = ObservableBoolean(true)
    val longShutterEtEnabled = ObservableBoolean(true)
    val wbEnabled = ObservableBoolean(true)
    val resetButtonEnabled = ObservableBoolean(true)

    /**
     * Built during construction with this, before the properties declared below are initialized,
     * so the helper's constructor sees them unset.
     */
    val exposureViewModelTitanHelper = ExposureViewModelTitanHelper(context, this)

    /**
     * Visibility flags hold View.VISIBLE or View.GONE; the show... methods switch them per
     * exposure mode.
     */
    val showExposure = ObservableInt(View.GONE)
    var showEv = ObservableInt(View.VISIBLE)
    val showIsoCap = ObservableInt(View.VISIBLE)
    var showIso = ObservableInt(View.VISIBLE)
    var showShutter = ObservableInt(View.VISIBLE)
    var showWb = ObservableInt(View.VISIBLE)
    /**
     * Starting mode labels; updateExposureArray replaces the contents for photo or other capture
     * positions.
     */
    val spExposureMode = ObservableArrayList<String>().apply {
        addAll(getStringArray(R.array.exposure_mode))
    }

    var isFirst = true
    var exposureSpinner:Spinner?=null

    /**
     * The setter runs even when the index is unchanged, so every assignment re-runs updateModeUI
     * and re-sends the mode through the helper. A -1 is stored as 0 and selects the first spinner
     * row. Calling setSelection makes the spinner listener fire with the same position, which then
     * takes its refresh branch instead of assigning again.
     */
    var aaaModeIndex: Int = CameraPropertyTitan.aaaModeSelectedIndex
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = if (value != -1) value else 0
            CameraPropertyTitan.aaaModeSelectedIndex = field
            exposureSpinner?.setSelection(field)
            updateModeUI(field)
        }

    /**
     * Backing list for the ISO cap wheel; its labels are looked up in
     * CameraPropertyTitan.isoCapMap when picked.
     */
    @Bindable var isoCapList: List<String> = ISO_CAP_LIST
        set(value) {
            field = value
            notifyPropertyChanged(BR.isoCapList)
        }

    /**
     * The selectable range is taken from the initial list sizes and spans the whole list.
     */
    var isoCapMinSelectableIndex = ObservableInt(0)
    var isoCapMaxSelectableIndex = ObservableInt(isoCapList.size - 1)

    @Bindable var isoList: List<String> = ISO_LIST
        set(value) {
        field = value
        notifyPropertyChanged(BR.isoList)
    }

    var isoMinSelectableIndex = ObservableInt(0)
    var isoMaxSelectableIndex = ObservableInt(isoList.size - 1)

    /**
     * Maps each shutter label to the value sent to the camera; the long-shutter label is passed in
     * so that entry can be found by its text.
     */
    private val shutterMap = SHUTTER.initShutterMap(context.getString(R.string.long_shutter))

    /**
     * Starts with the 30 fps video list; updateShutterList replaces it by mode, capture position,
     * photo mode and frame rate.
     */
    @Bindable var shutterList: List<String> = VIDEO_SHUTTER_LIST_30
        set(value) {
            field = value
            notifyPropertyChanged(BR.shutterList)
        }
    /**
     * VISIBLE and GONE are also written to CameraPropertyTitan.showLongShutter, which
     * isLongShutter and the JSON export read; any other value updates only the binding.
     */
    @Bindable var showLongShutter: Int = View.GONE
        set(value) {
            field = value
            when (field) {
                View.VISIBLE -> CameraPropertyTitan.showLongShutter = true
                View.GONE -> CameraPropertyTitan.showLongShutter = false
            }
            notifyPropertyChanged(BR.showLongShutter)
        }
    var shutterMinSelectableIndex = ObservableInt(0)
    var shutterMaxSelectableIndex = ObservableInt(shutterList.size - 1)

    /**
     * Kept as text from the long-shutter field; updateShutterValueAndSetOption converts it with
     * toInt and sends 0 when it is empty.
     */
    @get:Bindable
    var longShutterTitan: String = CameraPropertyTitan.longShutter.toString()
        set(value) {
            field = value
            notifyPropertyChanged(BR.longShutterTitan)
        }

    private val supportWbMap = WB.wbMapSupport3200

    @Bindable
    var wbList = getStringArray(R.array.wb_support_3200).asList()
        set(value) {
            field = value
            notifyPropertyChanged(BR.wbList)
        }

    /**
     * Integer EV sent to the camera; the seek bar and buttons derive it as the shown value times
     * 32, rounded, so 0.5 becomes 16 and -1.3 becomes -42.
     */
    @Bindable
    var ev: Int = CameraPropertyTitan.ev
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.ev)
        }

    /**
     * Decimal EV shown to the user; formatEvValue turns the integer ev back into this form.
     */
    @Bindable var tvEvValue:Float=0F
        set(value) {
            field = value
            notifyPropertyChanged(BR.tvEvValue)
        }

    /**
     * Changes only the display and the changed flag; used for camera replies so nothing is sent
     * back.
     */
    fun updateEVUI(newEv: Int) {
        this.ev = newEv
    }

    fun updateEVAndSetOption(newEv: Int) {
        updateEVUI(newEv)
        exposureViewModelTitanHelper.setOptionEV(newEv)
    }

    fun updateEVtvUI(evtv: Float) {
        this.tvEvValue = evtv
    }

    /**
     * No separate send is needed here because the aaaModeIndex setter sends the mode through
     * updateModeUI.
     */
    fun updateAAAModeIndexAndSetOption(modeIndex: Int) {
        this.aaaModeIndex = modeIndex
    }

    @Bindable var isoCapSelectIndex: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.isoCapSelectIndex)
        }

    /**
     * Writes the shared ISO cap, then derives the wheel index from its position among isoCapMap
     * values; a value absent from the map gives index -1.
     */
    var isoCapValue: Int = 0
        set(value) {
            field = value
            CameraPropertyTitan.isoCap = field
            isoCapSelectIndex = getISOCapIndex()
        }

    fun updateIsoCapValue(value: Int) {
        this.isoCapValue = value
    }

    fun updateIsoCapValueAndSetOption(value: Int) {
        updateIsoCapValue(value)
        exposureViewModelTitanHelper.setOptionISOCap(isoCapValue)
    }

    /**
     * Every ISO label mapping to the value is located in the current isoList; a label missing from
     * that list falls back to index 6, the same as the initial index. With several matching labels
     * the last one wins, and with none the index stays as it was.
     */
    var isoValue: Int = CameraPropertyTitan.DEFAULT_PROP_ISO
        set(value) {
            field = value
            CameraPropertyTitan.iso = field

            ISO.isoMap.filterValues { it == value }.forEach {
                var pos = isoList.indexOf(it.key)
                if (pos == -1) {
                    pos = 6
                }
                isoSelectIndex = pos
            }
        }

    @Bindable var isoSelectIndex: Int = 6
        set(value) {
            field = value
            notifyPropertyChanged(BR.isoSelectIndex)
        }

    fun updateIsoValue(value: Int) {
        this.isoValue = value
    }

    fun updateIsoValueAndSetOption(value: Int) {
        updateIsoValue(value)
        exposureViewModelTitanHelper.setOptionISO(isoValue)
    }

    /**
     * Only labels whose mapped value equals the new value are handled; with no match neither the
     * field nor the index changes. If the matching label is absent from the current list, the
     * long-shutter list resets the shared shutter to its default and uses index 10, any other list
     * uses index 0, and that entry's value is stored and sent to the camera at once.
     */
    var shutterValue: Int = CameraPropertyTitan.shutter
        set(value) {
            shutterMap.filterValues { it == value }.forEach {
                var pos = shutterList.indexOf(it.key)
                if (pos == -1) {
                    pos = if (shutterList == PHOTO_LONG_SHUTTER_LIST) {
                        CameraPropertyTitan.shutter = CameraPropertyTitan.DEFAULT_PROP_SHUTTER
                        10
                    } else {
                        0
                    }
                    field = shutterMap.getValue(shutterList[pos])
                    exposureViewModelTitanHelper.setOptionShutter(field)
                } else {
                    field = value
                }
                shutterSelectIndex = pos
            }
        }

    @Bindable var shutterSelectIndex: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.shutterSelectIndex)
        }

    /**
     * Any call other than -1 on the long-shutter list hides the long-shutter field, which also
     * clears CameraPropertyTitan.showLongShutter through that property's setter.
     */
    fun updateShutterValue(value: Int) {
        // -1 stands for the long shutter entry
        if (isLongShutterList() && value == -1) {
            showLongShutter = View.VISIBLE
        } else {
            showLongShutter = View.GONE
        }
        this.shutterValue = value
    }

    /**
     * Order matters: updateShutterValue sets the long-shutter flag first, and isLongShutter reads
     * that flag to choose between sending the typed seconds and the regular shutter value.
     */
    fun updateShutterValueAndSetOption(value: Int) {
        updateShutterValue(value)
        if (isLongShutter()) {
            if (longShutterTitan.isEmpty()) {
                exposureViewModelTitanHelper.setOptionLongShutter(0)
            } else {
                exposureViewModelTitanHelper.setOptionLongShutter(longShutterTitan.toInt())
            }
        } else {
            exposureViewModelTitanHelper.setOptionShutter(shutterValue)
        }
    }

    /**
     * The map entries whose value equals the new value give keys; each key is matched to a WB
     * constant and its ordinal becomes the wheel index, the last match winning.
     */
    var wbValue: Int = CameraPropertyTitan.wb
        set(value) {
            field = value
            val wbKey = supportWbMap.filterValues { it == value }
            wbKey.forEach {
                wbSelectIndex = getWbSelectIndexByKey(it.key)
            }
        }
    @Bindable var wbSelectIndex: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.wbSelectIndex)
        }

    fun updateWbValue(value: Int) {
        this.wbValue = value
    }

    fun updateWbValueAndSetOption(value: Int) {
        updateWbValue(value)
        exposureViewModelTitanHelper.setOptionWb(wbValue)
    }

    /**
     * Every final pick marks the settings as changed and is routed by the wheel's view id; a null
     * view or other id is ignored. onWheelItemChanged does nothing, so values are sent only when a
     * wheel settles.
     */
    @Bindable val itemSelectedListener: HorizontalProgressWheelView.OnWheelItemSelectedListener = object : HorizontalProgressWheelView.OnWheelItemSelectedListener {
        override fun onWheelItemSelected(wheelView: HorizontalProgressWheelView?, position: Int) {
            valueChanged = true
            when (wheelView?.id) {
                R.id.wv_iso_cap -> processIsoCapSelected(position)
                R.id.wv_iso -> processIsoSelected(position)
                R.id.wv_shutter -> processShutter(position)
                R.id.wv_wb -> processWbSelected(position)
            }
        }

        override fun onWheelItemChanged(wheelView: HorizontalProgressWheelView?, position: Int) {
        }
    }

    fun updateLongShutterValue(value: String) {
        this.longShutterTitan = value
    }

    /**
     * Makes the long-shutter tip appear at most once per instance, whichever shutter list
     * triggered it.
     */
    private var hasLongShutterTips = false

    /**
     * While dragging, only user-made progress updates the shown EV; the camera gets the value on
     * release, for example 1.5 shown sends round(1.5 × 32) = 48.
     */
    @Bindable val progressChangeListener: DiscreteSeekBar.OnProgressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser){
                updateEVtvUI(exposureViewModelTitanHelper.formatEvValue(value).toFloat())
            }
        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
        updateEVAndSetOption(Math.round(tvEvValue * 32))
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
        }
    }

    /**
     * showIsolatedCallback is invoked whenever the isolated-exposure layout is applied.
     */
    var showLongShutterCallback: ((Boolean) -> Unit)? = null
    var showIsolatedCallback: (() -> Unit)? = null

    /**
     * Re-selecting the current mode, including the selection that the aaaModeIndex setter triggers
     * itself, only re-syncs ISO, WB, ISO cap and shutter from the shared state without sending
     * anything. The shutter is re-applied as -1 when the long-shutter list is active and the
     * shared flag is set. Any other position changes the mode.
     */
    fun setSpinner(spinner: Spinner) {
        this.exposureSpinner=spinner
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == aaaModeIndex) {
                    updateIsoValue(CameraPropertyTitan.iso)
                    updateWbValue(CameraPropertyTitan.wb)
                    updateIsoCapValue(CameraPropertyTitan.isoCap)
                    if (isLongShutterList() && CameraPropertyTitan.showLongShutter) {
                        updateShutterValue(-1)
                    } else {
                        updateShutterValue(CameraPropertyTitan.shutter)
                    }
                } else {
                    updateAAAModeIndexAndSetOption(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Keeps the same mode across a list rebuild by its label; if the label is not in the new list
     * the first mode is used. Example: a label saved at index 3 that now sits at index 1 selects
     * 1.
     */
    fun updateExposure(photoMode: Int) {
        updateExposureArray(photoMode)
        val pos = spExposureMode.indexOf(modeStr)
        updateAAAModeIndexAndSetOption(
                if (pos < 0) {
                    0
                } else {
                    pos
                }
        )
        updateIsoValue(CameraPropertyTitan.iso)
        updateWbValue(CameraPropertyTitan.wb)
        updateIsoCapValue(CameraPropertyTitan.isoCap)
    }

    /**
     * The label at the old index is saved before clearing because afterwards the same index would
     * point into the new list. Capture position 0 uses the photo arrays, with the aeb array when
     * photoMode is 1; every other position uses the general array.
     */
    private fun updateExposureArray(photoMode: Int) {
        if (aaaModeIndex < spExposureMode.size) {
            modeStr = spExposureMode[aaaModeIndex]
        }
        spExposureMode.clear()
        spExposureMode.addAll(when (PreviewViewModelTitan.currentIconPosition) {
            0 -> {
                when (photoMode) {
                    1 -> getStringArray(R.array.exposure_photo_aeb_mode)
                    else -> getStringArray(R.array.exposure_photo_mode)
                }
            }
            else -> getStringArray(R.array.exposure_mode)
        })
    }

    /**
     * Resolves the mode by comparing the label with localized strings, sets the shared mode and
     * the matching controls and lists. An index outside the list throws, is logged and falls back
     * to the auto mode; a label matching no case leaves the shared mode as it was. The finally
     * block sends the mode on each path. modeStr is set first because updateShutterList checks it
     * through isShutterEnable.
     */
    private fun updateModeUI(pos: Int) {
        try {
            modeStr = spExposureMode[pos]
            when (modeStr) {
                context.getString(R.string.auto) -> {
                    CameraPropertyTitan.aaaMode = EXPOSURE.AAA_MODE_AUTO.value
                    showAutoUI()
                }
                context.getString(R.string.manual) -> {
                    CameraPropertyTitan.aaaMode = EXPOSURE.AAA_MODE_MANUAL.value
                    showManual()
                    updateIsoList()
                    updateShutterList()
                }
                context.getString(R.string.iso_priority) -> {
                    CameraPropertyTitan.aaaMode = EXPOSURE.AAA_MODE_ISO_PRIORITY.value
                    showISOPriority()
                    updateIsoList()
                }
                context.getString(R.string.shutter_priority) -> {
                    CameraPropertyTitan.aaaMode = EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value
                    showShutterPriority()
                    updateShutterList()
                }
                context.getString(R.string.isolated_exposure) -> {
                    CameraPropertyTitan.aaaMode = EXPOSURE.AAA_MODE_ISOLATED.value
                    showIsolatedUI()
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            CameraPropertyTitan.aaaMode = EXPOSURE.AAA_MODE_AUTO.value
        } finally {
            exposureViewModelTitanHelper.setOptionAaaMode()
        }
    }

    /**
     * getValue throws NoSuchElementException if the label has no entry in isoCapMap.
     */
    private fun processIsoCapSelected(position: Int) {
        updateIsoCapValueAndSetOption(CameraPropertyTitan.isoCapMap.getValue(isoCapList[position]))
    }

    /**
     * Returns the shared ISO cap only when the current mode is auto or isolated, otherwise null.
     */
    fun getISOCapValue(): Int? {
        return if (isAutoExposure(aaaModeIndex)) {
            CameraPropertyTitan.isoCap
        } else {
            null
        }
    }
    /**
     * Position of the shared ISO cap in the map's iteration order, or -1 if it is not a value
     * there.
     */
    private fun getISOCapIndex() = CameraPropertyTitan.isoCapMap.values.indexOf(CameraPropertyTitan.isoCap)

    private fun processIsoSelected(position: Int) {
        updateIsoValueAndSetOption(ISO.isoMap.getValue(isoList[position]))
    }

    /**
     * ISO priority mode gets its own list, every other mode the general one; the current ISO is
     * then re-applied so its index is found again in the new list, with the fallback to 6.
     */
    private fun updateIsoList() {
        isoList = when (spExposureMode[aaaModeIndex]) {
            context.getString(R.string.iso_priority) -> ISO_PRIORITY_LIST
            else -> ISO_LIST
        }
        isoMinSelectableIndex.set(0)
        isoMaxSelectableIndex.set(isoList.size - 1)
        updateIsoValue(CameraPropertyTitan.iso)
    }

    /**
     * The long-shutter text is refreshed from the shared state before sending, so a long-shutter
     * pick sends the stored seconds. The tip shows for positions below 10 on the long-shutter list
     * or below 11 on the shutter priority list, the same indices resetExposure uses as defaults.
     */
    private fun processShutter(position: Int) {
        val shutterKey = shutterList[position]
        val shutterValue = shutterMap.getValue(shutterKey)
        updateLongShutterValue(CameraPropertyTitan.longShutter.toString())
        updateShutterValueAndSetOption(shutterValue)
        if (isLongShutterList()) {
            if (!hasLongShutterTips && position < 10) {
                hasLongShutterTips = true
                showLongShutterAlert()
            }
        } else if (shutterList == PHOTO_SHUTTER_PRIORITY_LIST) {
            if (!hasLongShutterTips && position < 11) {
                hasLongShutterTips = true
                showLongShutterAlert()
            }
        }
    }

    /**
     * Does nothing when the mode index is outside the list or modeStr is neither manual nor
     * shutter priority. Manual mode picks the burst list for photoMode 3 at capture position 0,
     * the long-shutter list for other photo modes there, a list by frame rate at position 1 with
     * 30 fps for unknown rates, and the 30 fps list elsewhere. Shutter priority changes the list
     * only at position 0 and otherwise keeps the previous one.
     */
    public fun updateShutterList() {
        if (aaaModeIndex >= spExposureMode.size) {
            return
        }
        val canUpdate = isShutterEnable()
        if (!canUpdate) {
            return
        }

        val mode = spExposureMode[aaaModeIndex]
        if (mode == context.getString(R.string.manual)) {
            shutterList = when (PreviewViewModelTitan.currentIconPosition) {
                0 -> {
                    when (CameraPropertyTitan.photoMode) {
                        3 -> PHOTO_BURST_SHUTTER_LIST
                        else -> PHOTO_LONG_SHUTTER_LIST
                    }
                }
                1 -> {
                    when (CameraPropertyTitan.videoFps) {
                        5 -> VIDEO_SHUTTER_LIST_5
                        30 -> VIDEO_SHUTTER_LIST_30
                        50 -> VIDEO_SHUTTER_LIST_50
                        60 -> VIDEO_SHUTTER_LIST_60
                        120 -> VIDEO_SHUTTER_LIST_120
                        240 -> VIDEO_SHUTTER_LIST_240
                        else -> VIDEO_SHUTTER_LIST_30
                    }
                }
                else -> {
                    VIDEO_SHUTTER_LIST_30
                }
            }
        } else if (mode == context.getString(R.string.shutter_priority)) {
            if (PreviewViewModelTitan.currentIconPosition == 0) {
                shutterList = when (CameraPropertyTitan.photoMode) {
                    3 -> PHOTO_BURST_SHUTTER_LIST
                    else -> PHOTO_SHUTTER_PRIORITY_LIST
                }
            }
        }
        // Only the long-shutter list can show the long-shutter field, so leaving it hides the
        // field and clears the shared flag.
        if (shutterList != PHOTO_LONG_SHUTTER_LIST && showLongShutter == View.VISIBLE) {
            showLongShutter = View.GONE
        }
        // After the list swap the range is reset and the current shutter is re-applied, so a value
        // absent from the new list snaps to its default entry and is sent.
        shutterMinSelectableIndex.set(0)
        shutterMaxSelectableIndex.set(shutterList.size - 1)
        updateLongShutterValue(CameraPropertyTitan.longShutter.toString())
        updateShutterValue(if (isLongShutter()) SHUTTER.AE_LONG_SHUTTER.value else CameraPropertyTitan.shutter)
    }

    /**
     * Casts the context to Activity, so a view model built with any other context throws
     * ClassCastException here.
     */
    private fun showLongShutterAlert() {
        Alerter.create(context as Activity)
                .setText(R.string.long_shutter_tips)
                .setBackgroundColorRes(R.color.error_color)
                .show()
    }

    private fun processWbSelected(position: Int) {
        updateWbValueAndSetOption(getWbValueByPosition(position))
    }

    /**
     * Treats the wheel position as a WB constant's ordinal; a position with no matching constant
     * makes last throw NoSuchElementException.
     */
    private fun getWbValueByPosition(position: Int) = WB.values().last { it.ordinal == position }.value

    private fun getWbSelectIndexByKey(wbKey: Int) = WB.values().last { it.value == wbKey }.ordinal

    /**
     * Steps the shown EV down by 0.1 and sends round(value × 32); for example 1.3 becomes 1.2 and
     * sends 38. Once the value equals -5.0 it stays there.
     */
    fun onLeftEvClick(view: View) {
        var y = -5.0f
        if (tvEvValue != -5.0f) {
            // Rounding to one decimal removes float drift from repeated steps; the CHINA locale
            // uses a dot separator, so toFloat parses the text whatever the device locale. The
            // ".0" pattern drops a lone zero, giving text such as ".2", which toFloat still
            // accepts.
            val lf = DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA))
            var evTemp = tvEvValue - 0.1f
            val format = lf.format(evTemp).toFloat()
            y = format

        }
        updateEVtvUI(y)
        updateEVAndSetOption(Math.round(tvEvValue * 32))
    }

    /**
     * Mirror of onLeftEvClick: steps up by 0.1 and holds at 5.0, so 4.9 becomes 5.0 and sends 160.
     */
    fun onRightEvClick(view: View) {
        var y = 5.0f
        if (tvEvValue != 5.0f) {
            var evTemp = tvEvValue + 0.1f
            val lf = DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA))
            val format = lf.format(evTemp).toFloat()
            y = format
        }
        updateEVtvUI(y)
        updateEVAndSetOption(Math.round(tvEvValue * 32))
    }

    /**
     * The ISO cap wheel is hidden at capture position 0, shown at positions 1 and 2, and left
     * unchanged at any other position; ISO and shutter are hidden because the camera sets them.
     */
    private fun showAutoUI() {
        when (PreviewViewModelTitan.currentIconPosition) {
            0 -> {
                showIsoCap.set(View.GONE)
            }
            1, 2 -> {
                showIsoCap.set(View.VISIBLE)
            }
        }
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
        showIso.set(View.GONE)
        showShutter.set(View.GONE)
    }

    /**
     * Same layout as the auto mode, followed by the optional isolated-mode callback.
     */
    private fun showIsolatedUI() {
        when (PreviewViewModelTitan.currentIconPosition) {
            0 -> {
                showIsoCap.set(View.GONE)
            }
            1, 2 -> {
                showIsoCap.set(View.VISIBLE)
            }
        }
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
        showIso.set(View.GONE)
        showShutter.set(View.GONE)

        showIsolatedCallback?.invoke()
    }

    /**
     * Manual mode shows ISO, shutter and WB and hides EV and ISO cap.
     */
    private fun showManual() {
        showIsoCap.set(View.GONE)
        showEv.set(View.GONE)
        showWb.set(View.VISIBLE)
        showIso.set(View.VISIBLE)
        showShutter.set(View.VISIBLE)
    }

    private fun showISOPriority() {
        if (CameraPropertyTitan.aaaMode != EXPOSURE.AAA_MODE_ISO_PRIORITY.value) {
            if (!Alerter.isShowing()) {
                Alerter.create(context as Activity)
                        .setText(R.string.iso_shutter_priority_tips)
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show()
            }
        }
        // ISO priority shows ISO, EV and WB and hides the shutter and ISO cap wheels.
        showIsoCap.set(View.GONE)
        showShutter.set(View.GONE)
        showIso.set(View.VISIBLE)
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
    }

    private fun showShutterPriority() {
        if (CameraPropertyTitan.aaaMode != EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value) {
            if (!Alerter.isShowing()) {
                Alerter.create(context as Activity)
                        .setText(R.string.iso_shutter_priority_tips)
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show()
            }
        }
        // Shutter priority shows shutter, EV and WB and hides ISO and the ISO cap.
        showIsoCap.set(View.GONE)
        showIso.set(View.GONE)
        showShutter.set(View.VISIBLE)
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
    }

    /**
     * Replays every stored value and sends each one again. The mode is applied first because its
     * setter swaps the ISO and shutter lists that later index lookups use; the long-shutter text
     * is restored before the shutter so a long-shutter send carries the stored seconds.
     */
    fun restoreExposure() {
        isRestoreExposure = true
        updateExposureArray(CameraPropertyTitan.photoMode)
        if (modeStr.isBlank() && aaaModeIndex < spExposureMode.size) {
            modeStr = spExposureMode[aaaModeIndex]
        }
        updateAAAModeIndexAndSetOption(CameraPropertyTitan.aaaModeSelectedIndex)
        updateEVAndSetOption(CameraPropertyTitan.ev)
        // The shown EV is rebuilt from the integer just stored, keeping the label and the sent
        // value in step.
        updateEVtvUI(exposureViewModelTitanHelper.formatEvValue(ev).toFloat())
        updateIsoCapValueAndSetOption(CameraPropertyTitan.isoCap)
        updateIsoValueAndSetOption(CameraPropertyTitan.iso)
        updateWbValueAndSetOption(CameraPropertyTitan.wb)
        updateLongShutterValue(CameraPropertyTitan.longShutter.toString())
        if (isLongShutterList() && CameraPropertyTitan.showLongShutter) {
            updateShutterValueAndSetOption(SHUTTER.AE_LONG_SHUTTER.value)
        } else {
            updateShutterValueAndSetOption(CameraPropertyTitan.shutter)
        }
    }

    var isRestoreExposure: Boolean = false
    var isApplyExposure: Boolean = false

    /**
     * Applies a saved template: the mode is reassigned only when it differs, which also swaps the
     * lists. Outside auto and isolated modes the ISO selection is read as an index into the
     * current isoList and the shutter is either the given long-shutter seconds or the template's
     * shutter selection; auto and isolated apply the ISO cap index instead. EV is applied only
     * when present, and WB always.
     */
    fun applyExposure(exposure: Exposure, isLongShutter: Boolean, longShutterValue: Int) {
        isApplyExposure = true
        updateExposureArray(CameraPropertyTitan.photoMode)
        if (exposure.mode != CameraPropertyTitan.aaaModeSelectedIndex) {
           updateAAAModeIndexAndSetOption(exposure.mode)
        }
        PreviewViewModelTitan.isTaking = false
        if (!isAutoExposure(exposure.mode)) {
            exposure.isoSelection?.let { selection ->
                updateIsoValueAndSetOption(ISO.isoMap.getValue(isoList[selection]))
            }
            if (isLongShutter) {
                updateLongShutterValue(longShutterValue.toString())
                updateShutterValueAndSetOption(-1)
            } else {
                exposure.shutterSelection?.let { selection ->
                    updateShutterValueAndSetOption(selection)
                }
            }
        } else {
            exposure.isoCapSelection?.let { selection ->
                updateIsoCapValueAndSetOption(CameraPropertyTitan.isoCapMap.getValue(isoCapList[selection]))
            }
        }
        exposure.ev?.let {
            updateEVAndSetOption(it)
            updateEVtvUI(exposureViewModelTitanHelper.formatEvValue(ev).toFloat())
        }
        updateWbValueAndSetOption(exposure.wbSelection)
    }

    /**
     * checkValueChange runs first because it compares the shared values with the defaults before
     * they are overwritten. EV and ISO cap reset per mode; the shutter resets to index 10 on the
     * long-shutter list, 11 on the shutter priority list and 0 otherwise; WB always returns to its
     * default.
     */
    fun resetExposure(view: View) {
        checkValueChange()
        when (spExposureMode[aaaModeIndex]) {
            context.getString(R.string.auto) -> {
                updateIsoCapValueAndSetOption(0)
                updateEVAndSetOption(0)
                updateEVtvUI(0F)
            }
            context.getString(R.string.isolated_exposure) -> {
                updateIsoCapValueAndSetOption(0)
                updateEVAndSetOption(0)
                updateEVtvUI(0F)
            }
            context.getString(R.string.shutter_priority) -> {
                updateEVAndSetOption(0)
                updateEVtvUI(0F)
            }
            context.getString(R.string.iso_priority) -> {
                updateEVAndSetOption(0)
                updateEVtvUI(0F)
                updateIsoValueAndSetOption(CameraPropertyTitan.DEFAULT_PROP_ISO)
            }
            context.getString(R.string.manual) -> {
                updateIsoValueAndSetOption(CameraPropertyTitan.DEFAULT_PROP_ISO)
            }
        }
        when (spExposureMode[aaaModeIndex]) {
            context.getString(R.string.manual), context.getString(R.string.shutter_priority) -> {
                when (shutterList) {
                    PHOTO_LONG_SHUTTER_LIST -> {
                        updateShutterValueAndSetOption(shutterMap.getValue(shutterList[10]))
                    }
                    PHOTO_SHUTTER_PRIORITY_LIST -> {
                        updateShutterValueAndSetOption(shutterMap.getValue(shutterList[11]))
                    }
                    else -> {
                        updateShutterValueAndSetOption(shutterMap.getValue(shutterList[0]))
                    }
                }
            }
        }
        updateWbValueAndSetOption(CameraPropertyTitan.DEFAULT_PROP_WB)
    }

    /**
     * Only ever sets valueChanged to true, when a setting that the current mode exposes differs
     * from its default; it never clears it.
     */
    private fun checkValueChange() {
        if (CameraPropertyTitan.wb != CameraPropertyTitan.DEFAULT_PROP_WB) {
            valueChanged = true
        }
        when (spExposureMode[aaaModeIndex]) {
            context.getString(R.string.auto), context.getString(R.string.isolated_exposure) -> {
                if (CameraPropertyTitan.ev != 0) {
                    valueChanged = true
                }
            }
            context.getString(R.string.manual) -> {
                if (CameraPropertyTitan.iso != CameraPropertyTitan.DEFAULT_PROP_ISO || CameraPropertyTitan.shutter != CameraPropertyTitan.DEFAULT_PROP_SHUTTER) {
                    valueChanged = true
                }
            }
            context.getString(R.string.iso_priority) -> {
                if (CameraPropertyTitan.ev != 0 || CameraPropertyTitan.iso != CameraPropertyTitan.DEFAULT_PROP_ISO) {
                    valueChanged = true
                }
            }
            context.getString(R.string.shutter_priority) -> {
                if (CameraPropertyTitan.ev != 0 || CameraPropertyTitan.shutter != CameraPropertyTitan.DEFAULT_PROP_SHUTTER) {
                    valueChanged = true
                }
            }
        }
    }

    /**
     * Mixes indices and raw values: the mode, ISO and ISO cap are indices, while EV, shutter and
     * WB are the values themselves, which is how applyExposure reads them back.
     */
    fun createExposure(): Exposure {
        return Exposure(
                aaaModeIndex,
                ev,
                isoSelectIndex,
                getISOCapIndex(),
                CameraPropertyTitan.shutter,
                CameraPropertyTitan.wb
        )
    }

    /**
     * Adds only the keys the shared mode uses; ISO cap is added only at capture positions 1 and 2,
     * and long_shutter replaces shutter while the long-shutter flag is set. A mode matching no
     * case yields only aaa_mode.
     */
    fun createExposureJsonObject(iconPosition:Int): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("aaa_mode", CameraPropertyTitan.aaaMode)
        when (CameraPropertyTitan.aaaMode) {
            EXPOSURE.AAA_MODE_AUTO.value -> {
                if (iconPosition == 1 || iconPosition == 2) {
                    jsonObject.addProperty("iso_cap", getISOCapValue())
                }
                jsonObject.addProperty("ev", CameraPropertyTitan.ev)
                jsonObject.addProperty("wb", CameraPropertyTitan.wb)
            }
            EXPOSURE.AAA_MODE_MANUAL.value -> {
                jsonObject.addProperty("iso", CameraPropertyTitan.iso)
                if (CameraPropertyTitan.showLongShutter) {
                    jsonObject.addProperty("long_shutter", CameraPropertyTitan.longShutter)
                } else {
                    jsonObject.addProperty("shutter", CameraPropertyTitan.shutter)
                }
                jsonObject.addProperty("wb", CameraPropertyTitan.wb)
            }
            EXPOSURE.AAA_MODE_ISOLATED.value -> {
                if (iconPosition == 1 || iconPosition == 2) {
                    jsonObject.addProperty("iso_cap", getISOCapValue())
                }
                jsonObject.addProperty("ev", CameraPropertyTitan.ev)
                jsonObject.addProperty("wb", CameraPropertyTitan.wb)
            }
            EXPOSURE.AAA_MODE_ISO_PRIORITY.value -> {
                jsonObject.addProperty("ev", CameraPropertyTitan.ev)
                jsonObject.addProperty("iso", CameraPropertyTitan.iso)
                jsonObject.addProperty("wb", CameraPropertyTitan.wb)
            }
            EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value -> {
                jsonObject.addProperty("ev", CameraPropertyTitan.ev)
                if (CameraPropertyTitan.showLongShutter) {
                    jsonObject.addProperty("long_shutter", CameraPropertyTitan.longShutter)
                } else {
                    jsonObject.addProperty("shutter", CameraPropertyTitan.shutter)
                }
                jsonObject.addProperty("wb", CameraPropertyTitan.wb)
            }
        }
        return jsonObject
    }

    /**
     * Reads modeStr rather than the index, so it follows the last label resolved by updateModeUI
     * or a list rebuild.
     */
    private fun isShutterEnable() = modeStr == context.getString(R.string.manual) || modeStr == context.getString(R.string.shutter_priority)
    private fun isLongShutterList() = shutterList == PHOTO_LONG_SHUTTER_LIST
    /**
     * Long shutter counts as active only when the long-shutter list is shown and the shared flag
     * is set.
     */
    private fun isLongShutter(): Boolean = isLongShutterList() && CameraPropertyTitan.showLongShutter

    /**
     * An index outside the list counts as not auto; the isolated mode is treated as auto here, so
     * both use the ISO cap instead of ISO and shutter.
     */
    private fun isAutoExposure(index: Int): Boolean {
        return if (index >= spExposureMode.size) {
            false
        } else {
            spExposureMode[index] == context.getString(R.string.auto)
                    || spExposureMode[index] == context.getString(R.string.isolated_exposure)
        }
    }

    fun isISOLatedMode():Boolean{
        return if(aaaModeIndex >= spExposureMode.size){
            false
        }else{
            spExposureMode[aaaModeIndex] == context.getString(R.string.isolated_exposure)
        }

    }

    /**
     * Refreshes the display only, without sending options back. Each of ev_bias, wb, iso_value and
     * shutter_value must be present, since get returns null for a missing key. An ISO or shutter
     * of 0 is skipped, keeping the current value.
     */
    override fun processGetImageParam(cameraResponse: CameraResponse) {
        Timber.i("getImageParam: $cameraResponse")
        cameraResponse.results?.let {
            updateEVUI(it.get("ev_bias").asInt)
            updateEVtvUI(exposureViewModelTitanHelper.formatEvValue(it.get("ev_bias").asInt).toFloat())
            updateWbValue(it.get("wb").asInt)
            if (it.get("iso_value").asInt != 0) {
                updateIsoValue(it.get("iso_value").asInt)
            }
            if (it.get("shutter_value").asInt != 0) {
                updateShutterValue(it.get("shutter_value").asInt)
            }
        }
    }
}
