/*
 * Holds the photo-capture settings of a camera screen for data binding, mirrors each change into
 * the shared CameraProperty2 store, and turns the current settings into capture requests, template
 * bundles and statistics. Setting mode drives updatePhotoMode, which toggles the Observable
 * visibility fields for that mode. The AEB position setter drives resetBracketEv, which resets the
 * seek bar range and restores the cached bracket step for that position. Bracket steps are kept in
 * 1/32 units in bracketEv, while tvBracketEvValue holds the one-decimal display value. The seek
 * bar listener, the arrow clicks, resetBracketEv and applyGeneral set both values together.
 * applyGeneral loads a saved template into the fields, and createPhoto and createPhotoBundle do
 * the reverse.
 */
package com.melsatra.pro.viewmodel.pro2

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
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.pro2.TemplateOpActivity2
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
import com.google.gson.JsonElement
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
 * Both interact dependencies are nullable with null defaults, and the calls that use them through
 * ?. do nothing when they are null. The context goes to the ViewModel base and is later cast to
 * Activity for the raw/stitch alert.
 */
class PhotoViewModel2 @Inject constructor( private val takePictureInteract: TakePictureInteract? = null,
                                           private val photoThumbnailInteract: PhotoThumbnailInteract? = null,
                                           context: Context) : ViewModel(context) {

    /**
     * Mode values are matched by updatePhotoMode, getPictureParamForCustom, takePicture, showThumb
     * and getLeftSize. A mode outside 0..3 leaves the visibility fields unchanged and yields a
     * bare PictureParam.
     */
    companion object {
        const val PHOTO_MODE_NORMAL = 0
        const val PHOTO_MODE_BRACKET = 1
        const val PHOTO_MODE_TIMELAPSE = 2
        const val PHOTO_MODE_BURST = 3
    }

    /**
     * True only while applyGeneral assigns opticalFlowChecked and rawEnable, so
     * checkRawAndStitchSwitch shows no alert for values loaded from a template.
     */
    var isApplyingGeneral = false

    /**
     * Invoked by the mode setter with the new mode, after the visibility fields have been updated.
     */
    var photoModeChangedCallback: ((Int)->Unit)? = null
    /**
     * Invoked by the rawEnable setter with the new flag, before the raw/stitch check runs.
     */
    var rawTypeChangedCallback: ((Boolean)->Unit)? = null
    var takePictureCallback: (()->Unit)? = null
    /**
     * Invoked each time burst mode is shown, after the burst visibility has been applied.
     */
    var updateBurstShutterForCamera462Error: (() -> Unit)? = null

    /**
     * Labels for the delay wheel. Wheel positions are treated as DELAYTIMER ordinals by
     * valueOfDelayTimer and indexOfDelayTimer, so the array order has to follow that enum.
     */
    private val DELAY_TIMER = getStringArray(R.array.delay_timer2).asList()

    /**
     * Labels for the AEB wheel. A wheel position becomes aebSelectIndex2, which also indexes
     * AEB.values() and the four-entry aebEvStepCache.
     */
    private val AEB_LIST = getStringArray(R.array.aeb_list).asList()

    private val photoMode = getStringArray(R.array.photo_mode2)

    val showPhoto = ObservableInt(View.GONE)      //是否显示拍照参数
    val showContentType = ObservableInt(View.VISIBLE)  //拼接选择器
    val showOpticalFlow = ObservableInt(View.VISIBLE)  //实时拼接选择器
    val showBracketEvStep = ObservableInt(View.GONE)   //BracketEv选择器
    val showBracketAEB = ObservableInt(View.GONE)   //BracketAEB选择器
    val showRawSpinner = ObservableInt(View.VISIBLE)
    var showPhotoInterval = ObservableInt(View.VISIBLE)  //拍摄间隔
    var showPhotoDelay = ObservableInt(View.VISIBLE)  //延迟拍摄

    val modeEnabled = ObservableBoolean(true)

    val contentTypeEnabled = ObservableBoolean(true)
    val opticalFlowEnabled = ObservableBoolean(true)
    val delayTimerEnabled = ObservableBoolean(true)
    val aebEnabled = ObservableBoolean(true)

    val bracketEvEnabled = ObservableBoolean(true)
    val rawSwitchEnabled = ObservableBoolean(true)

    val timelapseIntervalEnabled = ObservableBoolean(true)

    /**
     * Seeded from CameraProperty2.photoInterval; applyGeneral writes both.
     * getTimelapseParamForCustom multiplies the value by 1000, so 5 becomes 5000.
     */
    var photoInterval = ObservableLong(CameraProperty2.photoInterval)

    /**
     * Receives the thumbnail URL built in processMessageResult; postValue lets that parse run off
     * the main thread.
     */
    val picture = MutableLiveData<String>()

    /**
     * Receives the count from a successful query-left-info response in queryPhotoCount.
     */
    val leftPhoto = MutableLiveData<Int>()

    /**
     * Starts from the camera's current photo state. It becomes true when a capture is sent and
     * false when the response or an error arrives.
     */
    var isTakingPhoto = ProCameraApi.isPhotoMask()

    /**
     * The setter marks valueChanged only on a real change. Even when the value is the same, it
     * still saves the mode, notifies, refreshes the visibility fields and calls
     * photoModeChangedCallback. Entering bracket mode also reassigns aebSelectIndex2, which
     * recomputes the EV range and step.
     */
    @get:Bindable
    var mode = CameraProperty2.photoMode
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            notifyPropertyChanged(BR.mode)

            //显示/隐藏其他参数项
            updatePhotoMode(field)

            photoModeChangedCallback?.invoke(field)

        }

    /**
     * Stitching mode sent in capture requests: a stored content type of 1 maps to STEREO and any
     * other value to PANO.
     */
    private var contentMode = if (CameraProperty2.photoContentType == 1) StitchingOptions.Mode.STEREO else StitchingOptions.Mode.PANO

    /**
     * Only 0 or 1 changes contentMode; any other value is stored but keeps the previous mode. The
     * setter sends no change notice, so applyGeneral notifies BR.contentType itself.
     */
    @get:Bindable
    var contentType = CameraProperty2.photoContentType
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            when (field) {
                0 -> contentMode = StitchingOptions.Mode.PANO
                1 -> contentMode = StitchingOptions.Mode.STEREO
            }
            CameraProperty2.photoContentType = field

        }

    /**
     * Output format used in capture requests and statistics, derived from rawEnable.
     */
    private var mime = if (CameraProperty2.photoRawEnable) Mime.RAW_JPEG else Mime.JPEG

    /**
     * Keeps mime and CameraProperty2 in step with the flag, then runs the raw/stitch check. That
     * check may show an alert unless a template is being applied.
     */
    @get:Bindable
    var rawEnable = CameraProperty2.photoRawEnable
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            mime = if (field) Mime.RAW_JPEG else Mime.JPEG
            notifyPropertyChanged(BR.rawEnable)

            CameraProperty2.photoRawEnable = field

            rawTypeChangedCallback?.invoke(field)
            checkRawAndStitchSwitch()
        }

    /**
     * Saved to CameraProperty2 and, like rawEnable, rechecked against raw so the alert can appear
     * when both are on. No change notice is sent here; applyGeneral notifies after assigning it.
     */
    @get:Bindable
    var opticalFlowChecked = CameraProperty2.opticalFlow
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            CameraProperty2.opticalFlow = field

            checkRawAndStitchSwitch()
        }


    /**
     * Replacing the list notifies the binding. delayTimerMaxSelectableIndex2 is computed once from
     * the initial list and is not changed here.
     */
    @get:Bindable
    var delayTimerList2 = DELAY_TIMER
        set(value) {
            field = value
            Timber.i("delayTimerList=$field")
            notifyPropertyChanged(BR.delayTimerList2)
        }

    var delayTimerMinSelectableIndex2 = ObservableInt(0)

    var delayTimerMaxSelectableIndex2 = ObservableInt(delayTimerList2.size - 1)

    /**
     * Takes a delay value, not a position. The value is stored in CameraProperty2.delayTimer, and
     * the field keeps the matching DELAYTIMER ordinal; for example, the value of the constant with
     * ordinal 2 leaves the field at 2.
     */
    @get:Bindable
    var delayTimerSelectIndex2 = indexOfDelayTimer(CameraProperty2.delayTimer)
        set(value) {
            field = indexOfDelayTimer(value)
            CameraProperty2.delayTimer = value
            notifyPropertyChanged(BR.delayTimerSelectIndex2)
        }

    //获取aeb列表
    @get:Bindable
    var aebList2 = AEB_LIST
        set(value) {
            field = value
            notifyPropertyChanged(BR.aebList2)
        }

    var aebMinSelectableIndex2 = ObservableInt(0)

    var aebMaxSelectableIndex2 = ObservableInt(aebList2.size - 1)

    /**
     * Holds an AEB position. Each assignment saves it and calls resetBracketEv, which sets the
     * seek bar range and reloads the cached step for that position.
     */
    @get:Bindable
    var aebSelectIndex2: Int = CameraProperty2.aeb
        set(value) {
            field = value
            notifyPropertyChanged(BR.aebSelectIndex2)

            CameraProperty2.aeb = field

            resetBracketEv()

        }

    /**
     * Routes wheel selections by view id: the delay wheel goes to processDelayTimerSelected and
     * the AEB wheel to processAebSelected. Other ids and a null view are ignored.
     */
    @get:Bindable
    val itemSelectedListener = object : HorizontalProgressWheelView.OnWheelItemSelectedListener {
        override fun onWheelItemSelected(wheelView: HorizontalProgressWheelView?, position: Int) {
            Timber.i("onWheelItemSelected pos=$position")

            when (wheelView?.id) {
                com.melsatra.titan.R.id.wv_delay_timer -> processDelayTimerSelected(position)
                R.id.wv_aeb -> processAebSelected(position)

            }
        }

        override fun onWheelItemChanged(wheelView: HorizontalProgressWheelView?, position: Int) {
        }
    }

    /**
     * One bracket step per AEB position, in 1/32 units, so switching positions restores the step
     * last used at each one.
     */
    var aebEvStepCache = initAebEvStepCache()

    /**
     * Bracket step in units of 1/32 of tvBracketEvValue; a stored alias of 1.0 gives 32. Each
     * assignment also writes the step into aebEvStepCache at the current AEB position.
     */
    @get:Bindable
    var bracketEv = Math.round(CameraProperty2.bracketEvStepAlias * 32)
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            aebEvStepCache[aebSelectIndex2] = value

            notifyPropertyChanged(BR.bracketEv)
        }

    /**
     * The one-decimal value shown to the user. It notifies but does not save, so callers follow it
     * with updateBracketEv.
     */
    @get:Bindable
    var tvBracketEvValue = CameraProperty2.bracketEvStepAlias
        set(value) {
            field = value
            notifyPropertyChanged(BR.tvBracketEvValue)
        }

    /**
     * Seek bar bounds in the same 1/32 units as bracketEv. resetBracketEv changes the maximum per
     * AEB position, while the minimum stays 10, which displays as 0.3.
     */
    var bracketEvMinValue = ObservableInt(10)

    var bracketEvMaxValue = ObservableInt(125)

    @get:Bindable
    val progressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            // Changes reported with fromUser false are ignored here.
            if (fromUser) {
                // The seek value is rounded to one decimal and converted back, so bracketEv can
                // differ from it. For example, 46 gives 1.4375, shown as 1.4, and 1.4 × 32 = 44.8
                // rounds to 45.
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

    /**
     * Saves the mode and applies that mode's visibility set. Timelapse is the only mode that shows
     * the interval row and hides the delay row.
     */
    private fun updatePhotoMode(mode: Int) {
        CameraProperty2.photoMode = mode

        when (mode) {
            PHOTO_MODE_NORMAL -> showPhotoNormal()
            PHOTO_MODE_BRACKET -> showPhotoBracket()
            PHOTO_MODE_TIMELAPSE -> showPhotoTimelapse()
            PHOTO_MODE_BURST -> showPhotoBurst()
        }

    }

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
     * Content type and real-time stitching stay visible only when isSupportAEBStitchPro2 reports
     * support. getPictureParamForCustom applies the same check to the stitching flag it sends.
     */
    private fun showPhotoBracket() {
        if (isSupportAEBStitchPro2()){
            showContentType.set(View.VISIBLE)
            showOpticalFlow.set(View.VISIBLE)
        }else{
            showContentType.set(View.GONE)
            showOpticalFlow.set(View.GONE)
        }

        showBracketEvStep.set(View.VISIBLE)
        showRawSpinner.set(View.VISIBLE)
        showPhotoInterval.set(View.GONE)
        showPhotoDelay.set(View.VISIBLE)
        showBracketAEB.set(View.VISIBLE)

        // Reassigning the stored position triggers the aebSelectIndex2 setter, which resets the EV
        // range and reloads the cached step.
        aebSelectIndex2 = CameraProperty2.aeb
    }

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
     * Hides content type, stitching, the bracket controls and the interval row, then calls the
     * burst hook.
     */
    private fun showPhotoBurst() {
        showContentType.set(View.GONE)
        showOpticalFlow.set(View.GONE)
        showBracketEvStep.set(View.GONE)
        showRawSpinner.set(View.VISIBLE)
        showPhotoInterval.set(View.GONE)
        showPhotoDelay.set(View.VISIBLE)
        showBracketAEB.set(View.GONE)

        updateBurstShutterForCamera462Error?.invoke()
    }

    /**
     * Saves the DELAYTIMER value for the wheel position into CameraProperty2 without touching
     * delayTimerSelectIndex2, then marks the settings changed.
     */
    private fun processDelayTimerSelected(position: Int) {
        valueOfDelayTimer(position)

        valueChanged = true
    }

    /**
     * Assigning the position runs resetBracketEv; the settings are then marked changed even if the
     * position is the same.
     */
    private fun processAebSelected(position: Int) {

        aebSelectIndex2 = position

        valueChanged = true
    }

    /**
     * Finds the last DELAYTIMER constant whose value equals the argument and returns its ordinal.
     * last throws NoSuchElementException when none matches.
     */
    private fun indexOfDelayTimer(delayTimerValue: Int): Int {
        return DELAYTIMER.values().last { it.value == delayTimerValue }.ordinal
    }

    /**
     * Reverse of indexOfDelayTimer: stores the value of the constant whose ordinal equals the
     * position. last throws NoSuchElementException for a position outside the enum.
     */
    private fun valueOfDelayTimer(position: Int) {
        CameraProperty2.delayTimer = DELAYTIMER.values().last { it.ordinal == position }.value
    }

    /**
     * Starts from fixed steps for the four AEB positions and replaces the entry for the stored
     * position with the stored alias × 32, rounded. CameraProperty2.aeb has to be within 0..3
     * here.
     */
    private fun initAebEvStepCache(): ArrayList<Int> {
        val evSteps = arrayListOf(64, 32, 20, 19)

        evSteps[CameraProperty2.aeb] = Math.round(CameraProperty2.bracketEvStepAlias * 32)

        return evSteps
    }

    /**
     * Sets the seek bar maximum for the AEB position, with a minimum of 10 in every case, then
     * reloads that position's cached step. It also republishes the display value and saves it to
     * CameraProperty2. A position outside 0..3 keeps the previous bounds.
     */
    private fun resetBracketEv() {
        when (aebSelectIndex2) {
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

        // Assigning bracketEv writes the same number back into the cache, so this step leaves the
        // cache unchanged.
        bracketEv = aebEvStepCache[aebSelectIndex2]
        tvBracketEvValue = formatEvValue(bracketEv).toFloat()
        updateBracketEv(tvBracketEvValue)

    }

    /**
     * Converts 1/32 units to a one-decimal string: 10 gives "0.3" and 32 gives "1.0". The fixed
     * locale keeps the dot separator, so the callers' toFloat can parse the result.
     */
    fun formatEvValue(value: Int): String {
        return String.format(Locale.CHINA, "%.1f", value / 32.0f)
    }

    /**
     * Steps the display value down by 0.1 unless it already equals the formatted minimum, where it
     * stays. For example, 1.4 becomes 1.3 and bracketEv becomes round(41.6) = 42; the result is
     * saved to CameraProperty2.
     */
    fun onLeftBracketEvClick(view: View) {
        var evValue: Float

        evValue = formatEvValue(bracketEvMinValue.get()).toFloat()

        if (tvBracketEvValue != evValue) {
            // The ".0" pattern gives one decimal and drops a leading zero, so 0.4 - 0.1 formats as
            // ".3", which toFloat still reads as 0.3.
            evValue = DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA))
                    .format(tvBracketEvValue - 0.1f)
                    .toFloat()

        }

        tvBracketEvValue = evValue
        bracketEv = Math.round(tvBracketEvValue * 32)

        updateBracketEv(tvBracketEvValue)
    }

    /**
     * Mirror of onLeftBracketEvClick: steps up by 0.1 unless the value already equals the
     * formatted maximum. For example, at AEB position 3 the maximum 28 formats as 0.9, where the
     * value stops.
     */
    fun onRightBracketEvClick(view: View) {
        var evValue: Float

        evValue = formatEvValue(bracketEvMaxValue.get()).toFloat()

        if (tvBracketEvValue != evValue) {
            evValue = DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA))
                    .format(tvBracketEvValue + 0.1f)
                    .toFloat()

        }

        tvBracketEvValue = evValue
        bracketEv = Math.round(tvBracketEvValue * 32)
        updateBracketEv(tvBracketEvValue)

    }

    /**
     * Only persists the display value; callers set tvBracketEvValue and bracketEv themselves.
     */
    fun updateBracketEv(value: Float) {
        CameraProperty2.bracketEvStepAlias=value
    }

    /**
     * Loads a template's general block through the property setters, so each assignment also saves
     * to CameraProperty2 and fires its side effects. The AEB position is applied before the
     * bracket step and again after it. The first pass sets the range, the step then overwrites
     * that position's cache entry, and the second pass reloads the same step, so the template step
     * is kept.
     */
    fun applyGeneral(general: Photo.General) {
        general.modeSelection.let {
            mode = it
        }
        general.contentTypeSelection?.let {
            contentType = it
            notifyPropertyChanged(BR.contentType)
        }
        general.realTimeStitchChecked.let {
            if (it != null) {
                isApplyingGeneral = true
                opticalFlowChecked = it
                notifyPropertyChanged(BR.opticalFlowChecked)
                //套用设置时不立即检查是否提示
                isApplyingGeneral = false
            }
        }
        // The template holds the delay value, which the setter turns into a wheel position.
        general.delaySelection.let {
            delayTimerSelectIndex2 = it
        }

        general.aeb.let {
            if (it != null) {
                aebSelectIndex2 = it
            }
        }
        general.raw.let {
            if (it != null) {
                isApplyingGeneral = true
                rawEnable = it
                notifyPropertyChanged(BR.rawEnable)
                //套用设置时不立即检查是否提示
                isApplyingGeneral = false
            }
        }

        // A template step in 1/32 units, such as 64, becomes the display value 2.0 and is saved.
        general.bracketStep.let {
            if (it != null) {
                bracketEv = it
                tvBracketEvValue = formatEvValue(it).toFloat()

                updateBracketEv(tvBracketEvValue)
            }
        }

        // ObservableLong.set notifies only when the value changes, so notifyChange forces a
        // refresh when the template interval equals the current one.
        general.interval.let {
            if (it != null) {
                CameraProperty2.photoInterval = it.toLong()
                photoInterval.set(it.toLong())
                photoInterval.notifyChange()
            }
        }

        general.aeb.let {
            if (it != null) {
                CameraProperty2.aeb=it

                aebSelectIndex2=it

                notifyPropertyChanged(BR.aebSelectIndex2)
            }
        }
    }

    /**
     * Capture request for the current settings with no custom property options.
     */
    fun getPictureParam(): PictureParam {
        return getPictureParamForCustom(null)
    }

    /**
     * Builds the request for the current mode from mime, contentMode, the stitching flag and the
     * stored delay. Timelapse has no branch here and falls through to a bare PictureParam;
     * createPhotoBundle uses getTimelapseParamForCustom for that mode instead.
     */
    fun getPictureParamForCustom(properties: PropertyOptions?): PictureParam {
        val pictureParam: PictureParam
        pictureParam = when (mode) {
            PHOTO_MODE_NORMAL -> {

                PictureParam.Factory.normalParam2(
                        mime,
                        contentMode,
                        opticalFlowChecked,
                        CameraProperty2.delayTimer,
                        properties
                )
            }
            PHOTO_MODE_BRACKET -> {

                // The bracket spans symmetrically around zero, so a step of 32 gives -32 to 32.
                // The stitching flag is sent only when isSupportAEBStitchPro2 reports support, and
                // the AEB position picks the AEB constant whose value is sent.
                val minValue = -bracketEv
                val maxValue = bracketEv
                //判断是否支持aeb实时拼接
                val mOpticalFlowSwitch = if (isSupportAEBStitchPro2()) opticalFlowChecked else false
                val value = AEB.values()[aebSelectIndex2].value

                PictureParam.Factory.bracketParam(
                        mime,
                        contentMode,
                        mOpticalFlowSwitch,
                        CameraProperty2.delayTimer,
                        BracketOptions(true, value, minValue, maxValue),
                        properties)
            }

            // Burst always sends BurstOptions(true, 10), with no content mode and no stitching
            // flag.
            PHOTO_MODE_BURST -> PictureParam.Factory.burstParam(
                    mime,
                    CameraProperty2.delayTimer,
                    BurstOptions(true, 10),
                    properties)

            else -> PictureParam(properties = properties)
        }
        return pictureParam
    }

    /**
     * Asks the camera how many captures remain for the current picture settings. Only a DONE
     * response named QUERY_LEFT_INFO posts its count, and errors are dropped. The subscription is
     * added to compositeDisposables.
     */
    fun queryPhotoCount() {
        compositeDisposables.add(ProCameraApi.queryLeftInfo(
                QueryInfoParam(
                        CameraRequest.Command.TAKE_PICTURE.toString(),
                        getPictureParam())
        ).subscribe(
                { t: CameraResponse? ->
                    if (ResponseState.DONE.toString() == t?.state && (t.name == CameraRequest.Command.QUERY_LEFT_INFO.toString())) {
                        Timber.i("leftPhoto: $t")
                        leftPhoto.postValue(t.left)
                    }
                },
                {}
        ))
    }

    fun getTimelapseParam(): RecordParam {
        return getTimelapseParamForCustom(null)
    }

    /**
     * Timelapse recording request built from mime and photoInterval × 1000.
     */
    fun getTimelapseParamForCustom(properties: PropertyOptions?): RecordParam {
        return RecordParam.Factory.timelapseParam2(
                mime,
                photoInterval.get().toInt() * 1000L,
                properties)
    }

    /**
     * Tags the statistics with mode, content mode, mime and the stitching flag, sends the record,
     * then sends the capture without waiting for the record. A failed record is merged into
     * StatisticalInteract.statistical through makeStatistic. A mode outside 0..3 leaves the
     * template name empty and adds no mode tag.
     */
    fun takePicture(statisticParam: JsonObject) {

        val s = ProCamera.getRomVersionStr()

        var templateName = ""
        when (mode) {
            PHOTO_MODE_NORMAL -> {
                templateName="photo_normal"
                statisticParam.addProperty("mode",  "Normal");
            }
            PHOTO_MODE_BRACKET -> {
                templateName="photo_bracket"
                statisticParam.addProperty("mode",  "aeb");
            }
            PHOTO_MODE_TIMELAPSE -> {
                templateName="photo_timelapse"
                statisticParam.addProperty("mode",  "timelapse");
            }
            PHOTO_MODE_BURST -> {
                templateName="photo_burst"
                statisticParam.addProperty("mode",  "burst");
            }
        }

        statisticParam.addProperty("content_type",  "${contentMode}");
        statisticParam.addProperty("raw_mode",  "${mime}");
        statisticParam.addProperty("optical_flow",  "${if(opticalFlowChecked) "true" else "false"}");

        val statistic = StatisticalManager.takePicture(templateName, ProCamera.getSerial(),
                s,
                context.getVersionName(),
                context.getSystemVersion(),
                model, context.getIp(),
                statisticParam)

        App.instance.statisticalInteract.record(statistic)
                .subscribe({ recordResponse: RecordResponse<JsonObject>? -> onRecord(recordResponse) }) { throwable: Throwable? ->
                    Timber.e(throwable, "statistic error: ")
                    StatisticalInteract.statistical = StatisticalManager.makeStatistic(StatisticalInteract.statistical, statistic)
                }

        takePicture(getPictureParam())
    }

    private fun onRecord(recordResponse: RecordResponse<JsonObject>?) {
        Timber.i("statistic response: $recordResponse")
    }

    /**
     * isTakingPhoto goes true before the request and returns to false in processTakePicture or in
     * onError; onSubscribe does nothing.
     */
    private
    fun takePicture(pictureParam: PictureParam) {
        isTakingPhoto = true
        Timber.i("takePicture")
        takePictureInteract?.takePicture(pictureParam)
                ?.subscribe(object : SingleObserver<CameraResponse> {
                    override fun onSuccess(cameraResponse: CameraResponse) {
                        processTakePicture(cameraResponse)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        isTakingPhoto = false
                    }
                })

    }

    /**
     * Requests the thumbnail and routes each URL the interact delivers into showThumb for this
     * view.
     */
    fun getThumbnail(imageView: ImageView) {
        photoThumbnailInteract?.getThumbnail(true)
        photoThumbnailInteract?.loadThumbnail = { thumbUrl: String -> showThumb(thumbUrl, imageView) }
    }

    /**
     * Normal and bracket captures load the given URL; timelapse and burst ignore it and show a
     * fixed icon.
     */
    fun showThumb(thumbUrl: String, ivThumb: ImageView) {
        when (mode) {
            PHOTO_MODE_NORMAL -> context.showThumbWithUrl(thumbUrl, ivThumb)
            PHOTO_MODE_BRACKET -> context.showThumbWithUrl(thumbUrl, ivThumb)
            PHOTO_MODE_TIMELAPSE -> context.showResThumb(R.mipmap.ic_hdr, ivThumb)
            PHOTO_MODE_BURST -> context.showResThumb(R.mipmap.ic_burst, ivThumb)
        }
    }

    /**
     * Releases the thumbnail interact before the base cleanup runs.
     */
    override fun onDestroy() {
        photoThumbnailInteract?.destroy()
        super.onDestroy()
    }

    /**
     * Clears the in-progress flag before notifying takePictureCallback, so the callback sees the
     * capture as finished.
     */
    override fun processTakePicture(cameraResponse: CameraResponse) {
        Timber.i("takePicture: pictureResponse=$cameraResponse")
        isTakingPhoto = false

        takePictureCallback?.invoke()
    }

    /**
     * Parses the response results as MessageResult and takes the first entry that has nested
     * results. It then posts a thumbnail URL built from the current service host and that entry's
     * picUrl. When no entry qualifies, nothing is posted.
     */
    override fun processMessageResult(cameraResponse: CameraResponse) {
        Timber.i("getResult: $cameraResponse")
        val messageResult = Gson().fromJson(cameraResponse.results as JsonElement?, MessageResult::class.java)
        messageResult.res_array?.firstOrNull { it.results?.results != null }?.let { entity ->
            val picUrl = entity.results?.results?.picUrl
            val previewUrl = "http://" + ServiceFactory.getHost() + ":8000" + picUrl + "/thumbnail.jpg"
            picture.postValue(previewUrl)
        }

    }

    /**
     * Warns about raw combined with real-time stitching, but only outside applyGeneral. The first
     * time both are on, it only sets showAlertRawStitchFlag and shows nothing; later occurrences
     * show the alert.
     */
    private fun checkRawAndStitchSwitch() {
        if (mime == Mime.RAW_JPEG && opticalFlowChecked && !isApplyingGeneral) {
            if (CameraProperty2.showAlertRawStitchFlag) {
                // context has to be an Activity here; any other Context makes this cast throw
                // ClassCastException.
                Alerter.create(context as Activity)
                        .setText(R.string.raw_stitch_tip)
                        .setBackgroundColorRes(R.color.colorAccent)
                        .show()
            } else {
                CameraProperty2.showAlertRawStitchFlag = true
            }
        }

    }


    /**
     * Per-mode divisors used only by getLeftSize.
     */
    private fun getBracketSize() = 16.2

    private fun getBurstSize() = 180.0

    private fun getNormalSize() = 27.400000000000002

    private fun getTimeLapseSize() = 45.0

    /**
     * Estimates the remaining captures as (free storage - size) / size, truncated. For example,
     * 1000 free in burst mode gives (1000 - 180) / 180 = 4.55, returned as 4.
     */
    fun getLeftSize(): Int {
        val size = when (mode) {
            PHOTO_MODE_NORMAL -> getNormalSize()
            PHOTO_MODE_BRACKET -> getBracketSize()
            PHOTO_MODE_TIMELAPSE -> getTimeLapseSize()
            PHOTO_MODE_BURST -> getBurstSize()
            else -> 0.0
        }
        return ((ProCamera.getFreeStorage() - size) / size).toInt()
    }

    fun isBracket() = (mode == PHOTO_MODE_BRACKET)
    fun isBurst() = (mode == PHOTO_MODE_BURST)
    fun isTimeLapse() = (mode == PHOTO_MODE_TIMELAPSE)

    /**
     * Packs the current settings into a template. The bracket step and AEB position are filled
     * only in bracket mode, and the interval only while the interval row is visible, which after a
     * mode change means timelapse. The delay is stored as a value, which applyGeneral turns back
     * into a position.
     */
    fun createPhoto(exposure: Exposure, property: Property, curves: Curves): Photo {
        val general = Photo.General(mode, contentType, opticalFlowChecked, CameraProperty2.delayTimer,
                null,
                rawEnable,
                if (isBracket()) bracketEv else null,
                if (showPhotoInterval.get() == View.VISIBLE) photoInterval.get().toInt() else null,
                if (isBracket()) aebSelectIndex2 else null)
        return Photo(general, exposure, property, curves)
    }

    /**
     * Serializes the template and the matching request to JSON: the timelapse recording request in
     * timelapse mode, the picture request otherwise. Both strings go to
     * TemplateOpActivity2.toBundle along with PreviewViewModel2.currentIconPosition.
     */
    fun createPhotoBundle(exposure: Exposure, property: Property, curves: Curves, properties: PropertyOptions?): Bundle {
        val photo = createPhoto(exposure, property, curves)
        val photoStr = Gson().toJson(photo)
        val paramStr = Gson().toJson(if (isTimeLapse()) getTimelapseParamForCustom(properties) else getPictureParamForCustom(properties))
        return TemplateOpActivity2.toBundle(photoStr, paramStr, 0, PreviewViewModel2.currentIconPosition)
    }
}
