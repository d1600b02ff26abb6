/*
 * Keeps the exposure controls of a camera preview in step with the camera, and with shared state
 * held in CameraProperty2. It covers exposure mode, EV, ISO cap, ISO, shutter, long shutter and
 * white balance. A mode change goes through the modeIndex setter to updateModeUI, which shows or
 * hides panels and sends aaa_mode through ProCameraApi. A DONE reply then resends the stored
 * per-mode values. Wheel and seek-bar callbacks convert a UI position to a camera value, store it
 * in CameraProperty2 and send it with setOptions. The update functions drop a value when the
 * current modeStr does not use it. The selection setters do the reverse: they take a camera value
 * and turn it into a list index.
 */
package com.melsatra.pro.viewmodel.pro2

import android.app.Activity
import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View

import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.pro.widget.HorizontalProgressWheelView
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.entity.ErrorEntity
import com.melsatra.prosdk.api.service.ResponseState
import com.melsatra.prosdk.camera.EXPOSURE
import com.melsatra.prosdk.camera.ISO
import com.melsatra.prosdk.camera.SHUTTER
import com.melsatra.prosdk.camera.WB
import com.melsatra.template.Exposure
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tapadoo.alerter.Alerter

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

import timber.log.Timber

class ExposureViewModel2(context: Context) : ViewModel(context) {

    val showExposure = ObservableInt(View.GONE)
    val spExposureMode = ObservableArrayList<String>()
    val spExposureModeEnabled = ObservableBoolean(true)
    val isoCapEnabled = ObservableBoolean(true)
    val evEnabled = ObservableBoolean(true)
    val isoEnabled = ObservableBoolean(true)
    val shutterEnabled = ObservableBoolean(true)
    val longShutterEtEnabled = ObservableBoolean(true)
    val wbEnabled = ObservableBoolean(true)
    val resetButtonEnabled = ObservableBoolean(true)

    var applyTemplate = false
    /**
     * Label lists from string resources. The wheels show one of these lists, and each label is
     * turned into a camera value through shutterMap, ISO.isoMap or CameraProperty2.isoCapMap.
     */
    private val ISO_CAP = getStringArray(R.array.iso_cap).asList()
    private val ISO_LIST = getStringArray(R.array.iso).asList()
    private val ISO_PRIORITY = getStringArray(R.array.iso_priority).asList()
    private val SHUTTER_LIST = getStringArray(R.array.shutter).asList()
    private val SHUTTER_PRIORITY = getStringArray(R.array.shutter_priority).asList()
    private val LONG_SHUTTER = getStringArray(R.array.long_shutter).asList()
    private val FIVE_FPS_SHUTTER = getStringArray(R.array.five_fps_shutter).asList()
    private val BURST_SHUTTER = getStringArray(R.array.burst_shutter).asList()
    private val HIGH_FPS_PANO_SHUTTER = getStringArray(R.array.high_fps_pano_shutter).asList()
    private val HIGH_FPS_3D_SHUTTER = getStringArray(R.array.high_fps_3d_shutter).asList()

    /**
     * Maps each shutter label, including the long-shutter label, to the camera's shutter value.
     * Both processShutter and the shutterSelectIndex setter go through it.
     */
    private val shutterMap = SHUTTER.initShutterMap(context.getString(R.string.long_shutter))
    /**
     * Chosen once at construction. Its size decides how white balance positions and values are
     * converted (see getWbValueByPosition).
     */
    private val supportWbMap = if (isSupport3200K()) WB.wbMapSupport3200 else WB.wbMap

    @Bindable
    var ev: Int = 0
        set(value) {
            // Only a real change marks valueChanged. Assigning the same EV again still notifies
            // the binding.
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.ev)
        }

    /**
     * Reading gives an index into the ISO cap wheel. Assigning one also stores the matching value
     * in CameraProperty2.isoCap, taken from isoCapMap values in iteration order, so the index must
     * be inside that map.
     */
    @Bindable
    var isoCapSelectIndex: Int = 0
        set(value) {
            field = value
            // Example: index 0 stores the first value of isoCapMap. An index outside the map
            // throws.
            CameraProperty2.isoCap = CameraProperty2.isoCapMap.values.toList()[field]
            notifyPropertyChanged(BR.isoCapSelectIndex)
        }

    @Bindable
    var tvEvValue: Float = 0f
        set(value) {
            field = value
            notifyPropertyChanged(BR.tvEvValue)
        }

    companion object {
        /**
         * Held in the companion, so every instance reads and writes the same current mode name.
         * updateEv, updateISO, updateShutter and updateLongShutter gate their sends on it.
         */
        var modeStr: String = ""
    }

    /**
     * Starts from the shared CameraProperty2 index. The initializer bypasses the setter, so no
     * mode UI or aaa_mode send happens at construction.
     */
    @Bindable
    var modeIndex: Int = CameraProperty2.aaaModeSelectedIndex
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            // -1, which indexOf returns for a missing name, is stored as 0. The index is saved
            // back to CameraProperty2, and the UI and camera mode are refreshed on every
            // assignment, even an unchanged one.
            field = if (value == -1) 0 else value
            CameraProperty2.aaaModeSelectedIndex = field
            Timber.i("mode aaaModeIndex=$field")
            updateModeUI(field)
        }

    /**
     * Picks the panel setup by the mode name at this position, not by the index. It then always
     * sends aaa_mode.
     */
    private fun updateModeUI(position: Int) {
        try {
            modeStr = spExposureMode[position]
            when (modeStr) {
                context.getString(R.string.auto) -> showAuto()
                context.getString(R.string.isolated_exposure) -> showIsolated()
                context.getString(R.string.manual) -> showManual()
                context.getString(R.string.iso_priority) -> showISOPriority()
                context.getString(R.string.shutter_priority) -> showShutterPriority()
            }
            Timber.i("updateAAABefore: modeStr = " + modeStr)
            updateAAAMode()
        } catch (e: Exception) {
            Timber.e(e)
            CameraProperty2.aaaMode = EXPOSURE.AAA_MODE_AUTO.value
            updateAAAMode()
        }
    }

    /**
     * Reads spExposureMode at modeIndex without a bounds check.
     */
    private fun canSendISOCapValue(): Boolean {
        val exposureMode = spExposureMode[modeIndex]
        return exposureMode == context.getString(R.string.auto) || exposureMode == context.getString(R.string.isolated_exposure)
    }

    private fun showAuto() {
        Timber.i("showAuto() aaaMode=${CameraProperty2.aaaMode}, aaaModeIndex=$modeIndex")
        CameraProperty2.aaaMode = EXPOSURE.AAA_MODE_AUTO.value
        if (isSupportISOCap()) {
            // Per the position labels used in reInitExposureModeList: photo (0) hides the ISO cap,
            // video (1) hides it only when videoMode is 2, and any other position shows it.
            when (PreviewViewModel2.currentIconPosition) {
                0 -> showIsoCap.set(View.GONE)
                1 -> {
                    if (CameraProperty2.videoMode == 2) showIsoCap.set(View.GONE)
                    else showIsoCap.set(View.VISIBLE)
                }
                else -> showIsoCap.set(View.VISIBLE)
            }
            // Runs while isSupportISOCap returns true, which it does here. The wheel follows the
            // stored ISO cap value.
            isoCapSelectIndex = getISOCapIndex()
        } else {
            showIsoCap.set(View.GONE)
        }

        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
        // Re-applies the stored EV and white balance so the panels show the camera's current
        // values. These assignments do not send anything.
        ev = CameraProperty2.ev
        wbSelectIndex = CameraProperty2.wb

        showIso.set(View.GONE)
        showShutter.set(View.GONE)
    }

    private fun showIsolated() {
        Timber.i("showIsolated()")
        CameraProperty2.aaaMode = EXPOSURE.AAA_MODE_ISOLATED.value
        if (isSupportISOCap()) {
            when (PreviewViewModel2.currentIconPosition) {
                0 -> showIsoCap.set(View.GONE)
                1 -> {
                    if (CameraProperty2.videoMode == 2) showIsoCap.set(View.GONE)
                    else showIsoCap.set(View.VISIBLE)
                }
                else -> showIsoCap.set(View.VISIBLE)
            }
            isoCapSelectIndex = getISOCapIndex()
        } else {
            showIsoCap.set(View.GONE)
        }
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
        ev = CameraProperty2.ev
        wbSelectIndex = CameraProperty2.wb

        showIso.set(View.GONE)
        showShutter.set(View.GONE)
        // Lets the owner react to entering isolated exposure. It runs after the panels are set.
        showIsolatedCallback?.invoke()
    }

    /**
     * Both callbacks are set from outside and may be null.
     */
    var showIsolatedCallback: (() -> Unit)? = null
    var showLongShutterCallback: ((Boolean) -> Unit)? = null


    /**
     * Setting GONE or VISIBLE mirrors the choice into CameraProperty2.showLongShutter. Any other
     * visibility leaves that flag as it was, but the callback still gets the flag.
     */
    @Bindable
    var showLongShutter: Int = View.GONE
        set(value) {
            field = value
            if (field == View.GONE) {
                CameraProperty2.showLongShutter = false
            } else if (field == View.VISIBLE) {
                CameraProperty2.showLongShutter = true
            }
            showLongShutterCallback?.invoke(CameraProperty2.showLongShutter)
            notifyPropertyChanged(BR.showLongShutter)
        }

    /**
     * Text of the long-shutter input. processShutter parses it with toInt, so it must hold digits.
     */
    @get:Bindable
    var longShutter2: String = "1"
        set(value) {
            field = value
            notifyPropertyChanged(BR.longShutter2)
        }

    /**
     * Manual mode hides the ISO cap and EV panels. It rebuilds the ISO and shutter lists so their
     * indexes match the stored values.
     */
    private fun showManual() {
        Timber.i("showManual()")
        CameraProperty2.aaaMode = EXPOSURE.AAA_MODE_MANUAL.value
        showIsoCap.set(View.GONE)
        showEv.set(View.GONE)
        showWb.set(View.VISIBLE)
        wbSelectIndex = CameraProperty2.wb

        showIso.set(View.VISIBLE)
        updateIsoList()
        showShutter.set(View.VISIBLE)
        updateShutterList()
    }

    private fun showISOPriority() {
        Timber.i("showISOPriority() aaaMode=%s", CameraProperty2.aaaMode)
        // The tip appears only when entering the mode from another mode and no alert is already on
        // screen. Context must be an Activity for the cast to work.
        if (CameraProperty2.aaaMode != EXPOSURE.AAA_MODE_ISO_PRIORITY.value && !Alerter.isShowing()) {
            Alerter.create(context as Activity)
                    .setText(R.string.iso_shutter_priority_tips)
                    .setBackgroundColorRes(R.color.colorAccent)
                    .show()
        }
        CameraProperty2.aaaMode = EXPOSURE.AAA_MODE_ISO_PRIORITY.value
        showIsoCap.set(View.GONE)
        showShutter.set(View.GONE)
        showIso.set(View.VISIBLE)
        updateIsoList()
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
        ev = CameraProperty2.ev
        // Keeps the displayed EV text in step with the stored EV. Example: an ev of 16 shows 0.5.
        tvEvValue = formatEvValue(ev).toFloat()
        wbSelectIndex = CameraProperty2.wb

    }

    private fun showShutterPriority() {
        Timber.i("showShutterPriority() aaaMode=" + CameraProperty2.aaaMode)
        if (CameraProperty2.aaaMode != EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value && !Alerter.isShowing()) {
            Alerter.create(context as Activity)
                    .setText(R.string.iso_shutter_priority_tips)
                    .setBackgroundColorRes(R.color.colorAccent)
                    .show()
        }
        CameraProperty2.aaaMode = EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value
        showIsoCap.set(View.GONE)
        showIso.set(View.GONE)
        showShutter.set(View.VISIBLE)
        updateShutterList()
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
        ev = CameraProperty2.ev
        wbSelectIndex = CameraProperty2.wb
    }

    /**
     * Starts with the general mode list. updateModeArray and the reInit functions replace it
     * later.
     */
    init {
        spExposureMode.addAll(getStringArray(R.array.exposure_mode))
    }

    /**
     * Declared below the functions that use them. Property initializers run in declaration order,
     * before anyone can call these functions.
     */
    val showIsoCap = ObservableInt(View.VISIBLE)
    var showEv: ObservableInt = ObservableInt(View.VISIBLE)
    var showWb: ObservableInt = ObservableInt(View.VISIBLE)

    var showIso: ObservableInt = ObservableInt(View.VISIBLE)
    var showShutter: ObservableInt = ObservableInt(View.VISIBLE)

    @Bindable
    val progressChangeListener: DiscreteSeekBar.OnProgressChangeListener = (object : DiscreteSeekBar.OnProgressChangeListener {

        // Only drags by the user update the text. The camera value is sent once the drag ends.
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {

            if (fromUser) {
                tvEvValue = formatEvValue(value).toFloat()
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
            // Converts the shown tenths back to 1/32 steps. Example: a bar value of 47 shows 1.5,
            // so ev becomes round(48.0) = 48, not 47.
            ev = Math.round(tvEvValue * 32)
            // set ev value to sdk
            updateEv(ev)
        }
    })

    /**
     * EV is kept in 1/32 steps. Example: 45 / 32 = 1.40625 gives "1.4". Locale.CHINA uses '.' as
     * the separator, so toFloat can parse the result.
     */
    private fun formatEvValue(value: Int): String = String.format(Locale.CHINA, "%.1f", value / 32f)

    fun onLeftEvClick(view: View) {
        // lower bound is -5.0
        tvEvValue = if (tvEvValue == -5f) {
            -5f
        } else {
            // Reformatting to one decimal removes float drift, so 0.3f - 0.1f shows as 0.2 and not
            // 0.19999. With Locale.CHINA symbols the text parses back with '.'.
            DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA)).format(tvEvValue - 0.1f).toFloat()
        }
        // Example: 0.2 → round(6.4) = 6 steps sent to the camera.
        ev = Math.round(tvEvValue * 32)
        updateEv(ev)
    }

    fun onRightEvClick(view: View) {
        // upper bound is 5.0
        tvEvValue = if (tvEvValue == 5f) {
            5f
        } else {
            DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA)).format(tvEvValue + 0.1f).toFloat()
        }
        ev = Math.round(tvEvValue * 32)
        updateEv(ev)
    }

    @Bindable
    var isoCapList: List<String> = ISO_CAP
        set(value) {
            field = value
            notifyPropertyChanged(BR.isoCapList)
        }

    /**
     * The selectable range covers the whole list. Its size is taken once, when the object is
     * built.
     */
    var isoCapMinSelectableIndex = ObservableInt(0)
    var isoCapMaxSelectableIndex = ObservableInt(isoCapList.size - 1)

    @Bindable
    var isoList: List<String> = ISO_LIST
        set(value) {
            field = value
            notifyPropertyChanged(BR.isoList)
        }

    var isoMinSelectableIndex = ObservableInt(0)
    var isoMaxSelectableIndex = ObservableInt(isoList.size - 1)

    @Bindable
    var shutterList: List<String> = SHUTTER_LIST
        set(value) {
            field = value
            notifyPropertyChanged(BR.shutterList)
        }

    var shutterMinSelectableIndex = ObservableInt(0)
    var shutterMaxSelectableIndex = ObservableInt(shutterList.size - 1)

    @Bindable
    var wbList: List<String> = getStringArray(R.array.wb_support_3200).asList()
        set(value) {
            field = value
            notifyPropertyChanged(BR.wbList)
        }

    /**
     * The wheel reads an index, but the setter takes a camera white balance value. It finds the
     * map entry with that value and converts its key to a position. If no entry matches, the old
     * index stays.
     */
    @Bindable
    var wbSelectIndex: Int = CameraProperty2.DEFAULT_PROP_WB
        set(value) {
            // mapKeys is used only to visit each matching entry. The map it returns is ignored.
            supportWbMap
                    .filter { it.value == value }
                    .mapKeys {
                        field = getWbSelectIndexByKey(it.key)
                    }
            notifyPropertyChanged(BR.wbSelectIndex)
        }

    /**
     * Assign a camera ISO value; read back its index in the current isoList. When the value's
     * label is not in the list, the index falls back to 6 and the stored ISO falls back to the
     * default.
     */
    @Bindable
    var isoSelectIndex: Int = CameraProperty2.DEFAULT_PROP_ISO
        set(value) {
            ISO.isoMap
                    .filter { it.value == value }
                    .mapKeys {
                        val key = it.key
                        field = isoList.indexOf(key)
                        if (field == -1) {
                            field = 6
                            CameraProperty2.iso = CameraProperty2.DEFAULT_PROP_ISO
                        }
                    }

            notifyPropertyChanged(BR.isoSelectIndex)
        }

    /**
     * Assign a camera shutter value; read back an index into the current shutterList. A label
     * missing from the list selects index 10 of LONG_SHUTTER, with the default shutter restored,
     * or index 0 of any other list. The camera is then sent CameraProperty2.shutter.
     */
    @Bindable
    var shutterSelectIndex: Int = CameraProperty2.DEFAULT_PROP_SHUTTER
        set(value) {
            shutterMap
                    .filter { it.value == value }
                    .mapKeys {
                        val key = it.key
                        field = shutterList.indexOf(key)
                        Timber.i("shutterSelectIndex =$field")
                        if (field == -1) {
                            if (shutterList == LONG_SHUTTER) {
                                field = 10
                                CameraProperty2.shutter = CameraProperty2.DEFAULT_PROP_SHUTTER
                            } else {
                                Timber.i("shutter reset: $shutterList")
                                field = 0
                            }
                            updateShutter(CameraProperty2.shutter)
                        }
                    }
            Timber.i("shutter value: $value")
            // Whatever index was settled on, the stored shutter value is rewritten from that
            // index's label. The stored value and the wheel therefore match, even after a
            // fallback.
            shutterMap[shutterList[field]]?.let {
                CameraProperty2.shutter = it
            }
            notifyPropertyChanged(BR.shutterSelectIndex)
        }

    /**
     * Shows the long-shutter tip at most once per instance.
     */
    private var hasLongShutterTips = false
    @Bindable
    val itemSelectedListener: HorizontalProgressWheelView.OnWheelItemSelectedListener = (object : HorizontalProgressWheelView.OnWheelItemSelectedListener {
        override fun onWheelItemSelected(wheelView: HorizontalProgressWheelView?, position: Int) {
            // Any wheel selection counts as a user change, before dispatch by the wheel's view id.
            valueChanged = true
            when (wheelView?.id) {
                R.id.wv_iso_cap -> {//ISO.CAP
                    processIsoCapSelected(position)
                }

                R.id.wv_iso -> {//ISO
                    processIsoSelected(position)
                }

                R.id.wv_shutter -> {//shutter
                    processShutter(position)
                }

                R.id.wv_wb -> {//white balance
                    processWbSelected(position)
                }
            }
        }

        override fun onWheelItemChanged(wheelView: HorizontalProgressWheelView?, position: Int) {

        }

    })

    private fun processIsoCapSelected(position: Int) {
        Timber.i("processIsoCapSelected: iso_cap=" + isoCapList[position])
        // getValue throws if the label has no entry in isoCapMap. The send itself happens in the
        // callback passed to setOptionsWithFixFrequency.
        val value = CameraProperty2.isoCapMap.getValue(isoCapList[position])
        Timber.i("processIsoCapSelected: value=$value")
        setOptionsWithFixFrequency(value) {
            updateISOCap(it)
        }

    }

    private fun processShutter(position: Int) {
        val shutterKey = shutterList[position]
        val value = shutterMap.getValue(shutterKey)
        // Selects the value locally before any send, so CameraProperty2.shutter follows the wheel
        // at once.
        shutterSelectIndex = value
        if (shutterList == LONG_SHUTTER) {
            Timber.i("shutter pos with long shutter=" + position)
            if (!hasLongShutterTips && position < 10) {
                hasLongShutterTips = true
                showLongShutterAlert()
            }
            // Position 0 of the long list is the long-shutter entry. It shows the input and sends
            // the typed number as long_shutter, not as a shutter value. Other positions hide the
            // input and send shutter_value.
            if (position == 0) {
                showLongShutter = View.VISIBLE
                setOptionsWithFixFrequency(longShutter2.toInt()) {
                    updateLongShutter(it)
                }
            } else {
                showLongShutter = View.GONE
                setOptionsWithFixFrequency(value) {
                    updateShutter(it)
                }
            }
        } else {
            // Shutter-priority uses a different threshold, 11, for the same one-time tip.
            if (shutterList == SHUTTER_PRIORITY && !hasLongShutterTips && position < 11) {
                hasLongShutterTips = true
                showLongShutterAlert()
            }
            Timber.i("shutter key=" + shutterKey + ", value=" + value)
            setOptionsWithFixFrequency(value) {
                Timber.i("shutter key exec value: " + it)
                updateShutter(it)
            }
        }
    }

    fun updateShutter(value: Int) {
        Timber.i("setOptions: setOptionShutter aaaMode=" + modeStr + ", " + CameraProperty2.aaaMode)
        // -1 means no value. Shutter is stored and sent only in manual or shutter-priority mode,
        // so in other modes the call does nothing.
        if (value == -1) return
        if (modeStr == context.getString(R.string.manual) || modeStr == context.getString(R.string.shutter_priority)) {
            CameraProperty2.shutter = value
            setOptions("shutter_value", value)
        }
    }

    fun updateLongShutter(value: Int) {
        Timber.i("setOptionLongShutter: modeStr=" + modeStr + " ,value=" + value)
        // Only manual mode accepts a long shutter. From shutter priority this call does nothing.
        if (modeStr == context.getString(R.string.manual)) {
            CameraProperty2.longShutter = value
            setOptions("long_shutter", value)
        }
    }

    private fun showLongShutterAlert() {
        Alerter.create(context as Activity)
                .setText(R.string.long_shutter_tips)
                .setBackgroundColorRes(R.color.error_color)
                .show()
    }

    private fun processWbSelected(position: Int) {
        val value = getWbValueByPosition(position)
        setOptionsWithFixFrequency(value) {
            updateWB(it)
        }
    }

    /**
     * With a six-entry map the wheel position is the white balance value itself. Otherwise the
     * position is a WB enum ordinal and is turned into that entry's value. No match throws
     * NoSuchElementException.
     */
    private fun getWbValueByPosition(position: Int): Int {
        return if (supportWbMap.size == 6) {
            position
        } else {
            valueOfWB(position)
        }
    }

    /**
     * The reverse of getWbValueByPosition: a six-entry map uses the key as the index, otherwise
     * the key is looked up as a WB value to get its ordinal.
     */
    private fun getWbSelectIndexByKey(wbKey: Int): Int {
        return if (supportWbMap.size == 6) {
            wbKey
        } else {
            indexOfWB(wbKey)
        }
    }
    /**
     * findLast picks the last enum entry with this value, if several share it.
     */
    private fun indexOfWB(wbValue: Int): Int =
            WB.values().findLast { it.value == wbValue }?.ordinal ?: throw NoSuchElementException("Array contains no element matching the predicate.")


    private fun valueOfWB(position: Int): Int =
            WB.values().findLast { it.ordinal == position }?.value ?: throw NoSuchElementException("Array contains no element matching the predicate.")

    private fun processIsoSelected(position: Int) {
        val isoKey = isoList[position]
        val value = ISO.isoMap.getValue(isoKey)

        setOptionsWithFixFrequency(value) {
            updateISO(it)
        }
    }

    /**
     * Called when the capture type changes. A pending template skips the rebuild once: the flag is
     * cleared and only the current index is re-shown.
     */
    fun updateModeArray(isBracket: Boolean, isTimelapse: Boolean, isHdr: Boolean) {
        Timber.i("exposure mode index before--->: $modeIndex")
        if (applyTemplate) {
            applyTemplate = false
            updateModeUI(modeIndex)
        } else {
            //update mode index
            if (modeIndex < spExposureMode.size) {
                // Remembers the mode by name before the list is replaced, so the same mode can be
                // found again at its new index.
                modeStr = spExposureMode.get(modeIndex)
            }
            Timber.i("exposure mode str before--->: $modeStr")
            reInitExposureModeList(isBracket, isTimelapse, isHdr)
            Timber.i("exposure spExposureMode---->=$spExposureMode")
            Timber.i("exposure aaaModeIndex---->=$modeIndex")
            // Example: if manual moves from index 2 to index 1 in the new list, modeIndex follows
            // it. A mode missing from the new list falls back to index 0.
            modeIndex = indexOfExposure(modeStr)
            // Non-auto modes need the ISO and shutter lists rebuilt for the new capture type
            // before the panels are shown.
            if (!isAutoOrISOLatedMode(modeIndex)) {
                updateShutterList()
                updateIsoList()
            }
            updateModeUI(modeIndex)
        }
    }

    /**
     * Chooses the mode list for the current icon position and capture flags. Any position other
     * than 0, 1 or 2 leaves the list empty.
     */
    private fun reInitExposureModeList(isBracket: Boolean, isTimelapse: Boolean, isHdr: Boolean) {
        spExposureMode.clear()
        when (PreviewViewModel2.currentIconPosition) {
            0 -> {//PHOTO
                if (isBracket) {
                    reInitPhotoBracketExposureMode()
                } else {
                    if (isTimelapse) {
                        reInitPhotoTimelapseExposureMode()
                    } else {
                        reInitPhotoNormalExposureMode()
                    }
                }
            }
            1 -> {//VIDEO
                if (isHdr) {
                    reInitVideoHdrExposureMode()
                } else {
                    reInitVideoNormalExposureMode()
                }
            }
            2 -> {//LIVE
                reInitLiveExposureMode()
            }
        }
    }

    /**
     * Only acts when isBarcket is true and the icon position crosses one of the listed pairs. It
     * re-finds the remembered mode name in the current list. Either way it notifies the binding
     * and resends aaa_mode.
     */
    fun updateModeIndexWhenTypeChanged(isBarcket: Boolean, isTimelapse: Boolean) {

        if (isBarcket) {
            Timber.i("exposure mode aaaMode: " + CameraProperty2.aaaMode)
            Timber.i("exposure mode aaaMode index: " + CameraProperty2.aaaModeSelectedIndex)
            when (PreviewViewModel2.lastIconPosition) {
                0 -> { //from photo
                    when (PreviewViewModel2.currentIconPosition) {
                        1, 2 -> {//video, live
                            modeIndex = indexOfExposure(modeStr)
                        }

                    }
                }
                2 -> {//from live
                    if (PreviewViewModel2.currentIconPosition == 0) {
                        modeIndex = indexOfExposure(modeStr)
                    }
                }
                1 -> {//from video
                    if (PreviewViewModel2.currentIconPosition == 0 && isTimelapse) {
                        modeIndex = indexOfExposure(modeStr)
                    }
                }
            }
        }
        Timber.i("exposure list: $spExposureMode")
        Timber.i("exposure mode index: $modeIndex")
        notifyPropertyChanged(BR.modeIndex)
        updateAAAMode()
    }

    /**
     * A name missing from the list maps to 0, never -1.
     */
    private fun indexOfExposure(exposureName: String): Int {
        val index = spExposureMode.indexOf(exposureName)
        Timber.i("exposure indexOfExposure index: $index")
        return if (index < 0) 0 else index
    }

    /**
     * Rebuilds the mode list without touching modeIndex. Each reInit function clears the list
     * first. Video and live also raise a stored shutter below the default up to the default. The
     * shutter list and mode index are then brought in line.
     */
    fun updateShutterIndex(isBracket: Boolean, isTimelapse: Boolean, isHdr: Boolean) {
        when (PreviewViewModel2.currentIconPosition) {
            0 -> {//PHOTO
                if (isBracket) {
                    reInitPhotoBracketExposureMode()
                } else {
                    if (isTimelapse) {
                        reInitPhotoTimelapseExposureMode()
                    } else {
                        reInitPhotoNormalExposureMode()
                    }
                }
            }
            1 -> {//VIDEO
                if (isHdr) {
                    reInitVideoHdrExposureMode()
                } else {
                    reInitVideoNormalExposureMode()
                }
                updateDefaultShutterIndex()
            }
            2 -> {//LIVE
                updateDefaultShutterIndex()
            }
        }
        updateShutterList()
        Timber.i("exposure shutterList=: $shutterList")
        Timber.i("exposure shutterSelectIndex=: $shutterSelectIndex")
        updateModeIndex()
    }

    /**
     * A stored shutter at or below the default becomes the default, and long shutter is switched
     * off. Nothing is sent.
     */
    fun defaultShutter() {
        if (CameraProperty2.shutter <= CameraProperty2.DEFAULT_PROP_SHUTTER) {
            CameraProperty2.shutter = CameraProperty2.DEFAULT_PROP_SHUTTER
            CameraProperty2.showLongShutter = false
        }
    }


    /**
     * A blank modeStr is filled from the index when the index is in range. Otherwise the index is
     * re-found from the name, which runs the modeIndex setter and its UI refresh. aaa_mode is sent
     * in both cases.
     */
    fun updateModeIndex() {
        Timber.i("exposure spExposureMode=: " + spExposureMode)
        Timber.i("exposure aaaModeIndex=: $modeIndex, modeStr=$modeStr")
        if (modeStr.isBlank()) {
            if (modeIndex < spExposureMode.size) {
                modeStr = spExposureMode.get(modeIndex)
            }
        } else {
            modeIndex = indexOfExposure(modeStr)
        }
        updateAAAMode()
    }

    fun reInitPhotoTimelapseExposureMode() {
        spExposureMode.clear()
        spExposureMode.addAll(getStringArray(R.array.exposure_video_timelapse_mode))
    }

    fun reInitPhotoNormalExposureMode() {
        spExposureMode.clear()
        spExposureMode.addAll(getStringArray(R.array.exposure_photo_mode))
    }

    fun reInitPhotoBracketExposureMode() {
        spExposureMode.clear()
        spExposureMode.addAll(getStringArray(R.array.exposure_photo_aeb_mode))
    }

    fun reInitVideoNormalExposureMode() {
        spExposureMode.clear()
        spExposureMode.addAll(getStringArray(R.array.exposure_mode))
    }

    fun reInitVideoHdrExposureMode() {
        spExposureMode.clear()
        spExposureMode.addAll(getStringArray(R.array.exposure_video_hdr_mode))
    }

    /**
     * Only a stored shutter strictly below the default is raised. The index setter then sends that
     * value through updateShutter if it misses the list.
     */
    private fun updateDefaultShutterIndex() {
        if (CameraProperty2.shutter < CameraProperty2.DEFAULT_PROP_SHUTTER) {
            CameraProperty2.shutter = CameraProperty2.DEFAULT_PROP_SHUTTER
            shutterSelectIndex = CameraProperty2.DEFAULT_PROP_SHUTTER
        }
    }

    private fun reInitLiveExposureMode() {
        reInitVideoNormalExposureMode()
    }

    /**
     * Reads spExposureMode at modeIndex without a bounds check. The range is reset to the new list
     * before the stored ISO is selected again, so the index matches the new labels.
     */
    private fun updateIsoList() {
        isoList = if (spExposureMode.get(modeIndex) == context.getString(R.string.iso_priority)) {
            ISO_PRIORITY
        } else {
            ISO_LIST
        }
        isoMinSelectableIndex.set(0)
        isoMaxSelectableIndex.set(isoList.size - 1)
        isoSelectIndex = CameraProperty2.iso
    }

    private fun hideLongShutter() {
        if (showLongShutter == View.VISIBLE) {
            showLongShutter = View.GONE
        }
    }

    fun updateShutterList() {
        // An index past the end of the list leaves the shutter list as it was.
        if (modeIndex >= spExposureMode.size) {
            return
        }
        val exposureMode = spExposureMode.get(modeIndex)
        shutterList = when (exposureMode) {
            context.getString(R.string.manual) -> updateShutterListForManualMode()
            context.getString(R.string.shutter_priority) -> updateShutterListForShutterPriority()
            else -> SHUTTER_LIST
        }
        Timber.i("updateShutterList() shutterSelectIndex=" + shutterSelectIndex)
        Timber.i("updateShutterList() shutter=" + CameraProperty2.shutter)
        // The long-shutter input only makes sense with LONG_SHUTTER, so it is hidden for every
        // other list.
        if (shutterList != LONG_SHUTTER) {
            hideLongShutter()
        }
        shutterMinSelectableIndex.set(0)
        shutterMaxSelectableIndex.set(shutterList.size - 1)
        // Re-selects the stored shutter against the new list. A value the list lacks goes through
        // the fallback in the shutterSelectIndex setter.
        recoveryShutter()

    }

    /**
     * The list depends on photo mode or on video mode and content settings. In video, any
     * videoMode other than 0 or 1, or any content type other than 0 or 1 under videoMode 1,
     * throws.
     */
    private fun updateShutterListForManualMode(): List<String> {
        return when (PreviewViewModel2.currentIconPosition) {
            0 -> { // PHOTO
                if (CameraProperty2.photoMode == 3) {
                    BURST_SHUTTER
                } else {
                    LONG_SHUTTER
                }
            }
            1 -> { // VIDEO
                when (CameraProperty2.videoMode) {
                    0 -> {
                        if (CameraProperty2.videoContentType == 0) {
                            if (CameraProperty2.videoSingleResolution == 1) {
                                FIVE_FPS_SHUTTER
                            } else {
                                SHUTTER_LIST
                            }
                        } else {
                            SHUTTER_LIST
                        }
                    }
                    1 -> {
                        when (CameraProperty2.videoContentType) {
                            0 -> HIGH_FPS_PANO_SHUTTER
                            1 -> HIGH_FPS_3D_SHUTTER
                            else -> throw RuntimeException("not exist video content type")
                        }
                    }
                    else -> throw RuntimeException("not exist video mode")
                }
            }
            else -> SHUTTER_LIST
        }
    }

    /**
     * Photo with photoMode 3 uses the burst list. Every other case uses the shutter-priority list.
     */
    private fun updateShutterListForShutterPriority(): List<String> {
        return when (PreviewViewModel2.currentIconPosition) {
            0 -> { // PHOTO
                if (CameraProperty2.photoMode == 3) BURST_SHUTTER
                else SHUTTER_PRIORITY
            }
            else -> SHUTTER_PRIORITY
        }
    }

    /**
     * Maps the stored aaaMode back to that mode's name in the current list. If the name is not in
     * the list, it uses the stored selected index instead. Assigning modeIndex refreshes the
     * panels and sends aaa_mode.
     */
    private fun recoveryMode() {
        modeIndex = when {
            CameraProperty2.aaaMode == EXPOSURE.AAA_MODE_AUTO.value -> spExposureMode.indexOf(context.getString(R.string.auto))
            CameraProperty2.aaaMode == EXPOSURE.AAA_MODE_MANUAL.value -> spExposureMode.indexOf(context.getString(R.string.manual))
            CameraProperty2.aaaMode == EXPOSURE.AAA_MODE_ISOLATED.value -> spExposureMode.indexOf(context.getString(R.string.isolated_exposure))
            CameraProperty2.aaaMode == EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value -> spExposureMode.indexOf(context.getString(R.string.shutter_priority))
            CameraProperty2.aaaMode == EXPOSURE.AAA_MODE_ISO_PRIORITY.value -> spExposureMode.indexOf(context.getString(R.string.iso_priority))
            else -> 0
        }.let { index ->
            if (index == -1) {
                CameraProperty2.aaaModeSelectedIndex
            } else {
                index
            }
        }
    }

    private fun recoveryShutter() {
        // With the long list and the long flag set, the typed value and the input are restored and
        // the long-shutter entry is selected. Otherwise the flag is cleared and the stored shutter
        // value is selected.
        shutterSelectIndex = if (shutterList == LONG_SHUTTER && CameraProperty2.showLongShutter) {
            longShutter2 = CameraProperty2.longShutter.toString()
            showLongShutter = View.VISIBLE
            SHUTTER.AE_LONG_SHUTTER.value
        } else {
            Timber.i("exposure restoreExposure shutterSelectIndex=" + shutterSelectIndex)
            Timber.i("exposure restoreExposure shutter=" + CameraProperty2.shutter)
            Timber.i("exposure restoreExposure shutterList=" + shutterList)
            CameraProperty2.showLongShutter = false
            CameraProperty2.shutter
        }
    }

    /**
     * Restores the UI from CameraProperty2. The mode comes first because its setter rebuilds
     * panels and lists that the later selections index into.
     */
    fun recovery() {
        recoveryMode()
        //recovery ev
        this.ev = CameraProperty2.ev
        this.tvEvValue = formatEvValue(ev).toFloat()
        //recovery isoCap
        this.isoCapSelectIndex = getISOCapIndex()
        //recovery iso/shutter
        this.isoSelectIndex = CameraProperty2.iso
        recoveryShutter()
        //recovery wb
        this.wbSelectIndex = CameraProperty2.wb
    }

    private fun updateEv(value: Int) {
        Timber.i("updateEv: " + CameraProperty2.aaaMode)
        // EV is not sent in manual mode, and it is not stored there either.
        if (modeStr == context.getString(R.string.manual)) return
        CameraProperty2.ev = value
        setOptions("ev_bias", value)
    }

    private fun updateWB(value: Int) {
        Timber.i("updateWB: " + CameraProperty2.aaaMode)
        // White balance is neither stored nor sent while ProCameraApi.isRecordMask() holds and the
        // icon position is 0.
        if (ProCameraApi.isRecordMask() && PreviewViewModel2.currentIconPosition == 0) return
        CameraProperty2.wb = value
        setOptions("wb", value)
    }

    private fun updateISOCap(value: Int) {
        if (isSupportISOCap()) {
            CameraProperty2.isoCap = value
            setOptions("iso_cap", value)
        }
    }

    private fun updateISO(value: Int) {
        Timber.i("setOptions: updateISO aaaMode=" + modeStr + ", " + CameraProperty2.aaaMode)
        // ISO is sent only in manual or ISO-priority mode.
        if (modeStr == context.getString(R.string.manual) || modeStr == context.getString(R.string.iso_priority)) {
            CameraProperty2.iso = value
            setOptions("iso_value", value)
        }
    }

    private fun updateAAAMode() {
        // Skipped while PreviewViewModel2.isTaking is set. It is also skipped under the record
        // mask when photoMode is 2.
        if (PreviewViewModel2.isTaking) return
        Timber.i("updateAAAMode() local photoMode=" + CameraProperty2.photoMode)
        if (ProCameraApi.isRecordMask() && CameraProperty2.photoMode == 2) return
        Timber.i("updateAAAMode() aaaMode=" + CameraProperty2.aaaMode + ", aaaModeIndex=" + modeIndex + " modeStr=" + modeStr)
        val param = OptionsParam("aaa_mode", CameraProperty2.aaaMode)
        // The returned Disposable is not kept, so the request always runs to completion or error.
        ProCameraApi.setOptions(param).subscribe(object : SingleObserver<CameraResponse> {
            override fun onSuccess(cameraResponse: CameraResponse) {
                when (cameraResponse.state) {
                    ResponseState.DONE.toString() -> {
                        if (cameraResponse.name == CameraRequest.Command.SET_OPTIONS.toString()) {
                            // Once the camera accepts the mode, the stored values for that mode
                            // are resent.
                            updateExposureValueAfterModeChangedSuccessful()
                        }
                    }
                    ResponseState.ERROR.toString() -> {
                        // An error body that Gson turns into null is dropped. For EXCEPTION the
                        // parsed entity is passed on even when it is null.
                        Gson().fromJson(cameraResponse.error, ErrorEntity::class.java)?.let { this@ExposureViewModel2.error(it) }
                    }
                    ResponseState.EXCEPTION.toString() -> {
                        this@ExposureViewModel2.exception(Gson().fromJson(cameraResponse.error, ErrorEntity::class.java))
                    }
                }
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    /**
     * Resends the stored values the current aaaMode uses. Each update function still checks
     * modeStr, so a value the mode does not accept is dropped there.
     */
    fun updateExposureValueAfterModeChangedSuccessful() {
        Timber.i("updateExposureValueAfterModeChangedSuccessful() aaaMode=" + CameraProperty2.aaaMode)
        when (CameraProperty2.aaaMode) {
            EXPOSURE.AAA_MODE_AUTO.value, EXPOSURE.AAA_MODE_ISOLATED.value -> {
                updateISOCap(CameraProperty2.isoCap)
                updateEv(CameraProperty2.ev)
                updateWB(CameraProperty2.wb)
            }

            EXPOSURE.AAA_MODE_MANUAL.value -> {
                updateISO(CameraProperty2.iso)
                // Long shutter is resent only when the long list is active and the flag is set.
                // Otherwise the normal shutter value is sent.
                if (shutterList == LONG_SHUTTER && CameraProperty2.showLongShutter) {
                    setOptionsWithFixFrequency(CameraProperty2.longShutter) {
                        updateLongShutter(it)
                    }
                } else {
                    updateShutter(CameraProperty2.shutter)
                }
                updateWB(CameraProperty2.wb)
            }

            EXPOSURE.AAA_MODE_ISO_PRIORITY.value -> {
                updateEv(CameraProperty2.ev)
                updateISO(CameraProperty2.iso)
                updateWB(CameraProperty2.wb)
            }

            EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value -> {
                updateEv(CameraProperty2.ev)
                if (shutterList == LONG_SHUTTER && CameraProperty2.showLongShutter) {
                    setOptionsWithFixFrequency(CameraProperty2.longShutter) {
                        updateLongShutter(it)
                    }
                } else {
                    updateShutter(CameraProperty2.shutter)
                }
                updateWB(CameraProperty2.wb)
            }
        }
    }

    /**
     * An index past the end of the list counts as neither auto nor isolated.
     */
    private fun isAutoOrISOLatedMode(modeIndex: Int): Boolean {
        if (modeIndex >= spExposureMode.size) {
            return false
        }
        val exposureMode = spExposureMode.get(modeIndex)
        return exposureMode == context.getString(R.string.auto) || exposureMode == context.getString(R.string.isolated_exposure)
    }

    fun isISOLatedMode(): Boolean {
        if (modeIndex >= spExposureMode.size) {
            return false
        }
        return spExposureMode.get(modeIndex) == context.getString(R.string.isolated_exposure)
    }

    /**
     * Applies a template. The mode is compared by index with the stored selected index, and the
     * same-mode path is skipped when videoMode is 2.
     */
    fun applyExposure(exposure: Exposure, isLongShutter: Boolean, longShutterValue: Int) {
        Timber.i("applyExposure exposure mode list size: " + spExposureMode.size)
        //If the exposure mode is the same as the template
        if (exposure.mode == CameraProperty2.aaaModeSelectedIndex && CameraProperty2.videoMode != 2) {
            Timber.i("applyExposure exposure mode not change: mode=" + exposure.mode)
            // Cleared first so the aaa_mode send in updateAAAMode is not skipped.
            PreviewViewModel2.isTaking = false
            // Same mode: no aaa_mode round trip happens, so each value is selected and sent
            // directly here.
            if (!isAutoOrISOLatedMode(exposure.mode)) {
                exposure.isoSelection?.let {
                    this.isoSelectIndex = it
                    updateISO(it)
                }
                updateShutterList()
                applyShutter(isLongShutter, longShutterValue, exposure)
            } else {
                exposure.isoCapSelection?.let {
                    this.isoCapSelectIndex = it
                }
            }
            exposure.ev?.let {
                this.ev = it
                this.tvEvValue = formatEvValue(it).toFloat()
                updateEv(it)
            }
            CameraProperty2.wb = exposure.wbSelection
            this.wbSelectIndex = exposure.wbSelection
            updateWB(CameraProperty2.wb)
        } else {
            Timber.i("applyExposure exposure mode changed: mode=" + exposure.mode)
            PreviewViewModel2.isTaking = false
            // Mode changed: the setter sends aaa_mode. After a DONE reply, the values stored in
            // CameraProperty2 below are resent from there.
            this.modeIndex = exposure.mode
            notifyPropertyChanged(BR.modeIndex)
            if (!isAutoOrISOLatedMode(exposure.mode)) {
                exposure.isoSelection?.let {
                    this.isoSelectIndex = it
                    CameraProperty2.iso = it
                }
                applyShutter(isLongShutter, longShutterValue, exposure)
            } else {
                exposure.isoCapSelection?.let {
                    this.isoCapSelectIndex = it
                }
            }
            exposure.ev?.let {
                this.ev = it
                this.tvEvValue = formatEvValue(it).toFloat()
                CameraProperty2.ev = it
            }
            // Only the stored value is set here. The white balance wheel is updated later by the
            // panel refresh or the resend.
            CameraProperty2.wb = exposure.wbSelection
        }
    }

    /**
     * For long shutter, the long list is forced, the long entry is selected and its text is set.
     * processShutter(0) then shows the input and sends the value. Otherwise the template's shutter
     * value is selected, and the label at the resulting index is mapped back to a value and sent.
     */
    private fun applyShutter(isLongShutter: Boolean, longShutterValue: Int, exposure: Exposure) {
        if (isLongShutter) {
            shutterList = LONG_SHUTTER
            shutterSelectIndex = SHUTTER.AE_LONG_SHUTTER.value
            longShutter2 = longShutterValue.toString()
            processShutter(0)
        } else {
            showLongShutter = View.GONE
            exposure.shutterSelection?.let {
                this.shutterSelectIndex = it
                val shutterKey = shutterList[shutterSelectIndex]
                val value = shutterMap.getValue(shutterKey)
                Timber.i("setOptions: applyShutter list=$shutterList")
                Timber.i("setOptions: applyShutter selection=$it, index=$shutterSelectIndex, key=$shutterKey, value=$value")
                updateShutter(value)
            }
        }
    }

    /**
     * Maps the current wheel index back to its shutter value. getValue throws if the label has no
     * entry in shutterMap.
     */
    fun getBurstShutterValue(isRestore: Boolean): Int {
        val shutterKey = shutterList[shutterSelectIndex]
        Timber.i("getBurstShutterValue BURST_SHUTTER=" + BURST_SHUTTER)
        Timber.i("getBurstShutterValue shutterList=" + shutterList)
        Timber.i("getBurstShutterValue shutterMap=" + shutterMap)
        Timber.i("getBurstShutterValue shutterSelectIndex=" + shutterSelectIndex + ", key=" + shutterKey)
        return shutterMap.getValue(shutterKey)
    }


    /**
     * Resets only the values the current mode uses. A name not in the when sends nothing.
     */
    fun resetExposure(view: View) {
        val exposureMode = spExposureMode.get(modeIndex)
        when (exposureMode) {
            context.getString(R.string.auto), context.getString(R.string.isolated_exposure) -> resetAutoMode()
            context.getString(R.string.manual) -> resetManualMode()
            context.getString(R.string.iso_priority) -> resetISOPriorityMode()
            context.getString(R.string.shutter_priority) -> resetShutterPriorityMode()
        }
    }

    private fun resetAutoMode() {
        // valueChanged is raised only if EV or white balance differs from the default. The ISO cap
        // is reset through its index setter but is not sent here.
        if (CameraProperty2.ev != 0 || CameraProperty2.wb != CameraProperty2.DEFAULT_PROP_WB)
            valueChanged = true
        resetIsoCap()
        resetEv()
        resetWb()

        updateEv(0)
        updateWB(CameraProperty2.DEFAULT_PROP_WB)
    }

    private fun resetManualMode() {
        // The UI selections are reset first, then the defaults are sent. Each send is still gated
        // by modeStr.
        if (CameraProperty2.iso != CameraProperty2.DEFAULT_PROP_ISO ||
            CameraProperty2.shutter != CameraProperty2.DEFAULT_PROP_SHUTTER ||
            CameraProperty2.wb != CameraProperty2.DEFAULT_PROP_WB
        ) valueChanged = true
        resetIso()
        resetShutter()
        resetWb()

        updateISO(CameraProperty2.DEFAULT_PROP_ISO)
        updateShutter(CameraProperty2.DEFAULT_PROP_SHUTTER)
        updateWB(CameraProperty2.DEFAULT_PROP_WB)

    }

    private fun resetISOPriorityMode() {
        if (CameraProperty2.ev != 0 ||
            CameraProperty2.iso != CameraProperty2.DEFAULT_PROP_ISO ||
            CameraProperty2.wb != CameraProperty2.DEFAULT_PROP_WB
        ) valueChanged = true
        resetEv()
        resetIso()
        resetWb()

        updateEv(0)
        updateISO(CameraProperty2.DEFAULT_PROP_ISO)
        updateWB(CameraProperty2.DEFAULT_PROP_WB)
    }

    private fun resetShutterPriorityMode() {
        if (CameraProperty2.ev != 0 ||
            CameraProperty2.shutter != CameraProperty2.DEFAULT_PROP_SHUTTER ||
            CameraProperty2.wb != CameraProperty2.DEFAULT_PROP_WB
        ) valueChanged = true
        resetEv()
        resetShutter()
        resetWb()

        updateEv(0)
        updateShutter(CameraProperty2.DEFAULT_PROP_SHUTTER)
        updateWB(CameraProperty2.DEFAULT_PROP_WB)
    }

    private fun resetEv() {
        this.ev = 0
        this.tvEvValue = 0f
    }

    private fun resetIso() {
        this.isoSelectIndex = CameraProperty2.DEFAULT_PROP_ISO
    }

    private fun resetIsoCap() {
        // Index 0 stores the first value of isoCapMap in CameraProperty2.isoCap.
        this.isoCapSelectIndex = 0
    }

    private fun resetShutter() {
        // Hidden first so CameraProperty2.showLongShutter is cleared before the default shutter is
        // selected.
        this.showLongShutter = View.GONE
        this.shutterSelectIndex = CameraProperty2.DEFAULT_PROP_SHUTTER
    }

    private fun resetWb() {
        this.wbSelectIndex = CameraProperty2.DEFAULT_PROP_WB
    }

    private fun isSupportISOCap(): Boolean {
        return true
    }

    /**
     * Returns null unless the mode at modeIndex is auto or isolated exposure.
     */
    fun getISOCapValue(): Int? {
        return if (!isSupportISOCap() || !canSendISOCapValue()) {
            null
        } else {
            CameraProperty2.isoCap
        }
    }

    /**
     * Gives -1 when the stored ISO cap is not among the map's values.
     */
    private fun getISOCapIndex(): Int {
        return CameraProperty2.isoCapMap.values.indexOf(CameraProperty2.isoCap)
    }

    fun createExposure(): Exposure {
        // Mixes kinds: the mode and ISO cap are stored as indexes, while EV, ISO, shutter and
        // white balance are stored as camera values. The value-taking setters used in
        // applyExposure read them back.
        return Exposure(this.modeIndex, this.ev, CameraProperty2.iso, getISOCapIndex(), CameraProperty2.shutter, CameraProperty2.wb)
    }

    /**
     * Builds a JSON snapshot of the exposure for the current aaaMode, with keys chosen per mode.
     * An unknown aaaMode yields only aaa_mode.
     */
    fun createExposureJsonObject(iconPosition: Int) = JsonObject().apply {
        addProperty("aaa_mode", CameraProperty2.aaaMode)
        when (CameraProperty2.aaaMode) {
            EXPOSURE.AAA_MODE_AUTO.value -> {
                if (iconPosition == 1 || iconPosition == 2) {
                    // Only icon positions 1 and 2 include iso_cap. A null from getISOCapValue is
                    // added as JSON null by Gson.
                    addProperty("iso_cap", getISOCapValue())
                }
                addProperty("ev", CameraProperty2.ev)
                addProperty("wb", CameraProperty2.wb)
            }

            EXPOSURE.AAA_MODE_MANUAL.value -> {
                addProperty("iso", CameraProperty2.iso)

                // The long-shutter flag decides which of the two shutter keys is written, never
                // both.
                if (CameraProperty2.showLongShutter) {

                    addProperty("long_shutter", CameraProperty2.longShutter)
                } else {
                    addProperty("shutter", CameraProperty2.shutter)
                }
                addProperty("wb", CameraProperty2.wb)
            }

            EXPOSURE.AAA_MODE_ISOLATED.value -> {
                if (iconPosition == 1 || iconPosition == 2) {
                    addProperty("iso_cap", getISOCapValue())
                }
                addProperty("ev", CameraProperty2.ev)
                addProperty("wb", CameraProperty2.wb)
            }

            EXPOSURE.AAA_MODE_ISO_PRIORITY.value -> {
                addProperty("ev", CameraProperty2.ev)
                addProperty("iso", CameraProperty2.iso)
                addProperty("wb", CameraProperty2.wb)
            }

            EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value -> {
                addProperty("ev", CameraProperty2.ev)
                if (CameraProperty2.showLongShutter) {
                    addProperty("long_shutter", CameraProperty2.longShutter)
                } else {
                    addProperty("shutter", CameraProperty2.shutter)
                }
                addProperty("wb", CameraProperty2.wb)
            }
        }

    }


}
