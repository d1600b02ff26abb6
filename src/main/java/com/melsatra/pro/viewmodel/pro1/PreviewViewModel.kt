/*
 * Drives a camera preview screen. It keeps the screen state in observable fields and LiveData, and
 * hands mode-specific settings to six child view models: photo, video, live, exposure, property
 * and curves. Clicks, tab selection and toggleAction change the current icon and tab, then show or
 * hide child panels. Camera requests go out through the interacts or ProCameraApi with
 * responseObserver, and the overridden process* hooks update fields from each CameraResponse.
 * Templates are read from JSON into the child view models and rebuilt from them on save. initUI
 * must run before the user interacts, because it wires the child callbacks and the
 * MediatorLiveData sources.
 */
package com.melsatra.pro.viewmodel.pro1

import android.app.Activity
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.graphics.PointF
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ImageView

import com.melsatra.insta360.sdk.render.player.PlayerDelegate
import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.binding.observable.AudioGainObservable
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.extensions.showEstimatedView
import com.melsatra.pro.extensions.showTooSlowView
import com.melsatra.pro.interact.StorageSpeedTestInteract
import com.melsatra.pro.interact.preview.StartPreviewInteract
import com.melsatra.pro.interact.preview.StopPreviewInteract
import com.melsatra.pro.interact.template.FetchAllTemplateByTypeInteract
import com.melsatra.pro.interact.template.FetchAllTemplateInteract
import com.melsatra.pro.interact.template.UpdateTemplateInteract
import com.melsatra.pro.utils.GsonUtils
import com.melsatra.pro.utils.calcLeftTime
import com.melsatra.pro.utils.formatSecondToString
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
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
import com.google.gson.JsonParser

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject

import org.jetbrains.anko.toast

import timber.log.Timber

class PreviewViewModel @Inject constructor(private val startPreviewInteract: StartPreviewInteract,
                                           private val stopPreviewInteract: StopPreviewInteract,
                                           private val updateTemplateInteract: UpdateTemplateInteract,
                                           private val fetchAllTemplateByTypeInteract: FetchAllTemplateByTypeInteract,
                                           private val fetchAllTemplateInteract: FetchAllTemplateInteract,
                                           private val storageSpeedTestInteract: StorageSpeedTestInteract,
                                           val photoViewModel: PhotoViewModel,
                                           val videoViewModel: VideoViewModel,
                                           val liveStreamViewModel: LiveStreamViewModel,
                                           val exposureViewModel: ExposureViewModel,
                                           val propertyViewModel: PropertyViewModel,
                                           val curvesViewModel: CurvesViewModel,
                                           context: Context) : ViewModel(context) {

    /**
     * ICON_* are the values held by currentIconPosition, and TAB_* match TabLayout positions.
     * isTaking and the two icon positions live here, so every instance of this class shares them.
     */
    companion object {
        const val ICON_PHOTO = 0
        const val ICON_VIDEO = 1
        const val ICON_LIVE = 2

        var isTaking = false

        /**
         * Selects the photo, video or live branch in almost every method below. Because it is
         * shared, a new instance starts on whichever mode was last chosen.
         */
        var currentIconPosition = 0
        /**
         * Written only by updateCurrentIconPosition, which saves the old current value here before
         * it replaces it.
         */
        var lastIconPosition = 0

        const val TAB_GENERAL = 0
        const val TAB_EXPOSURE = 1
        const val TAB_PROPERTY = 2
        const val TAB_CURVE = 3
    }

    /**
     * Set by tabSelectedListener. The onIv*Clicked handlers read it to choose whether to swap the
     * general panel, show curves, or leave the panels alone.
     */
    private var currentTabPosition = 0

    /**
     * Receives the boolean read from the "value" key of a getOptions response in
     * processGetOptions.
     */
    var updateStabilizationCallback: ((Boolean) -> Unit)? = null

    val showTakeLoading = ObservableInt(View.GONE)
    /**
     * Starts visible. It is shown again by stopPreview and hidden by processStartPreview and
     * processStopPreview.
     */
    val showLoading = ObservableInt(View.VISIBLE)
    val showPreviewLoading = ObservableInt(View.VISIBLE)
    val showTools = ObservableInt(View.VISIBLE)
    /**
     * Decided once at construction from isSupportShowMic. Nothing below changes it.
     */
    val showMic = if (isSupportShowMic()) ObservableInt(View.VISIBLE)
    else ObservableInt(View.GONE)
    /**
     * Maps each MICTYPE value to its localized label so a mic type number can be shown as text.
     */
    val micTypeStr = mapOf(
            MICTYPE.MUTE.value to context.getString(R.string.no_mic),
            MICTYPE.BUILT_IN.value to context.getString(R.string.built_in_mic),
            MICTYPE.THREE_DOT_FIVE_MM.value to context.getString(R.string.three_dot_five_mic),
            MICTYPE.USB.value to context.getString(R.string.usb_mic)
    )
    val showTabs = ObservableInt(View.VISIBLE)
    val showTabWithCurves = ObservableInt(View.VISIBLE)
    val showTabWithoutCurves = ObservableInt(View.GONE)
    val title = ObservableField<String>()
    val takePhotoSelected = ObservableBoolean(true)
    val takeVideoSelected = ObservableBoolean(false)
    val takeLiveSelected = ObservableBoolean(false)
    /**
     * Holds a drawable resource id. The show*UI and syncTakeBgRes methods switch it between the
     * idle and stop versions of the take button.
     */
    val takeBackgroundRes = ObservableInt(R.drawable.btn_take_picture)
    val takeEnabled = ObservableBoolean(true)
    val switchTakeModeEnabled = ObservableBoolean(true)
    /**
     * Reading this while it is true also highlights the template name. A binding that reads it
     * after the value becomes true therefore turns the highlight on as a side effect.
     */
    val showSaveButton = object : ObservableBoolean(false) {
        override fun get(): Boolean {
            val showSaveButton = super.get()
            if (showSaveButton) {
                highlightTemplateName()
            }
            return showSaveButton
        }
    }
    val showRecordingDialog = ObservableInt(View.GONE)
    val showLivingDialog = ObservableInt(View.GONE)
    val showStorageSpeedTest = ObservableInt(View.GONE)
    val showStorageSpeedTesting = ObservableInt(View.GONE)
    val showStorageSpeedTestFailed = ObservableInt(View.GONE)
    val storageSpeedTestFailedText = ObservableField("")
    val showStorageSpeedTestSuccess = ObservableInt(View.GONE)
    val showAudioGain = ObservableInt(View.VISIBLE)
    val showPreviewExit = ObservableInt(View.GONE)
    val showTimestamp = ObservableBoolean(false)
    val timestamp = ObservableField<String>()
    val showLeftTimestamp = ObservableBoolean(false)
    val left = ObservableField<String>()
    val togglePreviewRenderer = ObservableBoolean(false)
    /**
     * Takes a snapshot of ProCamera.hasSdCard at construction. Only syncLiveSwitchBySdCardState
     * refreshes it.
     */
    val hasSdCard = ObservableBoolean(ProCamera.hasSdCard)
    /**
     * Shows the generic templates label until a matching template sets its own name.
     */
    val templateName = ObservableField<String>(context.getString(R.string.templates))
    val templateNameHighlight = ObservableBoolean(false)
    /**
     * Posted true by processStartPreview and false by processStopPreview.
     */
    val preview = MutableLiveData<Boolean>()
    /**
     * picture, record and live are mediators. initUI feeds them from the matching child LiveData,
     * so observers only need this view model.
     */
    val picture = MediatorLiveData<String>()
    val record = MediatorLiveData<Boolean>()
    val live = MediatorLiveData<Boolean>()
    /**
     * Posted by initTemplateList: false when no templates exist at all, true otherwise.
     */
    val showTemplateSettings = MutableLiveData<Boolean>()
    var tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Tab positions other than the four TAB_* values only update currentTabPosition and
            // change no panel.
            currentTabPosition = tab!!.position
            when (currentTabPosition) {
                TAB_GENERAL -> showGeneral()
                TAB_EXPOSURE -> showExposure()
                TAB_PROPERTY -> showProperty()
                TAB_CURVE -> showCurves()
            }
        }

    }
    val audioGainObservable = AudioGainObservable()

    /**
     * Called with the template's curves undo history each time a template is applied, so the
     * curves editor can restore its state.
     */
    var curvesUpdateChanged: ((undoHistory: String) -> Unit)? = null

    /**
     * Called from showCurves just before the curves tips are shown for RAW photo or flat-color
     * video.
     */
    var updateCurvesTipsUI: (() -> Unit)? = null

    /**
     * Allows the too-slow storage warning at most once. startLive(LiveParam) re-arms it, and
     * syncUpdateLiveSaveFileUI clears it.
     */
    private var showOnceInLive = true

    /**
     * Whether the remaining-time text should appear while live. It is true when origin or stitched
     * saving is checked.
     */
    private var needShow = false

    /**
     * Read when the burst-shutter callback fires and passed on to getBurstShutterValue.
     */
    var isRestore = false

    // Only forwarded to the child view models; the property itself keeps no value
    var templateValueChangedCallback: ((Boolean) -> Unit)? = null
        get() = field
        set(value) {
            photoViewModel.valueChangedCallback = value
            videoViewModel.valueChangedCallback = value
            liveStreamViewModel.valueChangedCallback = value
            exposureViewModel.valueChangedCallback = value
            propertyViewModel.valueChangedCallback = value
            curvesViewModel.valueChangedCallback = value
        }

    /**
     * Order matters. All panels are hidden except photo, then the child callbacks and mediator
     * sources are wired. The take icon and tab content then follow currentIconPosition, and
     * finally the interval and long shutter are clamped. initTabContentUI replaces the initial
     * photo visibility when the shared icon position is video or live.
     */
    fun initUI() {
        photoViewModel.showPhoto.set(View.VISIBLE)
        videoViewModel.showVideo.set(View.GONE)
        liveStreamViewModel.showLive.set(View.GONE)
        exposureViewModel.showExposure.set(View.GONE)
        propertyViewModel.showProperty.set(View.GONE)
        curvesViewModel.showCurves.set(View.GONE)

        initPhotoViewModel()
        initVideoViewModel()
        initLiveStreamViewModel()
        initExposureViewModel()
        initCurvesViewModel()
        initTakeIconState()
        initTabUI()
        initTabContentUI()
        updateVideoIntervalOrLongShutter()
    }

    private fun initPhotoViewModel() {
        photoViewModel.apply {
            context = this@PreviewViewModel.context
            delayTimerSelectIndex = CameraProperty.delayTimer
            aebSelectIndex = CameraProperty.aeb
            // Each photo mode change recomputes the exposure mode list and shutter options through
            // notifyPhotoModeChanged.
            photoModeChangedCallback = { mode ->
                Timber.i("exposure photo general mode: $mode")
                notifyPhotoModeChanged()
            }
            // Reads isRestore when the callback fires, not when it is wired, so a later change to
            // isRestore is honoured.
            updateBurstShutterForCamera462Error = {
                needUpdateExposureShutterList(this@PreviewViewModel.isRestore)
            }
        }
        picture.addSource(photoViewModel.picture) {
            picture.postValue(it)
        }
        // Re-enables every panel that takePicture disabled with toggleAllUI(false).
        photoViewModel.takePictureCallback = {
            toggleAllUI(true)
        }
    }

    private fun initVideoViewModel() {
        videoViewModel.apply {
            context = this@PreviewViewModel.context
            showAudioGain = { this@PreviewViewModel.showAudioGain() }
            hideAudioGain = { this@PreviewViewModel.hideAudioGain() }
            videoModeCallback = { notifyExposureShutterIndexChanged() }
            videoContentTypeCallback = { notifyExposureShutterIndexChanged() }
        }
        // Each record result clears the loading indicator and isTaking, which startRecord and
        // stopRecord set before their requests.
        record.addSource(videoViewModel.record) {
            showTakeLoading.set(View.GONE)
            isTaking = false
            record.postValue(it)
        }
    }

    private fun initLiveStreamViewModel() {
        liveStreamViewModel.apply {
            context = this@PreviewViewModel.context
        }
        // Handles live results the same way as record results: the loading and taking state clear
        // first, then the value is forwarded.
        live.addSource(liveStreamViewModel.live) {
            showTakeLoading.set(View.GONE)
            isTaking = false
            live.postValue(it)
        }
    }

    private fun initExposureViewModel() {
        exposureViewModel.apply {
            context = this@PreviewViewModel.context
            longShutter = CameraProperty.longShutter.toString()
            // Only a switch to long shutter triggers the interval clamp. Switching back leaves the
            // interval as it is.
            showLongShutterCallback = { showLongShutter ->
                if (showLongShutter) {
                    updateVideoIntervalOrLongShutter()
                }
            }
        }
    }

    private fun initCurvesViewModel() {
        curvesViewModel.apply {
            context = this@PreviewViewModel.context
        }
    }

    /**
     * Changes only whether controls are enabled. Panel visibility is untouched.
     */
    fun toggleAllUI(enabled: Boolean) {
        toggleGeneralUI(enabled)
        toggleExposureUI(enabled)
        togglePropertyUI(enabled)
        toggleCurvesUI(enabled)
    }

    /**
     * Also locks switchTakeModeEnabled, so the user cannot change between photo, video and live
     * while the general controls are disabled.
     */
    fun toggleGeneralUI(enabled: Boolean) {
        photoViewModel.apply {
            modeEnabled.set(enabled)
            contentTypeEnabled.set(enabled)
            opticalFlowEnabled.set(enabled)
            delayTimerEnabled.set(enabled)
            oldHdrObservable.hdrEvEnabled.set(enabled)
            aebEnabled.set(enabled)
            bracketEvEnabled.set(enabled)
        }

        videoViewModel.apply {
            modeEnabled.set(enabled)
            contentTypeEnabled.set(enabled)
            realTimeStitchEnabled.set(enabled)
            spVideoStitchResolutionEnabled.set(enabled)
            videoBitrateObservable.bitrateEnabled.set(enabled)
            spVideoSingleLensResolutionEnabled.set(enabled)
            flatColorModeEnabled.set(enabled)
            timelapseIntervalEnabled.set(enabled)
        }

        liveStreamViewModel.apply {
            spLiveModeEnabled.set(enabled)
            spContentTypeEnabled.set(enabled)
            spLiveStitchResolutionEnabled.set(enabled)
            enabledLiveStitchBitrate.set(enabled)
            spLiveProjectionEnabled.set(enabled)
            spLiveFormatEnabled.set(enabled)
            enabledLayoutLiveStreamingUrl.set(enabled)
            spLiveSingleLensResolutionEnabled.set(enabled)
            saveOriginEnabled.set(enabled)
            saveStitchEnabled.set(enabled)
        }

        switchTakeModeEnabled.set(enabled)
    }

    fun toggleExposureUI(enabled: Boolean) {
        exposureViewModel.apply {
            spExposureModeEnabled.set(enabled)
            isoCapEnabled.set(enabled)
            evEnabled.set(enabled)
            isoEnabled.set(enabled)
            shutterEnabled.set(enabled)
            longShutterEtEnabled.set(enabled)
            wbEnabled.set(enabled)
            resetButtonEnabled.set(enabled)
        }
    }

    fun togglePropertyUI(enabled: Boolean) {
        propertyViewModel.apply {
            brightnessEnabled.set(enabled)
            saturationEnabled.set(enabled)
            contrastEnabled.set(enabled)
            sharpnessEnabled.set(enabled)
            resetButtonEnabled.set(enabled)
        }
    }

    fun toggleCurvesUI(enabled: Boolean) {
        curvesViewModel.apply {
            curvesEnabled.set(enabled)
            resetButtonEnabled.set(enabled)
        }
    }

    fun getPhotoThumbnail(imageView: ImageView) {
        this.photoViewModel.getThumbnail(imageView)
    }

    fun showPhotoThumbnail(thumbUrl: String, ivThumb: ImageView) {
        photoViewModel.showThumb(thumbUrl, ivThumb)
    }

    fun notifyPhotoValueChanged() {
        photoViewModel.valueChanged = true
    }

    /**
     * Switching mode by hand drops any template selection. The name falls back to the generic
     * label and all three selected template ids are cleared. The shutter and mode indexes are then
     * recomputed for the new mode.
     */
    fun onIvPhotoClicked(view: View) {
        onIvPhotoClicked(false)
        updateNormalTemplateName()
        clearSelected()
        exposureViewModel.updateShutterIndex(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
        exposureViewModel.updateModeIndexWhenTypeChanged(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
    }

    /**
     * isSyncing is true when the mode is restored from camera state, as syncTakePhotoingState
     * does. In that case the save button and the exposure mode array are left as they are.
     */
    private fun onIvPhotoClicked(isSyncing: Boolean) {
        updateCurrentIconPosition(ICON_PHOTO)
        if (!isSyncing) {
            showSaveButton.set(false)
        }
        title.set(this.context.getString(R.string.photo))
        hideAudioGain()
        initTakeIconState()
        // isTaking is true only while updateModeArray runs and is always false again afterwards.
        isTaking = true
        if (!isSyncing) {
            exposureViewModel.updateModeArray(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
        }
        isTaking = false
        // On the exposure or property tab the visible panel is left unchanged. Only the title and
        // icon follow the new mode.
        when (currentTabPosition) {
            TAB_GENERAL -> {
                hideGeneral()
                showPhotoUI()
                photoViewModel.delayTimerSelectIndex = CameraProperty.delayTimer
            }
            TAB_CURVE -> {
                showCurves()
            }
        }
    }

    fun isVideoTimelapse() = this.videoViewModel.isTimelapse()

    fun onIvVideoClicked(view: View) {
        onIvVideoClicked(false)
        updateNormalTemplateName()
        clearSelected()
        exposureViewModel.updateShutterIndex(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
        exposureViewModel.updateModeIndexWhenTypeChanged(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
    }

    /**
     * Follows the same steps as the photo variant. In addition, audio gain is offered only on the
     * general tab and only for non-timelapse video.
     */
    fun onIvVideoClicked(isSyncing: Boolean) {
        updateCurrentIconPosition(ICON_VIDEO)
        if (!isSyncing) {
            showSaveButton.set(false)
        }
        title.set(this.context.getString(R.string.record))
        if (this.videoViewModel.isTimelapse() || currentTabPosition != TAB_GENERAL) {
            hideAudioGain()
        } else {
            showAudioGain()
        }
        initTakeIconState()
        isTaking = true
        if (!isSyncing) {
            exposureViewModel.updateModeArray(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
        }
        // With burst photo and timelapse video, fall back from long shutter to the normal shutter
        if (photoViewModel.isBurst() && this.videoViewModel.isTimelapse()) {
            CameraProperty.showLongShutter = false
            exposureViewModel.showLongShutter = View.GONE
            exposureViewModel.shutterSelectIndex = CameraProperty.shutter
        }
        isTaking = false
        when (currentTabPosition) {
            TAB_GENERAL -> {
                hideGeneral()
                showVideoUI()
            }
            TAB_CURVE -> {
                showCurves()
            }
        }
    }

    fun getLiveUrl() = this.liveStreamViewModel.liveUrl

    fun updateLiveFormatUrl() {
        this.liveStreamViewModel.updateLiveFormatUrl()
    }

    fun onIvLiveClicked(view: View) {
        onIvLiveClicked(false)
        updateNormalTemplateName()
        clearSelected()
        exposureViewModel.updateShutterIndex(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
        exposureViewModel.updateModeIndexWhenTypeChanged(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
    }

    /**
     * Follows the same steps as the photo variant. Audio gain is offered whenever the general tab
     * is active.
     */
    fun onIvLiveClicked(isSyncing: Boolean) {
        updateCurrentIconPosition(ICON_LIVE)
        if (!isSyncing) {
            showSaveButton.set(false)
        }
        title.set(this.context.getString(R.string.live_streaming))
        if (currentTabPosition != TAB_GENERAL) {
            hideAudioGain()
        } else {
            showAudioGain()
        }
        initTakeIconState()
        isTaking = true
        if (!isSyncing) {
            exposureViewModel.updateModeArray(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
        }
        isTaking = false
        when (currentTabPosition) {
            TAB_GENERAL -> {
                hideGeneral()
                showLiveUI()
            }
            TAB_CURVE -> {
                showCurves()
            }
        }
    }

    fun updateGammaCurve(gamma: String) {
        this.curvesViewModel.updateGammaCurve(gamma)
    }

    fun notifyCurvesValueChanged() {
        curvesViewModel.valueChanged = true
    }

    /**
     * The old value is saved first, so lastIconPosition always holds the mode that was active
     * before the latest switch.
     */
    private fun updateCurrentIconPosition(icon: Int) {
        lastIconPosition = currentIconPosition
        currentIconPosition = icon
    }

    /**
     * All three flags are cleared first, so at most one is true. An icon position outside the
     * three constants leaves all of them false.
     */
    private fun initTakeIconState() {
        takePhotoSelected.set(false)
        takeVideoSelected.set(false)
        takeLiveSelected.set(false)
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

    private fun showPhotoUI() {
        title.set(this.context.getString(R.string.photo))
        this.photoViewModel.showPhoto.set(View.VISIBLE)
        this.photoViewModel.delayTimerSelectIndex = CameraProperty.delayTimer
        takeBackgroundRes.set(R.drawable.btn_take_picture)
    }

    private fun showVideoUI() {
        title.set(this.context.getString(R.string.record))
        // Real-time stitching is hidden for any video that is not normal video. notifyChange makes
        // bindings refresh even when the field was already GONE.
        if (!this.videoViewModel.isVideoNormal()) {
            this.videoViewModel.showVideoRealTimeStitching.set(View.GONE)
            this.videoViewModel.showVideoRealTimeStitching.notifyChange()
        }
        this.videoViewModel.showVideo.set(View.VISIBLE)
        // While a recording is in progress the button shows the stop drawable, so reopening the
        // panel reflects the camera state.
        if (ProCameraApi.isRecordMask()) {
            takeBackgroundRes.set(R.drawable.btn_take_record_stop)
        } else {
            takeBackgroundRes.set(R.drawable.btn_take_record)
        }
    }

    private fun showLiveUI() {
        title.set(this.context.getString(R.string.live_streaming))
        liveStreamViewModel.showLive.set(View.VISIBLE)
        // Reloads the content type and projection from CameraProperty each time the live panel is
        // shown.
        liveStreamViewModel.contentTypeSelection = CameraProperty.liveContentType
        liveStreamViewModel.projectionSelection = CameraProperty.projectionType
        if (ProCameraApi.isLiveMask()) {
            takeBackgroundRes.set(R.drawable.btn_take_live_stop)
        } else {
            takeBackgroundRes.set(R.drawable.btn_take_live)
        }
    }

    /**
     * Exactly one of the two tab layouts is visible, chosen by isSupportCurves.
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
     * Shows the general content for the current mode whatever tab was last selected. Photo hides
     * audio gain, while video and live try to show it.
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
        this.videoViewModel.showVideo.set(View.GONE)
        this.liveStreamViewModel.showLive.set(View.GONE)
    }

    private fun hideExposure() {
        exposureViewModel.showExposure.set(View.GONE)
    }

    private fun hideProperty() {
        propertyViewModel.showProperty.set(View.GONE)
    }

    private fun hideCurves() {
        curvesViewModel.showCurves.set(View.GONE)
    }

    /**
     * The current mode's panel is made visible but the others are not hidden first. The checks
     * below pick the first visible panel in the order photo, video, live. For example, a visible
     * timelapse video panel hides audio gain and switches to the record title and icon.
     */
    fun showGeneral() {
        when (currentIconPosition) {
            ICON_PHOTO -> photoViewModel.showPhoto.set(View.VISIBLE)
            ICON_VIDEO -> this.videoViewModel.showVideo.set(View.VISIBLE)
            ICON_LIVE -> this.liveStreamViewModel.showLive.set(View.VISIBLE)
        }
        hideExposure()
        hideProperty()
        hideCurves()
        when {
            photoViewModel.showPhoto.get() == View.VISIBLE -> {
                hideAudioGain()
                showPhotoUI()
            }
            this.videoViewModel.showVideo.get() == View.VISIBLE -> {
                if (this.videoViewModel.isTimelapse()) {
                    hideAudioGain()
                } else {
                    showAudioGain()
                }
                showVideoUI()
            }
            this.liveStreamViewModel.showLive.get() == View.VISIBLE -> {
                showAudioGain()
                showLiveUI()
            }
        }
    }

    /**
     * Rebuilds the mode list for the current photo and video settings every time the tab opens.
     * Notifying BR.modeIndex makes the selector rebind to the matching index.
     */
    fun showExposure() {
        Timber.i("showExposure()")
        hideAudioGain()
        hideGeneral()
        hideProperty()
        hideCurves()
        exposureViewModel.showExposure.set(View.VISIBLE)
        exposureViewModel.updateModeArray(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
        exposureViewModel.notifyPropertyChanged(BR.modeIndex)
    }

    fun showProperty() {
        hideAudioGain()
        hideGeneral()
        hideExposure()
        hideCurves()
        propertyViewModel.showProperty.set(View.VISIBLE)
    }

    fun showCurves() {
        hideAudioGain()
        hideGeneral()
        hideExposure()
        hideProperty()

        // Curves is unable to work under RAW or FlatColor mode
        if (isPhotoRaw() || isVideoFlatColor()) {
            // The reset button is disabled while the tips are shown, and enabled again once curves
            // apply.
            updateCurvesTipsUI?.invoke()
            curvesViewModel.resetButtonEnabled.set(false)
            curvesViewModel.showCurvesTips.set(View.VISIBLE)
        } else {
            curvesViewModel.resetButtonEnabled.set(true)
            curvesViewModel.showCurvesTips.set(View.GONE)
        }
        curvesViewModel.showCurves.set(View.VISIBLE)
    }

    /**
     * RAW counts only in photo mode. isVideoFlatColor likewise counts only in video mode, so
     * leftover settings from another mode never block curves.
     */
    private fun isPhotoRaw() = currentIconPosition == ICON_PHOTO && photoViewModel.isRaw()

    private fun isVideoFlatColor() = currentIconPosition == ICON_VIDEO && videoViewModel.isFlatColor()

    /**
     * Requires a non-zero audioType and camera support. When either is missing the visibility is
     * left as it was, not set to GONE.
     */
    private fun showAudioGain() {
        if (CameraProperty.audioType != 0 && ProCamera.getSupportAudioGain()) {
            showAudioGain.set(View.VISIBLE)
        }
    }

    private fun hideAudioGain() {
        showAudioGain.set(View.GONE)
    }

    /**
     * videoInterval must hold an integer string, because toInt throws on empty or non-numeric
     * text.
     */
    fun getVideoInterval() = videoViewModel.videoInterval.toInt()

    fun setVideoInterval(interval: String) {
        videoViewModel.videoInterval = interval
    }

    /**
     * Keeps the video interval at no less than 2, or at least 2 plus the long shutter when long
     * shutter is on. For example, with interval "3", longShutter "5" and showLongShutter true, the
     * minimum is 7, so videoInterval becomes "7" and CameraProperty.videoInterval becomes 7. An
     * empty interval is reset to 2.
     */
    fun updateVideoIntervalOrLongShutter() {
        this.videoViewModel.apply {
            if (TextUtils.isEmpty(videoInterval)) {
                videoInterval = 2.toString()
                CameraProperty.videoInterval = 2
            } else {
                val interval = videoInterval.toInt()
                val longShutter = this@PreviewViewModel.exposureViewModel.longShutter
                val preInterval = 2 + if (longShutter.isNotEmpty()) longShutter.toInt() else 0
                val min = if (CameraProperty.showLongShutter) preInterval else 2
                if (interval < min) {
                    videoInterval = min.toString()
                    CameraProperty.videoInterval = min.toLong()
                }
            }
        }
        // An empty long shutter is refilled from CameraProperty. It is pushed to the exposure
        // model only when long shutter is active.
        this.exposureViewModel.apply {
            if (TextUtils.isEmpty(longShutter)) {
                longShutter = CameraProperty.longShutter.toString()
            }
            if (CameraProperty.showLongShutter) {
                updateLongShutter(longShutter.toInt())
            }
        }
    }

    /**
     * Loading and the take button are reset only while previewing or idle and not recording. Live
     * can always shoot, while photo and video require an SD card. Timers, the button icon and the
     * SD card check are synced in every case.
     */
    fun syncUpdatePreviewUI() {
        if ((ProCameraApi.isLocalPreviewing() || ProCameraApi.isIdleOrPreview()) && !this.videoViewModel.isRecording) {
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
        syncTimer()
        syncTakeBgRes()
        syncSdcardState()
    }

    /**
     * Once previewing, any running live or video timer is stopped and both timestamps are hidden
     * in its callback.
     */
    private fun syncTimer() {
        if (ProCameraApi.isPreviewing()) {
            toggleGeneralUI(true)
            if (this.liveStreamViewModel.startTimer) {
                this.liveStreamViewModel.stopTimer {
                    showTimestamp.set(false)
                    showLeftTimestamp.set(false)
                }
            }
            if (this.videoViewModel.startTimer) {
                this.videoViewModel.stopTimer {
                    showTimestamp.set(false)
                    showLeftTimestamp.set(false)
                }
            }
        }
    }

    /**
     * Always sets the idle drawable for the mode. Unlike showVideoUI and showLiveUI, it does not
     * look at the record or live mask.
     */
    private fun syncTakeBgRes() {
        when (currentIconPosition) {
            ICON_PHOTO -> {
                takeBackgroundRes.set(R.drawable.btn_take_picture)
            }
            ICON_VIDEO -> {
                takeBackgroundRes.set(R.drawable.btn_take_record)
            }
            ICON_LIVE -> {
                takeBackgroundRes.set(R.drawable.btn_take_live)
            }
        }
    }

    private fun syncSdcardState() {
        if (ProCamera.hasSdCard) {
            showLeftTimestamp.set(false)
        }
    }

    /**
     * Locks the take button and general controls and shows loading while the camera reports a
     * photo in progress.
     */
    private fun syncUpdatePhotoUI() {
        takeEnabled.set(false)
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        toggleGeneralUI(false)
    }

    /**
     * Returns true when the camera is taking a photo. It then shows the remaining-size text,
     * switches to photo mode without touching the save button or mode array, and locks the UI.
     */
    fun syncTakePhotoingState(): Boolean {
        if (ProCameraApi.isPhotoMask()) {
            showLeftTimestamp.set(true)
            val format = context.getString(R.string.left_time)
            this.left.set(String.format(format, photoViewModel.getLeftSize()))
            onIvPhotoClicked(true)
            syncUpdatePhotoUI()
            return true
        }
        return false
    }

    /**
     * Warns at most once per live start, and only when saving to file is checked and camera state
     * 1 is not set. The context must be an Activity for the cast.
     */
    fun syncUpdateLiveSaveFileUI() {
        val needCheck = this.liveStreamViewModel.saveOriginChecked || this.liveStreamViewModel.saveStitchChecked
        if (needCheck && !ProCameraApi.hasCameraState(1)
                && showOnceInLive) {
            showOnceInLive = false
            (context as Activity).showTooSlowView()
        }
    }

    fun syncLiveSwitchBySdCardState() {
        hasSdCard.set(ProCamera.hasSdCard)
        this.liveStreamViewModel.updateSwitchBySdCardState()
    }

    /**
     * Returns true while camera state 524288 is set. The timers are stopped with empty callbacks,
     * so the timestamp keeps the reconnecting text instead of being hidden.
     */
    fun syncLiveReconnectingState(): Boolean {
        if (ProCameraApi.hasCameraState(524288)) {
            Timber.i("live connecting")
            this.showTimestamp.set(true)
            this.timestamp.set(context.getString(R.string.live_reconnecting))
            this.showLeftTimestamp.set(false)
            if (this.videoViewModel.startTimer) {
                this.videoViewModel.stopTimer {}
            }
            if (this.liveStreamViewModel.startTimer) {
                this.liveStreamViewModel.stopTimer {}
            }
            return true
        }
        return false
    }

    /**
     * Shows the live stop icon and locks the general controls while streaming.
     */
    fun syncUpdateLiveUI() {
        takeBackgroundRes.set(R.drawable.btn_take_live_stop)
        toggleGeneralUI(false)
    }

    fun startPreview() {
        startPreviewInteract.start(PreviewParam.Factory.normalParam()).subscribe(responseObserver)
    }

    fun stopPreview() {
        // Sends the request only when camera state flag 8 is set. The loading indicator stays
        // visible until processStopPreview hides it.
        if (ProCameraApi.hasCameraState(8)) {
            showLoading.set(View.VISIBLE)
            stopPreviewInteract.stop().subscribe(responseObserver)
        }
    }

    /**
     * Loading and isTaking are set before the request. The record mediator clears them when
     * videoViewModel.record emits.
     */
    private fun startRecord(recordParam: RecordParam) {
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        this.videoViewModel.startRecord(recordParam)
    }

    private fun stopRecord() {
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        this.videoViewModel.stopRecord()
    }

    /**
     * When recording, the recording stops. Otherwise, with state 8 present, a new recording starts
     * only after a storage speed test has passed, and the test prompt is shown if not. With
     * neither, nothing happens and takeEnabled stays as toggleAction left it.
     */
    private fun toggleRecord() {
        val recordParam = this.videoViewModel.getRecordParam()
        when {
            ProCameraApi.isRecordMask() -> {
                stopRecord()
            }
            ProCameraApi.containState(8) || ProCameraApi.hasCameraState(8) -> {
                if (ProCamera.isStorageSpeedTested()) {
                    startRecord(recordParam)
                } else {
                    showStorageSpeedTest.set(View.VISIBLE)
                }
            }
        }
    }

    /**
     * The testing indicator is shown even when getStoragePath returns null, in which case no test
     * request is sent.
     */
    private fun storageSpeedTest() {
        showStorageSpeedTesting.set(View.VISIBLE)
        ProCamera.getStoragePath()?.let {
            storageSpeedTestInteract.storageSpeedTest(StorageSpeedTestParam(it))
                    .subscribe(responseObserver)
        }
    }

    /**
     * The prompt is hidden after the test request is sent. The result arrives through
     * processStorageSpeedTest.
     */
    fun onStorageSpeedTest() {
        storageSpeedTest()
        showStorageSpeedTest.set(View.GONE)
    }

    /**
     * Cancelling re-enables the take button that toggleAction disabled.
     */
    fun onStorageSpeedTestCancel() {
        showStorageSpeedTest.set(View.GONE)
        takeEnabled.set(true)
    }

    /**
     * Re-arms the once-only too-slow warning for this new live session before the request is sent.
     */
    private fun startLive(liveParam: LiveParam) {
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        takeEnabled.set(false)
        showOnceInLive = true
        this.liveStreamViewModel.startLive(liveParam)
    }

    private fun stopLive() {
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        this.liveStreamViewModel.stopLive()
    }

    /**
     * Re-checks state 8, so a confirmation from the estimate dialog does nothing once preview has
     * ended. A storage speed test is required only when origin or stitched files are saved.
     */
    private fun startLive() {
        if (ProCameraApi.containState(8) || ProCameraApi.hasCameraState(8)) {
            val saveOriginChecked = this.liveStreamViewModel.saveOriginChecked
            val saveStitchChecked = this.liveStreamViewModel.saveStitchChecked
            val liveParam = this.liveStreamViewModel.getLiveParam()
            this.needShow = saveOriginChecked || saveStitchChecked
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
     * The take button and general controls are locked first. Each branch, or a later result or
     * cancel handler, must enable them again.
     */
    fun toggleAction(playerDelegate: PlayerDelegate) {
        showTakingStateUI()
        when (currentIconPosition) {
            ICON_PHOTO -> togglePicture(playerDelegate)
            ICON_VIDEO -> toggleRecord(playerDelegate)
            ICON_LIVE -> toggleLive()
        }
    }

    private fun togglePicture(playerDelegate: PlayerDelegate) {
        takePicture()
        playerDelegate?.pause()
    }

    /**
     * Player playback is stopped before the record toggle sends its request.
     */
    private fun toggleRecord(playerDelegate: PlayerDelegate) {
        playerDelegate?.stop()
        toggleRecord()
    }

    /**
     * States 16 or 524288 stop the stream. With state 8 and no saving, the stream starts at once.
     * With saving checked, an estimated-time dialog asks first: confirm starts the stream, cancel
     * re-enables the take button. Any other state returns with the take button still disabled.
     */
    private fun toggleLive() {
        when {
            ProCameraApi.hasCameraState(16) || ProCameraApi.hasCameraState(524288) -> {
                stopLive()
            }
            ProCameraApi.containState(8) || ProCameraApi.hasCameraState(8) -> {
                val saveOriginChecked = this.liveStreamViewModel.saveOriginChecked
                val saveStitchChecked = this.liveStreamViewModel.saveStitchChecked
                when {
                    !saveOriginChecked && !saveStitchChecked -> startLive()
                    else -> {
                        (context as Activity).showEstimatedView(this.liveStreamViewModel.estimatedTime(),
                                { startLive() },
                                { takeEnabled.set(true) })
                    }
                }
            }
            else -> return
        }
    }

    /**
     * Asks only for the "stabilization" option. processGetOptions reads the "value" key of the
     * reply.
     */
    fun getOptions() {
        ProCameraApi.getOptions(OptionsParam("stabilization", null))
                .doOnError { Timber.e(it) }
                .subscribe(responseObserver)
    }

    /**
     * The reply is parsed by processQueryState, which may start the record or live timers.
     */
    fun queryState() {
        ProCameraApi.queryState().subscribe(responseObserver)
    }

    private fun clearSelected() {
        CameraProperty.photoSelectedTemplateId = ""
        CameraProperty.videoSelectedTemplateId = ""
        CameraProperty.liveSelectedTemplateId = ""
    }

    /**
     * With no current template the update flag is forced off, so the save button is restored as
     * hidden.
     */
    fun restoreSaveButtonState(currentTemplate: Template?) {
        if (currentTemplate == null) {
            CameraProperty.updateTemplateIconEnabled = false
        }
       showSaveButton.set(CameraProperty.updateTemplateIconEnabled)
    }

    /**
     * Returns the first template whose id equals any of the three selected ids, whatever the
     * current mode, and shows its name. It returns null without touching the name when none match.
     */
    fun findCurrentTemplate(templates: List<Template>): Template? {
        for (template in templates) {
            if (template.id == CameraProperty.photoSelectedTemplateId
                    || template.id == CameraProperty.videoSelectedTemplateId
                    || template.id == CameraProperty.liveSelectedTemplateId) {
                templateName.set(template.name)
                return template
            }
        }
        return null
    }

    /**
     * When no templates exist at all, an empty list is emitted and template settings are hidden.
     * Otherwise only the templates for the current mode are returned. postValue works from
     * whichever thread the query emits on, and results are observed on the main thread.
     */
    fun initTemplateList(): Maybe<List<Template>> {
        return fetchAllTemplateInteract.queryAllTemplate()
                .flatMap {
                    if (it.isEmpty()) {
                        showTemplateSettings.postValue(false)
                        Maybe.just(ArrayList<Template>())
                    } else {
                        showTemplateSettings.postValue(true)
                        queryAllTemplateByType()
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Passes currentIconPosition as the template type, so the ICON_* values also select the
     * template type.
     */
    fun queryAllTemplateByType() = fetchAllTemplateByTypeInteract.queryAllTemplateByType(currentIconPosition)

    fun isCanApplyTemplate(): Boolean {
        return ProCameraApi.isPreviewing()
    }

    /**
     * Reads properties.len_param from the template's custom JSON. A long_shutter key marks a long
     * shutter and supplies its value; otherwise shutter_value is used. For example,
     * {"properties":{"len_param":{"shutter_value":12}}} gives isLongShutter false and shutterValue
     * 12. The exposure model is flagged with applyTemplate first.
     */
    fun applyTemplate(template: Template) {
        exposureViewModel.applyTemplate = true
        val obj =  JsonParser().parse(template.custom).asJsonObject
        val propLenParam = obj.getAsJsonObject("properties").getAsJsonObject("len_param")
        val isLongShutter = propLenParam.has("long_shutter")
        val shutterValue = if (isLongShutter) propLenParam["long_shutter"].asInt
        else propLenParam["shutter_value"].asInt
        when (currentIconPosition) {
            ICON_PHOTO -> applyPhotoTemplate(template, isLongShutter, shutterValue)
            ICON_VIDEO -> applyVideoTemplate(template, isLongShutter, shutterValue)
            ICON_LIVE -> applyLiveTemplate(template, isLongShutter, shutterValue)
        }
    }

    private fun applyPhotoTemplate(template: Template, isLongShutter: Boolean, shutterValue: Int) {
        CameraProperty.photoSelectedTemplateId = template.id
        // Mode selection 2 takes the HDR/AEB exposure branch, and any other value takes the normal
        // one. The exposure mode is re-initialised before the general and exposure values are
        // applied.
        val mPhoto = Gson().fromJson(template.content, Photo::class.java)
        when {
            mPhoto.general.modeSelection != 2 -> exposureViewModel.reInitPhotoNormalExposureMode()
            else -> exposureViewModel.reInitHdrOrAEBExposureMode()
        }
        photoViewModel.applyGeneral(mPhoto.general)
        exposureViewModel.applyExposure(mPhoto.exposure, isLongShutter, shutterValue)
        propertyViewModel.applyProperty(mPhoto.property)

        // The control points are stored globally for getProperties, and the undo history goes to
        // the curves editor callback.
        CameraProperty.controlPoints = mPhoto.curves.controlPoints
        curvesUpdateChanged?.invoke(mPhoto.curves.undoHistory)
    }

    private fun applyVideoTemplate(template: Template, isLongShutter: Boolean, shutterValue: Int) {
        CameraProperty.videoSelectedTemplateId = template.id
        // Mode selection 2 re-initialises the timelapse exposure mode, and other values the normal
        // video one.
        val mVideo = Gson().fromJson(template.content, Video::class.java)
        when {
            mVideo.general.modeSelection != 2 -> exposureViewModel.reInitVideoNormalExposureMode()
            else -> exposureViewModel.reInitTimelapseExposureMode()
        }
        videoViewModel.applyGeneral(mVideo.general)
        // Re-runs showCurves on the curves tab for flat-color templates, so the curves-unavailable
        // tips appear.
        if (currentTabPosition == TAB_CURVE && mVideo.general.flatModeChecked) {
            showCurves()
        }
        if (currentTabPosition != TAB_GENERAL) {
            hideAudioGain()
        }
        exposureViewModel.applyExposure(mVideo.exposure, isLongShutter, shutterValue)
        propertyViewModel.applyProperty(mVideo.property)

        CameraProperty.controlPoints = mVideo.curves.controlPoints
        curvesUpdateChanged?.invoke(mVideo.curves.undoHistory)
    }

    private fun applyLiveTemplate(template: Template, isLongShutter: Boolean, shutterValue: Int) {
        CameraProperty.liveSelectedTemplateId = template.id
        // Live templates skip the exposure mode re-initialisation that photo and video perform.
        val mLive = Gson().fromJson(template.content, Live::class.java)
        liveStreamViewModel.applyGeneral(mLive.general)
        if (currentTabPosition != TAB_GENERAL) {
            hideAudioGain()
        }
        exposureViewModel.applyExposure(mLive.exposure, isLongShutter, shutterValue)
        propertyViewModel.applyProperty(mLive.property)

        CameraProperty.controlPoints = mLive.curves.controlPoints
        curvesUpdateChanged?.invoke(mLive.curves.undoHistory)
    }

    /**
     * A null template is ignored. Otherwise content is rebuilt from the current exposure, property
     * and curves for the active mode, and custom from getProperties. The template object is then
     * saved.
     */
    fun updateTemplate(template: Template?, curves: Curves, byteY: ByteArray?) {
        if (template != null) {
            val exposure = exposureViewModel.createExposure()
            val property = propertyViewModel.createProperty()
            val gson = Gson()
            when (currentIconPosition) {
                ICON_PHOTO -> {
                    template.content = gson.toJson(photoViewModel.createPhoto(exposure, property, curves))
                    template.custom = gson.toJson(photoViewModel.getPictureParamForCustom(getProperties(byteY)))
                }
                ICON_VIDEO -> {
                    template.content = gson.toJson(videoViewModel.createVideo(exposure, property, curves))
                    template.custom = gson.toJson(videoViewModel.getRecordParamForCustom(getProperties(byteY)))
                }
                ICON_LIVE -> {
                    template.content = gson.toJson(liveStreamViewModel.createLive(exposure, property, curves))
                    template.custom = gson.toJson(liveStreamViewModel.getLiveParamForCustom(getProperties(byteY)))
                }
            }
            updateTemplateDb(template)
        }
    }

    private fun updateTemplateDb(template: Template) {
        // On success a toast is shown and the save button hidden. Failures are only logged.
        updateTemplateInteract.update(template).subscribe({
            Timber.i("current template ${template.name} update complete: $template")
            val format = this.context.getString(R.string.update_current_template_success)
            this.context.toast(String.format(format))
            showSaveButton.set(false)
        }, { Timber.e(it) })
    }

    /**
     * The template name is highlighted only when the given template is the selected one for the
     * current mode. A null template never matches, so the generic label returns.
     */
    fun updateTemplateName(currentTemplate: Template?) {
        when (currentIconPosition) {
            ICON_PHOTO -> {
                if (currentTemplate?.id == CameraProperty.photoSelectedTemplateId) {
                   updateHighlightTemplateName(currentTemplate.name)
                } else {
                   updateNormalTemplateName()
                }
            }
            ICON_VIDEO -> {
                if (currentTemplate?.id == CameraProperty.videoSelectedTemplateId) {
                    updateHighlightTemplateName(currentTemplate.name)
                } else {
                   updateNormalTemplateName()
                }
            }
            ICON_LIVE -> {
                if (currentTemplate?.id == CameraProperty.liveSelectedTemplateId) {
                    updateHighlightTemplateName(currentTemplate.name)
                } else {
                   updateNormalTemplateName()
                }
            }
        }
    }

    private fun updateHighlightTemplateName(name: String) {
        this.templateName.set(name)
        highlightTemplateName()
    }

    private fun updateNormalTemplateName() {
        this.templateName.set(context.getString(R.string.templates))
        normalTemplateName()
    }

    /**
     * notifyChange makes bindings refresh even if the value was already true, since set notifies
     * only on a change.
     */
    private fun highlightTemplateName() {
       this.templateNameHighlight.set(true)
       this.templateNameHighlight.notifyChange()
    }

    private fun normalTemplateName() {
       this.templateNameHighlight.set(false)
       this.templateNameHighlight.notifyChange()
    }

    /**
     * Compares against the selected id of the current mode only.
     */
    fun enableSaveButtonByType(templateId: String?, changed: Boolean) {
        when (currentIconPosition) {
            ICON_PHOTO -> enableSaveButtonIfNeed(templateId, CameraProperty.photoSelectedTemplateId, changed)
            ICON_VIDEO -> enableSaveButtonIfNeed(templateId, CameraProperty.videoSelectedTemplateId, changed)
            ICON_LIVE -> enableSaveButtonIfNeed(templateId, CameraProperty.liveSelectedTemplateId, changed)
        }
    }

    /**
     * The save button follows changed only for the selected template. Any other id hides it.
     */
    private fun enableSaveButtonIfNeed(templateId: String?, selectedTemplateId: String?, changed: Boolean) {
        Timber.i("changed: enableSaveButtonIfNeed $changed")
        if (templateId == selectedTemplateId) {
            this.showSaveButton.set(changed)
        } else {
            this.showSaveButton.set(false)
        }
    }

    /**
     * Live resets both the mode index and the shutter. Non-timelapse video resets the shutter
     * only. Exposure, property and curves then always recover.
     */
    fun restoreAfterPreview() {
        if (currentIconPosition == ICON_LIVE) {
            exposureViewModel.updateModeIndex()
            exposureViewModel.defaultShutter()
        } else if (currentIconPosition == ICON_VIDEO && !this.videoViewModel.isTimelapse()) {
            exposureViewModel.defaultShutter()
        }
        exposureViewModel.recovery()
        propertyViewModel.recovery()
        curvesViewModel.recovery()
    }

    /**
     * In HDR/AEB, when not timelapse and the exposure mode list has 5 entries, a positive index is
     * lowered by one. For example, index 3 becomes 2. The HDR/AEB mode is then re-initialised.
     * Burst refreshes the shutter list. Timelapse recomputes only the shutter index, while other
     * settings rebuild the mode array.
     */
    private fun notifyPhotoModeChanged() {
        if (this.photoViewModel.isHdrOrAEB()) {
            Timber.i("exposure spEMs: ${exposureViewModel.spExposureMode}")
            Timber.i("exposure spEMs mode index: ${exposureViewModel.modeIndex}")
            if (!this.videoViewModel.isTimelapse()
                    && exposureViewModel.spExposureMode.size == 5
                    && exposureViewModel.modeIndex > 0) {
                exposureViewModel.modeIndex -= 1
            }
            exposureViewModel.reInitHdrOrAEBExposureMode()
        }
        if (photoViewModel.isBurst()) {
            this.exposureViewModel.updateShutterList()
        }
        if (this.videoViewModel.isTimelapse()) {
            this.exposureViewModel.updateShutterIndex(this.photoViewModel.isHdrOrAEB(), true)
        } else {
            this.exposureViewModel.updateModeArray(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
        }
    }

    fun needUpdateExposureModeArray() {
        this.exposureViewModel.updateModeArray(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
        this.exposureViewModel.notifyPropertyChanged(BR.modeIndex)
    }

    /**
     * The shutter list is rebuilt before a burst shutter value is chosen from it.
     */
    private fun needUpdateExposureShutterList(isRestore: Boolean) {
        this.exposureViewModel.updateShutterList()
        this.exposureViewModel.updateShutter(this.exposureViewModel.getBurstShutterValue(isRestore))
    }

    private fun notifyExposureShutterIndexChanged() {
        this.exposureViewModel.updateShutterIndex(this.photoViewModel.isHdrOrAEB(), this.videoViewModel.isTimelapse())
    }

    /**
     * The UI stays disabled until photoViewModel's takePictureCallback re-enables it.
     */
    private fun takePicture() {
        isTaking = true
        showTakeLoading.set(View.VISIBLE)
        photoViewModel.takePicture()
        toggleAllUI(false)
    }

    /**
     * Only normal and high-fps video load a thumbnail. Other video types leave the view unchanged.
     */
    fun getVideoThumbnail(imageView: ImageView) {
        when {
            this.videoViewModel.isVideoNormal() -> this.videoViewModel.getThumbnail(imageView)
            this.videoViewModel.isHighFps() -> this.videoViewModel.getThumbnail(imageView)
        }
    }

    /**
     * Queries state only when no timer is running. The query result starts the timer through
     * processQueryState.
     */
    fun checkVideoCountTimerState() {
        if (!this.videoViewModel.startTimer) {
            queryState()
        }
    }

    fun checkLiveCountTimerState() {
        if (!this.liveStreamViewModel.startTimer) {
            queryState()
        }
    }

    override fun processGetOptions(cameraResponse: CameraResponse) {
        Timber.i("getOptions: response=%s", cameraResponse)
        val stable = cameraResponse.results?.get("value")?.asBoolean
        updateStabilizationCallback?.invoke(stable!!)
    }

    /**
     * Copies the nine image parameters from the result keys into CameraProperty. Null results
     * change nothing.
     */
    override fun processGetImageParam(cameraResponse: CameraResponse) {
        Timber.i("getImageParam: $cameraResponse")
        cameraResponse.results?.let {
            CameraProperty.aaaMode = it["aaa_mode"].asInt
            CameraProperty.ev = it["ev_bias"].asInt
            CameraProperty.iso = it["iso_value"].asInt
            CameraProperty.shutter = it["shutter_value"].asInt
            CameraProperty.wb = it["wb"].asInt
            CameraProperty.brightness = it["brightness"].asInt
            CameraProperty.saturation = it["saturation"].asInt
            CameraProperty.sharpness = it["sharpness"].asInt
            CameraProperty.contrast = it["contrast"].asInt
        }
    }

    /**
     * Live state takes precedence over record state. When neither is present, both timestamps are
     * hidden.
     */
    override fun processQueryState(cameraResponse: CameraResponse) {
        Timber.i("queryState: $cameraResponse")
        val stateResult = Gson().fromJson<StateResult>(cameraResponse.results, StateResult::class.java)
        if (stateResult.live != null) {
            processLiveState(stateResult)
        } else if (stateResult.record != null) {
            processRecordState(stateResult)
        } else {
            showTimestamp.set(false)
            showLeftTimestamp.set(false)
        }
    }

    /**
     * Each timer tick shows elapsed time as the camera's timePast, or 2 when absent, plus the tick
     * count. For example, timePast 30 at tick 5 shows 35 seconds. Remaining time appears only when
     * saving is checked.
     */
    private fun processLiveState(stateResult: StateResult) {
        val timePast = stateResult.live?.timePast
        val originBitrate = stateResult.origin?.bitrate
        val liveBitrate = stateResult.live?.bitrate
        Timber.i("originBitrate=$originBitrate, liveBitrate=$liveBitrate, free=${ProCamera.freeStorage}")
        this.needShow = this.liveStreamViewModel.saveOriginChecked || this.liveStreamViewModel.saveStitchChecked
        this.liveStreamViewModel.startTimer {
            showRealTime((timePast ?: 2) + it.toInt(), originBitrate, liveBitrate, needShow)
        }
    }

    /**
     * A timelapse entry starts the timer only when enabled, and shows ProCamera.timelapseCount
     * instead of elapsed time. Normal recording always shows remaining time.
     */
    private fun processRecordState(stateResult: StateResult) {
        if (stateResult.record?.timelapse != null) {
            if (stateResult.record?.timelapse?.enable == true) {
                this.videoViewModel.startTimer {
                    if (ProCamera.timelapseCount != null) {
                        showTimestamp.set(true)
                        timestamp.set(ProCamera.timelapseCount.toString())
                    }
                    showLeftTimestamp.set(false)
                }
            }
        } else {
            val timePast = stateResult.record?.timePast
            val originBitrate = stateResult.origin?.bitrate
            val recordBitrate = stateResult.record?.bitrate
            Timber.i("originBitrate=$originBitrate, recordBitrate=$recordBitrate, free=${ProCamera.freeStorage}")
            this.videoViewModel.startTimer {
                showRealTime((timePast ?: 2) + it.toInt(), originBitrate, recordBitrate, true)
            }
        }
    }

    /**
     * The elapsed timestamp needs only timePast. Remaining time needs both bitrates and needShow,
     * and calcLeftTime combines them with ProCamera.freeStorage.
     */
    private fun showRealTime(timePast: Int?,
                             originBitrate: Int?,
                             liveOrRecordBitrate: Int?,
                             needShow: Boolean) {
        timePast?.let {
            showTimestamp.set(true)
            timestamp.set(formatSecondToString(it.toLong()))
        }
        originBitrate?.let {
            liveOrRecordBitrate?.let {
                val left = calcLeftTime(originBitrate, liveOrRecordBitrate,
                        ProCamera.freeStorage)
                if (needShow) {
                    showLeftTimestamp.set(true)
                    val format = this.context.getString(R.string.left_time)
                    this.left.set(String.format(format, left))
                }
            }
        }
    }

    /**
     * Clears state 8192 and sets state 8, the flag that stopPreview, toggleRecord and startLive
     * check before acting.
     */
    override fun processStartPreview(cameraResponse: CameraResponse) {
        Timber.i("startPreview: previewResponse=%s", cameraResponse)
        ProCameraApi.clearState(8192)
        ProCameraApi.setState(8)
        showLoading.set(View.GONE)
        this.preview.postValue(true)
    }

    /**
     * Clears states 16384 and 8, so record and live starts stop being accepted until preview
     * restarts.
     */
    override fun processStopPreview(cameraResponse: CameraResponse) {
        Timber.i("stopPreview: previewResponse=%s", cameraResponse)
        ProCameraApi.clearState(16384)
        ProCameraApi.clearState(8)
        showLoading.set(View.GONE)
        this.preview.postValue(false)
    }

    /**
     * A reply without a sequence goes straight to showNormalSpeedTestFailed. Otherwise the result
     * is fetched by that sequence number.
     */
    override fun processStorageSpeedTest(cameraResponse: CameraResponse) {
        Timber.i("StorageSpeedTest cameraResponse=%s", cameraResponse)
        when {
            cameraResponse.sequence == null -> showNormalSpeedTestFailed()
            else -> cameraResponse.sequence?.let { getResult(it) }
        }
    }

    /**
     * Requests the result of a single sequence. The composed schedulers come from
     * ProCameraApi.singleComputationMain.
     */
    private fun getResult(sequence: Int) {
        val param = ResultParam(intArrayOf(sequence))
        ProCameraApi.getResult(param)
                .compose(ProCameraApi.singleComputationMain())
                .subscribe(responseObserver)
    }

    /**
     * Every message result here is treated as a storage speed test result.
     */
    override fun processMessageResult(cameraResponse: CameraResponse) {
        processStorageTest(cameraResponse)
    }

    /**
     * Only the first result entry is read. DONE goes to showNormalSpeedTestFailed, which picks
     * success or failure itself. ERROR and EXCEPTION set the failure text first. Any other state
     * changes nothing.
     */
    private fun processStorageTest(cameraResponse: CameraResponse) {
        val messageResult = Gson().fromJson<MessageResult>(cameraResponse.results, MessageResult::class.java)
        val resArray: List<MessageResult.ResArrayEntity>? = messageResult.res_array
        if (resArray != null) {
            Timber.i("processStorageTest before=${resArray[0].results}")
            val state = resArray[0].results?.state
            when (state) {
                ResponseState.DONE.toString() -> showNormalSpeedTestFailed()
                ResponseState.ERROR.toString(), ResponseState.EXCEPTION.toString() -> {
                    val error = resArray[0].results?.error
                    // Codes -430 to -434 map to localized texts, and a missing code uses the
                    // insufficient-speed text. Any other code shows the camera's own description.
                    val errorStr = when (error?.code) {
                        "-430" -> context.getString(R.string.storage_speed_430)
                        "-431" -> context.getString(R.string.storage_speed_431)
                        "-432" -> context.getString(R.string.no_storage_space_left)
                        "-433" -> context.getString(R.string.storage_speed_433)
                        "-434" -> context.getString(R.string.storage_speed_insufficient)
                        null -> context.getString(R.string.storage_speed_insufficient)
                        else -> resArray[0].results?.error?.description
                    }
                    this.storageSpeedTestFailedText.set(errorStr)
                    showNormalSpeedTestFailed()
                }
            }
        }
    }

    /**
     * Despite its name, this shows the success panel when ProCamera reports the storage as tested,
     * and the failure panel otherwise. The testing indicator is hidden either way.
     */
    private fun showNormalSpeedTestFailed() {
        when {
            ProCamera.isStorageSpeedTested() -> {
                this.showStorageSpeedTesting.set(View.GONE)
                this.showStorageSpeedTestSuccess.set(View.VISIBLE)
            }
            else -> {
                this.showStorageSpeedTesting.set(View.GONE)
                this.showStorageSpeedTestFailed.set(View.VISIBLE)
            }
        }
    }

    /**
     * Closing either result panel re-enables the take button locked by toggleAction.
     */
    fun onStorageSpeedTestFailed() {
        showStorageSpeedTestFailed.set(View.GONE)
        takeEnabled.set(true)
    }

    fun onStorageSpeedTestSuccess() {
        showStorageSpeedTestSuccess.set(View.GONE)
        takeEnabled.set(true)
    }

    /**
     * Returns the screen to its idle state: no loading, not taking, and the take button and
     * general controls enabled.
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

    /**
     * The dialog is hidden before the stop request, which then shows the take loading.
     */
    fun onExitAndStopRecord() {
        showRecordingDialog.set(View.GONE)
        stopRecord()
    }

    fun onExitAndStopLive() {
        showLivingDialog.set(View.GONE)
        stopLive()
    }

    /**
     * The context must be an Activity, which is finished after the exit prompt is hidden.
     */
    fun onPreviewExit() {
        showPreviewExit.set(View.GONE)
        (context as Activity).finish()
    }

    /**
     * Builds an RTMP URL on the host returned by ServiceFactory.getHost.
     */
    fun getPreviewUrl(): String {
        return "rtmp://${ServiceFactory.getHost()}/live/preview"
    }

    /**
     * Packs the current exposure, property, curves and lens properties into a Bundle built by the
     * child view model for the active mode. An icon position outside the three constants throws.
     */
    fun createBundle(cps: CopyOnWriteArrayList<PointF>, undoHistory: String, byteY: ByteArray?): Bundle {
        val exposure = exposureViewModel.createExposure()
        val property = propertyViewModel.createProperty()
        val controlPoints = GsonUtils.controlPoints2String(cps)
        val curves = Curves(controlPoints, undoHistory)
        val properties = getProperties(byteY)
        return when (currentIconPosition) {
            ICON_PHOTO -> {
                photoViewModel.createPhotoBundle(exposure, property, curves, properties)
            }
            ICON_VIDEO -> {
                videoViewModel.createVideoBundle(exposure, property, curves, properties)
            }
            ICON_LIVE -> {
                liveStreamViewModel.createLiveBundle(exposure, property, curves, properties)
            }
            else -> throw RuntimeException("Unreachable code: current icon position=$currentIconPosition")
        }
    }

    /**
     * Exactly one of shutter and longShutter is set, chosen by showLongShutter. The ISO cap comes
     * from the exposure model and the rest from CameraProperty.
     */
    private fun getProperties(byteY: ByteArray?): PropertyOptions {
        val shutter = if (CameraProperty.showLongShutter) null else CameraProperty.shutter
        val longShutter = if (CameraProperty.showLongShutter) CameraProperty.longShutter else null
        val lenParam = LenParam(CameraProperty.aaaMode, CameraProperty.ev, CameraProperty.wb, shutter,
                longShutter, CameraProperty.iso, exposureViewModel.getISOCapValue(), CameraProperty.brightness,
                CameraProperty.saturation, CameraProperty.sharpness, CameraProperty.contrast)
        // The curve bytes are sent only when control points are stored. When controlPoints is
        // empty or byteY is null, the third field becomes an empty string; otherwise byteY is
        // Base64 encoded without line breaks.
        val base64 = if (CameraProperty.controlPoints == "") null else byteY

        val base64Result = if (base64 == null) "" else Base64.encodeToString(base64, Base64.NO_WRAP)
        return PropertyOptions(null, lenParam, base64Result)
    }

}
