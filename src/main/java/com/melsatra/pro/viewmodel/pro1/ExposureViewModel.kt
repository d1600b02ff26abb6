/*
 * Drives the exposure panel of a camera preview. It keeps the mode list, the selected mode, and
 * the EV, ISO cap, ISO, shutter and white-balance selections in bindable fields, and mirrors each
 * chosen value into the shared CameraProperty store before sending it with setOptions. Selecting a
 * mode goes through the modeIndex setter into updateModeUI, which runs a show* method to pick the
 * visible controls and value lists; updateAAAMode then sends aaa_mode, and once the camera
 * confirms, the stored values for that mode are sent again. Wheel, seek bar and button callbacks
 * send single values. Callers rebuild the mode list with updateModeArray or updateShutterIndex
 * when the capture type changes, and restore state with recovery or applyExposure.
 */
package com.melsatra.pro.viewmodel.pro1

import android.app.Activity
import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View

import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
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
import com.tapadoo.alerter.Alerter

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

import timber.log.Timber

class ExposureViewModel(context: Context) : ViewModel(context) {

    companion object {

        /**
         * Name of the currently selected mode. It lives in the companion, so every instance shares
         * it. updateISO, updateShutter and updateLongShutter only send when it matches manual or
         * the matching priority name, and updateModeArray uses it to find the same mode after the
         * list is rebuilt. It starts blank, which updateModeIndex treats as "take the name at
         * modeIndex".
         */
        var modeStr = ""

    }

    val showExposure = ObservableInt(View.GONE)
    /**
     * Mode names shown in the mode spinner; modeIndex indexes into it. The reInit* methods clear
     * and refill it, so an index taken before a rebuild may point at another name afterwards.
     */
    val spExposureMode = ObservableArrayList<String>().apply {
        addAll(getStringArray(R.array.exposure_mode))
    }
    val spExposureModeEnabled = ObservableBoolean(true)
    val isoCapEnabled = ObservableBoolean(true)
    val evEnabled = ObservableBoolean(true)
    val isoEnabled = ObservableBoolean(true)
    val shutterEnabled = ObservableBoolean(true)
    val longShutterEtEnabled = ObservableBoolean(true)
    val wbEnabled = ObservableBoolean(true)
    val resetButtonEnabled = ObservableBoolean(true)

    /**
     * Label lists for the wheels; a selected label becomes a camera value through ISO.isoMap,
     * CameraProperty.isoCapMap or shutterMap. Checks such as shutterList == LONG_SHUTTER use
     * Kotlin ==, which compares list contents.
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
     * Set by the first long-shutter alert and never cleared, so processShutter shows that alert at
     * most once per instance.
     */
    private var hasLongShutterTips = false
    /**
     * Maps each shutter label to its camera value. processShutter, applyShutter and
     * getBurstShutterValue read it with getValue, which throws NoSuchElementException for a
     * missing label, and the shutterSelectIndex setter searches it by value.
     */
    private val shutterMap = SHUTTER.initShutterMap(context.getString(R.string.long_shutter))

    /**
     * Chosen once at construction. getWbSelectIndexByKey and getWbValueByPosition use its size to
     * decide whether wheel positions and WB values must be translated through the WB enum.
     */
    private val supportWbMap = if (isSupport3200K()) WB.wbMapSupport3200 else WB.wbMap

    /**
     * EV shown on screen in stops, with one decimal; ev holds the same value in steps of 1/32, so
     * tvEvValue 0.5 pairs with ev 16.
     */
    @Bindable
    var tvEvValue = 0f
        set(value) {
            field = value
            notifyPropertyChanged(BR.tvEvValue)
        }

    @get:Bindable
    var longShutter = "1"
        set(value) {
            field = value
            notifyPropertyChanged(BR.longShutter)
        }

    /**
     * Only GONE and VISIBLE change CameraProperty.showLongShutter; any other visibility keeps the
     * previous flag. The callback receives the flag on every assignment, even when nothing
     * changed.
     */
    @Bindable
    var showLongShutter: Int = View.GONE
        set(value) {
            field = value
            if (field == View.GONE) {
                CameraProperty.showLongShutter = false
            } else if (field == View.VISIBLE) {
                CameraProperty.showLongShutter = true
            }
            showLongShutterCallback?.invoke(CameraProperty.showLongShutter)
            notifyPropertyChanged(BR.showLongShutter)
        }

    /**
     * Starts from the stored aaaModeSelectedIndex. The setter maps -1 (a failed indexOf) to 0,
     * stores the index back and calls updateModeUI, so each assignment calls updateAAAMode even
     * for the same index. It does not notify bindings itself; applyExposure and
     * updateModeIndexWhenTypeChanged call notifyPropertyChanged(BR.modeIndex) after assigning.
     */
    @Bindable
    var modeIndex = CameraProperty.aaaModeSelectedIndex
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = if (value == -1) {
                0
            } else {
                value
            }
            CameraProperty.aaaModeSelectedIndex = field
            Timber.i("mode aaaModeIndex=$field")
            updateModeUI(field)
        }

    val showIsoCap = ObservableInt(View.VISIBLE)
    var showEv = ObservableInt(View.VISIBLE)
    var showWb = ObservableInt(View.VISIBLE)
    var showIso = ObservableInt(View.VISIBLE)
    var showShutter = ObservableInt(View.VISIBLE)

    /**
     * Looks up the name at position, shows the controls for that mode, then calls updateAAAMode.
     * An unknown name changes no controls and the current aaaMode is sent unchanged. If anything
     * throws, such as an index past the end of spExposureMode, aaaMode falls back to auto and is
     * still sent.
     */
    private fun updateModeUI(position: Int) {
        try {
            modeStr = spExposureMode[position]
            when (modeStr) {
                context.getString(R.string.auto) -> {
                    showAuto()
                }
                context.getString(R.string.isolated_exposure) -> {
                    showIsolated()
                }
                context.getString(R.string.manual) -> {
                    showManual()
                }
                context.getString(R.string.iso_priority) -> {
                    showISOPriority()
                }
                context.getString(R.string.shutter_priority) -> {
                    showShutterPriority()
                }
                else -> {
                }
            }
            updateAAAMode()
        } catch (e: Exception) {
            Timber.e(e)
            CameraProperty.aaaMode = EXPOSURE.AAA_MODE_AUTO.value
            updateAAAMode()
        }
    }

    /**
     * True only when the selected name is auto or isolated; getISOCapValue uses this check.
     */
    private fun canSendISOCapValue() =
        when (spExposureMode[modeIndex]) {
            context.getString(R.string.auto) -> true
            context.getString(R.string.isolated_exposure) -> true
            else -> false
        }

    /**
     * Auto and isolated show the same controls: EV and WB, plus the ISO cap only when
     * isSupportISOCap is true, which in this class it never is. Assigning ev and wbSelectIndex
     * from CameraProperty refreshes the bound widgets. The values themselves are sent later by
     * updateExposureValueAfterModeChangedSuccessful.
     */
    private fun showAuto() {
        Timber.i("showAuto() aaaMode=${CameraProperty.aaaMode}, aaaModeIndex=$modeIndex")
        CameraProperty.aaaMode = EXPOSURE.AAA_MODE_AUTO.value
        if (isSupportISOCap()) {
            showIsoCap.set(View.VISIBLE)
            isoCapSelectIndex = getISOCapIndex()
        } else {
            showIsoCap.set(View.GONE)
        }
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
        ev = CameraProperty.ev
        wbSelectIndex = CameraProperty.wb
        showIso.set(View.GONE)
        showShutter.set(View.GONE)
    }

    /**
     * Same as showAuto except for the aaaMode value it stores.
     */
    private fun showIsolated() {
        Timber.i("showIsolated()")
        CameraProperty.aaaMode = EXPOSURE.AAA_MODE_ISOLATED.value
        if (isSupportISOCap()) {
            showIsoCap.set(View.VISIBLE)
            isoCapSelectIndex = getISOCapIndex()
        } else {
            showIsoCap.set(View.GONE)
        }
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
        ev = CameraProperty.ev
        wbSelectIndex = CameraProperty.wb
        showIso.set(View.GONE)
        showShutter.set(View.GONE)
    }

    /**
     * Hides EV and ISO cap, then shows ISO and shutter and refreshes their lists so the wheels
     * index the lists for the current capture type. WB is shown only when
     * ProCameraApi.isSupportExposureManualWB accepts ProCamera.romVersion.
     */
    private fun showManual() {
        Timber.i("showManual()")
        CameraProperty.aaaMode = EXPOSURE.AAA_MODE_MANUAL.value
        showIsoCap.set(View.GONE)
        showEv.set(View.GONE)
        if (ProCameraApi.isSupportExposureManualWB(ProCamera.romVersion)) {
            showWb.set(View.VISIBLE)
            wbSelectIndex = CameraProperty.wb
        } else {
            showWb.set(View.GONE)
        }
        showIso.set(View.VISIBLE)
        updateIsoList()
        showShutter.set(View.VISIBLE)
        updateShutterList()
    }

    /**
     * The tip alert appears only when arriving from another mode and no alert is already showing,
     * so re-running this for the current mode stays silent. context must be an Activity, or the
     * cast throws ClassCastException. This method also recomputes tvEvValue from ev.
     */
    private fun showISOPriority() {
        Timber.i("showISOPriority() aaaMode=%s", CameraProperty.aaaMode)
        if (CameraProperty.aaaMode != EXPOSURE.AAA_MODE_ISO_PRIORITY.value && !Alerter.isShowing()) {
            Alerter.create(context as Activity)
                .setText(R.string.iso_shutter_priority_tips)
                .setBackgroundColorRes(R.color.colorAccent)
                .show()
        }
        CameraProperty.aaaMode = EXPOSURE.AAA_MODE_ISO_PRIORITY.value
        showIsoCap.set(View.GONE)
        showShutter.set(View.GONE)
        showIso.set(View.VISIBLE)
        updateIsoList()
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
        ev = CameraProperty.ev
        tvEvValue = formatEvValue(ev).toFloat()
        wbSelectIndex = CameraProperty.wb
    }

    /**
     * Mirrors showISOPriority with the shutter wheel in place of the ISO wheel; tvEvValue is not
     * recomputed here.
     */
    private fun showShutterPriority() {
        Timber.i("showShutterPriority() aaaMode=${CameraProperty.aaaMode}")
        if (CameraProperty.aaaMode != EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value && !Alerter.isShowing()) {
            Alerter.create(context as Activity)
                .setText(R.string.iso_shutter_priority_tips)
                .setBackgroundColorRes(R.color.colorAccent)
                .show()
        }
        CameraProperty.aaaMode = EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value
        showIsoCap.set(View.GONE)
        showIso.set(View.GONE)
        showShutter.set(View.VISIBLE)
        updateShutterList()
        showEv.set(View.VISIBLE)
        showWb.set(View.VISIBLE)
        ev = CameraProperty.ev
        wbSelectIndex = CameraProperty.wb
    }

    /**
     * Exposure bias in steps of 1/32 stop, as sent with "ev_bias". A changed value marks the panel
     * as changed through setValueChanged.
     */
    @Bindable
    var ev = 0
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            notifyPropertyChanged(BR.ev)
        }

    @Bindable
    var isoCapSelectIndex = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.isoCapSelectIndex)
        }

    @Bindable
    var isoCapList = ISO_CAP
        set(value) {
            field = value
            notifyPropertyChanged(BR.isoCapList)
        }

    @Bindable
    var wbList = getStringArray(if (isSupport3200K()) R.array.wb_support_3200 else R.array.wb).asList()
        set(value) {
            field = value
            notifyPropertyChanged(BR.wbList)
        }

    /**
     * Takes a WB value, not an index. The setter finds the map entries whose value equals it and
     * stores the wheel position derived from each key, so the last match wins. If no entry
     * matches, the old position stays but bindings are still notified. Reads return the position,
     * so a value assigned here and the value read back differ in kind.
     */
    @Bindable
    var wbSelectIndex = CameraProperty.DEFAULT_PROP_WB
        set(value) {
            supportWbMap.filter { it.value == value }.mapKeys {
                field = getWbSelectIndexByKey(it.key)
            }
            notifyPropertyChanged(BR.wbSelectIndex)
        }

    @Bindable
    var isoList = ISO_LIST
        set(value) {
            field = value
            notifyPropertyChanged(BR.isoList)
        }

    /**
     * Same value-in, position-out contract as wbSelectIndex: an ISO value becomes its label
     * through ISO.isoMap, then a position in the current isoList. When the label is absent from
     * that list, the position falls back to 2 and CameraProperty.iso resets to the default.
     */
    @Bindable
    var isoSelectIndex = CameraProperty.DEFAULT_PROP_ISO
        set(value) {
            ISO.isoMap.filter { it.value == value }.mapKeys {
                field = isoList.indexOf(it.key)
                if (field == -1) {
                    field = 2
                    CameraProperty.iso = CameraProperty.DEFAULT_PROP_ISO
                }
            }
            notifyPropertyChanged(BR.isoSelectIndex)
        }

    @Bindable
    var shutterList = SHUTTER_LIST
        set(value) {
            field = value
            notifyPropertyChanged(BR.shutterList)
        }

    /**
     * Takes a shutter value and stores the position of its label in shutterList. If the label is
     * missing, LONG_SHUTTER falls back to position 10 with the stored shutter reset to the
     * default; any other list falls back to 0. In both cases the stored shutter is passed to
     * updateShutter. Afterwards the label at the final position is mapped back through shutterMap
     * into CameraProperty.shutter. If no map entry has the value, the position stays as before.
     */
    @Bindable
    var shutterSelectIndex = CameraProperty.DEFAULT_PROP_SHUTTER
        set(value) {
            shutterMap.filter { it.value == value }.mapKeys {
                val index = shutterList.indexOf(it.key)
                Timber.i("shutterSelectIndex =$index")
                field = if (index == -1) {
                    val pos = if (shutterList == LONG_SHUTTER) {
                        CameraProperty.shutter = CameraProperty.DEFAULT_PROP_SHUTTER
                        10
                    } else {
                        Timber.i("shutter reset: $shutterList")
                        0
                    }
                    updateShutter(CameraProperty.shutter)
                    pos
                } else {
                    index
                }
            }
            Timber.i("shutter value: $value")
            shutterMap[shutterList[field]]?.let { CameraProperty.shutter = it }
            notifyPropertyChanged(BR.shutterSelectIndex)
        }

    /**
     * While dragging, only the label is updated; on release the shown value is converted back to
     * 1/32 steps and sent. Example: progress 48 shows "1.5", and release stores round(1.5 * 32) =
     * 48 and sends it as ev_bias.
     */
    @Bindable
    val progressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
        }

        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                tvEvValue = formatEvValue(value).toFloat()
            }
        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
            ev = Math.round(tvEvValue * 32)
            updateEv(ev)
        }

    }

    /**
     * Selectable bounds for the wheels; updateIsoList and updateShutterList reset them to span the
     * current list.
     */
    var isoCapMinSelectableIndex = ObservableInt(0)

    var isoCapMaxSelectableIndex = ObservableInt(isoCapList.size - 1)

    var isoMinSelectableIndex = ObservableInt(0)

    var isoMaxSelectableIndex = ObservableInt(isoList.size - 1)

    var shutterMinSelectableIndex = ObservableInt(0)

    var shutterMaxSelectableIndex = ObservableInt(isoList.size - 1)

    /**
     * Every wheel selection marks the panel as changed first, then is routed by view id. Positions
     * from any other wheel are ignored.
     */
    @Bindable
    val itemSelectedListener =
        object : HorizontalProgressWheelView.OnWheelItemSelectedListener {

            override fun onWheelItemChanged(wheelView: HorizontalProgressWheelView?, position: Int) {
            }

            override fun onWheelItemSelected(wheelView: HorizontalProgressWheelView?, position: Int) {
                setValueChanged(true)
                when (wheelView?.id) {
                    R.id.wv_iso_cap -> processIsoCapSelected(position)
                    R.id.wv_iso -> processIsoSelected(position)
                    R.id.wv_shutter -> processShutter(position)
                    R.id.wv_wb -> processWbSelected(position)
                }
            }
        }

    /**
     * Receives CameraProperty.showLongShutter whenever showLongShutter is assigned.
     */
    var showLongShutterCallback: ((Boolean) -> Unit)? = null

    /**
     * When true, the next updateModeArray clears it and re-applies the current modeIndex without
     * rebuilding the mode list.
     */
    var applyTemplate = false

    /**
     * Locale.CHINA formats with a dot as the decimal separator, so String.toFloat can parse the
     * result. Example: 48 gives "1.5" and -16 gives "-0.5".
     */
    private fun formatEvValue(value: Int) =
        String.format(Locale.CHINA, "%.1f", value / 32.0f)

    /**
     * Steps the shown EV down by 0.1 stop, stopping at -5.0, rounds it to one decimal, then sends
     * the matching 1/32 step. Example: 0.5 becomes 0.4, and ev = round(0.4 * 32) = 13.
     */
    fun onLeftEvClick(view: View) {
        tvEvValue = if (this.tvEvValue == -5.0f) {
            -5.0f
        } else {
            DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA)).format(this.tvEvValue - 0.1f).toFloat()
        }
        ev = Math.round(tvEvValue * 32)
        updateEv(ev)
    }

    /**
     * Mirrors onLeftEvClick upward, stopping at 5.0. Example: 0.5 becomes 0.6, and ev = round(0.6
     * * 32) = 19.
     */
    fun onRightEvClick(view: View) {
        tvEvValue = if (this.tvEvValue == 5.0f) {
            5.0f
        } else {
            DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA)).format(this.tvEvValue + 0.1f).toFloat()
        }
        ev = Math.round(tvEvValue * 32)
        updateEv(ev)
    }

    /**
     * Turns a WB map key into a wheel position. Unless supportWbMap has exactly six entries, the
     * key goes through indexOfWB; with six entries the key is used as the position.
     */
    private fun getWbSelectIndexByKey(wbKey: Int) =
        if (supportWbMap.size != 6) {
            indexOfWB(wbKey)
        } else {
            wbKey
        }

    /**
     * Returns the ordinal of the last WB constant with this value; throws NoSuchElementException
     * if none has it.
     */
    private fun indexOfWB(wbValue: Int) =
        WB.values().last { it.value == wbValue }.ordinal

    /**
     * Maps position to label, then to an ISO cap value via isoCapMap.getValue, which throws for a
     * missing label. The callback passes the value to updateISOCap.
     */
    private fun processIsoCapSelected(position: Int) {
        Timber.i("processIsoCapSelected: aaaModeIndex=$position")
        val isoCap = CameraProperty.isoCapMap.getValue(isoCapList[position])
        setOptionsWithFixFrequency(isoCap) {
            updateISOCap(it)
        }
    }

    /**
     * Assigning shutterSelectIndex first stores the value in CameraProperty.shutter. With
     * LONG_SHUTTER, position 0 shows the long-shutter field and sends longShutter parsed as an
     * Int, which throws NumberFormatException if the text is not a number. Other positions hide
     * the field and send the normal shutter. Positions below 10 in LONG_SHUTTER, or below 11 in
     * SHUTTER_PRIORITY, show the long-shutter tip once.
     */
    private fun processShutter(position: Int) {
        val key = shutterList[position]
        val shutter = shutterMap.getValue(key)
        shutterSelectIndex = shutter
        if (shutterList == LONG_SHUTTER) {
            Timber.i("shutter pos with long shutter=$position")
            if (!hasLongShutterTips && position < 10) {
                hasLongShutterTips = true
                showLongShutterAlert()
            }
            if (position == 0) {
                showLongShutter = View.VISIBLE
                setOptionsWithFixFrequency(longShutter.toInt()) {
                    updateLongShutter(it)
                }
            } else {
                showLongShutter = View.GONE
                setOptionsWithFixFrequency(shutter) {
                    updateShutter(it)
                }
            }
        } else {
            if (shutterList == SHUTTER_PRIORITY && !hasLongShutterTips && position < 11) {
                hasLongShutterTips = true
                showLongShutterAlert()
            }
            Timber.i("shutter key=$key, value=$shutter")
            setOptionsWithFixFrequency(shutter) {
                Timber.i("shutter key exec value: $it")
                updateShutter(it)
            }
        }
    }

    private fun showLongShutterAlert() {
        Alerter.create(context as Activity)
            .setText(R.string.long_shutter_tips)
            .setBackgroundColorRes(R.color.error_color)
            .show()
    }

    /**
     * Converts the wheel position to a WB value and sends it through updateWB.
     */
    private fun processWbSelected(position: Int) {
        setOptionsWithFixFrequency(getWbValueByPosition(position)) {
           updateWB(it)
        }
    }

    /**
     * Inverse of getWbSelectIndexByKey. Unless the map has six entries, the position is a WB
     * ordinal and valueOfWB returns its value; otherwise the position itself is the value.
     */
    private fun getWbValueByPosition(position: Int) =
        if (supportWbMap.size != 6) {
            valueOfWB(position)
        } else {
            position
        }

    /**
     * Returns the value of the WB constant whose ordinal equals position; throws
     * NoSuchElementException for a position past the enum.
     */
    private fun valueOfWB(position: Int) =
        WB.values().last { it.ordinal == position }.value

    /**
     * ISO.isoMap.getValue throws if the label is missing; updateISO then sends only in manual or
     * ISO priority.
     */
    private fun processIsoSelected(position: Int) {
        setOptionsWithFixFrequency(ISO.isoMap.getValue(isoList[position])) {
            updateISO(it)
        }
    }

    /**
     * Carries the selected mode across a list rebuild by name. It saves the name at modeIndex,
     * rebuilds the list for the capture type, and reselects that name, or index 0 when the new
     * list lacks it. Modes other than auto and isolated get fresh shutter and ISO lists before
     * updateModeUI runs. Assigning modeIndex already runs updateModeUI, and the final call runs it
     * again for the new index.
     */
    fun updateModeArray(isHdrOrAEB: Boolean, isTimelapse: Boolean) {
        Timber.i("exposure mode index before--->: $modeIndex")
        if (applyTemplate) {
            applyTemplate = false
            updateModeUI(modeIndex)
            return
        }
        if (modeIndex < spExposureMode.size) {
            modeStr = spExposureMode[modeIndex]
        }
        Timber.i("exposure mode str before--->: $modeStr")
        reInitExposureModeList(isHdrOrAEB, isTimelapse)
        Timber.i("exposure spExposureMode---->=$spExposureMode")
        Timber.i("exposure aaaModeIndex---->=$modeIndex")
        modeIndex = indexOfExposure(modeStr)
        if (!isAutoOrISOLatedMode(modeIndex)) {
            updateShutterList()
            updateIsoList()
        }
        updateModeUI(modeIndex)
    }

    /**
     * Chooses the list from PreviewViewModel.currentIconPosition (0, 1 or 2), from whether HDR/AEB
     * or timelapse is on, and from isSupportPMode and isSupportAEB. Any other position leaves the
     * list empty after the clear.
     */
    private fun reInitExposureModeList(isHdrOrAEB: Boolean, isTimelapse: Boolean) {
        spExposureMode.clear()
        when (PreviewViewModel.currentIconPosition) {
            0 -> {
                if (isSupportPMode()) {
                    if (isHdrOrAEB) {
                        if (isSupportAEB()) {
                            spExposureMode.addAll(getStringArray(R.array.exposure_photo_aeb_mode))
                        } else {
                            spExposureMode.addAll(getStringArray(R.array.exposure_photo_hdr_mode))
                        }
                    } else {
                        spExposureMode.addAll(getStringArray(R.array.exposure_photo_mode))
                    }
                } else {
                    if (isHdrOrAEB) {
                        if (isSupportAEB()) {
                            spExposureMode.addAll(getStringArray(R.array.exposure_photo_aeb_mode))
                        } else {
                            spExposureMode.addAll(getStringArray(R.array.exposure_photo_hdr_mode_before))
                        }
                    } else {
                        spExposureMode.addAll(getStringArray(R.array.exposure_photo_mode_before))
                    }
                }
            }
            1 -> {
                if (isTimelapse) {
                    reInitTimelapseExposureMode()
                } else {
                    reInitVideoNormalExposureMode()
                }
            }
            2 -> {
                reInitLiveExposureMode()
            }
        }
    }

    /**
     * Only with isHdr does it reselect modeStr in the current list, and only for these icon moves:
     * 0 to 1 or 2, 2 to 0, and 1 to 0 with timelapse. In every case it then notifies the spinner
     * and calls updateAAAMode.
     */
    fun updateModeIndexWhenTypeChanged(isHdr: Boolean, isTimelapse: Boolean) {
        if (isHdr) {
            Timber.i("exposure mode aaaMode: ${CameraProperty.aaaMode}")
            Timber.i("exposure mode aaaMode index: ${CameraProperty.aaaModeSelectedIndex}")
            // 切换模式
            if (PreviewViewModel.lastIconPosition == 0) {
                when (PreviewViewModel.currentIconPosition) {
                    1, 2 -> modeIndex = indexOfExposure(modeStr)
                    else -> {}
                }
            } else if (PreviewViewModel.lastIconPosition == 2) {
                if (PreviewViewModel.currentIconPosition == 0) {
                    modeIndex = indexOfExposure(modeStr)
                }
            } else if (PreviewViewModel.lastIconPosition == 1) {
                if (PreviewViewModel.currentIconPosition == 0
                    && isTimelapse
                ) {
                    modeIndex = indexOfExposure(modeStr)
                }
            }
        }
        Timber.i("exposure list: $spExposureMode")
        Timber.i("exposure mode index: $modeIndex")
        notifyPropertyChanged(BR.modeIndex)
        updateAAAMode()
    }

    /**
     * The return inside apply leaves the whole function, so a name absent from the list yields 0,
     * the first mode, rather than -1.
     */
    private fun indexOfExposure(exposureName: String): Int =
        spExposureMode.indexOf(exposureName).apply {
            Timber.i("exposure indexOfExposure index: $this")
            if (this < 0) {
                return 0
            }
        }

    /**
     * Rebuilds the mode list after a capture-type change. Photo with neither HDR/AEB nor timelapse
     * keeps the current list; video normal and live also raise a stored shutter below the default
     * up to the default. Then the shutter list is refreshed and the mode index realigned to
     * modeStr.
     */
    fun updateShutterIndex(isHdrOrAEB: Boolean, isTimelapse: Boolean) {
        when (PreviewViewModel.currentIconPosition) {
            0 -> {
                if (isHdrOrAEB) {
                    reInitHdrOrAEBExposureMode()
                } else if (isTimelapse) {
                    reInitTimelapseExposureMode()
                }
            }
            1 -> {
                if (isTimelapse) {
                    reInitTimelapseExposureMode()
                } else {
                    reInitVideoNormalExposureMode()
                    updateDefaultShutterIndex()
                }
            }
            2 -> {
                updateDefaultShutterIndex()
            }
        }
        updateShutterList()
        Timber.i("exposure shutterList=: $shutterList")
        Timber.i("exposure shutterSelectIndex=: $shutterSelectIndex")
        updateModeIndex()
    }

    /**
     * Unlike updateDefaultShutterIndex, a shutter equal to the default also clears the
     * long-shutter flag. Only CameraProperty changes here, not the bound fields.
     */
    fun defaultShutter() {
        if (CameraProperty.shutter <= CameraProperty.DEFAULT_PROP_SHUTTER) {
            CameraProperty.shutter = CameraProperty.DEFAULT_PROP_SHUTTER
            CameraProperty.showLongShutter = false
        }
    }

    /**
     * A blank modeStr is filled from the current index; otherwise the index follows the name,
     * falling back to 0 if the name is missing. Either way updateAAAMode runs afterwards.
     */
    fun updateModeIndex() {
        Timber.i("exposure spExposureMode=: $spExposureMode")
        Timber.i("exposure aaaModeIndex=: $modeIndex, modeStr=$modeStr")
        if (modeStr.isBlank()) {
            if (modeIndex < spExposureMode.size) {
                modeStr = spExposureMode[modeIndex]
            }
        } else {
            modeIndex = indexOfExposure(modeStr)
        }
        updateAAAMode()
    }

    /**
     * Live uses the same mode list as normal video.
     */
    private fun reInitLiveExposureMode() {
        reInitVideoNormalExposureMode()
    }

    fun reInitVideoNormalExposureMode() {
        spExposureMode.clear()
        spExposureMode.addAll(getStringArray(R.array.exposure_mode))
    }

    fun reInitTimelapseExposureMode() {
        spExposureMode.clear()
        if (isSupportPMode()) {
            spExposureMode.addAll(getStringArray(R.array.exposure_video_timelapse_mode))
        } else {
            spExposureMode.addAll(getStringArray(R.array.exposure_video_timelapse_mode_before))
        }
    }

    /**
     * Photo normal uses the timelapse list.
     */
    fun reInitPhotoNormalExposureMode() {
        reInitTimelapseExposureMode()
    }

    fun reInitHdrOrAEBExposureMode() {
        spExposureMode.clear()
        if (isSupportPMode()) {
            if (isSupportAEB()) {
                spExposureMode.addAll(getStringArray(R.array.exposure_photo_aeb_mode))
            } else {
                spExposureMode.addAll(getStringArray(R.array.exposure_photo_hdr_mode))
            }
        } else {
            spExposureMode.addAll(getStringArray(R.array.exposure_photo_hdr_mode_before))
        }
    }

    /**
     * Only raises a stored shutter that is below the default. Assigning the default value to
     * shutterSelectIndex moves the wheel to its label.
     */
    private fun updateDefaultShutterIndex() {
        if (CameraProperty.shutter < CameraProperty.DEFAULT_PROP_SHUTTER) {
            CameraProperty.shutter = CameraProperty.DEFAULT_PROP_SHUTTER
            shutterSelectIndex = CameraProperty.DEFAULT_PROP_SHUTTER
        }
    }

    /**
     * ISO priority gets its own label list; every other mode uses ISO_LIST. Reassigning
     * CameraProperty.iso through isoSelectIndex re-maps the stored value into the new list, which
     * can reset it to the default.
     */
    private fun updateIsoList() {
        isoList = if (spExposureMode[modeIndex] == context.getString(R.string.iso_priority)) {
            ISO_PRIORITY
        } else {
            ISO_LIST
        }
        isoMinSelectableIndex.set(0)
        isoMaxSelectableIndex.set(isoList.size - 1)
        isoSelectIndex = CameraProperty.iso
    }

    /**
     * Assigns only when the field is visible, so the showLongShutter callback fires only when the
     * field was actually shown.
     */
    private fun hideLongShutter() {
        if (showLongShutter == View.VISIBLE) {
            this.showLongShutter = View.GONE
        }
    }

    /**
     * Returns early, keeping the old list, when modeIndex is past the mode list. Manual and
     * shutter priority pick a list by capture type; other modes use SHUTTER_LIST. Any list but
     * LONG_SHUTTER hides the long-shutter field. The range is then reset and recoveryShutter
     * reselects the stored shutter in the new list.
     */
    fun updateShutterList() {
        if (modeIndex >= spExposureMode.size) {
            return
        }
        when (spExposureMode[modeIndex]) {
            context.getString(R.string.manual) -> {
                shutterList = updateShutterListForManualMode()
            }
            context.getString(R.string.shutter_priority) -> {
                shutterList = updateShutterListForShutterPriority()
            }
            else -> {
                shutterList = SHUTTER_LIST
            }
        }
        Timber.i("updateShutterList() shutterSelectIndex=$shutterSelectIndex")
        Timber.i("updateShutterList() shutter=${CameraProperty.shutter}")
        if (shutterList != LONG_SHUTTER) {
            hideLongShutter()
        }
        shutterMinSelectableIndex.set(0)
        shutterMaxSelectableIndex.set(shutterList.size - 1)
        recoveryShutter()
    }

    /**
     * Photo (icon 0) uses BURST_SHUTTER when photoMode is 3, otherwise LONG_SHUTTER. Video (icon
     * 1) picks by videoMode, and for some modes by content type and resolution. It throws
     * RuntimeException for an unhandled videoMode, or for videoMode 1 with a content type other
     * than 0 or 1. Any other icon uses SHUTTER_LIST.
     */
    private fun updateShutterListForManualMode() =
        when (PreviewViewModel.currentIconPosition) {
            0 -> {
                if (CameraProperty.photoMode == 3) {
                    BURST_SHUTTER
                } else {
                    LONG_SHUTTER
                }
            }
            1 -> {
                when (CameraProperty.videoMode) {
                    0 -> {
                        if (isSupport8k5fps()) {
                            if (CameraProperty.videoContentType == 0) {
                                if (CameraProperty.videoSingleResolution == 1) {
                                    FIVE_FPS_SHUTTER
                                } else {
                                    SHUTTER_LIST
                                }
                            } else {
                                SHUTTER_LIST
                            }
                        } else {
                            SHUTTER_LIST
                        }
                    }
                    1 -> {
                        when (CameraProperty.videoContentType) {
                            0 -> HIGH_FPS_PANO_SHUTTER
                            1 -> HIGH_FPS_3D_SHUTTER
                            else -> throw RuntimeException("not exist video content type")
                        }
                    }
                    2 -> LONG_SHUTTER
                    else -> throw RuntimeException("not exist video mode")
                }
            }
            else -> SHUTTER_LIST
        }

    /**
     * Photo with photoMode 3 uses BURST_SHUTTER; everything else uses SHUTTER_PRIORITY.
     */
    private fun updateShutterListForShutterPriority() =
        if (PreviewViewModel.currentIconPosition == 0) {
            if (CameraProperty.photoMode == 3) {
                BURST_SHUTTER
            } else {
                SHUTTER_PRIORITY
            }
        } else {
            SHUTTER_PRIORITY
        }

    /**
     * Maps the stored aaaMode back to the position of its name in the current list. A name missing
     * from the list falls back to the stored aaaModeSelectedIndex, and an unknown aaaMode falls
     * back to 0. Assigning modeIndex then runs updateModeUI.
     */
    private fun recoveryMode() {
        modeIndex = when {
            CameraProperty.aaaMode == EXPOSURE.AAA_MODE_AUTO.value -> {
                spExposureMode.indexOf(context.getString(R.string.auto))
            }
            CameraProperty.aaaMode == EXPOSURE.AAA_MODE_MANUAL.value -> {
                spExposureMode.indexOf(context.getString(R.string.manual))
            }
            CameraProperty.aaaMode == EXPOSURE.AAA_MODE_ISOLATED.value -> {
                spExposureMode.indexOf(context.getString(R.string.isolated_exposure))
            }
            CameraProperty.aaaMode == EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value -> {
                spExposureMode.indexOf(context.getString(R.string.shutter_priority))
            }
            CameraProperty.aaaMode == EXPOSURE.AAA_MODE_ISO_PRIORITY.value -> {
                spExposureMode.indexOf(context.getString(R.string.iso_priority))
            }
            else -> {
                0
            }
        }.let { it ->
            if (it == -1) {
                CameraProperty.aaaModeSelectedIndex
            } else {
                it
            }
        }
    }

    /**
     * Restores the shutter wheel from CameraProperty. With LONG_SHUTTER and the long-shutter flag
     * set, it restores the field text, shows the field (firing the callback) and selects
     * AE_LONG_SHUTTER. Otherwise it clears the flag and selects the stored shutter value, which
     * the setter may replace with its fallback.
     */
    private fun recoveryShutter() {
        shutterSelectIndex = if (shutterList == LONG_SHUTTER && CameraProperty.showLongShutter) {
            longShutter = CameraProperty.longShutter.toString()
            showLongShutter = View.VISIBLE
            SHUTTER.AE_LONG_SHUTTER.value
        } else {
            Timber.i("exposure restoreExposure shutterSelectIndex=$shutterSelectIndex")
            Timber.i("exposure restoreExposure shutter=${CameraProperty.shutter}")
            Timber.i("exposure restoreExposure shutterList=$shutterList")
            CameraProperty.showLongShutter = false
            CameraProperty.shutter
        }
    }

    /**
     * Restores the mode first: recoveryMode runs the show* method, which sets the value lists that
     * the following setters index into. Each control is then reselected from CameraProperty.
     */
    fun recovery() {
        recoveryMode()
        ev = CameraProperty.ev
        tvEvValue = formatEvValue(ev).toFloat()
        isoCapSelectIndex = getISOCapIndex()
        isoSelectIndex = CameraProperty.iso
        recoveryShutter()
        wbSelectIndex = CameraProperty.wb
    }

    /**
     * Each update* stores the value in CameraProperty before sending it under its option key, so
     * later restores use the last requested value.
     */
    private fun updateEv(value: Int) {
        CameraProperty.ev = value
        setOptions("ev_bias", value)
    }

    private fun updateWB(value: Int) {
        CameraProperty.wb = value
        setOptions("wb", value)
    }

    /**
     * Because isSupportISOCap returns false, this neither stores nor sends anything.
     */
    private fun updateISOCap(value: Int) {
        if (isSupportISOCap()) {
            CameraProperty.isoCap = value
            setOptions("iso_cap", value)
        }
    }

    /**
     * Stores and sends only in manual or ISO priority, judged by modeStr. In other modes the value
     * is dropped, including from CameraProperty.iso.
     */
    private fun updateISO(value: Int) {
        Timber.i("setOptions: updateISO aaaMode=$modeStr, ${CameraProperty.aaaMode}")
        when (modeStr) {
            context.getString(R.string.manual),
            context.getString(R.string.iso_priority) -> {
                CameraProperty.iso = value
                setOptions("iso_value", value)
            }
            else -> {}
        }
    }

    /**
     * Same rule for manual and shutter priority. It is public and is also called from the
     * shutterSelectIndex setter.
     */
    fun updateShutter(value: Int) {
        Timber.i("setOptions: setOptionShutter aaaMode=$modeStr, ${CameraProperty.aaaMode}")
        when (modeStr) {
            context.getString(R.string.manual),
            context.getString(R.string.shutter_priority) -> {
                CameraProperty.shutter = value
                setOptions("shutter_value", value)
            }
            else -> {}
        }
    }

    /**
     * The long shutter is stored and sent only in manual mode.
     */
    fun updateLongShutter(value: Int) {
        Timber.i("setOptionLongShutter: modeStr=$modeStr")
        if (modeStr == context.getString(R.string.manual)) {
            CameraProperty.longShutter = value
            setOptions("long_shutter", value)
        }
    }

    /**
     * Skipped while PreviewViewModel.isTaking is true, so a mode change during capture is neither
     * sent nor followed by the value resend. A DONE reply to SET_OPTIONS sends the stored values
     * for the mode. An ERROR reply is parsed with Gson into ErrorEntity and passed to error when
     * not null, and an EXCEPTION reply goes to exception. Transport errors are only logged.
     */
    private fun updateAAAMode() {
        if (PreviewViewModel.isTaking) {
            return
        }
        Timber.i("updateAAAMode() aaaMode=${CameraProperty.aaaMode}")
        val optionsParam = OptionsParam("aaa_mode", CameraProperty.aaaMode)
        ProCameraApi.setOptions(optionsParam).subscribe(object : SingleObserver<CameraResponse> {

            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(cameraResponse: CameraResponse) {
                when (cameraResponse.state) {
                    ResponseState.DONE.toString() -> {
                        if (cameraResponse.name == CameraRequest.Command.SET_OPTIONS.toString()) {
                            updateExposureValueAfterModeChangedSuccessful()
                        }
                    }
                    ResponseState.ERROR.toString() -> {
                        Gson().fromJson(cameraResponse.error, ErrorEntity::class.java)?.let { error(it) }
                    }
                    ResponseState.EXCEPTION.toString() -> {
                        exception(Gson().fromJson(cameraResponse.error, ErrorEntity::class.java))
                    }
                }
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
            }
        })
    }

    /**
     * Sends the stored values for the current aaaMode after the camera accepts the mode. Manual
     * and shutter priority send the long shutter instead of the normal shutter when LONG_SHUTTER
     * is active and the flag is set. Each call still passes the mode guards in updateISO and
     * updateShutter.
     */
    fun updateExposureValueAfterModeChangedSuccessful() {
        Timber.i("updateExposureValueAfterModeChangedSuccessful() aaaMode=${CameraProperty.aaaMode}")
        when (CameraProperty.aaaMode) {
            EXPOSURE.AAA_MODE_AUTO.value,
            EXPOSURE.AAA_MODE_ISOLATED.value -> {
                updateISOCap(CameraProperty.isoCap)
                updateEv(CameraProperty.ev)
                updateWB(CameraProperty.wb)
            }
            EXPOSURE.AAA_MODE_MANUAL.value -> {
                updateISO(CameraProperty.iso)
                if (shutterList == LONG_SHUTTER && CameraProperty.showLongShutter) {
                    updateLongShutter(CameraProperty.longShutter)
                } else {
                    updateShutter(CameraProperty.shutter)
                }
                updateWB(CameraProperty.wb)
            }
            EXPOSURE.AAA_MODE_ISO_PRIORITY.value -> {
                updateEv(CameraProperty.ev)
                updateISO(CameraProperty.iso)
                updateWB(CameraProperty.wb)
            }
            EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value -> {
                updateEv(CameraProperty.ev)
                if (shutterList == LONG_SHUTTER && CameraProperty.showLongShutter) {
                    updateLongShutter(CameraProperty.longShutter)
                } else {
                    updateShutter(CameraProperty.shutter)
                }
                updateWB(CameraProperty.wb)
            }
        }
    }

    /**
     * An out-of-range index counts as neither auto nor isolated.
     */
    private fun isAutoOrISOLatedMode(modeIndex: Int) =
        if (modeIndex >= spExposureMode.size) {
            false
        } else when (spExposureMode[modeIndex]) {
            context.getString(R.string.auto) -> true
            context.getString(R.string.isolated_exposure) -> true
            else -> false
        }


    /**
     * A template whose mode equals the stored selected index is applied by sending each value
     * right away. Otherwise modeIndex is set first, which leads to an aaa_mode send, and ISO, EV
     * and WB are only stored, for updateExposureValueAfterModeChangedSuccessful to send once the
     * camera confirms. The shutter still goes through applyShutter. ISO and shutter are applied
     * only for modes other than auto and isolated, and a null ISO or EV is skipped.
     */
    fun applyExposure(exposure: Exposure, isLongShutter: Boolean, longShutterValue: Int) {
        Timber.i("applyExposure exposure mode list size: ${spExposureMode.size}")
        if (exposure.mode == CameraProperty.aaaModeSelectedIndex) {
            Timber.i("applyExposure exposure mode not change: mode=${exposure.mode}")
            if (!isAutoOrISOLatedMode(exposure.mode)) {
                val iso = exposure.isoSelection
                iso?.let {
                    isoSelectIndex = iso
                    updateISO(iso)
                }
                updateShutterList()
                applyShutter(isLongShutter, longShutterValue, exposure)
            }
            val ev = exposure.ev
            ev?.let {
                this.ev = ev
                tvEvValue = formatEvValue(ev).toFloat()
                updateEv(ev)
            }
            CameraProperty.wb = exposure.wbSelection
            wbSelectIndex = exposure.wbSelection
            updateWB(CameraProperty.wb)
        } else{
            Timber.i("applyExposure exposure mode changed: mode=${exposure.mode}")
            modeIndex = exposure.mode
            notifyPropertyChanged(BR.modeIndex)
            if (!isAutoOrISOLatedMode(exposure.mode)) {
                val iso = exposure.isoSelection
                iso?.let {
                    isoSelectIndex = iso
                    CameraProperty.iso = it
                }
                applyShutter(isLongShutter, longShutterValue, exposure)
            }
            val ev = exposure.ev
            ev?.let {
                this.ev = ev
                tvEvValue = formatEvValue(ev).toFloat()
                CameraProperty.ev = ev
            }
            CameraProperty.wb = exposure.wbSelection
        }
    }

    /**
     * Long shutter: switches to LONG_SHUTTER, selects its long-shutter entry, sets the text, then
     * processShutter(0) shows the field and sends long_shutter. Otherwise the template shutter
     * value is selected through the setter, and the label at the resolved position is looked up
     * and sent. A value missing from the list therefore sends the fallback position's value.
     */
    private fun applyShutter(isLongShutter: Boolean, longShutterValue: Int, exposure: Exposure) {
        if (isLongShutter) {
            shutterList = LONG_SHUTTER
            shutterSelectIndex = SHUTTER.AE_LONG_SHUTTER.value
            longShutter = longShutterValue.toString()
            processShutter(0)
        } else {
            showLongShutter = View.GONE
            exposure.shutterSelection?.let {
                shutterSelectIndex = it
                val key = shutterList[shutterSelectIndex]
                val shutter = shutterMap.getValue(key)
                Timber.i("setOptions: applyShutter list=$shutterList")
                Timber.i("setOptions: applyShutter selection=$it, index=$shutterSelectIndex, key=$key, value=$shutter")
                updateShutter(shutter)
            }
        }
    }

    /**
     * With isRestore, the default is reselected first. The returned value is the map value of the
     * label at the current position, read from shutterList rather than CameraProperty.
     */
    fun getBurstShutterValue(isRestore: Boolean): Int {
        if (isRestore) {
            shutterSelectIndex = CameraProperty.DEFAULT_PROP_SHUTTER
        }
        val key = shutterList[shutterSelectIndex]
        Timber.i("getBurstShutterValue BURST_SHUTTER=$BURST_SHUTTER")
        Timber.i("getBurstShutterValue shutterList=$shutterList")
        Timber.i("getBurstShutterValue shutterMap=$shutterMap")
        Timber.i("getBurstShutterValue shutterSelectIndex=$shutterSelectIndex, key=$key")
        return shutterMap.getValue(key)
    }

    /**
     * Resets only the controls of the current mode; a name outside the known modes does nothing.
     */
    fun resetExposure(view: View) {
        when (spExposureMode[modeIndex]) {
            context.getString(R.string.auto) -> {
                resetAutoMode()
            }
            context.getString(R.string.isolated_exposure) -> {
                resetAutoMode()
            }
            context.getString(R.string.manual) -> {
                resetManualMode()
            }
            context.getString(R.string.iso_priority) -> {
                resetISOPriorityMode()
            }
            context.getString(R.string.shutter_priority) -> {
                resetShutterPriorityMode()
            }
            else -> {
                // 不在已知模式列表中
            }
        }
    }

    /**
     * Raises the changed flag only when a stored value differs from its default; the bound fields
     * are reset and the defaults sent regardless. Auto and isolated share this reset.
     */
    private fun resetAutoMode() {
        if (CameraProperty.ev != 0 || CameraProperty.wb != CameraProperty.DEFAULT_PROP_WB) {
            setValueChanged(true)
        }
        resetIsoCap()
        resetEv()
        resetWb()
        updateEv(0)
        updateWB(CameraProperty.DEFAULT_PROP_WB)
    }

    /**
     * Same pattern for ISO, shutter and WB; resetShutter also hides the long-shutter field. ISO
     * and shutter defaults are sent only when modeStr permits, as in updateISO and updateShutter.
     */
    private fun resetManualMode() {
        if (CameraProperty.iso != CameraProperty.DEFAULT_PROP_ISO
            || CameraProperty.shutter != CameraProperty.DEFAULT_PROP_SHUTTER
            || CameraProperty.wb != CameraProperty.DEFAULT_PROP_WB) {
            setValueChanged(true)
        }
        resetIso()
        resetShutter()
        resetWb()
        updateISO(CameraProperty.DEFAULT_PROP_ISO)
        updateShutter(CameraProperty.DEFAULT_PROP_SHUTTER)
        updateWB(CameraProperty.DEFAULT_PROP_WB)
    }

    private fun resetISOPriorityMode() {
        if (CameraProperty.ev != 0
            || CameraProperty.iso != CameraProperty.DEFAULT_PROP_ISO
            || CameraProperty.wb != CameraProperty.DEFAULT_PROP_WB) {
            setValueChanged(true)
        }
        resetEv()
        resetIso()
        resetWb()
        updateEv(0)
        updateISO(CameraProperty.DEFAULT_PROP_ISO)
        updateWB(CameraProperty.DEFAULT_PROP_WB)
    }

    private fun resetShutterPriorityMode() {
        if (CameraProperty.ev != 0
            || CameraProperty.shutter != CameraProperty.DEFAULT_PROP_SHUTTER
            || CameraProperty.wb != CameraProperty.DEFAULT_PROP_WB) {
            setValueChanged(true)
        }
        resetEv()
        resetShutter()
        resetWb()
        updateEv(0)
        updateShutter(CameraProperty.DEFAULT_PROP_SHUTTER)
        updateWB(CameraProperty.DEFAULT_PROP_WB)
    }

    private fun resetEv() {
        ev = 0
        tvEvValue = 0.0f
    }

    private fun resetIso() {
        isoSelectIndex = CameraProperty.DEFAULT_PROP_ISO
    }

    private fun resetIsoCap() {
        isoCapSelectIndex = 0
    }

    private fun resetShutter() {
        showLongShutter = View.GONE
        shutterSelectIndex = CameraProperty.DEFAULT_PROP_SHUTTER
    }

    private fun resetWb() {
        wbSelectIndex = CameraProperty.DEFAULT_PROP_WB
    }

    /**
     * Null unless the ISO cap is supported and the mode is auto or isolated; since isSupportISOCap
     * returns false, it is always null.
     */
    fun getISOCapValue() =
        if (isSupportISOCap() && canSendISOCapValue()) {
            CameraProperty.isoCap
        } else {
            null
        }

    /**
     * Position of the stored cap among isoCapMap's values, or -1 if absent.
     */
    private fun getISOCapIndex() =
        CameraProperty.isoCapMap.values.indexOf(CameraProperty.isoCap)

    private fun isSupportISOCap() = false

    /**
     * Snapshot for a template: the mode as an index into spExposureMode, ev in 1/32 steps, and
     * ISO, shutter and WB as camera values from CameraProperty rather than wheel positions.
     */
    fun createExposure() =
        Exposure(modeIndex, ev, CameraProperty.iso, shutterSelection = CameraProperty.shutter, wbSelection = CameraProperty.wb)

}
