/*
 * Holds the photo-capture settings for a camera screen and exposes them to data binding. Each
 * change is written into CameraPropertyTitan so it outlives this view model. Setting mode drives
 * the visibility fields through updatePhotoMode. The content type, RAW, optical-flow, delay-timer,
 * AEB and bracket-step properties each keep a derived value (contentMode, mime, the step cache) in
 * step with the bound one. getPictureParamForCustom and getTimelapseParamForCustom turn that state
 * into capture requests, which takePicture sends after recording a statistic, and
 * createPhotoBundle serialises the same state into a template bundle, while applyGeneral loads a
 * saved template's general section back into the bound properties.
 */
package com.melsatra.pro.viewmodel.titan

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.databinding.ObservableLong
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.melsatra.pro.App
import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.titan.TemplateOpActivityTitan
import com.melsatra.pro.extensions.getIp
import com.melsatra.pro.extensions.getSystemVersion
import com.melsatra.pro.extensions.getVersionName
import com.melsatra.pro.extensions.showResThumb
import com.melsatra.pro.extensions.showThumbWithUrl
import com.melsatra.pro.interact.PhotoThumbnailInteract
import com.melsatra.pro.interact.StatisticalInteract
import com.melsatra.pro.interact.picture.TakePictureInteract
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.pro.widget.HorizontalProgressWheelView
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.PictureParam
import com.melsatra.prosdk.api.bean.QueryInfoParam
import com.melsatra.prosdk.api.bean.RecordParam
import com.melsatra.prosdk.api.bean.options.BracketOptions
import com.melsatra.prosdk.api.bean.options.BurstOptions
import com.melsatra.prosdk.api.bean.options.Mime
import com.melsatra.prosdk.api.bean.options.PropertyOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.melsatra.prosdk.api.entity.MessageResult
import com.melsatra.prosdk.api.service.ResponseState
import com.melsatra.prosdk.camera.AEB
import com.melsatra.prosdk.camera.DELAYTIMER
import com.melsatra.statistical.RecordResponse
import com.melsatra.statistical.StatisticalManager
import com.melsatra.template.Curves
import com.melsatra.template.Exposure
import com.melsatra.template.Photo
import com.melsatra.template.Property
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tapadoo.alerter.Alerter

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import javax.inject.Inject

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

import timber.log.Timber

/**
 * Both interacts are nullable; when one is null, the capture or thumbnail calls that use it do
 * nothing.
 */
class PhotoViewModelTitan @Inject constructor(private val takePictureInteract: TakePictureInteract? = null,
                                              private val photoThumbnailInteract: PhotoThumbnailInteract? = null,
                                              context: Context
) : ViewModel(context) {

    /**
     * Mode codes shared by mode, updatePhotoMode, getPictureParamForCustom, showThumb and
     * getLeftSize; any other value falls into their else branches or matches no branch.
     */
    companion object {
        const val PHOTO_MODE_NORMAL = 0
        const val PHOTO_MODE_BRACKET = 1
        const val PHOTO_MODE_TIMELAPSE = 2
        const val PHOTO_MODE_BURST = 3
    }

    // listener
    var photoModeChangedCallback: ((Int) -> Unit)? = null

    /**
     * Invoked by the rawEnable setter with the new value on every assignment, even when the value
     * is unchanged.
     */
    var rawTypeChangedCallback: ((Boolean) -> Unit)? = null

    /**
     * Invoked by processTakePicture once a capture response arrives, after isTakingPhoto has been
     * cleared.
     */
    var takePictureCallback: (() -> Unit)? = null

    //region showAction
    val showPhoto = ObservableInt(View.GONE)

    private val photoMode: Array<String> = getStringArray(R.array.photo_mode_titan)
    /**
     * Labels for the delay-timer wheel; their count fixes delayTimerMaxSelectableIndexTitan as
     * size minus one.
     */
    private val DELAY_TIMER =  getStringArray(R.array.delay_time_titan).asList()
    /**
     * Labels for the AEB wheel; their count fixes aebMaxSelectableIndexTitan and should match the
     * four slots of the step cache.
     */
    private val AEB_LIST =  getStringArray(R.array.aeb_list_titan).asList()
    /**
     * Row visibilities; the show methods below always rewrite all seven of them together.
     */
    val showContentType = ObservableInt(View.VISIBLE)
    val showOpticalFlow = ObservableInt(View.VISIBLE)

    val showBracketEvStep = ObservableInt(View.GONE)
    val showBracketAEB = ObservableInt(View.GONE)
    val showRawSpinner = ObservableInt(View.VISIBLE)
    var showPhotoInterval = ObservableInt(View.VISIBLE)
    var showPhotoDelay = ObservableInt(View.VISIBLE)

    val modeEnabled = ObservableBoolean(true)
    val contentTypeEnabled = ObservableBoolean(true)
    val opticalFlowEnabled = ObservableBoolean(true)
    val delayTimerEnabled = ObservableBoolean(true)
    val aebEnabled = ObservableBoolean(true)
    val bracketEvEnabled = ObservableBoolean(true)
    val rawSwitchEnabled = ObservableBoolean(true)
    val timelapseIntervalEnabled = ObservableBoolean(true)
    //endregion

    var photoInterval = ObservableLong(CameraPropertyTitan.photoInterval)

    // data
    val picture = MutableLiveData<String>()
    /**
     * Number of photos the camera says can still be taken, posted by queryPhotoCount.
     */
    val leftPhoto = MutableLiveData<Int>()

    // status
    var isTakingPhoto = ProCameraApi.isPhotoMask()

    // binding
    @get:Bindable
    var mode = CameraPropertyTitan.photoMode
        set(value) {
            // valueChanged is raised only on a real change, but the persistence, layout update and
            // callback below run on every assignment, so re-setting the same mode still refreshes
            // the rows.
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.mode)

            updatePhotoMode(field)

            // callback
            photoModeChangedCallback?.invoke(field)
        }

    // binding
    private var contentMode: StitchingOptions.Mode =
            if (CameraPropertyTitan.photoContentType == 1) StitchingOptions.Mode.STEREO else StitchingOptions.Mode.PANO
    /**
     * Only 0 and 1 remap contentMode (0 to PANO, 1 to STEREO); other values are persisted but
     * leave contentMode as it was. The setter sends no binding notification, so applyGeneral
     * notifies on its own.
     */
    @get:Bindable
    var contentType = CameraPropertyTitan.photoContentType
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            if (field == 0) {
                contentMode = StitchingOptions.Mode.PANO
            } else if (field == 1) {
                contentMode = StitchingOptions.Mode.STEREO
            }
            CameraPropertyTitan.photoContentType = field
        }

    // binding
    private var mime: Mime = if (CameraPropertyTitan.photoRawEnable) Mime.RAW_JPEG else Mime.JPEG
    /**
     * mime follows the flag (true gives RAW_JPEG, false gives JPEG) and is what capture requests
     * and statistics use. The setter ends by running checkRawAndStitchSwitch, so turning RAW on
     * while optical flow is on may show the tip.
     */
    @get:Bindable
    var rawEnable = CameraPropertyTitan.photoRawEnable
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value

            mime = when(field) {
                true -> Mime.RAW_JPEG
                false -> Mime.JPEG
            }

            this.notifyPropertyChanged(BR.rawEnable)
            CameraPropertyTitan.photoRawEnable = field

            // callback
            rawTypeChangedCallback?.invoke(field)

            // flag
            checkRawAndStitchSwitch()
        }

    // binding
    @get:Bindable
    var opticalFlowChecked = CameraPropertyTitan.opticalFlow
        set(value) {
            // Persisted and then checked against RAW, so enabling either option while the other is
            // on can trigger the RAW/stitch tip.
            if (field != value) {
                valueChanged = true
            }
            field = value
            CameraPropertyTitan.opticalFlow = field

            // flag
            checkRawAndStitchSwitch()
        }

    // binding
    //region delayTimer
    @get:Bindable
    var delayTimerListTitan: List<String> = DELAY_TIMER
        set(value) {
            field = value
            Timber.i("delayTimerList=$field")
            notifyPropertyChanged(BR.delayTimerListTitan)
        }
    var delayTimerMinSelectableIndexTitan = ObservableInt(0)
    var delayTimerMaxSelectableIndexTitan = ObservableInt(delayTimerListTitan.size - 1)

    /**
     * The value assigned is a delay-timer value, not an index: the setter converts it through
     * indexOfDelayTimer, keeps the index and persists the raw value.
     */
    @get:Bindable
    var delayTimerSelectIndexTitan = indexOfDelayTimer(CameraPropertyTitan.delayTimer)
        set(value) {
            field = indexOfDelayTimer(value)
            CameraPropertyTitan.delayTimer = value
            notifyPropertyChanged(21)
        }
    //endregion

    // binding
    //region aeb
    @get:Bindable
    var aebListTitan: List<String> = AEB_LIST
        set(value) {
            field = value
            notifyPropertyChanged(BR.aebListTitan)
        }
    var aebMinSelectableIndexTitan = ObservableInt(0)
    var aebMaxSelectableIndexTitan = ObservableInt(aebListTitan.size - 1)

    /**
     * The field is written before resetBracketEv runs, so the reset reads the new index when it
     * picks the step range and cached step.
     */
    @get:Bindable
    var aebSelectIndexTitan = CameraPropertyTitan.aeb
        set(value) {
            field = value
            notifyPropertyChanged(BR.aebSelectIndexTitan)
            CameraPropertyTitan.aeb = field

            resetBracketEv()
        }
    //endregion

    //region ItemSelectedListener
    @get:Bindable
    val itemSelectedListener = object : HorizontalProgressWheelView.OnWheelItemSelectedListener {

        // Dispatches by the wheel's view id; any other id, or a null wheel, is ignored.
        override fun onWheelItemSelected(wheelView: HorizontalProgressWheelView?, position: Int) {
            Timber.i("onWheelItemSelected pos=$position")
            when(wheelView?.id) {
                com.melsatra.titan.R.id.wv_delay_timer -> processDelayTimerSelected(position)
                R.id.wv_aeb -> processAebSelected(position)
            }
        }

        override fun onWheelItemChanged(wheelView: HorizontalProgressWheelView?, position: Int) {
        }

    }
    //endregion

    // binding
    //region bracketEv
    var aebEvStepCache = initAebEvStepCache()
    /**
     * Step in 1/32 units of the displayed value, e.g. an alias of 0.7 gives round(22.4) = 22. The
     * setter also stores the step in the cache slot of the current AEB index, so switching back to
     * that index restores it.
     */
    @get:Bindable
    var bracketEv = Math.round(CameraPropertyTitan.bracketEvStepAlias * 32)
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value

            aebEvStepCache[aebSelectIndexTitan] = value
            this.notifyPropertyChanged(BR.bracketEv)
        }
    /**
     * Displayed step, equal to bracketEv / 32 rounded to one decimal by formatEvValue wherever it
     * is set.
     */
    @get:Bindable
    var tvBracketEvValue = CameraPropertyTitan.bracketEvStepAlias
        set(value) {
            field = value
            notifyPropertyChanged(BR.tvBracketEvValue)
        }
    /**
     * Seek-bar bounds in 1/32 units, narrowed per AEB index by resetBracketEv; 10 and 125 display
     * as 0.3 and 3.9.
     */
    var bracketEvMinValue = ObservableInt(10)
    var bracketEvMaxValue = ObservableInt(125)

    @get:Bindable
    val progressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {

        // Only user moves are handled. The value is rounded to one decimal and back, so the stored
        // step always matches a one-decimal display: 45 gives 1.40625, then "1.4", then
        // round(44.8) = 45.
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                tvBracketEvValue = formatEvValue(value).toFloat()
                bracketEv = Math.round(tvBracketEvValue * 32)
                updateBracketEv(tvBracketEvValue)
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
        }

    }
    //endregion

    private fun updatePhotoMode(mode: Int) {
        // Persisted before the layout is chosen; a mode outside the four codes is stored but
        // leaves the row visibilities unchanged.
        CameraPropertyTitan.photoMode = mode
        when(mode) {
            PHOTO_MODE_NORMAL -> showPhotoNormal()
            PHOTO_MODE_BRACKET -> showPhotoBracket()
            PHOTO_MODE_TIMELAPSE -> showPhotoTimelapse()
            PHOTO_MODE_BURST -> showPhotoBurst()
        }
    }

    /**
     * Every show method sets all seven rows, so no row keeps its state from the previous mode; the
     * RAW spinner is visible in every mode.
     */
    private fun showPhotoNormal() {
        showContentType.set(View.VISIBLE)
        showOpticalFlow.set(View.VISIBLE)
        showBracketEvStep.set(View.GONE)
        showRawSpinner.set(View.VISIBLE)
        showPhotoInterval.set(View.GONE)
        showPhotoDelay.set(View.VISIBLE)
        showBracketAEB.set(View.GONE)
    }

    /**
     * Re-assigning the AEB index from the persisted value runs resetBracketEv, which reloads the
     * step range and the cached step for the bracket controls.
     */
    private fun showPhotoBracket() {
        showContentType.set(View.VISIBLE)
        showOpticalFlow.set(View.VISIBLE)
        showBracketEvStep.set(View.VISIBLE)
        showRawSpinner.set(View.VISIBLE)
        showPhotoInterval.set(View.GONE)
        showPhotoDelay.set(View.VISIBLE)
        showBracketAEB.set(View.VISIBLE)
        aebSelectIndexTitan = CameraPropertyTitan.aeb
    }

    /**
     * Time-lapse hides content type, optical flow and delay, and shows the interval row instead;
     * createPhoto relies on that visibility.
     */
    private fun showPhotoTimelapse() {
        showContentType.set(View.GONE)
        showOpticalFlow.set(View.GONE)
        showBracketEvStep.set(View.GONE)
        showRawSpinner.set(View.VISIBLE)
        showPhotoInterval.set(View.VISIBLE)
        showPhotoDelay.set(View.GONE)
        showBracketAEB.set(View.GONE)
    }

    /**
     * Burst shows the delay row but hides content type, optical flow and the bracket controls.
     */
    private fun showPhotoBurst() {
        showContentType.set(View.GONE)
        showOpticalFlow.set(View.GONE)
        showBracketEvStep.set(View.GONE)
        showRawSpinner.set(View.VISIBLE)
        showPhotoInterval.set(View.GONE)
        showPhotoDelay.set(View.VISIBLE)
        showBracketAEB.set(View.GONE)
    }

    //region delayTimerProcess
    private fun processDelayTimerSelected(position: Int) {
        // Writes the chosen delay value straight into CameraPropertyTitan;
        // delayTimerSelectIndexTitan is not reassigned here.
        valueOfDelayTimer(position)
        valueChanged = true
    }
    //endregion

    //region aebProcess
    private fun processAebSelected(position: Int) {
        // Goes through the setter, so the persisted AEB index, step range and cached step update
        // as well.
        aebSelectIndexTitan = position
        valueChanged = true
    }
    //endregion

    private fun indexOfDelayTimer(delayTimerValue: Int): Int {
        // Returns the ordinal of the last DELAYTIMER constant whose value matches; with no match,
        // last throws NoSuchElementException.
        return DELAYTIMER.values().last { it.value == delayTimerValue }.ordinal
    }

    private fun valueOfDelayTimer(position: Int) {
        // Reverse lookup from wheel position to value; a position matching no ordinal throws
        // NoSuchElementException.
        CameraPropertyTitan.delayTimer =
                DELAYTIMER.values().last { it.ordinal == position }.value
    }

    /**
     * One step per AEB index 0 to 3, defaulting to 64, 32, 20 and 19. The slot of the persisted
     * AEB index is overwritten with the persisted step, so the cache starts in agreement with
     * bracketEv; a persisted index above 3 makes set throw.
     */
    private fun initAebEvStepCache() = arrayListOf(64, 32, 20, 19).apply {
        set(
            CameraPropertyTitan.aeb,
            Math.round(CameraPropertyTitan.bracketEvStepAlias * 32)
        )
    }

    /**
     * Indices 0 to 3 each get their own maximum with a minimum of 10; any other index keeps the
     * previous bounds. It then loads the cached step, e.g. index 1 with its default 32 displays
     * "1.0" and persists 1.0. The bracketEv setter writes the same value back into the same slot,
     * so the cache is unchanged.
     */
    private fun resetBracketEv() {
        when(aebSelectIndexTitan) {
            0 -> {
                bracketEvMaxValue.set(125)
                bracketEvMinValue.set(10)
            }
            1 -> {
                bracketEvMaxValue.set(58)
                bracketEvMinValue.set(10)
            }
            2 -> {
                bracketEvMaxValue.set(38)
                bracketEvMinValue.set(10)
            }
            3 -> {
                bracketEvMaxValue.set(28)
                bracketEvMinValue.set(10)
            }
        }
        bracketEv = aebEvStepCache[aebSelectIndexTitan]
        tvBracketEvValue = formatEvValue(bracketEv).toFloat()
        updateBracketEv(tvBracketEvValue)
    }

    /**
     * Converts a 1/32 step to one-decimal text, e.g. 10 gives 0.3125, then "0.3". The fixed locale
     * keeps '.' as the separator, so toFloat can parse the result on any device.
     */
    fun formatEvValue(value: Int) = String.format(Locale.CHINA, "%.1f", value / 32.0f)

    /**
     * Lowers the display by 0.1 unless it already equals the formatted minimum.
     * DecimalFormat(".0") rounds to one decimal, e.g. 1.0 gives ".9", parsed as 0.9, and bracketEv
     * becomes round(28.8) = 29.
     */
    fun onLeftBracketEvClick(view: View) {
        tvBracketEvValue = if (tvBracketEvValue != formatEvValue(bracketEvMinValue.get()).toFloat()) {
            DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA)).format(tvBracketEvValue - 0.1f).toFloat()
        } else {
            formatEvValue(bracketEvMinValue.get()).toFloat()
        }
        bracketEv = Math.round(tvBracketEvValue * 32)
        updateBracketEv(tvBracketEvValue)
    }

    /**
     * Mirror of the left button: raises by 0.1 and stays put once the display equals the formatted
     * maximum, e.g. 3.9 when the maximum is 125.
     */
    fun onRightBracketEvClick(view: View) {
        tvBracketEvValue = if (tvBracketEvValue != formatEvValue(bracketEvMaxValue.get()).toFloat()) {
            DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA)).format(tvBracketEvValue + 0.1f).toFloat()
        } else {
            formatEvValue(bracketEvMaxValue.get()).toFloat()
        }
        bracketEv = Math.round(tvBracketEvValue * 32)
        updateBracketEv(tvBracketEvValue)
    }

    /**
     * Only persists the alias; callers must set bracketEv and tvBracketEvValue themselves.
     */
    fun updateBracketEv(value: Float) {
        CameraPropertyTitan.bracketEvStepAlias = value
    }

    /**
     * True only while applyGeneral assigns optical flow and RAW, so checkRawAndStitchSwitch shows
     * no tip for template loading.
     */
    var isApplyingGeneral = false

    // apply general
    fun applyGeneral(general: Photo.General) {
        // The mode is set first, so the row visibilities and, in bracket mode, the AEB controls
        // refresh before the remaining fields load.
        mode = general.modeSelection
        general.contentTypeSelection?.let {
            contentType = it
            notifyPropertyChanged(BR.contentType)
        }
        general.realTimeStitchChecked?.let {
            isApplyingGeneral = true
            opticalFlowChecked = it
            notifyPropertyChanged(BR.opticalFlowChecked)
            isApplyingGeneral = false
        }
        // delaySelection is passed as a delay value; the setter converts it to an index.
        delayTimerSelectIndexTitan = general.delaySelection
        general.aeb?.let {
            aebSelectIndexTitan = it
        }
        general.raw?.let {
            isApplyingGeneral = true
            rawEnable = it
            notifyPropertyChanged(BR.rawEnable)
            isApplyingGeneral = false
        }
        // bracketStep is in 1/32 units, and the display and persisted alias are derived from it.
        // The bracketEv setter caches it under the current AEB index, which is general.aeb when
        // present.
        general.bracketStep?.let {
            bracketEv = it
            tvBracketEvValue = formatEvValue(it).toFloat()
            updateBracketEv(tvBracketEvValue)
        }
        // The interval is persisted and pushed to the observable; notifyChange forces rebinding
        // even when set saw an equal value.
        general.interval?.let {
            CameraPropertyTitan.photoInterval = it.toLong()
            photoInterval.set(it.toLong())
            photoInterval.notifyChange()
        }
        // Writes the AEB index to CameraPropertyTitan directly, reassigns it through the setter,
        // and notifies binding.
        general.aeb?.let {
            CameraPropertyTitan.aeb = it
            aebSelectIndexTitan = it
            notifyPropertyChanged(BR.aebSelectIndexTitan)
        }
    }

    // get pictureParam
    fun getPictureParam() = getPictureParamForCustom(null)

    /**
     * Bracket requests use a symmetric range from minus to plus the step, e.g. 32 gives -32..32,
     * and AEB.values() must hold the selected index. Burst uses a fixed count of 10. Time-lapse
     * and unknown modes get a PictureParam carrying only the properties; time-lapse capture goes
     * through getTimelapseParamForCustom instead.
     */
    fun getPictureParamForCustom(properties: PropertyOptions?) : PictureParam = when(mode) {
        PHOTO_MODE_NORMAL -> PictureParam.Factory.normalParamTitan(
                mime, contentMode, opticalFlowChecked, CameraPropertyTitan.delayTimer, properties)
        PHOTO_MODE_BRACKET -> {
            val bracketEvValue = bracketEv
            PictureParam.Factory.bracketParamTitan(mime, contentMode, opticalFlowChecked,
                    CameraPropertyTitan.delayTimer, BracketOptions(true,
                    AEB.values()[aebSelectIndexTitan].value, -bracketEvValue, bracketEvValue),
                    properties)
        }
        PHOTO_MODE_BURST -> {
            PictureParam.Factory.burstParamTitan(mime, CameraPropertyTitan.delayTimer,
                    BurstOptions(true, 10), properties)
        }
        else -> PictureParam(properties = properties)
    }

    /**
     * Asks the camera how many photos the current picture settings allow. leftPhoto is updated
     * only when the reply is DONE and is named QUERY_LEFT_INFO, and postValue lets the subscriber
     * run on any thread.
     */
    fun queryPhotoCount() {
        compositeDisposables.add(ProCameraApi.queryLeftInfo(
                QueryInfoParam(CameraRequest.Command.TAKE_PICTURE.toString(), getPictureParam()))
                .subscribe({ cameraResponse ->
                    if (ResponseState.DONE.toString() == cameraResponse.state &&
                            cameraResponse.name == CameraRequest.Command.QUERY_LEFT_INFO.toString()) {

                        Timber.i("leftPhoto: $cameraResponse" )
                        leftPhoto.postValue(cameraResponse.left)
                    }
                }, {
                    // query errors are ignored
                })
        )
    }

    // get timelapseParam
    fun getTimelapseParam() = getTimelapseParamForCustom(null)

    /**
     * The interval is multiplied by 1000 for the request, e.g. 5 gives 5000.
     */
    fun getTimelapseParamForCustom(properties: PropertyOptions?) : RecordParam =
            RecordParam.Factory.timelapseParamTitan(mime, photoInterval.get().toInt() * 1000L,
                    properties)

    // take picture
    fun takePicture(statisticParam: JsonObject) {
        // statistic
        val romVersionStr = ProCamera.romVersionStr
        // An unknown mode yields an empty statistic name and adds no "mode" property below.
        val photoModeStatistic:String = when (mode) {
            PHOTO_MODE_NORMAL -> "photo_normal"
            PHOTO_MODE_BRACKET -> "photo_bracket"
            PHOTO_MODE_TIMELAPSE -> "photo_timelapse"
            PHOTO_MODE_BURST -> "photo_burst"
            else -> ""
        }
        when (mode) {
            PHOTO_MODE_NORMAL -> statisticParam.addProperty("mode", "Normal")
            PHOTO_MODE_BRACKET -> statisticParam.addProperty("mode", "aeb")
            PHOTO_MODE_TIMELAPSE -> statisticParam.addProperty("mode", "timelapse")
            PHOTO_MODE_BURST -> statisticParam.addProperty("mode", "burst")
        }
        // These properties are added to the caller's JsonObject, which is changed in place.
        statisticParam.addProperty("content_type", contentMode.toString())
        statisticParam.addProperty("raw_mode", mime.toString())
        statisticParam.addProperty("optical_flow", if (opticalFlowChecked) "true" else "false")

        val statistic = StatisticalManager.takePicture(photoModeStatistic, ProCamera.getSerial(),
                romVersionStr, context.getVersionName(), context.getSystemVersion(),
                model, context.getIp(), statisticParam)
        // A failed record is merged into StatisticalInteract.statistical. The capture below is
        // issued right after subscribing, without waiting for the record result.
        App.instance.statisticalInteract.record(statistic).subscribe({ recordResponse -> onRecord(recordResponse) },
                { throwable ->
                    Timber.e(throwable, "statistic error: ")
                    StatisticalInteract.statistical = StatisticalManager.makeStatistic(StatisticalInteract.statistical, statistic)
                })

        // take picture
        takePicture(getPictureParam())
    }

    private fun onRecord(recordResponse: RecordResponse<JsonObject>?) {
        Timber.i("statistic response: $recordResponse")
    }

    // take picture
    private fun takePicture(pictureParam: PictureParam) {
        // Set before the request; onError or processTakePicture clears it.
        isTakingPhoto = true
        Timber.i("takePicture")
        takePictureInteract?.takePicture(pictureParam)?.subscribe(object : SingleObserver<CameraResponse> {
            override fun onError(e: Throwable) {
                isTakingPhoto = false
            }

            override fun onSuccess(pictureResponse: CameraResponse) {
                processTakePicture(pictureResponse)
            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    // thumbnail
    fun getThumbnail(imageView: ImageView) {
        // Requests the thumbnail, then assigns the loadThumbnail callback that routes each URL to
        // showThumb with this ImageView.
        photoThumbnailInteract?.run {
            getThumbnail(true)
            loadThumbnail = { thumbUrl ->
                showThumb(thumbUrl, imageView)
            }
        }
    }

    /**
     * Normal and bracket modes load the URL; time-lapse and burst show a fixed icon and ignore the
     * URL; any other mode leaves the view untouched.
     */
    fun showThumb(thumbUrl: String, ivThumb: ImageView) {
        when(mode) {
            PHOTO_MODE_NORMAL -> context.showThumbWithUrl(thumbUrl, ivThumb)
            PHOTO_MODE_BRACKET -> context.showThumbWithUrl(thumbUrl, ivThumb)
            PHOTO_MODE_TIMELAPSE -> context.showResThumb(R.mipmap.ic_hdr, ivThumb)
            PHOTO_MODE_BURST -> context.showResThumb(R.mipmap.ic_burst, ivThumb)
        }
    }

    // vm
    override fun onDestroy() {
        // The thumbnail interact is released before the base class cleans up.
        photoThumbnailInteract?.destroy()
        super.onDestroy()
    }

    // response
    override fun processTakePicture(cameraResponse: CameraResponse) {
        Timber.i("takePicture: pictureResponse=$cameraResponse")
        isTakingPhoto = false

        // callback
        takePictureCallback?.invoke()
    }

    /**
     * A reply without res_array is ignored. Otherwise the thumbnail URL is built from
     * ServiceFactory.host, port 8000 and the entity's picUrl, and posted to picture.
     */
    override fun processMessageResult(cameraResponse: CameraResponse) {
        Timber.i("getResult: $cameraResponse")
        val messageResult = Gson().fromJson(cameraResponse.results, MessageResult::class.java)

        val resArrays = messageResult.res_array ?: return
        // only the first entity carrying results is posted
        for (entity in resArrays) {
            if (entity.results?.results != null) {
                val url = "http://${ServiceFactory.host}:8000${entity.results?.results?.picUrl}/thumbnail.jpg"
                picture.postValue(url)
                return
            }
        }
    }

    // flag
    private fun checkRawAndStitchSwitch() {
        // The tip applies only when RAW+JPEG and optical flow are both on outside applyGeneral.
        // While the persisted flag is false it is only set to true; once it is true, the Alerter
        // tip is shown. The context must be an Activity for the cast.
        if (mime == Mime.RAW_JPEG && opticalFlowChecked && !isApplyingGeneral) {
            if (CameraPropertyTitan.showAlertRawStitchFlag) {
                Alerter.create((context as Activity)).setText(R.string.raw_stitch_tip)
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show()
            } else {
                CameraPropertyTitan.showAlertRawStitchFlag = true
            }
        }
    }

    // get left size
    fun getLeftSize(): Int {
        // Picks a fixed per-photo size by mode and returns (free - size) / size truncated, e.g.
        // free 274.0 in normal mode gives 246.6 / 27.4 = 9.
        val photoSize: Double = when(mode) {
            PHOTO_MODE_NORMAL -> getNormalSize()
            PHOTO_MODE_BRACKET -> getBracketSize()
            PHOTO_MODE_TIMELAPSE -> getTimeLapseSize()
            PHOTO_MODE_BURST -> getBurstSize()
            else -> 0.0
        }
        return ((ProCamera.getFreeStorage() - photoSize) / photoSize).toInt()
    }

    fun isBracket() = mode == PHOTO_MODE_BRACKET

    fun isBurst() = mode == PHOTO_MODE_BURST

    fun isTimeLapse() = mode == PHOTO_MODE_TIMELAPSE

    /**
     * The bracket step and AEB index are stored only in bracket mode, and the interval only while
     * its row is visible, which is time-lapse mode; the fifth slot is always null.
     */
    fun createPhoto(exposure: Exposure, property: Property, curves: Curves): Photo =
            Photo(Photo.General(mode, contentType, opticalFlowChecked,
                    CameraPropertyTitan.delayTimer, null, rawEnable,
                    if (isBracket()) bracketEv else null,
                    if (showPhotoInterval.get() == View.VISIBLE) photoInterval.get().toInt() else null,
                    if (isBracket()) aebSelectIndexTitan else null),
                    exposure, property, curves)

    /**
     * Serialises the template and the matching capture request (RecordParam in time-lapse mode,
     * PictureParam otherwise), then bundles them with 0 and
     * PreviewViewModelTitan.currentIconPosition.
     */
    fun createPhotoBundle(exposure: Exposure, property: Property, curves: Curves,
                          properties: PropertyOptions?): Bundle {
        val photo = createPhoto(exposure, property, curves)
        val photoJson = Gson().toJson(photo)
        val paramJson = if (isTimeLapse()) {
            Gson().toJson(getTimelapseParamForCustom(properties))
        } else {
            Gson().toJson(getPictureParamForCustom(properties))
        }
        return TemplateOpActivityTitan.toBundle(photoJson, paramJson,
            0, PreviewViewModelTitan.currentIconPosition)
    }

    //region sizeCount
    private fun getNormalSize() = 27.4

    /**
     * Per-mode size constants, read only by getLeftSize.
     */
    private fun getBracketSize() = 16.2

    private fun getTimeLapseSize() = 45.0

    private fun getBurstSize() = 180.0
    //endregion

}
