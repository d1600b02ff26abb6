/*
 * Runs the camera preview screen. It holds the observable flags and LiveData that the layout binds
 * to, and it coordinates the injected photo, video, live, exposure, property and curves view
 * models with the preview, record, template and storage speed test interactors. The user picks a
 * capture mode with the photo, video or live icons and a settings panel with the tab listener.
 * Each switch hides the panels before showing the chosen one, and the mode is kept in companion
 * fields that every instance shares. Camera commands go out through Rx calls subscribed to
 * getResponseObserver, and the process* overrides handle the CameraResponse replies by updating
 * ProCameraApi state and clearing loading overlays. Templates are stored as JSON: content holds
 * the panel state, custom holds the camera parameters, and CameraPropertyTitan holds the selected
 * template id for each mode.
 */
package com.melsatra.pro.viewmodel.titan

import android.app.Activity
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.graphics.PointF
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.util.Base64
import android.view.View
import android.widget.ImageView

import com.melsatra.insta360.sdk.render.player.PlayerDelegate
import com.melsatra.pro.BR
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.extensions.showTooSlowView
import com.melsatra.pro.interact.StorageSpeedTestInteract
import com.melsatra.pro.interact.preview.RestartPreviewInteract
import com.melsatra.pro.interact.preview.StartPreviewInteract
import com.melsatra.pro.interact.preview.StopPreviewInteract
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract
import com.melsatra.pro.interact.template.FetchAllTemplateInteract
import com.melsatra.pro.interact.template.UpdateTemplateInteract
import com.melsatra.pro.utils.GsonUtils
import com.melsatra.pro.utils.calcLeftTime
import com.melsatra.pro.utils.formatSecondToString
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.CommandParam
import com.melsatra.prosdk.api.bean.LenParam
import com.melsatra.prosdk.api.bean.LiveParam
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.prosdk.api.bean.RecordParam
import com.melsatra.prosdk.api.bean.ResultParam
import com.melsatra.prosdk.api.bean.StorageSpeedTestParam
import com.melsatra.prosdk.api.bean.options.PropertyOptions
import com.melsatra.prosdk.api.entity.MessageResult
import com.melsatra.prosdk.api.entity.StateResult
import com.melsatra.prosdk.api.service.ResponseState
import com.melsatra.prosdk.camera.MICTYPE
import com.melsatra.template.Curves
import com.melsatra.template.Live
import com.melsatra.template.Photo
import com.melsatra.template.Template
import com.melsatra.template.Video
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tapadoo.alerter.Alerter

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import org.jetbrains.anko.toast

import timber.log.Timber

/**
 * Most setters here only flip observable fields. Camera side effects go through the interactors,
 * ProCameraApi and the sub view models, so initUI must run first to wire their callbacks.
 */
class PreviewViewModelTitan @Inject constructor(
    private val restartPreviewInteract: RestartPreviewInteract,
    private val startPreviewInteract: StartPreviewInteract,
    private val stopPreviewInteract: StopPreviewInteract,
    private val updateTemplateInteract: UpdateTemplateInteract,
    private val fetchAllTemplateByTypeInteract: FetchAllTemplateByTypeInteract,
    private val fetchAllTemplateInteract: FetchAllTemplateInteract,
    private val storageSpeedTestInteract: StorageSpeedTestInteract,
    val photoViewModel: PhotoViewModelTitan,
    val videoViewModel: VideoViewModelTitan,
    val liveStreamViewModel: LiveStreamViewModelTitan,
    val exposureViewModel: ExposureViewModelTitan,
    val propertyViewModel: PropertyViewModelTitan,
    val curvesViewModel: CurvesViewModelTitan,
    context: Context
) : ViewModel(context) {

    /**
     * These companion values are static, so the chosen icon and the in-progress flag persist when
     * this view model is recreated, and initTabContentUI reopens the last mode.
     */
    companion object {
        //logic state
        const val ICON_PHOTO = 0
        const val ICON_VIDEO = 1
        const val ICON_LIVE = 2
        /**
         * Tab indexes match the TabLayout positions that tabSelectedListener reads.
         */
        const val TAB_GENERAL = 0
        const val TAB_EXPOSURE = 1
        const val TAB_PROPERTY = 2
        const val TAB_CURVE = 3
        /**
         * updateCurrentIconPosition copies the old current icon here before each switch, so the
         * previous mode can be logged or compared.
         */
        var lastIconPosition = ICON_PHOTO
        var currentIconPosition = ICON_PHOTO
        /**
         * Set true while a capture, record, live or preview restart is in flight, and also around
         * the synchronous updateExposure calls in the icon handlers. The record and live sources,
         * showNormalUI, syncUpdatePreviewUI and endIconSwitchLoading clear it.
         */
        var isTaking = false
    }

    /**
     * logic state
     */
    //当前tab（通用、曝光、参数、曲线）
    private var currentTabPosition = TAB_GENERAL
    var previewStarted = false
    var updateCurvesTipsUI: (() -> Unit)? = null
    private var isTakePicturing = false
    var isRestore = false
    /**
     * True when live streaming also saves origin or stitched files. It gates the remaining-time
     * label in showLeftSec.
     */
    private var needShow = false
    /**
     * Limits the too-slow storage warning in syncUpdateLiveSaveFileUI to one showing per live
     * session. startLive resets it to true.
     */
    private var showOnceInLive = true
    /**
     * Receives the curves undo history after a template is applied, so the curves view can rebuild
     * its state.
     */
    var curvesUpdateChanged: ((undoHistory: String) -> Unit)? = null
    /**
     * processGetOptions invokes this with the stabilization value the camera reports.
     */
    var updateStabilizationCallback: ((stabilization: Boolean) -> Unit)? = null
    /**
     * The setter forwards the callback to all six sub view models. The callback is kept there, not
     * in this property's backing field.
     */
    var templateValueChangedCallback: ((enableApplyButton: Boolean) -> Unit)? = null
        set(value) {
            photoViewModel.valueChangedCallback = value
            videoViewModel.valueChangedCallback = value
            liveStreamViewModel.valueChangedCallback = value
            exposureViewModel.valueChangedCallback = value
            propertyViewModel.valueChangedCallback = value
            curvesViewModel.valueChangedCallback = value
        }
    /**
     * update ui state
     */
    val showTakeLoading = ObservableInt(View.GONE)
    /**
     * Starts visible and stays up until processStartPreview or processStopPreview hides it.
     * processConnectionException uses it to tell whether the preview never came up.
     */
    val showLoading = ObservableInt(View.VISIBLE)
    /**
     * toggleILog shows this while the preview restarts with a new ilog mode.
     */
    val showPreviewLoading = ObservableInt(View.VISIBLE)
    val showTools: ObservableInt = object : ObservableInt(View.VISIBLE) {}
    /**
     * Chosen once at construction from isSupportShowMic and never re-evaluated here.
     */
    val showMic = if (isSupportShowMic()) {
        ObservableInt(View.VISIBLE)
    } else {
        ObservableInt(View.GONE)
    }
    /**
     * Maps each MICTYPE value to its display label, so the view can look up the current mic type.
     */
    val micTypeStr = mapOf(
        MICTYPE.MUTE.value to context.getString(com.melsatra.pro.R.string.no_mic),
        MICTYPE.BUILT_IN.value to context.getString(com.melsatra.pro.R.string.built_in_mic),
        MICTYPE.THREE_DOT_FIVE_MM.value to context.getString(com.melsatra.pro.R.string.three_dot_five_mic),
        MICTYPE.USB.value to context.getString(com.melsatra.pro.R.string.usb_mic)
    )
    /**
     * initTabUI shows exactly one of the two tab bar variants below, depending on whether curves
     * are supported.
     */
    val showTabs = ObservableInt(View.VISIBLE)
    val showTabWithCurves = ObservableInt(View.VISIBLE)
    val showTabWithoutCurves = ObservableInt(View.GONE)
    val title = ObservableField<String>()
    val takePhotoSelected = ObservableBoolean(true)
    val takeVideoSelected = ObservableBoolean(false)
    val takeLiveSelected = ObservableBoolean(false)
    val takeBackgroundRes = ObservableInt(com.melsatra.pro.R.drawable.btn_take_picture)
    val takeEnabled = ObservableBoolean(true)
    val switchTakeModeEnabled = ObservableBoolean(true)
    /**
     * toggleTemplateButton writes this through toggleAllUI, so the template list is locked while a
     * capture disables the controls.
     */
    var toggleShowTemplateList = true //设置是否显示模板列表
    /**
     * Reading the value while it is true also highlights the template name, so any binding that
     * reads it keeps the highlight in step. Reading or setting it false does not clear the
     * highlight.
     */
    val showSaveButton = object : ObservableBoolean(false) {
        override fun get(): Boolean {
            val save = super.get()
            if (save) {
                highlightTemplateName()
            }
            return save
        }
    }
    val exitButContinue = ObservableField<String>(context.getString(com.melsatra.pro.R.string.exit_but_continue_recording))
    val exitAndStop = ObservableField<String>(context.getString(com.melsatra.pro.R.string.exit_and_stop_recording))
    val exitingAlsoStop = ObservableField<String>(context.getString(com.melsatra.pro.R.string.exiting_also_stop_recording))
    /**
     * onExitAndStopRecord and onExitAndStopLive hide these exit dialogs before stopping.
     */
    val showRecordingDialog = ObservableInt(View.GONE)
    val showLivingDialog = ObservableInt(View.GONE)
    /**
     * Storage speed test UI has three steps: the prompt, the in-progress spinner, and the result
     * with its text and icon.
     */
    val showStorageSpeedTest = ObservableInt(View.GONE)
    val showStorageSpeedTesting = ObservableInt(View.GONE)
    val showStorageSpeedTestResult = ObservableInt(View.GONE)
    val storageSpeedTestResultText = ObservableField<String>("")
    val storageSpeedTestResultSrc = ObservableInt(com.melsatra.pro.R.mipmap.ic_succeed)
    val showAudioGain = ObservableInt(View.GONE)
    val showPreviewExit = ObservableInt(View.GONE)
    val showTimestamp = ObservableBoolean(false)
    val timestamp = ObservableField<String>()
    val showLeftTimestamp = ObservableBoolean(false)
    val left = ObservableField<String>()
    val togglePreviewRenderer = ObservableBoolean(false) //预览切到预览配置缩略图
    /**
     * Captured from ProCamera at construction. syncLiveSwitchBySdCardState refreshes it.
     */
    val hasSdCard = ObservableBoolean(ProCamera.hasSdCard) //存在sd卡
    /**
     * Holds the default label until a template matching the current mode is selected.
     */
    val templateName = ObservableField<String>(context.getString(com.melsatra.pro.R.string.templates))
    val templateNameHighlight = ObservableBoolean(false)
    /**
     * update ui live data
     */
    val preview = MutableLiveData<Boolean>()
    /**
     * Each mediator below re-posts the matching sub view model's LiveData. The record and live
     * sources also end the take loading first.
     */
    val picture = MediatorLiveData<String>()
    val leftPhoto = MediatorLiveData<Int>()
    val record = MediatorLiveData<Boolean>()
    val iLog = MediatorLiveData<Boolean>()
    val live = MediatorLiveData<Boolean>()
    /**
     * initTemplateList posts whether any template exists at all, before it filters by mode.
     */
    val showTemplateSettings = MutableLiveData<Boolean>()

    /**
     * Stores the selected index and shows the matching panel. The tab must be non-null. An index
     * outside 0..3 is stored but shows nothing.
     */
    var tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            currentTabPosition = tab?.position!!
            Timber.i("onTabSelected: $currentTabPosition")
            when (currentTabPosition) {
                TAB_GENERAL -> showGeneral()
                TAB_EXPOSURE -> showExposure()
                TAB_PROPERTY -> showProperty()
                TAB_CURVE -> showCurves()
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * Sets the default panel visibility, wires the sub view model callbacks, and then reapplies
     * the panel for currentIconPosition. Because that position is a companion value, a recreated
     * screen reopens the last mode.
     */
    fun initUI() {
        photoViewModel.showPhoto.set(View.VISIBLE)
        videoViewModel.showVideo.set(View.GONE)
        liveStreamViewModel.showLive.set(View.GONE)
        exposureViewModel.showExposure.set(View.GONE)
        propertyViewModel.showProperty.set(View.GONE)
        curvesViewModel.showCurves.set(View.GONE)
        curvesViewModel.showCurvesTips.set(View.GONE)
        initPhotoViewModel()
        initVideoViewModel()
        initLiveStreamViewModel()
        initExposureViewModel()
        initCurvesViewModel()
        initTakeIconState()
        initTabUI()
        initTabContentUI()
    }

    /**
     * Seeds the photo settings from CameraPropertyTitan and connects photo callbacks to the
     * exposure and interval logic.
     */
    private fun initPhotoViewModel() {
        photoViewModel.context = context
        photoViewModel.delayTimerSelectIndexTitan = CameraPropertyTitan.delayTimer
        photoViewModel.aebSelectIndexTitan = CameraPropertyTitan.aeb
        //修改曝光模式，相关曝光属性都需要做更新（包含是否显示参数、参数值变化和单位等）
        photoViewModel.photoModeChangedCallback = {
            if (!exposureViewModel.isRestoreExposure && !exposureViewModel.isApplyExposure) {
                exposureViewModel.updateExposure(photoViewModel.mode)
            }
        }
        // Raw output raises the minimum timelapse interval to 4, so the interval and long shutter
        // limits are recomputed.
        photoViewModel.rawTypeChangedCallback = {
            Timber.i("photo general raw Type: $it")
            updateIntervalOrLongShutter()
        }
        picture.addSource(photoViewModel.picture) {
            picture.postValue(it)
        }
        // takePicture disabled every control. This callback turns them back on when the photo view
        // model reports the shot.
        photoViewModel.takePictureCallback = {
            toggleAllUI(true)
        }
        observeLeftPhoto()
    }

    private fun initVideoViewModel() {
        videoViewModel.context = context
        videoViewModel.showAudioGain = {
            showAudioGain()
        }
        videoViewModel.hideAudioGain = {
            hideAudioGain()
        }
        // Shown only while the video icon is active and photo timelapse is off, so stray callbacks
        // from other modes stay silent.
        videoViewModel.showNotSupportStabilizationInRealTimeWith3DCallback = {
            if (currentIconPosition == ICON_VIDEO && !isPhotoTimelapse()) {
                Alerter.create(context as Activity).setText(context.getString(com.melsatra.pro.R.string.not_support_stabilization_tips))
                    .setBackgroundColorRes(com.melsatra.pro.R.color.colorAccent).show()
            }
        }
        // For video modes 0 and 1, the preview restarts with ilog 1 when flat color is checked and
        // 0 otherwise. Other modes skip the restart. Exposure is refreshed unless a restore is
        // running.
        videoViewModel.videoModeCallback = {
            when (videoViewModel.mode) {
                0, 1 -> {
                    if (videoViewModel.flatColorModeChecked) {
                        toggleILog(1)
                    } else {
                        toggleILog(0)
                    }
                }
            }
            //修改录像模式，相关曝光属性都需要做更新（包含是否显示参数、参数值变化和单位等）
            if (!exposureViewModel.isRestoreExposure) {
                exposureViewModel.updateExposure(photoViewModel.mode)
            }
        }
        // Warns only when the video icon is active and 10-bit has just been checked.
        videoViewModel.videoTenBitCallback = {
            if (currentIconPosition == ICON_VIDEO && videoViewModel.tenBitChecked) {
                Alerter.create(context as Activity).setText(context.getString(com.melsatra.pro.R.string.ten_bit_preview_tip))
                    .setBackgroundColorRes(com.melsatra.pro.R.color.colorAccent).show()
            }
        }
        videoViewModel.videoContentTypeCallback = {
            //修改画面内容，相关曝光属性都需要做更新（包含是否显示参数、参数值变化和单位等）
            if (!exposureViewModel.isRestoreExposure) {
                exposureViewModel.updateExposure(photoViewModel.mode)
            }
        }
        videoViewModel.videoFramerateCallback = {
            //修改帧率，相关曝光属性都需要做更新（包含是否显示参数、参数值变化和单位等）
            if (!exposureViewModel.isRestoreExposure) {
                exposureViewModel.updateExposure(photoViewModel.mode)
            }
        }
        // Any value from the video record LiveData ends the pending state before it is forwarded,
        // whether recording started or stopped.
        record.addSource(videoViewModel.record) {
            showTakeLoading.set(View.GONE)
            isTaking = false
            record.postValue(it)
        }
        iLog.addSource(videoViewModel.iLog) {
            iLog.postValue(it)
        }
    }

    /**
     * Mirrors the record source: a live state emission clears the loading and isTaking first.
     */
    private fun initLiveStreamViewModel() {
        liveStreamViewModel.context = context
        live.addSource(liveStreamViewModel.live) {
            showTakeLoading.set(View.GONE)
            isTaking = false
            live.postValue(it)
        }
    }

    private fun initExposureViewModel() {
        exposureViewModel.context = context
        // Re-runs the interval clamp only when the long shutter becomes visible, because only then
        // does the shutter add to the minimum interval.
        exposureViewModel.showLongShutterCallback = {
            if (it) {
                updateIntervalOrLongShutter()
            }
        }
        // Isolated mode changes the timelapse minimum interval from 2 to 3, so the interval is
        // clamped again.
        exposureViewModel.showIsolatedCallback = {
            checkPhotoTimeplaseInterval()
        }
    }

    private fun initCurvesViewModel() {
        curvesViewModel.context = context
    }

    /**
     * Enables or disables every general setting of all three modes at once, plus the take-mode
     * switch, whichever panel is showing.
     */
    fun toggleGeneralUI(enable: Boolean) {
        photoViewModel.modeEnabled.set(enable)
        photoViewModel.contentTypeEnabled.set(enable)
        photoViewModel.opticalFlowEnabled.set(enable)
        photoViewModel.delayTimerEnabled.set(enable)
        photoViewModel.aebEnabled.set(enable)
        photoViewModel.bracketEvEnabled.set(enable)
        photoViewModel.rawSwitchEnabled.set(enable)
        photoViewModel.timelapseIntervalEnabled.set(enable)
        videoViewModel.modeEnabled.set(enable)
        videoViewModel.contentTypeEnabled.set(enable)
        videoViewModel.realTimeStitchEnabled.set(enable)
        videoViewModel.spVideoStitchResolutionEnabled.set(enable)
        videoViewModel.bitrateEnabled.set(enable)
        videoViewModel.spVideoSingleLensResolutionEnabled.set(enable)
        videoViewModel.flatColorModeEnabled.set(enable)
        videoViewModel.tenBitEnabled.set(enable)
        liveStreamViewModel.spLiveModeEnabled.set(enable)
        liveStreamViewModel.spContentTypeEnabled.set(enable)
        liveStreamViewModel.spLiveStitchResolutionEnabled.set(enable)
        liveStreamViewModel.enabledLiveStitchBitrate.set(enable)
        liveStreamViewModel.spLiveProjectionEnabled.set(enable)
        liveStreamViewModel.spLiveFormatEnabled.set(enable)
        liveStreamViewModel.enabledLayoutLiveStreamingUrl.set(enable)
        liveStreamViewModel.spLiveSingleLensResolutionEnabled.set(enable)
        liveStreamViewModel.saveOriginEnabled.set(enable)
        liveStreamViewModel.saveStitchEnabled.set(enable)
        switchTakeModeEnabled.set(enable)
    }

    private fun toggleExposureUI(enable: Boolean) {
        exposureViewModel.spExposureModeEnabled.set(enable)
        exposureViewModel.isoCapEnabled.set(enable)
        exposureViewModel.evEnabled.set(enable)
        exposureViewModel.isoEnabled.set(enable)
        exposureViewModel.shutterEnabled.set(enable)
        exposureViewModel.longShutterEtEnabled.set(enable)
        exposureViewModel.wbEnabled.set(enable)
        exposureViewModel.resetButtonEnabled.set(enable)
    }

    private fun togglePropertyUI(enable: Boolean) {
        propertyViewModel.brightnessEnabled.set(enable)
        propertyViewModel.saturationEnabled.set(enable)
        propertyViewModel.contrastEnabled.set(enable)
        propertyViewModel.resetButtonEnabled.set(enable)
    }

    private fun toggleCurvesUI(enable: Boolean) {
        curvesViewModel.curvesEnabled.set(enable)
        curvesViewModel.resetButtonEnabled.set(enable)
    }

    /**
     * Curves can be reset only when the reset button is enabled and no capture is pending.
     */
    fun canResetCurves(): Boolean {
        return curvesViewModel.resetButtonEnabled.get() && showTakeLoading.get() == View.GONE
    }

    private fun toggleTemplateButton(enable: Boolean) {
       toggleShowTemplateList = enable
    }

    /**
     * toggleAllUI(false) locks every panel and the template list during a capture. The true path
     * restores them.
     */
    fun toggleAllUI(enable: Boolean) {
        toggleGeneralUI(enable)
        toggleExposureUI(enable)
        togglePropertyUI(enable)
        toggleCurvesUI(enable)
        toggleTemplateButton(enable)
    }

    /**
     * A thumbnail arrives after a shot finishes, so the take loading is hidden and the take button
     * is enabled again before loading the image.
     */
    fun getPhotoThumbnail(ivThumb: ImageView) {
        //显示缩略图的时候，关闭loading
        showTakeLoading.set(View.GONE)
        takeEnabled.set(true)
        photoViewModel.getThumbnail(ivThumb)
    }

    fun showPhotoThumbnail(thumbUrl: String, ivThumb: ImageView) {
        photoViewModel.showThumb(thumbUrl, ivThumb)
    }

    fun notifyPhotoValueChanged() {
        photoViewModel.valueChanged = true
    }

    /**
     * The preview restarts with ilog 0 only when leaving the video icon with flat color checked,
     * and the switch waits for the restart reply. For example, video with flat on goes to restart
     * then switch, while live with flat on, or photo again, switches at once. If the camera lacks
     * state 8 or is idle, no restart is sent and the click does nothing.
     */
    fun onIvPhotoClicked(view: View) {
        val flatColorMode = videoViewModel.flatColorModeChecked
        //两种情况不恢复，其它情况全都恢复为原来的模式
        if (!(currentIconPosition == ICON_PHOTO || !flatColorMode)) {
            if (currentIconPosition == ICON_VIDEO) {
                toggleILogForChangeIconPosition(0) {
                    clickPhotoIcon()
                }
            } else {
                clickPhotoIcon()
            }
        } else {
            clickPhotoIcon()
        }
    }

    /**
     * Clears the selected template of every mode, not only photo, and resets the template label.
     */
    private fun clickPhotoIcon() {
        onIvPhotoClicked(false)
        updateNormalTemplateName()
        clearSelected()
    }

    /**
     * Forces photo mode 2 on the photo icon without touching the save button or exposure, then
     * locks all controls for the running capture.
     */
    fun syncTimelapse() {
        currentIconPosition = ICON_PHOTO
        photoViewModel.mode = 2
        onIvPhotoClicked(true)
        toggleAllUI(false)
    }

    /**
     * When syncing is true, the save button and exposure stay as they are. Only the general and
     * curve tabs swap their content. On the exposure or property tab, the open panel stays.
     */
    private fun onIvPhotoClicked(syncing: Boolean) {
        updateCurrentIconPosition(ICON_PHOTO)
        if (!syncing) {
            showSaveButton.set(false)
        }
        title.set(context.getString(com.melsatra.pro.R.string.photo))
        hideAudioGain()
        initTakeIconState()
        isTaking = true
        if (!syncing) {
            exposureViewModel.updateExposure(photoViewModel.mode)
        }
        isTaking = false

        when (currentTabPosition) {
            TAB_GENERAL -> {
                hideGeneral()
                showPhotoUI()
                photoViewModel.delayTimerSelectIndexTitan = CameraPropertyTitan.delayTimer
            }
            TAB_CURVE -> {
                showCurves()
            }
        }
    }

    fun isPhotoTimelapse(): Boolean {
        return photoViewModel.isTimeLapse()
    }

    fun isISOLatedMode(): Boolean {
        return exposureViewModel.isISOLatedMode()
    }

    /**
     * Restarts with ilog 1 only when coming from another icon with flat color checked. For
     * example, photo with flat on goes to restart then video, while a click on video itself
     * switches directly.
     */
    fun onIvVideoClicked(view: View) {
        val flatColorMode = videoViewModel.flatColorModeChecked
        Timber.i("onIvVideoClicked: current=$currentIconPosition, last=$lastIconPosition")
        if (!(currentIconPosition == ICON_VIDEO || !flatColorMode)) {
            toggleILogForChangeIconPosition(1) {
                clickVideoIcon()
            }
        } else {
            clickVideoIcon()
        }
    }

    private fun clickVideoIcon() {
        onIvVideoClicked(false)
        updateNormalTemplateName()
        clearSelected()
    }

    /**
     * A record state while the photo icon is in timelapse means a timelapse capture is running,
     * not a video.
     */
    fun isPhotoTimelapseRecord(): Boolean {
        return ProCameraApi.hasRecordState() && isPhotoTimelapse() && currentIconPosition == ICON_PHOTO
    }

    fun isTakeTimelapsing(): Boolean {
        return isPhotoTimelapse() && currentIconPosition == ICON_PHOTO
    }

    /**
     * During a running photo timelapse, the icon stays on photo and the video panel is not shown.
     * Audio gain is offered only on the general tab and only outside photo timelapse.
     */
    fun onIvVideoClicked(syncing: Boolean) {
        //当前是拍照模式，并且有录制状态，说明是拍摄延时摄影，所以icon还是延时摄影
        if (isPhotoTimelapseRecord()) {
            updateCurrentIconPosition(ICON_PHOTO)
            title.set(context.getString(com.melsatra.pro.R.string.photo))
        } else {
            updateCurrentIconPosition(ICON_VIDEO)
            title.set(context.getString(com.melsatra.pro.R.string.record))
        }
        Timber.i("onIvVideoClicked: isSyncing=$syncing currentIcon=$currentIconPosition lastIcon=$lastIconPosition")
        initTakeIconState()
        if (!syncing) {
            showSaveButton.set(false)
        }

        if (currentTabPosition != TAB_GENERAL || isPhotoTimelapse()) {
            hideAudioGain()
        } else {
            showAudioGain()
        }

        when (currentTabPosition) {
            TAB_GENERAL -> {
                if (!isPhotoTimelapseRecord()) {
                    hideGeneral()
                    showVideoUI()
                }
            }
            TAB_CURVE -> {
                showCurves()
            }
        }
        isTaking = true
        if (!syncing) {
            exposureViewModel.updateExposure(photoViewModel.mode)
        }
        isTaking = false
        Timber.i("onIvVideoClicked: end")
    }

    fun getLiveUrl(): String {
        return liveStreamViewModel.liveUrl
    }

    fun updateLiveFormatUrl() {
        liveStreamViewModel.updateLiveFormatUrl()
    }

    /**
     * Same rule as the photo icon: only leaving video with flat color checked waits for an ilog 0
     * restart before switching to live.
     */
    fun onIvLiveClicked(view: View) {
        val flatColorMode = videoViewModel.flatColorModeChecked
        //两种情况不恢复，其它情况全都恢复为原来的模式
        if (!(currentIconPosition == ICON_LIVE || !flatColorMode)) {
            if (currentIconPosition == ICON_VIDEO) {
                toggleILogForChangeIconPosition(0) {
                    clickLiveIcon()
                }
            } else {
                clickLiveIcon()
            }
        }else {
            clickLiveIcon()
        }
    }

    private fun clickLiveIcon() {
        onIvLiveClicked(false)
        updateNormalTemplateName()
        clearSelected()
    }

    /**
     * Live always offers audio gain on the general tab, subject to the support check in
     * showAudioGain. When syncing is true, the save button and exposure are left untouched.
     */
    fun onIvLiveClicked(syncing: Boolean) {
        updateCurrentIconPosition(ICON_LIVE)
        if (!syncing) {
            showSaveButton.set(false)
        }
        title.set(context.getString(com.melsatra.pro.R.string.live_streaming))
        if (currentTabPosition != TAB_GENERAL) {
            hideAudioGain()
        } else {
            showAudioGain()
        }
        initTakeIconState()
        when (currentTabPosition) {
            TAB_GENERAL -> {
                hideGeneral()
                showLiveUI()
            }
            TAB_CURVE -> {
                showCurves()
            }
        }
        isTaking = true
        if (!syncing) {
            exposureViewModel.updateExposure(photoViewModel.mode)
        }
        isTaking = false
    }

    fun updateGammaCurve(gamma: String) {
        curvesViewModel.updateGammaCurve(gamma)
    }

    fun notifyCurvesValueChanged() {
        curvesViewModel.valueChanged = true
    }

    /**
     * Must run before initTakeIconState, which reads the new current icon.
     */
    private fun updateCurrentIconPosition(icon: Int) {
        lastIconPosition = currentIconPosition
        currentIconPosition = icon
    }

    /**
     * Clears all three selections and then marks the current icon. An unknown position leaves none
     * selected.
     */
    private fun initTakeIconState() {
        takePhotoSelected.set(false)
        takeVideoSelected.set(false)
        takeLiveSelected.set(false)
        Timber.i("initTakeIconState: currentIcon=$currentIconPosition")
        when (currentIconPosition) {
            ICON_PHOTO -> {
                takePhotoSelected.set(true)
            }
            ICON_VIDEO -> {
                takeVideoSelected.set(true)
            }
            ICON_LIVE -> {
                takeLiveSelected.set(true)
            }
        }
    }

    /**
     * The take button switches to the photo image only when the camera is idle or previewing, so a
     * running capture keeps its current button.
     */
    private fun showPhotoUI() {
        title.set(context.getString(com.melsatra.pro.R.string.photo))
        photoViewModel.showPhoto.set(View.VISIBLE)
        photoViewModel.delayTimerSelectIndexTitan = CameraPropertyTitan.delayTimer
        if (ProCameraApi.isIdleOrPreview()) {
            takeBackgroundRes.set(com.melsatra.pro.R.drawable.btn_take_picture)
        }
    }

    /**
     * Non-normal video modes hide real-time stitching. notifyChange forces a rebind even when the
     * value was already GONE. The take button shows stop while the record mask is set.
     */
    private fun showVideoUI() {
        Timber.i("showVideoUI: ${videoViewModel.showVideo.get()}")
        title.set(context.getString(com.melsatra.pro.R.string.record))
        if (!videoViewModel.isVideoNormal()) {
            videoViewModel.showVideoRealTimeStitching.set(View.GONE)
            videoViewModel.showVideoRealTimeStitching.notifyChange()
        }

        videoViewModel.showVideo.set(View.VISIBLE)
        if (ProCameraApi.isRecordMask()) {
            takeBackgroundRes.set(com.melsatra.pro.R.drawable.btn_take_record_stop)
        } else {
            takeBackgroundRes.set(com.melsatra.pro.R.drawable.btn_take_record)
        }
    }

    /**
     * Copies the live content type and projection from CameraPropertyTitan before showing the
     * panel, then picks the stop or start button from the live mask.
     */
    private fun showLiveUI() {
        title.set(context.getString(com.melsatra.pro.R.string.live_streaming))
        liveStreamViewModel.showLive.set(View.VISIBLE)
        liveStreamViewModel.contentTypeSelection = CameraPropertyTitan.liveContentType
        liveStreamViewModel.projectionSelection = CameraPropertyTitan.projectionType
        if (ProCameraApi.isLiveMask()) {
            takeBackgroundRes.set(com.melsatra.pro.R.drawable.btn_take_live_stop)
        } else {
            takeBackgroundRes.set(com.melsatra.pro.R.drawable.btn_take_live)
        }
    }

    /**
     * Exactly one tab bar variant is visible: with curves when isSupportCurves is true, without it
     * otherwise.
     */
    private fun initTabUI() {
        if (isSupportCurves()) {
            showTabWithoutCurves.set(View.GONE)
            showTabWithCurves.set(View.VISIBLE)
        } else {
            showTabWithCurves.set(View.GONE)
            showTabWithoutCurves.set(View.VISIBLE)
        }
    }

    /**
     * Photo hides audio gain. Video and live ask showAudioGain, which shows it only when the
     * camera supports it.
     */
    private fun initTabContentUI() {
        when (currentIconPosition) {
            ICON_PHOTO -> {
                hideGeneral()
                hideAudioGain()
                showPhotoUI()
            }
            ICON_VIDEO -> {
                hideGeneral()
                showAudioGain()
                showVideoUI()
            }
            ICON_LIVE -> {
                hideGeneral()
                showAudioGain()
                showLiveUI()
            }
        }
    }

    private fun hideGeneral() {
        photoViewModel.showPhoto.set(View.GONE)
        videoViewModel.showVideo.set(View.GONE)
        liveStreamViewModel.showLive.set(View.GONE)
    }

    private fun hideExposure() {
        exposureViewModel.showExposure.set(View.GONE)
    }

    private fun hideProperty() {
        propertyViewModel.showProperty.set(View.GONE)
    }

    private fun hideCurves() {
        curvesViewModel.showCurves.set(View.GONE)
        curvesViewModel.showCurvesTips.set(View.GONE)
    }

    /**
     * Makes the current mode's panel visible but does not hide the others. The title, take button
     * and audio gain then follow the first visible panel, checked in photo, video, live order.
     */
    fun showGeneral() {
        Timber.i("showGeneral: currentIcon=$currentIconPosition")
        when (currentIconPosition) {
            ICON_PHOTO -> photoViewModel.showPhoto.set(View.VISIBLE)
            ICON_VIDEO -> videoViewModel.showVideo.set(View.VISIBLE)
            ICON_LIVE -> liveStreamViewModel.showLive.set(View.VISIBLE)
        }

        hideExposure()
        hideProperty()
        hideCurves()
        if (photoViewModel.showPhoto.get() == View.VISIBLE) {
            hideAudioGain()
            showPhotoUI()
        } else if (videoViewModel.showVideo.get() == View.VISIBLE) {
            showAudioGain()
            showVideoUI()
        } else if (liveStreamViewModel.showLive.get() == View.VISIBLE) {
            showAudioGain()
            showLiveUI()
        }
    }

    fun showExposure() {
        Timber.i("showExposure()")
        hideAudioGain()
        hideGeneral()
        hideProperty()
        hideCurves()
        exposureViewModel.showExposure.set(View.VISIBLE)
    }

    fun showProperty() {
        hideAudioGain()
        hideGeneral()
        hideExposure()
        hideCurves()
        propertyViewModel.showProperty.set(View.VISIBLE)
    }

    /**
     * In video with flat color checked, the curves are replaced by the tips and reset is disabled.
     * During a running photo timelapse, the curves show but reset stays disabled.
     */
    fun showCurves() {
        hideAudioGain()
        hideGeneral()
        hideExposure()
        hideProperty()
        //当需要显示曲线使用提示的时候，不能够显示曲线
        Timber.i("showCurves: ${needShowCurvesTips()}")
        if (needShowCurvesTips()) {
            curvesViewModel.showCurves.set(View.GONE)
            curvesViewModel.resetButtonEnabled.set(false)
            curvesViewModel.showCurvesTips.set(View.VISIBLE)
        } else {
            //否则显示曲线
            curvesViewModel.showCurves.set(View.VISIBLE)
            //当延时摄影拍摄中的时候，默认禁止返回键重置,
            if (ProCameraApi.isRecordMask() && isPhotoTimelapse() && currentIconPosition == ICON_PHOTO) {
                curvesViewModel.resetButtonEnabled.set(false)
            } else {
                curvesViewModel.resetButtonEnabled.set(true)
            }
            curvesViewModel.showCurvesTips.set(View.GONE)
        }
    }

    /**
     * Tips replace the curves only for video with flat color on.
     */
    private fun needShowCurvesTips(): Boolean {
        return currentIconPosition == ICON_VIDEO && videoViewModel.flatColorModeChecked
    }

    /**
     * The setter also notifies the binding, so the seek bar and label follow every change,
     * including clicks.
     */
    @Bindable
    var audioGain = CameraPropertyTitan.audioGain
        set(value) {
            // Writes through to CameraPropertyTitan, so the value survives this view model.
            field = value
            CameraPropertyTitan.audioGain = field
            notifyPropertyChanged(BR.audioGain)
        }

    /**
     * Steps down by one and stops at -30. For example, -29 becomes -30 and -30 stays -30. The new
     * value is sent at once.
     */
    fun onLeftAudioGainClick(view: View) {
        audioGain = if (audioGain != -30) audioGain - 1 else -30
        updateAudioGain(audioGain)
    }

    /**
     * Steps up by one and stops at 30, then sends the value.
     */
    fun onRightAudioGainClick(view: View) {
        audioGain = if (audioGain != 30) audioGain + 1 else 30
        updateAudioGain(audioGain)
    }

    /**
     * While the user drags, only the displayed gain changes. The camera receives the value once,
     * when tracking stops.
     */
    @Bindable
    val progressChangeListener: DiscreteSeekBar.OnProgressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                audioGain = value
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
            updateAudioGain(seekBar!!.progress)
        }

    }

    /**
     * Sends the gain with an offset of 64. For example, -30 goes out as 34 and 30 as 94.
     */
    private fun updateAudioGain(audioGain: Int) {
        setOptions("audio_gain", audioGain + 64)
    }

    /**
     * Shows the control only when audioType is not 0 and the camera supports audio gain. Otherwise
     * the current visibility is left as it is.
     */
    fun showAudioGain() {
        if (CameraPropertyTitan.audioType != 0 && ProCamera.supportAudioGain) {
            showAudioGain.set(View.VISIBLE)
        }
    }

    fun hideAudioGain() {
        showAudioGain.set(View.GONE)
    }

    /**
     * The interval is stored as a Long and truncated to Int here.
     */
    fun getPhotoInterval(): Int {
        return photoViewModel.photoInterval.get().toInt()
    }

    /**
     * String.toLong throws NumberFormatException on text that is not a number.
     */
    fun setPhotoInterval(interval: String) {
        photoViewModel.photoInterval.set(interval.toLong())
    }

    fun getPhotoRawEnable(): Boolean {
        return photoViewModel.rawEnable
    }

    /**
     * 根据raw,isolated和间隔时间判断是否需要修改间隔时间
     */
    fun checkPhotoTimeplaseInterval() {
        val min = if (photoViewModel.rawEnable) 4 else if (photoViewModel.isTimeLapse() && exposureViewModel.isISOLatedMode()) 3 else 2
        if (photoViewModel.photoInterval.get() < min) {
            photoViewModel.photoInterval.set(min.toLong())
        }
    }

    /**
     * A zero interval jumps straight to the minimum. Otherwise, with the long shutter shown, the
     * interval must be at least the shutter plus the minimum. For example, with raw off, not
     * isolated, an interval of 3 and a shutter of "5", the limit is 7, so 7 is stored in both
     * places. An empty shutter counts as 0, and toInt throws on text that is not a number.
     * Afterwards an empty shutter is filled from CameraPropertyTitan.
     */
    fun updateIntervalOrLongShutter() {
        val minInterval = if(photoViewModel.rawEnable) 4 else if(photoViewModel.isTimeLapse() && exposureViewModel.isISOLatedMode()) 3 else 2
        if(photoViewModel.photoInterval.get() == 0L) {
            photoViewModel.photoInterval.set(minInterval.toLong())
            CameraPropertyTitan.photoInterval = minInterval.toLong()
        }else {
            //limit timelapse interval, Sum of interval and shutter value should be limited.
            val interval = photoViewModel.photoInterval.get()
            val shutterValue = if(exposureViewModel.longShutterTitan.isNotEmpty()) exposureViewModel.longShutterTitan.toInt() else 0
            var limitInterval = if(getPhotoRawEnable()) shutterValue + 4 else if(photoViewModel.isTimeLapse() && exposureViewModel.isISOLatedMode()) shutterValue + 3 else shutterValue + 2
            if(!CameraPropertyTitan.showLongShutter) {
                limitInterval = minInterval
            }
            if (interval < limitInterval) {
                photoViewModel.photoInterval.set(limitInterval.toLong())
                CameraPropertyTitan.photoInterval = limitInterval.toLong()
            }
        }

        if(exposureViewModel.longShutterTitan.isEmpty()) {
            exposureViewModel.updateLongShutterValue(CameraPropertyTitan.longShutter.toString())
        }

        if(CameraPropertyTitan.showLongShutter) {
            exposureViewModel.updateShutterValueAndSetOption(-1)
        }
    }

    /**
     * When the camera is previewing or idle and nothing is recording, the pending capture ends.
     * Live can always start, but photo and video need an SD card. The take button image and the
     * remaining-time label are synced in every case.
     */
    fun syncUpdatePreviewUI() {
        if (ProCameraApi.isLocalPreviewing() || ProCameraApi.isIdleOrPreview()) {
            if (!videoViewModel.isRecording) {
                showTakeLoading.set(View.GONE)
                isTaking = false

                if (currentIconPosition == ICON_PHOTO) {
                    showLeftTimestamp.set(false)
                }

                if (currentIconPosition == ICON_LIVE) {
                    takeEnabled.set(true)
                } else {
                    takeEnabled.set(ProCamera.hasSdCard)
                }
            }
        }
        syncTimer()
        syncTakeBgRes()
        syncSdcardState()
    }

    private fun syncTimer() {
        if (ProCameraApi.isPreviewing()) {
            //do nothing
        }
    }

    /**
     * Always picks the start image of the current mode, never a stop image.
     */
    private fun syncTakeBgRes() {
        when (currentIconPosition) {
            ICON_PHOTO -> takeBackgroundRes.set(com.melsatra.pro.R.drawable.btn_take_picture)
            ICON_VIDEO -> takeBackgroundRes.set(com.melsatra.pro.R.drawable.btn_take_record)
            ICON_LIVE -> takeBackgroundRes.set(com.melsatra.pro.R.drawable.btn_take_live)
        }
    }

    /**
     * With an SD card present, the remaining-time label is hidden.
     */
    private fun syncSdcardState() {
        if (ProCamera.hasSdCard) {
            showLeftTimestamp.set(false)
        }
    }

    /**
     * Restores the in-progress photo look: take disabled, loading shown, general settings locked.
     */
    private fun syncUpdatePhotoUI() {
        takeEnabled.set(false)
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        toggleGeneralUI(false)
    }

    /**
     * Returns true when the camera or the photo view model reports a photo in progress. It then
     * rebuilds the photo panel in syncing mode and locks the UI, so the caller can skip other
     * state checks.
     */
    fun syncTakePhotoingState(): Boolean {
        if (ProCameraApi.isPhotoMask() || photoViewModel.isTakingPhoto) {
            showLeftTimestamp.set(true)
            left.set(String.format(context.getString(com.melsatra.pro.R.string.left_time), photoViewModel.getLeftSize()))
            onIvPhotoClicked(true)
            syncUpdatePhotoUI()
            return true
        }
        return false
    }

    /**
     * One-shot observer: it removes its source after the first value. A null value updates nothing
     * but still ends the observation.
     */
    private fun observeLeftPhoto() {
        leftPhoto.addSource(photoViewModel.leftPhoto) {
            isTakePicturing = false
            leftPhoto.removeSource(photoViewModel.leftPhoto)
            it?.let {
                left.set(String.format(context.getString(com.melsatra.pro.R.string.left_time), it))
            }
        }
    }

    /**
     * Warns at most once per live session, and only when files are being saved while the camera
     * lacks state 1.
     */
    fun syncUpdateLiveSaveFileUI() {
        val saveOrigin = liveStreamViewModel.saveOriginChecked
        val saveStitch = liveStreamViewModel.saveStitchChecked
        if (saveOrigin || saveStitch) {
            if (!ProCameraApi.hasCameraState(1) && showOnceInLive) {
                showOnceInLive = false
                (context as Activity).showTooSlowView()
            }
        }
    }

    fun syncLiveSwitchBySdCardState() {
        hasSdCard.set(ProCamera.hasSdCard)
        liveStreamViewModel.updateSwitchBySdCardState()
    }

    /**
     * Shows the reconnecting label, hides the remaining time and locks the general settings.
     * Returns true so callers can stop checking other states.
     */
    fun syncLiveReconnectingState(): Boolean {
        if (isLiveConnecting()) {
            Timber.i("live connecting")
            showTimestamp.set(true)
            timestamp.set(context.getString(com.melsatra.pro.R.string.live_reconnecting))
            showLeftTimestamp.set(false)
            toggleGeneralUI(false)
            return true
        }
        return false
    }

    fun syncUpdateLiveUI() {
        takeBackgroundRes.set(com.melsatra.pro.R.drawable.btn_take_live_stop)
        toggleGeneralUI(false)
    }

    /**
     * Restarts with ilog 1 only on the video icon with flat color checked, with no check of the
     * video mode, unlike startPreview.
     */
    fun restartPreview() {
        previewStarted = false
        toggleILog(if (currentIconPosition == ICON_VIDEO && videoViewModel.flatColorModeChecked) 1 else 0)
    }

    /**
     * Sent only when the camera has state 8 and is not idle. Otherwise nothing happens and no flag
     * changes. The preview loading and locked controls stay until processReStartPreview calls
     * showNormalUI.
     */
    fun toggleILog(ilogMode: Int) {
        if (ProCameraApi.hasCameraState(8) && !ProCameraApi.isCameraIdle()) {
            isTaking = true
            showPreviewLoading.set(View.VISIBLE)
            toggleGeneralUI(false)
            restartPreviewInteract.restart(PreviewParam.Factory.iLogAndHdrParam(ilogMode)).subscribe(getResponseObserver())
        }
    }

    /**
     * Restarts preview with the given ilog mode and runs callback only when the response is DONE
     * for RESTART_PREVIEW. If the camera lacks state 8 or is idle, nothing is sent and callback
     * never runs, so the icon switch does not happen. Errors and failed responses clear isTaking,
     * hide the loading overlay and re-enable the general UI.
     */
    private fun toggleILogForChangeIconPosition(ilogMode: Int, callback: () -> Unit) {
        if (ProCameraApi.hasCameraState(8) && !ProCameraApi.isCameraIdle()) {
            isTaking = true
            previewStarted = false
            showLoading.set(View.VISIBLE)
            toggleGeneralUI(false)
            // Any other response name or state is dropped without calling callback. A response
            // that is not DONE, or an error, hides the loading and brings back the general controls.
            restartPreviewInteract.restart(PreviewParam.Factory.iLogAndHdrParam(ilogMode)).subscribe({
                if (it.state == ResponseState.DONE.toString() && it.name == CameraRequest.Command.RESTART_PREVIEW.toString()) {
                    processStartPreview(it)
                    callback.invoke()
                } else if (it.state != ResponseState.DONE.toString()) {
                    Timber.e("restart preview not done: %s", it)
                    endIconSwitchLoading()
                }
            }, {
                Timber.e(it)
                endIconSwitchLoading()
            })
        }
    }

    /**
     * Undoes the setup from toggleILogForChangeIconPosition when the restart fails or errors.
     */
    private fun endIconSwitchLoading() {
        isTaking = false
        showLoading.set(View.GONE)
        toggleGeneralUI(true)
    }

    /**
     * Video uses ilog 1 only in mode 0 with flat color checked. For example, mode 1 with flat on
     * still sends ilog 0. Photo and live use the normal preview parameters.
     */
    fun startPreview() {
        if (currentIconPosition == ICON_VIDEO) {
            val ilog = if (videoViewModel.mode == 0 && videoViewModel.flatColorModeChecked) 1 else 0
            startPreviewInteract.start(PreviewParam.Factory.iLogAndHdrParam(ilog)).subscribe(getResponseObserver())
        } else {
            startPreviewInteract.start(PreviewParam.Factory.normalParam()).subscribe(getResponseObserver())
        }
    }

    /**
     * Sent only while the camera has state 8. The loading stays up until processStopPreview hides
     * it.
     */
    fun stopPreview() {
        if (ProCameraApi.hasCameraState(8)) {
            showLoading.set(View.VISIBLE)
            stopPreviewInteract.stop().subscribe(getResponseObserver())
        }
    }

    /**
     * The log tag is "photo_timelapse" for timelapse on the photo icon, "video_normal" or
     * "video_binning" for video modes 0 and 1, and empty for any other mode.
     */
    private fun startRecord(recordParam: RecordParam) {
        //拍摄视频状态
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        val logViewTag = if (isPhotoTimelapse() && currentIconPosition == ICON_PHOTO) {
            "photo_timelapse"
        } else {
            when (videoViewModel.mode) {
                0 -> "video_normal"
                1 -> "video_binning"
                else -> ""
            }
        }
        videoViewModel.startRecord(recordParam, createStatisticJsonObject(recordParam), logViewTag)
    }

    private fun stopRecord() {
        //停止视频状态
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        videoViewModel.stopRecord()
    }

    /**
     * The parameters are built before the branch, even when recording will be stopped. Starting
     * requires camera state 8 and a storage speed test that has already passed; without the test,
     * the prompt opens instead.
     */
    private fun toggleRecord() {
        val param = if (isPhotoTimelapse() && currentIconPosition == ICON_PHOTO) {
            photoViewModel.getTimelapseParam()
        } else {
            videoViewModel.getRecordParam()
        }
        if (ProCameraApi.isRecordMask()) {
            stopRecord()
        } else if (ProCameraApi.containState(8) || ProCameraApi.hasCameraState(8)) {
            if (ProCamera.isStorageSpeedTested()) {
                if (isPhotoTimelapse() && currentIconPosition == ICON_PHOTO) {
                    toggleAllUI(false)
                }
                startRecord(param)
            } else {
                showStorageSpeedTest.set(View.VISIBLE)
            }
        }
    }

    /**
     * The test command is sent only when the storage path is not null. Its reply goes to
     * processStorageSpeedTest.
     */
    private fun storageSpeedTest() {
        showStorageSpeedTesting.set(View.VISIBLE)
        ProCamera.getStoragePath()?.let {
            storageSpeedTestInteract.storageSpeedTest(StorageSpeedTestParam(it)).subscribe(getResponseObserver())
        }
    }

    fun onStorageSpeedTest() {
        storageSpeedTest()
        showStorageSpeedTest.set(View.GONE)
    }

    /**
     * Cancelling the prompt undoes the lock that toggleAction applied before the test was
     * requested.
     */
    fun onStorageSpeedTestCancel() {
        showStorageSpeedTest.set(View.GONE)
        takeEnabled.set(true)
        toggleGeneralUI(true)
    }

    /**
     * Resets showOnceInLive so the too-slow warning can appear once in this new session.
     */
    private fun startLive(liveParam: LiveParam) {
        //拍摄视频状态
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        takeEnabled.set(false)
        showOnceInLive = true
        liveStreamViewModel.startLive(liveParam, createStatisticJsonObject(liveParam))
    }

    private fun stopLive() {
        //停止视频状态
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        liveStreamViewModel.stopLive()
    }

    /**
     * A passed storage speed test is needed only when origin or stitched files will be saved.
     * needShow records that choice for the remaining-time label.
     */
    private fun startLive() {
        if (ProCameraApi.containState(8) || ProCameraApi.hasCameraState(8)) {
            val saveOrigin = liveStreamViewModel.saveOriginChecked
            val saveStitch = liveStreamViewModel.saveStitchChecked
            val liveParam = liveStreamViewModel.getLiveParam()
            needShow = saveOrigin || saveStitch
            if (needShow) {
                if (ProCamera.isStorageSpeedTested()) {
                    startLive(liveParam)
                } else {
                    showStorageSpeedTest.set(View.VISIBLE)
                }
            } else {
                startLive(liveParam)
            }
        }
    }

    private fun showTakingStateUI() {
        takeEnabled.set(false)
        toggleGeneralUI(false)
    }

    /**
     * Locks the take button and general settings first. The reply and dialog paths, such as
     * showNormalUI, onStorageSpeedTestCancel and dismissNormalSpeedTestResult, re-enable them.
     * Photo timelapse is handled as a record.
     */
    fun toggleAction(playerDelegate: PlayerDelegate) {
        showTakingStateUI()
        when (currentIconPosition) {
            ICON_PHOTO -> {
                if (isPhotoTimelapse()) {
                    toggleRecord(playerDelegate)
                } else {
                    togglePicture(playerDelegate)
                }
            }
            ICON_VIDEO -> {
                toggleRecord(playerDelegate)
            }
            ICON_LIVE -> {
                toggleLive()
            }
        }
    }

    /**
     * Pauses the player after the shot is requested.
     */
    private fun togglePicture(playerDelegate: PlayerDelegate) {
        takePicture()
        playerDelegate.pause()
    }

    /**
     * Destroys the player before the record is toggled.
     */
    private fun toggleRecord(playerDelegate: PlayerDelegate) {
        playerDelegate.destroy()
        toggleRecord()
    }

    /**
     * An active state 16 or a reconnecting stream stops the live. Otherwise a start needs camera
     * state 8.
     */
    private fun toggleLive() {
        if (ProCameraApi.hasCameraState(16) || isLiveConnecting()) {
            stopLive()
        } else if (ProCameraApi.containState(8) || ProCameraApi.hasCameraState(8)) {
            startLive()
        }
    }

    /**
     * Asks for the stabilization option. processGetOptions forwards the reply to
     * updateStabilizationCallback.
     */
    fun getOptions() {
        ProCameraApi.getOptions(OptionsParam("stabilization", null)).doOnError { Timber.e(it) }.subscribe(getResponseObserver())
    }

    fun queryState() {
        ProCameraApi.queryState().subscribe(getResponseObserver())
    }

    /**
     * Clears the selected template id of all three modes, not only the current one.
     */
    private fun clearSelected() {
        CameraPropertyTitan.photoSelectedTemplateId = ""
        CameraPropertyTitan.videoSelectedTemplateId = ""
        CameraPropertyTitan.liveSelectedTemplateId = ""
    }

    /**
     * A null template also clears the stored enable flag, so the save button hides and stays
     * hidden until the flag is set again.
     */
    fun restoreSaveButtonState(template: Template?) {
        if (template == null) {
            CameraPropertyTitan.updateTemplateIconEnabled = false
        }
        showSaveButton.set(CameraPropertyTitan.updateTemplateIconEnabled)
    }

    /**
     * Returns the first template whose id matches the selected id of any mode, not only the
     * current one, and shows its name as a side effect.
     */
    fun findCurrentTemplate(templates: List<Template>): Template? {
        templates.forEach {
            if (it.id == CameraPropertyTitan.photoSelectedTemplateId
                || it.id == CameraPropertyTitan.videoSelectedTemplateId
                || it.id == CameraPropertyTitan.liveSelectedTemplateId) {
                templateName.set(it.name)
                return it
            }
        }
        return null
    }

    /**
     * Posts whether any template exists at all, then loads only the templates of the current icon.
     * The result is delivered on the main thread.
     */
    fun initTemplateList(): Maybe<List<Template>> {
        return fetchAllTemplateInteract.queryAllTemplate("Titan").flatMap {
            if (it.isEmpty()) {
                showTemplateSettings.postValue(false)
                Maybe.just(mutableListOf<Template>())
            } else {
                showTemplateSettings.postValue(true)
                queryAllTemplateByType()
            }
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Queries by currentIconPosition, so the list follows the active mode.
     */
    fun queryAllTemplateByType(): Maybe<List<Template>> {
        return fetchAllTemplateByTypeInteract.queryAllTemplateByType(currentIconPosition, "Titan")
    }

    fun isCanApplyTemplate(): Boolean {
        return ProCameraApi.isPreviewing()
    }

    /**
     * The long shutter takes priority over shutter_value. isApplyExposure is set before any panel
     * changes, so photoModeChangedCallback skips its own exposure update while the template is
     * applied. This method does not clear the flag.
     */
    fun applyTemplate(template: Template) {

        // Throws if custom is not a JSON object or has no properties.len_param. Template data
        // must always carry one of long_shutter or shutter_value.
        val jsonObject = JsonParser().parse(template.custom).asJsonObject
        val lenParam = jsonObject.getAsJsonObject("properties").getAsJsonObject("len_param")

        val isLongShutter = lenParam.has("long_shutter")
        val shutterValue: Int = if(lenParam.has("long_shutter")) {
            lenParam.get("long_shutter").asInt
        }else {
            lenParam.get("shutter_value").asInt
        }
        exposureViewModel.isApplyExposure = true
        when (currentIconPosition) {
            ICON_PHOTO -> applyPhotoTemplate(template, isLongShutter, shutterValue)
            ICON_VIDEO -> applyVideoTemplate(template, isLongShutter, shutterValue)
            ICON_LIVE -> applyLiveTemplate(template, isLongShutter, shutterValue)
        }
    }

    /**
     * Content is parsed as Photo. General settings go first, then exposure and property. Control
     * points go to CameraPropertyTitan and the undo history goes to curvesUpdateChanged.
     */
    private fun applyPhotoTemplate(template: Template, isLongShutter: Boolean, shutterValue: Int) {
        CameraPropertyTitan.photoSelectedTemplateId = template.id
        val photo = Gson().fromJson(template.content, Photo::class.java)
        photoViewModel.applyGeneral(photo.general)
        exposureViewModel.applyExposure(photo.exposure, isLongShutter, shutterValue)
        propertyViewModel.applyProperty(photo.property)
        CameraPropertyTitan.controlPoints = photo.curves.controlPoints
        curvesUpdateChanged?.invoke(photo.curves.undoHistory)
    }

    /**
     * After the general settings load, a flat-mode template on the curve tab calls showCurves
     * again so the tips replace the curves. Off the general tab, audio gain is hidden again.
     */
    private fun applyVideoTemplate(template: Template, isLongShutter: Boolean, shutterValue: Int) {
        CameraPropertyTitan.videoSelectedTemplateId = template.id
        val video = Gson().fromJson(template.content, Video::class.java)
        videoViewModel.applyGeneral(video.general)
        if (currentTabPosition == TAB_CURVE && video.general.flatModeChecked) {
            showCurves()
        }
        if (currentTabPosition != TAB_GENERAL) {
            hideAudioGain()
        }
        exposureViewModel.applyExposure(video.exposure, isLongShutter, shutterValue)
        propertyViewModel.applyProperty(video.property)
        CameraPropertyTitan.controlPoints = video.curves.controlPoints
        curvesUpdateChanged?.invoke(video.curves.undoHistory)
    }

    private fun applyLiveTemplate(template: Template, isLongShutter: Boolean, shutterValue: Int) {
        CameraPropertyTitan.liveSelectedTemplateId = template.id
        val live = Gson().fromJson(template.content, Live::class.java)
        liveStreamViewModel.applyGeneral(live.general)
        if (currentTabPosition != TAB_GENERAL) {
            hideAudioGain()
        }
        exposureViewModel.applyExposure(live.exposure, isLongShutter, shutterValue)
        propertyViewModel.applyProperty(live.property)
        CameraPropertyTitan.controlPoints = live.curves.controlPoints
        curvesUpdateChanged?.invoke(live.curves.undoHistory)
    }

    /**
     * A null template does nothing. Content gets the panel state of the current mode, and custom
     * gets its camera command parameters with properties from getProperties. The photo mode uses
     * timelapse parameters when timelapse is on.
     */
    fun updateTemplate(template: Template?, curves: Curves, thumbnail: ByteArray?) {
        template?.let {
            val exposure = exposureViewModel.createExposure()
            val property = propertyViewModel.createProperty()
            val gson = Gson()
            when (currentIconPosition) {
                ICON_PHOTO -> {
                    it.content = gson.toJson(photoViewModel.createPhoto(exposure, property, curves))
                    it.custom =
                        if (photoViewModel.isTimeLapse()) {
                            gson.toJson(photoViewModel.getTimelapseParamForCustom(getProperties(thumbnail)))
                        } else {
                            gson.toJson(photoViewModel.getPictureParamForCustom(getProperties(thumbnail)))
                        }
                }
                ICON_VIDEO -> {
                    it.content = gson.toJson(videoViewModel.createVideo(exposure, property, curves))
                    it.custom = gson.toJson(videoViewModel.getRecordParamForCustom(getProperties(thumbnail)))
                }
                ICON_LIVE -> {
                    it.content = gson.toJson(liveStreamViewModel.createLive(exposure, property, curves))
                    it.custom = gson.toJson(liveStreamViewModel.getLiveParamForCustom(getProperties(thumbnail)))
                }
            }
            updateTemplateDb(it)
        }
    }

    /**
     * On success, the save button hides and a toast confirms. Errors are only logged.
     */
    private fun updateTemplateDb(template: Template) {
        updateTemplateInteract.update(template).subscribe({
            Timber.i("current template ${template.name} update complete: ${template.toString()}")
            context.toast(String.format(context.getString(com.melsatra.pro.R.string.update_current_template_success)))
            showSaveButton.set(false)
        }, {
            Timber.e(it)
        })
    }

    /**
     * Highlights the name only when the template matches the current mode's selection. A null
     * template, or a different one, restores the default label.
     */
    fun updateTemplateName(template: Template?) {
        when (currentIconPosition) {
            ICON_PHOTO -> {
                if (template?.id == CameraPropertyTitan.photoSelectedTemplateId) {
                    updateHighlightTemplateName(template!!.name)
                } else {
                    updateNormalTemplateName()
                }
            }
            ICON_VIDEO -> {
                if (template?.id == CameraPropertyTitan.videoSelectedTemplateId) {
                    updateHighlightTemplateName(template!!.name)
                } else {
                    updateNormalTemplateName()
                }
            }
            ICON_LIVE -> {
                if (template?.id == CameraPropertyTitan.liveSelectedTemplateId) {
                    updateHighlightTemplateName(template!!.name)
                } else {
                    updateNormalTemplateName()
                }
            }
        }
    }

    private fun updateHighlightTemplateName(name: String) {
        templateName.set(name)
        highlightTemplateName()
    }

    private fun updateNormalTemplateName() {
        templateName.set(context.getString(com.melsatra.pro.R.string.templates))
        normalTemplateName()
    }

    /**
     * notifyChange forces a rebind even when the flag was already true.
     */
    private fun highlightTemplateName() {
        templateNameHighlight.set(true)
        templateNameHighlight.notifyChange()
    }

    private fun normalTemplateName() {
        templateNameHighlight.set(false)
        templateNameHighlight.notifyChange()
    }

    fun enableSaveButtonByType(templateId: String?, changed: Boolean) {
        when (currentIconPosition) {
            ICON_PHOTO -> {
                enableSaveButtonIfNeed(templateId, CameraPropertyTitan.photoSelectedTemplateId, changed)
            }
            ICON_VIDEO -> {
                enableSaveButtonIfNeed(templateId, CameraPropertyTitan.videoSelectedTemplateId, changed)
            }
            ICON_LIVE -> {
                enableSaveButtonIfNeed(templateId, CameraPropertyTitan.liveSelectedTemplateId, changed)
            }
        }
    }

    /**
     * Shows the button only for the selected template, and then only when values changed. For
     * example, a matching id with changed=false hides it.
     */
    private fun enableSaveButtonIfNeed(templateId: String?, selectedId: String, changed: Boolean) {
        Timber.i("changed: enableSaveButtonIfNeed $changed")
        if (templateId == selectedId) {
            showSaveButton.set(changed)
        } else {
            showSaveButton.set(false)
        }
    }

    /**
     * Rolls the exposure, property and curves panels back to their stored values.
     */
    fun restoreAfterPreview() {
        exposureViewModel.restoreExposure()
        propertyViewModel.recovery()
        curvesViewModel.recovery()
    }

    /**
     * The statistics object is built from the current settings before the shot is requested. All
     * controls stay locked until takePictureCallback runs.
     */
    private fun takePicture() {
        isTaking = true
        showTakeLoading.set(View.VISIBLE)
        val paramJsonObject = createStatisticJsonObject(photoViewModel.getPictureParam())
        photoViewModel.takePicture(paramJsonObject)
        //拍摄过程中禁止所有点击事件
        toggleAllUI(false)
    }

    fun getVideoThumbnail(ivThumb: ImageView) {
        videoViewModel.getThumbnail(ivThumb)
    }

    fun checkLiveCountTimerState() {
    }

    fun checkVideoCountTimerState() {
    }

    /**
     * Only the video and photo view models get onDestroy here. The base cleanup runs last.
     */
    override fun onDestroy() {
        videoViewModel.onDestroy()
        photoViewModel.onDestroy()
        super.onDestroy()
    }

    /**
     * The results must contain a boolean "value". Otherwise the !! throws.
     */
    override fun processGetOptions(previewResponse: CameraResponse) {
        Timber.i("getOptions: response=%s", previewResponse)
        updateStabilizationCallback?.invoke(previewResponse.results?.get("value")?.asBoolean!!)
    }

    /**
     * Live state is checked before record state. When neither is present, both timestamps are
     * hidden.
     */
    override fun processQueryState(previewResponse: CameraResponse) {
        Timber.i("queryState: $previewResponse")
        val queryStateResult = Gson().fromJson(previewResponse.results, StateResult::class.java)
        if (queryStateResult.live != null) {
            processLiveState(queryStateResult)
        } else if (queryStateResult.record != null) {
            processRecordState(queryStateResult)
        } else {
            showTimestamp.set(false)
            showLeftTimestamp.set(false)
        }
    }

    /**
     * Only refreshes needShow from the current live save switches.
     */
    private fun processLiveState(queryStateResult: StateResult) {
        val timePast = queryStateResult.live?.timePast
        val originBitrate = queryStateResult.origin?.bitrate
        val liveBitrate = queryStateResult.live?.bitrate
        Timber.i("originBitrate=$originBitrate, liveBitrate=$liveBitrate, free=${ProCamera.getFreeStorage()}")
        val saveOrigin = liveStreamViewModel.saveOriginChecked
        val saveStitch = liveStreamViewModel.saveStitchChecked
        needShow = saveOrigin || saveStitch
    }

    private fun processRecordState(queryStateResult: StateResult) {
        if (queryStateResult.record?.timelapse != null) {
            val timelapseEnable = queryStateResult.record?.timelapse?.enable
        } else {
            val timePast = queryStateResult.record?.timePast
            val originBitrate = queryStateResult.origin?.bitrate
            val recordBitrate = queryStateResult.record?.bitrate
            Timber.i("originBitrate=$originBitrate, recordBitrate=$recordBitrate, free=${ProCamera.getFreeStorage()}")
        }
    }

    private fun showRealTime(timePast: Int?, originBitrate: Int?, liveOrRecordBitrate: Int?, needShow: Boolean, saveStitch: Boolean) {
        if (timePast != null) {
            val timeFormat = formatSecondToString(timePast.toLong())
            showTimestamp.set(true)
            timestamp.set(timeFormat)
        }
        if (originBitrate != null && liveOrRecordBitrate != null) {
            val timeFormat = if (saveStitch) {
                calcLeftTime(originBitrate, liveOrRecordBitrate, ProCamera.getFreeStorage())
            } else {
                calcLeftTime(originBitrate, 0, ProCamera.getFreeStorage())
            }
            if (needShow) {
                showLeftTimestamp.set(true)
                left.set(String.format(context.getString(com.melsatra.pro.R.string.left_time), timeFormat))
            }
        }
    }

    /**
     * Checks in this order: live shows elapsed seconds, reconnecting shows its label, and
     * recording shows the timelapse count or the elapsed seconds. Otherwise the timestamp hides. A
     * null timelapse count leaves the label as it is.
     */
    fun showRecSec() {
        if (ProCameraApi.isTakeLiving()) {
            val recSecFormat = formatSecondToString(ProCamera.getLiveRecSec())
            showTimestamp.set(true)
            timestamp.set(recSecFormat)
        } else if (isLiveConnecting()) {
            showTimestamp.set(true)
            timestamp.set(context.getString(com.melsatra.pro.R.string.live_reconnecting))
        } else if (ProCameraApi.isTakeRecording()) {
            //处理延时摄影
            Timber.i("showRecSec: timelapseEnable=${ProCamera.getTimelapseEnable()}")
            if (ProCamera.getTimelapseEnable()) {
                val timelapseCount = ProCamera.getTimelapseCount()
                if (timelapseCount != null) {
                    val recordRemainFormat = timelapseCount.toString()
                    showTimestamp.set(true)
                    timestamp.set(recordRemainFormat)
                }
            } else {
                val recSecFormat = formatSecondToString(ProCamera.getRecSec())
                showTimestamp.set(true)
                timestamp.set(recSecFormat)
            }
        } else {
            showTimestamp.set(false)
        }
    }

    /**
     * Live shows the remaining time only when files are saved. Timelapse hides it. An empty
     * formatted string clears the label. In any other state, the labels are left unchanged.
     */
    fun showLeftSec() {
        if (ProCameraApi.isTakeLiving()) {
            val leftFormat = formatSecondToString(ProCamera.getLiveRecLeftSec())
            if (needShow) {
                showLeftTimestamp.set(true)
                left.set(if (leftFormat == "") "" else String.format(context.getString(com.melsatra.pro.R.string.left_time), leftFormat))
            }
        } else if (ProCameraApi.isTakeRecording()) {
            //处理延时摄影
            Timber.i("showLeftSec: timelapseEnable=${ProCamera.getTimelapseEnable()}")
            if (ProCamera.getTimelapseEnable()) {
                showLeftTimestamp.set(false)
            } else {
                val recLeftFormat = formatSecondToString(ProCamera.getRecLeftSec())
                showLeftTimestamp.set(true)
                left.set(if (recLeftFormat == "") "" else String.format(context.getString(com.melsatra.pro.R.string.left_time), recLeftFormat))
            }
        }
    }

    /**
     * Replaces camera state 8192 with state 8, then hides the loading, shows the tools and posts
     * true to preview.
     */
    override fun processStartPreview(previewResponse: CameraResponse) {
        Timber.i("startPreview: previewResponse=%s", previewResponse)
        ProCameraApi.clearState(8192)
        ProCameraApi.setState(8)
        showLoading.set(View.GONE)
        showTools.set(View.VISIBLE)
        preview.postValue(true)
    }

    // 预览重启成功（toggleILog）：预览重新开始，恢复面板可用状态
    override fun processReStartPreview(cameraResponse: CameraResponse) {
        processStartPreview(cameraResponse)
        showNormalUI()
    }

    /**
     * Clears camera states 16384 and 8 before posting false to preview.
     */
    override fun processStopPreview(previewResponse: CameraResponse) {
        Timber.i("stopPreview: previewResponse=%s", previewResponse)
        ProCameraApi.clearState(16384)
        ProCameraApi.clearState(8)
        showLoading.set(View.GONE)
        preview.postValue(false)
    }

    /**
     * A connection failure while the first loading is still up means the preview never started, so
     * the exit prompt appears.
     */
    override fun processConnectionException(throwable: Throwable) {
        super.processConnectionException(throwable)
        if (showLoading.get() == View.VISIBLE) {
            syncPreviewExit()
        }
    }

    /**
     * With a sequence, the result is fetched asynchronously. Without one, the error result appears
     * at once with empty text.
     */
    override fun processStorageSpeedTest(previewResponse: CameraResponse) {
        Timber.i("StorageSpeedTest cameraResponse=%s", previewResponse)
        val sequence = previewResponse.sequence
        if (sequence == null) {
            storageSpeedTestResultSrc.set(com.melsatra.pro.R.mipmap.ic_error)
            storageSpeedTestResultText.set("")
            showNormalSpeedTestResult()
        } else {
            getResult(sequence)
        }
    }

    /**
     * Fetches the stored result for this sequence id. processMessageResult handles the reply.
     */
    private fun getResult(id: Int) {
        ProCameraApi.getResult(ResultParam(intArrayOf(id)))
                .compose(ProCameraApi.singleComputationMain()).subscribe(getResponseObserver())
    }

    override fun processMessageResult(previewResponse: CameraResponse) {
        processStorageTest(previewResponse)
    }

    /**
     * Reads only the first result entry. DONE builds text from the local flag and the failed
     * module indexes. For example, modules 2 and 5 failing gives "2、5". The success icon needs
     * both a passed speed test and a local result of true. ERROR or EXCEPTION codes map to fixed
     * messages, otherwise the camera's description is used.
     */
    private fun processStorageTest(previewResponse: CameraResponse) {
        val messageResult = Gson().fromJson(previewResponse.results, MessageResult::class.java)
        val resArray = messageResult.res_array
        if (resArray != null) {
            Timber.i("processStorageTest before=${resArray[0].results}")
            if (resArray[0].results?.state == ResponseState.DONE.toString()) {
                var moduleIndex = ""
                val storageSpeedTestSuccess = resArray[0].results?.results?.local!!
                val module = resArray[0].results?.results?.module
                module?.let {
                    val isFirst = true
                    module.iterator().forEach {
                        if (!it.result) {
                            moduleIndex += if (isFirst && moduleIndex == "") {
                                it.index.toString()
                            } else {
                                "、" + it.index
                            }
                        }
                    }
                }
                storageSpeedTestResultSrc.set(if (ProCamera.isStorageSpeedTested() && storageSpeedTestSuccess) {
                    com.melsatra.pro.R.mipmap.ic_succeed
                } else {
                    com.melsatra.pro.R.mipmap.ic_error
                })
                val result = if (ProCamera.isStorageSpeedTested()) {
                    if (storageSpeedTestSuccess) {
                        context.resources.getString(com.melsatra.pro.R.string.titan_speed_test_success)
                    } else {
                        context.resources.getString(com.melsatra.pro.R.string.titan_speed_test_success_with_nv_fail)
                    }
                } else {
                    if (storageSpeedTestSuccess) {
                        context.resources.getString(com.melsatra.pro.R.string.titan_speed_test_fail, moduleIndex)
                    } else {
                        context.resources.getString(com.melsatra.pro.R.string.titan_speed_test_fail_with_nv_fail, moduleIndex)
                    }
                }
                storageSpeedTestResultText.set(result)
                showNormalSpeedTestResult()
            } else if (resArray[0].results?.state == ResponseState.ERROR.toString()
                    || resArray[0].results?.state == ResponseState.EXCEPTION.toString()) {
                val code = resArray[0].results?.error?.code
                val text = if (code == null) {
                    context.getString(com.melsatra.pro.R.string.storage_speed_insufficient)
                } else {
                    when (code) {
                        "-430" -> context.getString(com.melsatra.pro.R.string.storage_speed_430)
                        "-431" -> context.getString(com.melsatra.pro.R.string.storage_speed_431)
                        "-432" -> context.getString(com.melsatra.pro.R.string.no_storage_space_left)
                        "-433" -> context.getString(com.melsatra.pro.R.string.storage_speed_433)
                        "-434" -> context.getString(com.melsatra.pro.R.string.storage_speed_insufficient)
                        else -> resArray[0].results?.error?.description
                    }
                }
                storageSpeedTestResultText.set(text)
                showNormalSpeedTestResult()
            }
        }
    }

    private fun showNormalSpeedTestResult() {
        showStorageSpeedTesting.set(View.GONE)
        showStorageSpeedTestResult.set(View.VISIBLE)
    }

    /**
     * Closing the result restores the take button and general settings that toggleAction locked.
     */
    fun dismissNormalSpeedTestResult() {
        showStorageSpeedTestResult.set(View.GONE)
        takeEnabled.set(true)
        toggleGeneralUI(true)
    }

    /**
     * Ends any pending capture state and unlocks the take button and general settings. The other
     * panels are not changed.
     */
    fun showNormalUI() {
        showTakeLoading.set(View.GONE)
        isTaking = false
        takeEnabled.set(true)
        toggleGeneralUI(true)
    }

    fun syncPreviewExit() {
        showPreviewExit.set(View.VISIBLE)
    }

    fun onExitAndStopRecord() {
        showRecordingDialog.set(View.GONE)
        stopRecord()
    }

    fun onExitAndStopLive() {
        showLivingDialog.set(View.GONE)
        stopLive()
    }

    /**
     * Hides the prompt, then closes the hosting Activity.
     */
    fun onPreviewExit() {
        showPreviewExit.set(View.GONE)
        (context as Activity).finish()
    }

    /**
     * Reconnecting when the camera reports state 524288 or the live view model reports connecting.
     */
    fun isLiveConnecting(): Boolean {
        return ProCameraApi.hasCameraState(524288)
            || liveStreamViewModel.isConnecting
    }

    fun getPreviewUrl(): String {
        return "rtmp://" + ServiceFactory.getHost() + "/live/preview"
    }

    /**
     * Packs the current settings of the active mode, with the control points turned into a string,
     * into a Bundle. An icon position outside 0..2 throws.
     */
    fun createBundle(cps: CopyOnWriteArrayList<PointF>, undoHistory: String, thumbnail: ByteArray?): Bundle {
        val exposure = exposureViewModel.createExposure()
        val property = propertyViewModel.createProperty()
        val controlPoints = GsonUtils.controlPoints2String(cps)
        val curves = Curves(controlPoints, undoHistory)
        val properties = getProperties(thumbnail)
        return when (currentIconPosition) {
            ICON_PHOTO -> photoViewModel.createPhotoBundle(exposure, property, curves, properties)
            ICON_VIDEO -> videoViewModel.createVideoBundle(exposure, property, curves, properties)
            ICON_LIVE -> liveStreamViewModel.createLiveBundle(exposure, property, curves, properties)
            else -> {
                throw RuntimeException("Unreachable code: current icon position=$currentIconPosition")
            }
        }
    }

    /**
     * Exactly one of exposure time and long shutter is set, depending on showLongShutter. The
     * thumbnail is attached only when control points are not an empty string, and is encoded as
     * Base64 with no line breaks.
     */
    private fun getProperties(thumbnail: ByteArray?): PropertyOptions {
        val exposureTime: Int? = if (CameraPropertyTitan.showLongShutter) null else CameraPropertyTitan.shutter
        val longShutter: Int? = if (CameraPropertyTitan.showLongShutter) CameraPropertyTitan.longShutter else null
        val lenParam = LenParam(CameraPropertyTitan.aaaMode,
            CameraPropertyTitan.ev,
            CameraPropertyTitan.wb,
            exposureTime,
            longShutter,
            CameraPropertyTitan.iso,
            exposureViewModel.getISOCapValue(),
            CameraPropertyTitan.brightness,
            CameraPropertyTitan.saturation,
            contrast = CameraPropertyTitan.contrast)

        val thumbnailByte = if(CameraPropertyTitan.controlPoints != "") thumbnail else null
        val thumbnailBase64 = if (thumbnailByte == null) ""
        else Base64.encodeToString(thumbnailByte, Base64.NO_WRAP)
        return PropertyOptions(
            len_param = lenParam,
            gamma_param = thumbnailBase64)
    }

    /**
     * Builds an object with general, exposure and property sections. The general section is the
     * serialized command, plus audio_gain offset by 64 when the gain control is visible.
     */
    private fun createStatisticJsonObject(commandParam: CommandParam): JsonObject {
        val jsonObject = JsonObject()
        val general = Gson().toJson(commandParam)
        val generalJsonObject = Gson().fromJson(general, JsonObject::class.java)
        if (showAudioGain.get() == View.VISIBLE) {
            generalJsonObject.addProperty("audio_gain", CameraPropertyTitan.audioGain + 64)
        }
        jsonObject.add("general", generalJsonObject)
        jsonObject.add("exposure", exposureViewModel.createExposureJsonObject(currentIconPosition))
        jsonObject.add("property", propertyViewModel.createPropertyJsonObject())
        return jsonObject
    }
}
