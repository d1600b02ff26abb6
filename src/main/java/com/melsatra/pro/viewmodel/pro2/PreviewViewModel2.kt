/*
 * Runs the camera preview screen: it owns six child view models (photo, video, live stream,
 * exposure, property, curves), shows one settings panel at a time for the selected shooting icon
 * and tab, and turns the take button into a picture, record or live action. Camera commands go out
 * through the injected interactors and ProCameraApi. Their responses come back through the base
 * class observer into the process* overrides, which update the observable fields and LiveData that
 * the layout binds to. Shared state lives in the companion (current and last icon, isTaking) and
 * in CameraProperty2, which this class and the children both read and write. initUI must run
 * first, because it wires the child callbacks and LiveData sources. An icon switch may first
 * restart the preview with another log mode and only update the UI once that restart is answered.
 */
package com.melsatra.pro.viewmodel.pro2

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
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ImageView

import com.melsatra.insta360.sdk.render.player.PlayerDelegate
import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty2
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
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import org.jetbrains.anko.toast

import timber.log.Timber

/**
 * Receives its interactors and the six child view models through javax.inject constructor
 * injection. The children are public so the layout can bind to their fields directly, and initUI
 * hands each child this context and the callbacks it needs.
 */
class PreviewViewModel2 @Inject constructor(
    private val restartPreviewInteract: RestartPreviewInteract,
    private val startPreviewInteract: StartPreviewInteract,
    private val stopPreviewInteract: StopPreviewInteract,
    private val updateTemplateInteract: UpdateTemplateInteract,
    private val fetchAllTemplateByTypeInteract: FetchAllTemplateByTypeInteract,
    private val fetchAllTemplateInteract: FetchAllTemplateInteract,
    private val storageSpeedTestInteract: StorageSpeedTestInteract,
    val photoViewModel: PhotoViewModel2,
    val videoViewModel: VideoViewModel2,
    val liveStreamViewModel: LiveStreamViewModel2,
    val exposureViewModel: ExposureViewModel2,
    val propertyViewModel: PropertyViewModel2,
    val curvesViewModel: CurvesViewModel2,
    context: Context
) : ViewModel(context) {

    /**
     * The icon positions and isTaking sit in the companion, so every instance shares them and they
     * keep their values when this view model is created again in the same process. That is why
     * initTabContentUI can open on a non-photo panel.
     */
    companion object {
        /**
         * These values are compared with TabLayout.Tab.position in onTabSelected, so they must
         * equal the order of the tabs in the bound layout.
         */
        const val TAB_GENERAL = 0
        const val TAB_EXPOSURE = 1
        const val TAB_PROPERTY = 2
        const val TAB_CURVE = 3

        /**
         * Each per-mode when in this class branches on these values, and queryAllTemplateByType
         * passes them on as the template type.
         */
        const val ICON_PHOTO = 0
        const val ICON_VIDEO = 1
        const val ICON_LIVE = 2

        // 当前选中的主图标
        var currentIconPosition = 0
        // 上次选中的主图标
        var lastIconPosition = 0
        // 是否正在拍摄
        var isTaking = false
    }

    // 当前选中的是第几个 Tab
    private var currentTabPosition = 0

    // 是否正在拍照
    private var isTakePicturing = false

    // 是否显示剩余时间
    private var needShow = false

    // 直播时 TooSlowView 是否只提示一次
    private var showOnceInLive = true

    // 是否为恢复状态
    var isRestore = false

    // 预览是否启动
    var previewStarted = false

    // 曲线 UI 更新回调
    var curvesUpdateChanged: ((String) -> Unit)? = null

    // 曲线提示 UI 更新回调
    var updateCurvesTipsUI: (() -> Unit)? = null

    // 获取稳像信息
    var updateStabilizationCallback: ((Boolean) -> Unit)? = null

    // 拍摄 loading 状态
    val showTakeLoading = ObservableInt(View.GONE)

    // 默认 Loading 状态
    val showLoading = ObservableInt(View.VISIBLE)

    // 重启预览 Loading 状态
    val showPreviewLoading = ObservableInt(View.VISIBLE)

    // 是否显示工具栏
    val showTools: ObservableInt = object : ObservableInt(View.VISIBLE) {}

    // 麦克风类型是否可用
    val showMic = if (isSupportShowMic()) ObservableInt(View.VISIBLE) else ObservableInt(View.GONE)

    // 麦克风类型
    val micTypeStr = mapOf(
        MICTYPE.MUTE.value to context.getString(R.string.no_mic),
        MICTYPE.BUILT_IN.value to context.getString(R.string.built_in_mic),
        MICTYPE.THREE_DOT_FIVE_MM.value to context.getString(R.string.three_dot_five_mic),
        MICTYPE.USB.value to context.getString(R.string.usb_mic)
    )

    // 是否显示 TabLayout
    val showTabs = ObservableInt(View.VISIBLE)

    // 带曲线的 Tab
    val showTabWithCurves = ObservableInt(View.VISIBLE)

    // 不带曲线的 Tab
    val showTabWithoutCurves = ObservableInt(View.GONE)

    // 当前预设类型标题
    val title = ObservableField<String>()

    // 照相预设是否被选中
    val takePhotoSelected = ObservableBoolean(true)
    // 录像预设是否被选中
    val takeVideoSelected = ObservableBoolean(false)
    // 实况预设图标是否被选中
    val takeLiveSelected = ObservableBoolean(false)

    // 拍照/录像/直播按钮背景
    val takeBackgroundRes = ObservableInt(R.drawable.btn_take_picture)

    // 拍照/录像/直播按钮是否可用
    val takeEnabled = ObservableBoolean(true)
    // 切换拍摄类型(照相、录像、直播)是否可用
    val switchTakeModeEnabled = ObservableBoolean(true)

    // 是否显示模板列表
    var toggleShowTemplateList = true

    // 是否显示保存按钮
    val showSaveButton = object : ObservableBoolean(false) {
        // Reading a true value also highlights the template name as a side effect, so any binding
        // read of this flag while it is set turns templateNameHighlight on. Reading false does not
        // clear the highlight; updateNormalTemplateName does that.
        override fun get(): Boolean {
            val value = super.get()
            if (value) {
                // 设置高亮
                highlightTemplateName()
            }
            return value
        }
    }

    // 退出时的录制提示文案
    val exitButContinue = ObservableField<String>(context.getString(R.string.exit_but_continue_recording))

    val exitAndStop = ObservableField<String>(context.getString(R.string.exit_and_stop_recording))

    val exitingAlsoStop = ObservableField<String>(context.getString(R.string.exiting_also_stop_recording))

    // 显示是否继续录制弹窗
    val showRecordingDialog = ObservableInt(View.GONE)

    // 显示是否继续直播弹窗
    val showLivingDialog = ObservableInt(View.GONE)

    // 是否显示存储速度测试弹窗
    val showStorageSpeedTest = ObservableInt(View.GONE)

    // 是否显示存储速度测试中界面
    val showStorageSpeedTesting = ObservableInt(View.GONE)

    // 是否显示存储速度测试结果
    val showStorageSpeedTestResult = ObservableInt(View.GONE)

    // 存储速度测试结果文字
    val storageSpeedTestResultText = ObservableField<String>("")

    // 存储速度测试结果图像
    val storageSpeedTestResultSrc = ObservableInt(R.mipmap.ic_succeed)

    // 是否显示收音增益
    val showAudioGain = ObservableInt(View.GONE)

    // 是否显示预览退出提示
    val showPreviewExit = ObservableInt(View.GONE)

    /**
     * Starts from the gain held in CameraProperty2, so a new instance shows the last gain the user
     * chose.
     */
    @Bindable
    var audioGain = CameraProperty2.audioGain
        set(value) {
            // Writes through to CameraProperty2 so the gain survives this view model, then raises
            // its binding id so the seek bar redraws.
            field = value
            CameraProperty2.audioGain = field
            notifyPropertyChanged(BR.audioGain)
        }

    // 录音增益
    @Bindable
    val progressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        // Only drags by the user write audioGain. Progress changes made by the binding itself are
        // ignored, so the setter does not feed back into the seek bar.
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                audioGain = value
            }
        }

        // The camera receives the gain once, when the finger lifts, rather than on every step of
        // the drag; updateAudioGain applies the offset.
        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
            updateAudioGain(seekBar?.progress!!)
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
        }
    }
    // 是否显示时间计数
    val showTimestamp = ObservableBoolean(false)

    // 录制计时
    val timestamp = ObservableField<String>()

    // 是否显示剩余时间计数
    val showLeftTimestamp = ObservableBoolean(false)

    // 录像剩余时间
    val left = ObservableField<String>()

    // 是否切换预览渲染器
    val togglePreviewRenderer = ObservableBoolean(false)

    // 是否有 SD 卡
    val hasSdCard = ObservableBoolean(ProCamera.getHasSdCard())

    // 预设名称或者模板列表
    val templateName = ObservableField<String>(context.getString(R.string.templates))

    // 是否高亮显示模板
    val templateNameHighlight = ObservableBoolean(false)

    // 预览状态返回
    val preview = MutableLiveData<Boolean>()

    // 照片返回
    val picture = MediatorLiveData<String>()
    // 照片剩余数量
    val leftPhoto = MediatorLiveData<Int>()

    // 录像返回
    val record = MediatorLiveData<Boolean>()

    // ILog 返回
    val iLog = MediatorLiveData<Boolean>()

    // 直播返回
    val live = MediatorLiveData<Boolean>()

    // 模板展开与隐藏
    val showTemplateSettings = MutableLiveData<Boolean>()

    // Tab 切换监听
    var tabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        // The position is stored before the dispatch because the show* panels, the icon switches
        // and the template apply methods all read currentTabPosition.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            currentTabPosition = tab?.position!!
            Timber.i("onTabSelected: $currentTabPosition")
            when (currentTabPosition) {
                TAB_GENERAL -> showGeneral()
                TAB_EXPOSURE -> showExposure()
                TAB_PROPERTY -> showProperty()
                TAB_CURVE -> showCurves()
                else -> Unit
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
    }

    // 拍照、录像、实况子页面
    fun initUI() {
        photoViewModel.showPhoto.set(View.VISIBLE)
        videoViewModel.showVideo.set(View.GONE)
        liveStreamViewModel.showLive.set(View.GONE)

        exposureViewModel.showExposure.set(View.GONE)
        propertyViewModel.showProperty.set(View.GONE)

        curvesViewModel.showCurves.set(View.GONE)
        curvesViewModel.showCurvesTips.set(View.GONE)

        // 初始化三个子 VM
        initPhotoViewModel()
        initVideoViewModel()
        initLiveStreamViewModel()

        // 初始化曝光子 VM
        initExposureViewModel()

        initCurvesViewModel()

        // 初始化拍摄图标是否选中
        initTakeIconState()

        // 初始化 Tab 子页面
        initTabUI()

        // 初始化 Tab 子页面内容
        initTabContentUI()

        // Runs last so the photo interval floor can use the long shutter string that
        // initExposureViewModel just copied from CameraProperty2.
        updateIntervalOrLongShutter()
    }

    // 只分发给各子 VM
    var templateValueChangedCallback: ((Boolean) -> Unit)? = null
        set(value) {
            photoViewModel.valueChangedCallback = value
            videoViewModel.valueChangedCallback = value
            liveStreamViewModel.valueChangedCallback = value

            exposureViewModel.valueChangedCallback = value
            propertyViewModel.valueChangedCallback = value
            curvesViewModel.valueChangedCallback = value
        }

    // 初始化照相
    private fun initPhotoViewModel() {
        // Restores the delay timer and AEB selections from CameraProperty2, so the photo panel
        // reopens with the last values.
        photoViewModel.context = context

        photoViewModel.delayTimerSelectIndex2 = CameraProperty2.delayTimer
        photoViewModel.aebSelectIndex2 = CameraProperty2.aeb

        // A change of photo mode changes which exposure modes and shutters are valid, so the
        // exposure panel is resynchronised through notifyPhotoModeChanged.
        photoViewModel.photoModeChangedCallback = {
            // 模式上发生了变化，需要通知曝光子页面，通知拍摄模式
            Timber.i("exposure photo general mode: $it")
            notifyPhotoModeChanged()
        }
        photoViewModel.rawTypeChangedCallback = {
            Timber.i("photo general raw Type: $it")
            // 先通知延时拍照，更新时间
            updateIntervalOrLongShutter()
        }
        // Rebuilds the exposure mode array and shutter list. isRestore tells getBurstShutterValue
        // whether to restore the saved burst shutter.
        photoViewModel.updateBurstShutterForCamera462Error = {
            // 更新 mode、shutterList
            needUpdateExposureShutterList(isRestore)
        }

        // Forwards each picture result from the photo child. postValue lets the child emit from
        // any thread, and observers receive it on the main thread.
        picture.addSource(photoViewModel.picture) {
            picture.postValue(it)
        }
        // Counterpart of toggleAllUI(false) in takePicture: the controls stay locked until the
        // photo child reports that the shot is finished.
        photoViewModel.takePictureCallback = {
            // 拍摄完成后恢复拍照按钮可用状态
            toggleAllUI(true)
        }
        // Registered once here; observeLeftPhoto removes its own source after the first value.
        observeLeftPhoto()
    }

    // 初始化录像
    private fun initVideoViewModel() {
        videoViewModel.context = context
        videoViewModel.showAudioGain = {
            showAudioGain()
        }
        videoViewModel.hideAudioGain = {
            hideAudioGain()
        }
        // Shows the alert only when the video icon is active and photo timelapse is off. The cast
        // needs this view model to hold an Activity context.
        videoViewModel.showNotSupportStabilizationInRealTimeWith3DCallback = {
            if (currentIconPosition == ICON_VIDEO && !isPhotoTimelapse()) {
                Alerter.create(context as Activity)
                    .setText(context.getString(R.string.not_support_stabilization_tips))
                    .setBackgroundColorRes(R.color.colorAccent)
                    .show()
            }
        }
        // Mode 2 always turns the log preview off. Modes 0 and 1 follow the flat colour checkbox:
        // for example, binning with flat colour checked calls toggleILog(1). Either way the
        // exposure shutter index is resynchronised afterwards.
        videoViewModel.videoModeCallback = {
            // 0: 常规, 1: binning, 2: HDR
            when (videoViewModel.getMode()) {
                2 -> toggleILog(0)
                0, 1 -> {
                    if (videoViewModel.getFlatColorModeChecked()) {
                        toggleILog(1)
                    } else {
                        toggleILog(0)
                    }
                }
            }
            notifyExposureShutterIndexChanged()
        }
        videoViewModel.videoContentTypeCallback = {
            notifyExposureShutterIndexChanged()
        }

        // Any record result ends the busy state: the take spinner is hidden and isTaking is
        // cleared before the value is forwarded.
        record.addSource(videoViewModel.record) {
            showTakeLoading.set(View.GONE)
            isTaking = false
            record.postValue(it)
        }
        iLog.addSource(videoViewModel.iLog) {
            iLog.postValue(it)
        }
    }

    // 初始化实况
    private fun initLiveStreamViewModel() {
        liveStreamViewModel.context = context
        // Like record: a live result hides the take spinner and clears isTaking before it is
        // forwarded.
        live.addSource(liveStreamViewModel.live) {
            showTakeLoading.set(View.GONE)
            isTaking = false
            live.postValue(it)
        }
    }

    // 初始化曝光
    private fun initExposureViewModel() {
        exposureViewModel.context = context
        // 更新长曝光
        exposureViewModel.longShutter2 = CameraProperty2.longShutter.toString()
        // Only showing the long shutter triggers a recalculation. Hiding it leaves the photo
        // interval as it is.
        exposureViewModel.showLongShutterCallback = {
            if (it) {
                updateIntervalOrLongShutter()
            }
        }

        // Isolated exposure mode raises the minimum timelapse interval, so the interval is checked
        // again whenever that mode is shown.
        exposureViewModel.showIsolatedCallback = {
            checkPhotoTimeplaseInterval()
        }
    }

    // 初始化曲线
    private fun initCurvesViewModel() {
        curvesViewModel.context = context
    }

    // 常规设置是否可用
    fun toggleGeneralUI(enabled: Boolean) {
        photoViewModel.modeEnabled.set(enabled)
        photoViewModel.contentTypeEnabled.set(enabled)
        photoViewModel.opticalFlowEnabled.set(enabled)

        photoViewModel.delayTimerEnabled.set(enabled)
        photoViewModel.aebEnabled.set(enabled)
        photoViewModel.bracketEvEnabled.set(enabled)

        photoViewModel.rawSwitchEnabled.set(enabled)

        photoViewModel.timelapseIntervalEnabled.set(enabled)

        videoViewModel.modeEnabled.set(enabled)
        videoViewModel.contentTypeEnabled.set(enabled)
        videoViewModel.realTimeStitchEnabled.set(enabled)

        videoViewModel.spVideoStitchResolutionEnabled.set(enabled)
        videoViewModel.bitrateEnabled.set(enabled)
        videoViewModel.spVideoSingleLensResolutionEnabled.set(enabled)
        videoViewModel.flatColorModeEnabled.set(enabled)

        liveStreamViewModel.spLiveModeEnabled.set(enabled)
        liveStreamViewModel.spContentTypeEnabled.set(enabled)
        liveStreamViewModel.spLiveStitchResolutionEnabled.set(enabled)
        liveStreamViewModel.enabledLiveStitchBitrate.set(enabled)
        liveStreamViewModel.spLiveProjectionEnabled.set(enabled)
        liveStreamViewModel.spLiveFormatEnabled.set(enabled)
        liveStreamViewModel.enabledLayoutLiveStreamingUrl.set(enabled)

        liveStreamViewModel.spLiveSingleLensResolutionEnabled.set(enabled)

        liveStreamViewModel.saveOriginEnabled.set(enabled)
        liveStreamViewModel.saveStitchEnabled.set(enabled)

        switchTakeModeEnabled.set(enabled)
    }

    // 曝光按钮是否可用
    private fun toggleExposureUI(enabled: Boolean) {
        exposureViewModel.spExposureModeEnabled.set(enabled)
        exposureViewModel.isoCapEnabled.set(enabled)
        exposureViewModel.evEnabled.set(enabled)
        exposureViewModel.isoEnabled.set(enabled)
        exposureViewModel.shutterEnabled.set(enabled)
        exposureViewModel.longShutterEtEnabled.set(enabled)
        exposureViewModel.wbEnabled.set(enabled)
        exposureViewModel.resetButtonEnabled.set(enabled)
    }

    // 属性按钮是否可用
    private fun togglePropertyUI(enabled: Boolean) {
        propertyViewModel.brightnessEnabled.set(enabled)
        propertyViewModel.saturationEnabled.set(enabled)
        propertyViewModel.contrastEnabled.set(enabled)
        propertyViewModel.resetButtonEnabled.set(enabled)
    }

    // 曲线按钮是否可用
    private fun toggleCurvesUI(enabled: Boolean) {
        curvesViewModel.curvesEnabled.set(enabled)
        curvesViewModel.resetButtonEnabled.set(enabled)
    }

    // 复位按钮是否可用
    fun canResetCurves(): Boolean {
        // Reset is allowed only while the curves reset button is enabled and no take spinner is
        // showing.
        return curvesViewModel.resetButtonEnabled.get() && showTakeLoading.get() == View.GONE
    }

    // 显示模板列表按钮是否可用
    private fun toggleTemplateButton(enabled: Boolean) {
        // A plain var rather than an observable, so the view must read it when it needs it;
        // setting it does not notify any binding.
        toggleShowTemplateList = enabled
    }

    /**
     * 所有按钮是否可用
     */
    fun toggleAllUI(enabled: Boolean) {
        toggleGeneralUI(enabled)

        toggleExposureUI(enabled)
        togglePropertyUI(enabled)
        toggleCurvesUI(enabled)

        toggleTemplateButton(enabled)
    }

    // 获取照片缩略图
    fun getPhotoThumbnail(imageView: ImageView) {
        // Ends the take spinner and re-enables the take button before loading the thumbnail, since
        // a thumbnail means the shot is finished.
        showTakeLoading.set(View.GONE)
        takeEnabled.set(true)
        photoViewModel.getThumbnail(imageView)
    }

    // 显示照片缩略图
    fun showPhotoThumbnail(thumbUrl: String, ivThumb: ImageView) {
        photoViewModel.showThumb(thumbUrl, ivThumb)
    }

    fun notifyPhotoValueChanged() {
        // Marks the photo settings as edited, so the photo child treats its values as differing
        // from the selected template.
        photoViewModel.valueChanged = true
    }

    /**
     * 进入照相预设
     */
    fun onIvPhotoClicked(view: View) {
        val flatColorModeChecked = videoViewModel.getFlatColorModeChecked()
        if (currentIconPosition != ICON_PHOTO && flatColorModeChecked) {
            // 先切换 ILOG（If any） 再切预设
            if (currentIconPosition == ICON_VIDEO) {
                if (videoViewModel.isVideoHdr()) {
                    // HDR 模式，无需切换 ILOG，直接切换预设
                    clickPhotoIcon()
                } else {
                    // 非 HDR 模式，ICON_VIDEO 需要切换 ILOG 回 off，再切换预设
                    toggleILogForChangeIconPosition(0) {
                        clickPhotoIcon()
                    }
                }
            } else {
                clickPhotoIcon()
            }
        } else {
            clickPhotoIcon()
        }
    }

    /**
     * 清除模板名称状态，更新照相参数
     */
    private fun clickPhotoIcon() {
        // Switches the icon first, then resets the template name, then clears the selected
        // template ids, then realigns the exposure shutter and mode indexes to the photo settings.
        onIvPhotoClicked(false)
        updateNormalTemplateName()
        // Clears the selected template of all three presets, not just the photo one.
        clearSelected()
        // 曝光面板根据 photo 长曝光、photo 缩时摄影同步更新
        exposureViewModel.updateShutterIndex(
            photoViewModel.isBracket(),
            photoViewModel.isTimeLapse(),
            videoViewModel.isVideoHdr()
        )
        exposureViewModel.updateModeIndexWhenTypeChanged(photoViewModel.isBracket(), photoViewModel.isTimeLapse())
    }

    /**
     * 缩时摄影特殊逻辑
     */
    fun syncTimelapse() {
        // Sets the shared icon directly, bypassing updateCurrentIconPosition, so lastIconPosition
        // keeps its previous value. isSyncing=true keeps the save button and skips
        // updateModeArray.
        currentIconPosition = ICON_PHOTO
        // 2: 延时摄影模式
        photoViewModel.mode = 2
        onIvPhotoClicked(true)
        // 录制缩时摄影不可操作界面
        toggleAllUI(false)
    }

    /**
     * 切回照相预设
     */
    private fun onIvPhotoClicked(isSyncing: Boolean) {
        // Must come first, because initTakeIconState reads currentIconPosition.
        updateCurrentIconPosition(ICON_PHOTO)
        if (!isSyncing) {
            showSaveButton.set(false)
        }
        title.set(context.getString(R.string.photo))

        // 隐藏 HDRTip，用于其他预设切换到该预设
        hideVideoHdrTip()
        // 隐藏录音增益，用于其他预设切换到该预设
        hideAudioGain()

        initTakeIconState()

        // isTaking is true only while updateModeArray runs. It is then set to false in every case,
        // even if a take was running before this call.
        isTaking = true
        if (!isSyncing) {
            // 切换到照相预设，更新禁用种类
            exposureViewModel.updateModeArray(
                photoViewModel.isBracket(),
                photoViewModel.isTimeLapse(),
                videoViewModel.isVideoHdr()
            )
        }
        isTaking = false
        // Only the general and curves tabs change content per preset. On the exposure and property
        // tabs the current panel stays as it is.
        when (currentTabPosition) {
            TAB_GENERAL -> {
                hideGeneral()
                showPhotoUI()
                // 同步倒计时延迟
                photoViewModel.delayTimerSelectIndex2 = CameraProperty2.delayTimer
            }
            TAB_CURVE -> showCurves()
            else -> Unit
        }
    }

    fun isPhotoTimelapse(): Boolean {
        return photoViewModel.isTimeLapse()
    }

    fun isISOLatedMode(): Boolean {
        return exposureViewModel.isISOLatedMode()
    }

    /**
     * 进入录像预设
     */
    fun onIvVideoClicked(view: View) {
        val flatColorModeChecked = videoViewModel.getFlatColorModeChecked()
        Timber.i("onIvVideoClicked: current=$currentIconPosition, last=$lastIconPosition")
        if (currentIconPosition != ICON_VIDEO && flatColorModeChecked) {
            // 先切换 ILOG 再切预设
            if (!videoViewModel.isVideoHdr()) {
                // 非 HDR 模式，需要先打开 ILOG，再切换预设
                toggleILogForChangeIconPosition(1) {
                    clickVideoIcon()
                }
            } else {
                // HDR 模式
                if (lastIconPosition == ICON_VIDEO) {
                    // 上次在 ICON_VIDEO，无需切换 ILOG，直接切换预设
                    clickVideoIcon()
                } else {
                    // 上次不在 ICON_VIDEO，需要切换 ILOG 回 off，再切换预设
                    toggleILogForChangeIconPosition(0) {
                        clickVideoIcon()
                    }
                }
            }
        } else {
            clickVideoIcon()
        }
    }

    /**
     * Same order as clickPhotoIcon: switch, reset the name, clear the selections, then realign the
     * exposure indexes.
     */
    private fun clickVideoIcon() {
        onIvVideoClicked(false)
        updateNormalTemplateName()
        clearSelected()
        // 曝光面板根据 photo 长曝光、photo 缩时摄影同步更新
        exposureViewModel.updateShutterIndex(
            photoViewModel.isBracket(),
            photoViewModel.isTimeLapse(),
            videoViewModel.isVideoHdr()
        )
        exposureViewModel.updateModeIndexWhenTypeChanged(photoViewModel.isBracket(), photoViewModel.isTimeLapse())
    }

    /**
     * True only when a record state exists, photo timelapse is set and the photo icon is active,
     * meaning a timelapse is being recorded through the record path.
     */
    fun isPhotoTimelapseRecord(): Boolean {
        return ProCameraApi.hasRecordState() && isPhotoTimelapse() && currentIconPosition == ICON_PHOTO
    }

    fun isTakeTimelapsing(): Boolean {
        return isPhotoTimelapse() && currentIconPosition == ICON_PHOTO
    }

    /**
     * 切回录像预设
     */
    fun onIvVideoClicked(isSyncing: Boolean) {
        if (isPhotoTimelapseRecord()) {
            updateCurrentIconPosition(ICON_PHOTO)
            title.set(context.getString(R.string.photo))
        } else {
            updateCurrentIconPosition(ICON_VIDEO)
            title.set(context.getString(R.string.record))
        }
        Timber.i("onIvVideoClicked: isSyncing=$isSyncing currentIcon=$currentIconPosition lastIcon=$lastIconPosition")

        initTakeIconState()

        if (!isSyncing) {
            showSaveButton.set(false)
        }

        // 显示或隐藏录音增益
        if (currentTabPosition == TAB_GENERAL && !isPhotoTimelapse()) {
            showVideoHdrTip()
            showAudioGain()
        } else {
            hideVideoHdrTip()
            hideAudioGain()
        }
        when (currentTabPosition) {
            TAB_GENERAL -> {
                if (isPhotoTimelapseRecord()) {
                    // 正在录制延时摄影时不切换到录像子页
                } else {
                    showVideoHdrTip()
                    hideGeneral()
                    showVideoUI()
                }
            }
            TAB_CURVE -> showCurves()
            else -> Unit
        }
        isTaking = true
        if (!isSyncing) {
            // 切换到录像预设，更新禁用种类
            exposureViewModel.updateModeArray(
                photoViewModel.isBracket(),
                photoViewModel.isTimeLapse(),
                videoViewModel.isVideoHdr()
            )
        }
        isTaking = false
        // 连拍缩时摄影录像将长曝光置为 false
        if (photoViewModel.isBurst() && photoViewModel.isTimeLapse()) {
            CameraProperty2.showLongShutter = false
            // 曝光界面长曝光需要隐藏
            exposureViewModel.showLongShutter = View.GONE
            exposureViewModel.shutterSelectIndex = CameraProperty2.shutter
        }
        Timber.i("onIvVideoClicked: end")
    }

    fun getLiveUrl(): String = liveStreamViewModel.liveUrl

    fun updateLiveFormatUrl() {
        liveStreamViewModel.updateLiveFormatUrl()
    }

    /**
     * 进入实况预设
     */
    fun onIvLiveClicked(view: View) {
        val flatColorModeChecked = videoViewModel.getFlatColorModeChecked()
        if (currentIconPosition != ICON_LIVE && flatColorModeChecked) {
            // 先切换 ILOG（If any） 再切预设
            if (currentIconPosition == ICON_VIDEO) {
                if (videoViewModel.isVideoHdr()) {
                    // HDR 模式，无需切换 ILOG，直接切换预设
                    clickLiveIcon()
                } else {
                    // 非 HDR 模式，ICON_VIDEO 需要切换 ILOG 回 off，再切换预设
                    toggleILogForChangeIconPosition(0) {
                        clickLiveIcon()
                    }
                }
            } else {
                clickLiveIcon()
            }
        } else {
            clickLiveIcon()
        }
    }

    /**
     * 清除模板名称状态，更新实况参数
     */
    private fun clickLiveIcon() {
        onIvLiveClicked(false)
        updateNormalTemplateName()
        clearSelected()
        // 曝光面板根据 photo 长曝光、photo 缩时摄影同步更新
        exposureViewModel.updateShutterIndex(
            photoViewModel.isBracket(),
            photoViewModel.isTimeLapse(),
            videoViewModel.isVideoHdr()
        )
        exposureViewModel.updateModeIndexWhenTypeChanged(photoViewModel.isBracket(), photoViewModel.isTimeLapse())
    }

    /**
     * 切回实况预设
     */
    fun onIvLiveClicked(isSyncing: Boolean) {
        updateCurrentIconPosition(ICON_LIVE)
        if (!isSyncing) {
            showSaveButton.set(false)
        }
        title.set(context.getString(R.string.live_streaming))

        // 隐藏 HDRTip，用于其他预设切换到该预设
        hideVideoHdrTip()
        // 仅在常规设置页显示录音增益
        if (currentTabPosition == TAB_GENERAL) {
            showAudioGain()
        } else {
            hideAudioGain()
        }
        initTakeIconState()
        when (currentTabPosition) {
            TAB_GENERAL -> {
                hideGeneral()
                showLiveUI()
            }
            TAB_CURVE -> showCurves()
            else -> Unit
        }
        // Brackets updateModeArray with isTaking the same way onIvPhotoClicked does.
        isTaking = true
        if (!isSyncing) {
            // 切换到实况预设，更新禁用种类
            exposureViewModel.updateModeArray(
                photoViewModel.isBracket(),
                photoViewModel.isTimeLapse(),
                videoViewModel.isVideoHdr()
            )
        }
        isTaking = false
    }

    /**
     * 更新 Gamma 曲线
     */
    fun updateGammaCurve(gamma: String) {
        curvesViewModel.updateGammaCurve(gamma)
    }

    fun notifyCurvesValueChanged() {
        curvesViewModel.valueChanged = true
    }

    /**
     * lastIconPosition takes the old value even when the icon does not change. Clicking video
     * twice leaves last=video, which onIvVideoClicked relies on in its HDR branch.
     */
    private fun updateCurrentIconPosition(icon: Int) {
        lastIconPosition = currentIconPosition
        currentIconPosition = icon
    }

    // 初始化拍摄图标是否被选中
    private fun initTakeIconState() {
        takePhotoSelected.set(false)
        takeVideoSelected.set(false)
        takeLiveSelected.set(false)

        Timber.i("initTakeIconState: currentIcon=$currentIconPosition")
        when (currentIconPosition) {
            ICON_PHOTO -> takePhotoSelected.set(true)
            ICON_VIDEO -> takeVideoSelected.set(true)
            ICON_LIVE -> takeLiveSelected.set(true)
            else -> Unit
        }
    }

    /**
     * 切回照相预设 UI
     */
    private fun showPhotoUI() {
        title.set(context.getString(R.string.photo))
        photoViewModel.showPhoto.set(View.VISIBLE)
        photoViewModel.delayTimerSelectIndex2 = CameraProperty2.delayTimer
        if (ProCameraApi.isIdleOrPreview()) {
            takeBackgroundRes.set(R.drawable.btn_take_picture)
        }
    }

    /**
     * 切回录像预设 UI
     */
    private fun showVideoUI() {
        Timber.i("showVideoUI: ${videoViewModel.showVideo.get()}")
        title.set(context.getString(R.string.record))
        // For non-normal video modes the real-time stitching row is hidden. notifyChange forces a
        // rebind even when the value was already GONE.
        if (!videoViewModel.isVideoNormal()) {
            videoViewModel.showVideoRealTimeStitching.set(View.GONE)
            videoViewModel.showVideoRealTimeStitching.notifyChange()
        }
        videoViewModel.showVideo.set(View.VISIBLE)
        // The record mask picks the stop icon, so returning to video during a recording shows the
        // stop button.
        if (ProCameraApi.isRecordMask()) {
            takeBackgroundRes.set(R.drawable.btn_take_record_stop)
        } else {
            takeBackgroundRes.set(R.drawable.btn_take_record)
        }
    }

    /**
     * 切回实况 UI
     */
    private fun showLiveUI() {
        title.set(context.getString(R.string.live_streaming))
        liveStreamViewModel.showLive.set(View.VISIBLE)
        // 同步内容类型与投影方式
        liveStreamViewModel.contentTypeSelection = CameraProperty2.liveContentType
        liveStreamViewModel.projectionSelection = CameraProperty2.projectionType
        if (ProCameraApi.isLiveMask()) {
            takeBackgroundRes.set(R.drawable.btn_take_live_stop)
        } else {
            takeBackgroundRes.set(R.drawable.btn_take_live)
        }
    }

    /**
     * 初始化子页 UI，曝光、属性、曲线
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
     * 初始化子页内容 UI：录音增益、HdrTip
     */
    private fun initTabContentUI() {
        when (currentIconPosition) {
            ICON_PHOTO -> {
                hideVideoHdrTip()
                hideGeneral()
                hideAudioGain()
                showPhotoUI()
            }
            ICON_VIDEO -> {
                showVideoHdrTip()
                hideGeneral()
                showAudioGain()
                showVideoUI()
            }
            ICON_LIVE -> {
                hideVideoHdrTip()
                hideGeneral()
                showAudioGain()
                showLiveUI()
            }
            else -> Unit
        }
    }

    // 隐藏照相、录像、直播 子页
    private fun hideGeneral() {
        photoViewModel.showPhoto.set(View.GONE)
        videoViewModel.showVideo.set(View.GONE)
        liveStreamViewModel.showLive.set(View.GONE)
    }

    // 隐藏曝光子页
    private fun hideExposure() {
        exposureViewModel.showExposure.set(View.GONE)
    }

    // 隐藏属性子页
    private fun hideProperty() {
        propertyViewModel.showProperty.set(View.GONE)
    }

    // 隐藏曲线子页
    private fun hideCurves() {
        curvesViewModel.showCurves.set(View.GONE)
        curvesViewModel.showCurvesTips.set(View.GONE)
    }

    /**
     * 照相、录像、直播 View
     */
    fun showGeneral() {
        Timber.i("showGeneral: currentIcon=$currentIconPosition")
        when (currentIconPosition) {
            ICON_PHOTO -> photoViewModel.showPhoto.set(View.VISIBLE)
            ICON_VIDEO -> videoViewModel.showVideo.set(View.VISIBLE)
            ICON_LIVE -> liveStreamViewModel.showLive.set(View.VISIBLE)
            else -> Unit
        }

        hideExposure()
        hideProperty()
        hideCurves()

        when {
            // 照片预设
            photoViewModel.showPhoto.get() == View.VISIBLE -> {
                hideVideoHdrTip()
                hideAudioGain()
                showPhotoUI()
            }
            // 视频预设
            videoViewModel.showVideo.get() == View.VISIBLE -> {
                showVideoHdrTip()
                showAudioGain()
                showVideoUI()
            }
            // 直播预设
            liveStreamViewModel.showLive.get() == View.VISIBLE -> {
                hideVideoHdrTip()
                showAudioGain()
                showLiveUI()
            }
            else -> Unit // Code should not reach here!
        }
    }

    /**
     * 曝光 View
     */
    fun showExposure() {
        Timber.i("showExposure()")
        hideVideoHdrTip()
        hideAudioGain()

        hideGeneral()
        hideProperty()
        hideCurves()

        exposureViewModel.showExposure.set(View.VISIBLE)
        exposureViewModel.updateModeArray(photoViewModel.isBracket(), photoViewModel.isTimeLapse(), videoViewModel.isVideoHdr())

        // 通知曝光页的绑定属性刷新
        exposureViewModel.notifyPropertyChanged(BR.modeIndex)
    }

    /**
     * 属性 View
     */
    fun showProperty() {
        hideVideoHdrTip()
        hideAudioGain()

        hideGeneral()
        hideExposure()
        hideCurves()

        propertyViewModel.showProperty.set(View.VISIBLE)
    }

    /**
     * 曲线 View
     */
    fun showCurves() {
        hideVideoHdrTip()
        hideAudioGain()

        hideGeneral()
        hideExposure()
        hideProperty()

        Timber.i("showCurves: ${needShowCurvesTips()}")
        // For non-HDR video with flat colour checked, a tips panel replaces the curves and the
        // curves reset button is disabled.
        if (needShowCurvesTips()) {
            curvesViewModel.showCurves.set(View.GONE)
            curvesViewModel.resetButtonEnabled.set(false)
            curvesViewModel.showCurvesTips.set(View.VISIBLE)
        } else {
            curvesViewModel.showCurves.set(View.VISIBLE)
            // During a photo timelapse recording the curves stay visible but reset is blocked.
            if (ProCameraApi.isRecordMask() && isPhotoTimelapse() && currentIconPosition == ICON_PHOTO) {
                // 延时录制不允许复位
                curvesViewModel.resetButtonEnabled.set(false)
            } else {
                curvesViewModel.resetButtonEnabled.set(true)
            }
            curvesViewModel.showCurvesTips.set(View.GONE)
        }
    }

    private fun needShowCurvesTips(): Boolean {
        return currentIconPosition == ICON_VIDEO
                && !videoViewModel.isVideoHdr()
                && videoViewModel.getFlatColorModeChecked()
    }

    /**
     * Steps down by one, with -30 as the floor. For example, -5 becomes -6 and is sent as 58,
     * while -30 stays -30 and is sent again.
     */
    fun onLeftAudioGainClick(view: View) {
        audioGain = if (audioGain != -30) {
            audioGain - 1
        } else {
            -30
        }
        updateAudioGain(audioGain)
    }

    /**
     * Steps up by one, with 30 as the ceiling. For example, 29 becomes 30 and is sent as 94.
     */
    fun onRightAudioGainClick(view: View) {
        audioGain = if (audioGain != 30) {
            audioGain + 1
        } else {
            30
        }
        updateAudioGain(audioGain)
    }

    /**
     * Adds 64 before sending through the base class's setOptions, so the range -30..30 goes out as
     * 34..94.
     */
    private fun updateAudioGain(value: Int) {
        setOptions("audio_gain", value + 64)
    }

    /**
     * Shows the control only when CameraProperty2.audioType is non-zero and the camera supports
     * gain. It never hides the control; callers call hideAudioGain themselves.
     */
    fun showAudioGain() {
        if (CameraProperty2.audioType != 0 && ProCamera.getSupportAudioGain()) {
            showAudioGain.set(View.VISIBLE)
        }
    }

    fun hideAudioGain() {
        showAudioGain.set(View.GONE)
    }

    fun showVideoHdrTip() {
        // 仅在常规设置页显示 HDR 提示
        if (currentTabPosition == TAB_GENERAL) {
            videoViewModel.showHdrTip()
        }
    }

    fun hideVideoHdrTip() {
        videoViewModel.hideHdrTip()
    }

    /**
     * The interval is stored as a Long and truncated to Int here.
     */
    fun getPhotoInterval(): Int {
        return photoViewModel.photoInterval.get().toInt()
    }

    /**
     * toLong throws NumberFormatException when the text is not a whole number, so callers must
     * pass digits only.
     */
    fun setPhotoInterval(interval: String) {
        photoViewModel.photoInterval.set(interval.toLong())
    }

    fun getPhotoRawEnable(): Boolean {
        return photoViewModel.rawEnable
    }

    /**
     * Raises the interval to a floor of 4 when RAW is on, 3 for timelapse in isolated mode, and 2
     * otherwise; it never lowers it. For example, interval 2 with RAW on becomes 4.
     */
    fun checkPhotoTimeplaseInterval() {
        val minInterval = when {
            photoViewModel.rawEnable -> 4L
            photoViewModel.isTimeLapse() && exposureViewModel.isISOLatedMode() -> 3L
            else -> 2L
        }
        if (photoViewModel.photoInterval.get() < minInterval) {
            photoViewModel.photoInterval.set(minInterval)
        }
    }

    /**
     * An interval of 0 counts as unset and takes the floor, which is also saved. Otherwise, when
     * the long shutter is shown, the floor becomes the long shutter plus the same 4/3/2 margin.
     * For example, a long shutter of 10 with RAW off and normal mode gives 12, so an interval of 5
     * is raised to 12 and saved.
     */
    fun updateIntervalOrLongShutter() {
        val minInterval = when {
            photoViewModel.rawEnable -> 4L
            photoViewModel.isTimeLapse() && exposureViewModel.isISOLatedMode() -> 3L
            else -> 2L
        }
        if (photoViewModel.photoInterval.get() == 0L) {
            photoViewModel.photoInterval.set(minInterval)
            CameraProperty2.photoInterval = minInterval
        } else {
            val interval = photoViewModel.photoInterval.get()
            // An empty long shutter string counts as 0. Any other text is parsed with toInt.
            val inputShutter = if (exposureViewModel.longShutter2.isNotEmpty()) {
                exposureViewModel.longShutter2.toInt()
            } else {
                0
            }
            val offset = when {
                getPhotoRawEnable() -> inputShutter + 4L
                photoViewModel.isTimeLapse() && exposureViewModel.isISOLatedMode() -> inputShutter + 3L
                else -> inputShutter + 2L
            }
            // Without the long shutter the ordinary floor applies, so a shorter interval is raised
            // only up to 2, 3 or 4.
            val maxInterval = if (CameraProperty2.showLongShutter) offset else minInterval

            if (interval < maxInterval) {
                photoViewModel.photoInterval.set(maxInterval)
                CameraProperty2.photoInterval = maxInterval
            }
        }
        // Runs after the interval update. The long shutter string is filled from CameraProperty2
        // if it is empty, and pushed to the exposure panel when long shutter is active.
        if (TextUtils.isEmpty(exposureViewModel.longShutter2)) {
            exposureViewModel.longShutter2 = CameraProperty2.longShutter.toString()
        }
        if (CameraProperty2.showLongShutter) {
            exposureViewModel.updateLongShutter(exposureViewModel.longShutter2.toInt())
        }
    }

    fun syncUpdatePreviewUI() {
        // The busy state is reset only while the camera is previewing and the video child is not
        // recording, so a capture in progress keeps its locked UI.
        if ((ProCameraApi.isLocalPreviewing() || ProCameraApi.isIdleOrPreview()) && !videoViewModel.isRecording) {
            showTakeLoading.set(View.GONE)
            isTaking = false
            if (currentIconPosition == ICON_PHOTO) {
                showLeftTimestamp.set(false)
            }
            // Live may start without an SD card, but photo and video need one before the take
            // button is enabled.
            if (currentIconPosition == ICON_LIVE) {
                // 实况打开预览，拍摄直播按钮可用
                takeEnabled.set(true)
            } else {
                takeEnabled.set(ProCamera.getHasSdCard())
            }
        }

        // 同步 Timer
        syncTimer()

        // 同步拍照、拍视频、拍直播背景图
        syncTakeBgRes()

        // 同步 sdcard 状态
        syncSdcardState()
    }

    private fun syncTimer() {
        ProCameraApi.isPreviewing()
    }

    /**
     * 拍照、拍视频、拍直播图标恢复
     */
    private fun syncTakeBgRes() {
        when (currentIconPosition) {
            ICON_PHOTO -> takeBackgroundRes.set(R.drawable.btn_take_picture)
            ICON_VIDEO -> takeBackgroundRes.set(R.drawable.btn_take_record)
            ICON_LIVE -> takeBackgroundRes.set(R.drawable.btn_take_live)
            else -> Unit
        }
    }

    /**
     * 检测 sdcard
     */
    private fun syncSdcardState() {
        if (ProCamera.getHasSdCard()) {
            showLeftTimestamp.set(false)
        }
    }

    /**
     * Locks the take button and general controls and shows the spinner while a photo is being
     * taken.
     */
    private fun syncUpdatePhotoUI() {
        takeEnabled.set(false)
        showTakeLoading.set(View.VISIBLE)
        isTaking = true
        // 拍照时 General 按钮不可用
        toggleGeneralUI(false)
    }

    /**
     * 同步照相状态
     */
    fun syncTakePhotoingState(): Boolean {
        if (ProCameraApi.isPhotoMask() || photoViewModel.isTakingPhoto) {
            showLeftTimestamp.set(true)
            val format = context.getString(R.string.left_time)
            val string = String.format(format, photoViewModel.getLeftSize())
            left.set(string)
            onIvPhotoClicked(true)
            syncUpdatePhotoUI()
            return true
        }
        return false
    }

    /**
     * 监听照片剩余容量
     */
    private fun observeLeftPhoto() {
        leftPhoto.addSource(photoViewModel.leftPhoto) {
            isTakePicturing = false
            leftPhoto.removeSource(photoViewModel.leftPhoto)
            // leftPhoto = 0，也要显示剩余拍照数量
            if (it != null) {
                val format = context.getString(R.string.left_time)
                val string = String.format(format, it)
                left.set(string)
            }
        }
    }

    /**
     * 实况存文件时提示存储速度慢
     */
    fun syncUpdateLiveSaveFileUI() {
        val saveOriginChecked = liveStreamViewModel.saveOriginChecked
        val saveStitchChecked = liveStreamViewModel.saveStitchChecked
        val needShow = saveOriginChecked || saveStitchChecked
        if (needShow && !ProCameraApi.hasCameraState(1) && showOnceInLive) {
            showOnceInLive = false
            (context as Activity).showTooSlowView()
        }
    }

    /**
     * Refreshes the SD card flag first, because the live child's switches depend on it.
     */
    fun syncLiveSwitchBySdCardState() {
        hasSdCard.set(ProCamera.getHasSdCard())
        liveStreamViewModel.updateSwitchBySdCardState()
    }

    /**
     * 同步当前是否在直播 -- 重连过程中
     */
    fun syncLiveReconnectingState(): Boolean {
        if (isLiveConnecting()) {
            Timber.i("live connecting")
            showTimestamp.set(true)
            timestamp.set(context.getString(R.string.live_reconnecting))
            showLeftTimestamp.set(false)
            toggleGeneralUI(false)
            return true
        }
        return false
    }

    /**
     * 同步 UI -- 正在直播中
     */
    fun syncUpdateLiveUI() {
        takeBackgroundRes.set(R.drawable.btn_take_live_stop)
        toggleGeneralUI(false)
    }

    /**
     * 重置预览来源于 ILOG 开关
     */
    fun restartPreview() {
        previewStarted = false
        toggleILog(if (currentIconPosition == ICON_VIDEO && videoViewModel.getFlatColorModeChecked()) 1 else 0)
    }

    /**
     * 按 ILOG 模式重启预览
     */
    fun toggleILog(logMode: Int) {
        // 8: 预览状态
        if (ProCameraApi.hasCameraState(8) && !ProCameraApi.isCameraIdle()) {
            isTaking = true
            showPreviewLoading.set(View.VISIBLE)
            toggleGeneralUI(false)

            // The response goes to the base class observer, whose restart handling lands in
            // processReStartPreview, which unlocks the controls again.
            restartPreviewInteract.restart(PreviewParam.Factory.iLogAndHdrParam(logMode, videoViewModel.isVideoHdr()))
                .subscribe(getResponseObserver())
        }
    }

    /**
     * Uses showLoading rather than showPreviewLoading. The callback runs only for a DONE response
     * to RESTART_PREVIEW. Any non-DONE response or error hides the loading and unlocks the
     * controls. A DONE response to another command is ignored.
     */
    private fun toggleILogForChangeIconPosition(logMode: Int, callback: () -> Unit) {
        if (ProCameraApi.hasCameraState(8) && !ProCameraApi.isCameraIdle()) {
            isTaking = true
            previewStarted = false
            showLoading.set(View.VISIBLE)
            toggleGeneralUI(false)

            restartPreviewInteract.restart(PreviewParam.Factory.iLogAndHdrParam(logMode, videoViewModel.isVideoHdr()))
                .subscribe(Consumer<CameraResponse> {
                    if (it.state == ResponseState.DONE.toString() && it.name == CameraRequest.Command.RESTART_PREVIEW.toString()) {
                        processReStartPreview(it)
                        callback()
                    } else if (it.state != ResponseState.DONE.toString()) {
                        Timber.e("restart preview not done: %s", it)
                        showLoading.set(View.GONE)
                        showNormalUI()
                    }
                }, Consumer<Throwable> {
                    Timber.e(it)
                    showLoading.set(View.GONE)
                    showNormalUI()
                })
        }
    }

    /**
     * For video, log mode 1 is used only in normal mode (0) with flat colour checked. For example,
     * binning with flat colour starts with log 0. Photo and live use the normal preview
     * parameters.
     */
    fun startPreview() {
        if (currentIconPosition == ICON_VIDEO) {
            // 仅常规录像模式下按 ILOG 开关启动
            val logMode = if (videoViewModel.getMode() == 0 && videoViewModel.getFlatColorModeChecked()) 1 else 0
            startPreviewInteract.start(PreviewParam.Factory.iLogAndHdrParam(logMode, videoViewModel.isVideoHdr()))
                .subscribe(getResponseObserver())
        } else {
            startPreviewInteract.start(PreviewParam.Factory.normalParam())
                .subscribe(getResponseObserver())
        }
    }

    /**
     * Only sent while in the preview state. The loading stays visible until processStopPreview
     * hides it.
     */
    fun stopPreview() {
        if (ProCameraApi.hasCameraState(8)) {
            showLoading.set(View.VISIBLE)
            stopPreviewInteract.stop().subscribe(getResponseObserver())
        }
    }

    /**
     * 开始录像
     */
    private fun startRecord(recordParam: RecordParam) {
        showTakeLoading.set(View.VISIBLE)

        isTaking = true
        val value = if (isPhotoTimelapse() && currentIconPosition == ICON_PHOTO) {
            "photo_timelapse"
        } else {
            when (videoViewModel.getMode()) {
                0 -> "video_normal"
                1 -> "video_binning"
                2 -> "video_hdr"
                else -> ""
            }
        }
        videoViewModel.startRecord(recordParam, createStatisticJsonObject(recordParam), value)
    }

    /**
     * 停止录像
     */
    private fun stopRecord() {
        showTakeLoading.set(View.VISIBLE)

        isTaking = true
        videoViewModel.stopRecord()
    }

    /**
     * The parameter is chosen before the branch: a timelapse parameter for photo timelapse, the
     * video record parameter otherwise. An active record mask stops the recording. In the preview
     * state, recording starts only after a storage speed test, and without one the test dialog is
     * shown instead.
     */
    private fun toggleRecord() {
        val param = if (isPhotoTimelapse() && currentIconPosition == ICON_PHOTO) photoViewModel.getTimelapseParam() else videoViewModel.getRecordParam()
        if (ProCameraApi.isRecordMask()) {
            stopRecord()
        } else if (ProCameraApi.containState(8) || ProCameraApi.hasCameraState(8)) {
            if (ProCamera.isStorageSpeedTested()) {
                if (isPhotoTimelapse() && currentIconPosition == ICON_PHOTO) {
                    // A photo timelapse recording locks every panel, not only the general one.
                    toggleAllUI(false)
                }
                startRecord(param)
            } else {
                // 未测速时先显示存储速度测试弹窗
                showStorageSpeedTest.set(View.VISIBLE)
            }
        }
    }

    // 存储速度测试
    private fun storageSpeedTest() {
        showStorageSpeedTesting.set(View.VISIBLE)
        val storagePath = ProCamera.getStoragePath()
        if (storagePath != null) {
            storageSpeedTestInteract.storageSpeedTest(StorageSpeedTestParam(storagePath)).subscribe(getResponseObserver())
        }
    }

    /**
     * 开始存储速度测试
     */
    fun onStorageSpeedTest() {
        storageSpeedTest()
        showStorageSpeedTest.set(View.GONE)
    }

    /**
     * 取消存储速度测试
     */
    fun onStorageSpeedTestCancel() {
        showStorageSpeedTest.set(View.GONE)
        // 拍摄操作按钮恢复可用
        takeEnabled.set(true)
        toggleGeneralUI(true)
    }

    /**
     * 开始直播
     */
    private fun startLive(liveParam: LiveParam) {
        showTakeLoading.set(View.VISIBLE)

        isTaking = true
        takeEnabled.set(false)
        showOnceInLive = true
        liveStreamViewModel.startLive(liveParam, createStatisticJsonObject(liveParam))
    }

    /**
     * 停止直播
     */
    private fun stopLive() {
        showTakeLoading.set(View.VISIBLE)

        isTaking = true
        liveStreamViewModel.stopLive()
    }

    /**
     * A storage speed test is required only when original or stitched files are saved during live.
     * needShow is also kept for showLeftSec.
     */
    private fun startLive() {
        if (ProCameraApi.containState(8) || ProCameraApi.hasCameraState(8)) {
            val saveOriginChecked = liveStreamViewModel.saveOriginChecked
            val saveStitchChecked = liveStreamViewModel.saveStitchChecked
            val livePram = liveStreamViewModel.liveParam
            needShow = saveOriginChecked || saveStitchChecked
            if (needShow) {
                if (ProCamera.isStorageSpeedTested()) {
                    startLive(livePram)
                } else {
                    // 未测速时先显示存储速度测试弹窗
                    showStorageSpeedTest.set(View.VISIBLE)
                }
            } else {
                startLive(livePram)
            }
        }
    }

    private fun showTakingStateUI() {
        takeEnabled.set(false)
        toggleGeneralUI(false)
    }

    /**
     * 拍摄按钮响应事件
     */
    fun toggleAction(playerDelegate: PlayerDelegate) {
        showTakingStateUI()
        when (currentIconPosition) {
            // 照相预设下的延时摄影走录制流程
            ICON_PHOTO -> if (isPhotoTimelapse()) {
                toggleRecord(playerDelegate)
            } else {
                togglePicture(playerDelegate)
            }
            ICON_VIDEO -> toggleRecord(playerDelegate)
            ICON_LIVE -> toggleLive()
            else -> Unit
        }
    }

    /**
     * 拍照
     */
    private fun togglePicture(playerDelegate: PlayerDelegate) {
        takePicture()
        playerDelegate.pause()
    }

    /**
     * 录像
     */
    private fun toggleRecord(playerDelegate: PlayerDelegate) {
        playerDelegate.destroy()
        toggleRecord()
    }

    /**
     * 实况
     */
    private fun toggleLive() {
        // 16: 直播状态
        if (ProCameraApi.hasCameraState(16) || isLiveConnecting()) {
            stopLive()
        } else if (ProCameraApi.containState(8) || ProCameraApi.hasCameraState(8)) {
            startLive()
        }
    }

    /**
     * 获取防抖选项
     */
    fun getOptions() {
        ProCameraApi.getOptions(OptionsParam("stabilization", null))
            .doOnError(Consumer<Throwable> { Timber.e(it) })
            .subscribe(getResponseObserver())
    }

    /**
     * 查询当前相机状态
     */
    fun queryState() {
        ProCameraApi.queryState().subscribe(getResponseObserver())
    }

    /**
     * 清除选中的模板
     */
    private fun clearSelected() {
        CameraProperty2.photoSelectedTemplateId = ""
        CameraProperty2.videoSelectedTemplateId = ""
        CameraProperty2.liveSelectedTemplateId = ""
    }

    /**
     * 更新上次保存的保存按钮状态
     */
    fun restoreSaveButtonState(currentTemplate: Template?) {
        if (currentTemplate == null) {
            CameraProperty2.updateTemplateIconEnabled = false
        }
        showSaveButton.set(CameraProperty2.updateTemplateIconEnabled)
    }

    /**
     * Returns the first template whose id matches any of the three selected ids, whatever the
     * current icon is, and shows its name as a side effect. An empty list, or one with no match,
     * gives null.
     */
    fun findCurrentTemplate(templates: List<Template>): Template? {
        for (item in templates) {
            if (item.id == CameraProperty2.photoSelectedTemplateId || item.id == CameraProperty2.videoSelectedTemplateId || item.id == CameraProperty2.liveSelectedTemplateId) {
                templateName.set(item.name)
                return item;
            }
        }
        return null
    }

    /**
     * 初始化模板列表
     */
    fun initTemplateList(): Maybe<List<Template>> {
        return fetchAllTemplateInteract.queryAllTemplate("Pro2")
            .flatMap {
                if (it.isEmpty()) {
                    showTemplateSettings.postValue(false)
                    Maybe.just<List<Template>>(ArrayList())
                } else {
                    showTemplateSettings.postValue(true)
                    queryAllTemplateByType()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun queryAllTemplateByType(): Maybe<List<Template>> {
        return fetchAllTemplateByTypeInteract.queryAllTemplateByType(currentIconPosition, "Pro2")
    }

    fun isCanApplyTemplate(): Boolean {
        return ProCameraApi.isPreviewing()
    }

    /**
     * Reads properties.len_param from the template's custom JSON. A long_shutter key takes
     * priority over shutter_value. For example, a len_param holding only shutter_value 5 gives
     * isLongShutter=false and shutterValue=5.
     */
    fun applyTemplate(template: Template) {
        exposureViewModel.applyTemplate = true
        val parser = JsonParser()
        val asJsonObject = parser.parse(template.custom).asJsonObject
        val lenParam = asJsonObject.getAsJsonObject("properties").getAsJsonObject("len_param")
        val isLongShutter = lenParam.has("long_shutter")
        val shutterValue = if (isLongShutter) {
            lenParam.get("long_shutter").asInt
        } else {
            lenParam.get("shutter_value").asInt
        }
        when (currentIconPosition) {
            ICON_PHOTO -> applyPhotoTemplate(template, isLongShutter, shutterValue)
            ICON_VIDEO -> applyVideoTemplate(template, isLongShutter, shutterValue)
            ICON_LIVE -> applyLiveTemplate(template, isLongShutter, shutterValue)
            else -> Unit
        }
    }

    /**
     * The exposure mode set is reinitialised for the preset's mode before applyExposure runs, so
     * the exposure values are applied against the matching mode list.
     */
    private fun applyPhotoTemplate(template: Template, isLongShutter: Boolean, shutterValue: Int) {
        CameraProperty2.photoSelectedTemplateId = template.id
        val photo = Gson().fromJson(template.content, Photo::class.java)

        // 1: 包围曝光, 2: 延时摄影
        when (photo.general.modeSelection) {
            1 -> {
                exposureViewModel.reInitPhotoBracketExposureMode()
            }
            2 -> {
                exposureViewModel.reInitPhotoTimelapseExposureMode()
            }
            else -> {
                exposureViewModel.reInitPhotoNormalExposureMode()
            }
        }

        photoViewModel.applyGeneral(photo.general)
        exposureViewModel.applyExposure(photo.exposure, isLongShutter, shutterValue)
        propertyViewModel.applyProperty(photo.property)
        // Control points are saved globally, and the view redraws the curves from the undo history
        // through curvesUpdateChanged.
        CameraProperty2.controlPoints = photo.curves.controlPoints
        curvesUpdateChanged?.invoke(photo.curves.undoHistory)
    }

    /**
     * Video always reinitialises the normal exposure modes. When the curves tab is open and the
     * template turns flat colour on, showCurves recomputes whether to show the curves or the tips
     * panel.
     */
    private fun applyVideoTemplate(template: Template, isLongShutter: Boolean, shutterValue: Int) {
        CameraProperty2.videoSelectedTemplateId = template.id
        val video = Gson().fromJson(template.content, Video::class.java)

        exposureViewModel.reInitVideoNormalExposureMode()

        videoViewModel.applyGeneral(video.general)
        if (currentTabPosition == TAB_CURVE && video.general.flatModeChecked) {
            // 选中了录像模板并且选中了 ILOG，可显示三方曲线
            showCurves()
        }
        if (currentTabPosition != TAB_GENERAL) {
            hideAudioGain()
        }
        exposureViewModel.applyExposure(video.exposure, isLongShutter, shutterValue)
        propertyViewModel.applyProperty(video.property)
        CameraProperty2.controlPoints = video.curves.controlPoints
        curvesUpdateChanged?.invoke(video.curves.undoHistory)
        // An HDR template applied outside the general tab must not leave the HDR tip showing.
        if (currentTabPosition != TAB_GENERAL && videoViewModel.isVideoHdr()) {
            videoViewModel.hideHdrTip()
        }
    }

    private fun applyLiveTemplate(template: Template, isLongShutter: Boolean, shutterValue: Int) {
        CameraProperty2.liveSelectedTemplateId = template.id
        val live = Gson().fromJson(template.content, Live::class.java)
        liveStreamViewModel.applyGeneral(live.general)
        if (currentTabPosition != TAB_GENERAL) {
            hideAudioGain()
        }
        exposureViewModel.applyExposure(live.exposure, isLongShutter, shutterValue)
        propertyViewModel.applyProperty(live.property)
        CameraProperty2.controlPoints = live.curves.controlPoints
        curvesUpdateChanged?.invoke(live.curves.undoHistory)
    }

    /**
     * 更新当前预设
     */
    fun updateTemplate(template: Template?, curves: Curves, byteY: ByteArray?) {
        template?.let {
            val exposure = exposureViewModel.createExposure()
            val property = propertyViewModel.createProperty()
            val gson = Gson()
            when (currentIconPosition) {
                ICON_PHOTO -> {
                    val content = gson.toJson(photoViewModel.createPhoto(exposure, property, curves))
                    template.content = content
                    val custom = gson.toJson(
                        if (photoViewModel.isTimeLapse()) photoViewModel.getTimelapseParamForCustom(getProperties(byteY))
                        else photoViewModel.getPictureParamForCustom(getProperties(byteY))
                    )
                    template.custom = custom
                }
                ICON_VIDEO -> {
                    val content = gson.toJson(videoViewModel.createVideo(exposure, property, curves))
                    template.content = content
                    val custom = gson.toJson(videoViewModel.getRecordParamForCustom(getProperties(byteY)))
                    template.custom = custom
                }
                ICON_LIVE -> {
                    val content = gson.toJson(liveStreamViewModel.createLive(exposure, property, curves))
                    template.content = content
                    val custom = gson.toJson(liveStreamViewModel.getLiveParamForCustom(getProperties(byteY)))
                    template.custom = custom
                }
                else -> Unit
            }
            updateTemplateDb(template)
        }
    }

    /**
     * On success, a toast appears and the save button is hidden; failures are only logged.
     */
    private fun updateTemplateDb(template: Template) {
        updateTemplateInteract.update(template)
            .subscribe(Action {
                Timber.i("current template ${template.name} update complete: $template")
                val format = context.getString(R.string.update_current_template_success)
                val formatValue = String.format(format)
                context.toast(formatValue)
                // 更新成功后隐藏按钮
                showSaveButton.set(false)
            }, Consumer<Throwable> { Timber.e(it) })
    }

    /**
     * 高亮显示当前模板名称
     */
    fun updateTemplateName(currentTemplate: Template?) {
        when (currentIconPosition) {
            ICON_PHOTO -> {
                if (currentTemplate?.id == CameraProperty2.photoSelectedTemplateId) {
                    updateHighlightTemplateName(currentTemplate!!.name!!)
                } else {
                    updateNormalTemplateName()
                }
            }
            ICON_VIDEO -> {
                if (currentTemplate?.id == CameraProperty2.videoSelectedTemplateId) {
                    updateHighlightTemplateName(currentTemplate!!.name!!)
                } else {
                    updateNormalTemplateName()
                }
            }
            ICON_LIVE -> {
                if (currentTemplate?.id == CameraProperty2.liveSelectedTemplateId) {
                    updateHighlightTemplateName(currentTemplate!!.name!!)
                } else {
                    updateNormalTemplateName()
                }
            }
            else -> Unit
        }
    }

    private fun updateHighlightTemplateName(name: String) {
        templateName.set(name)
        highlightTemplateName()
    }

    private fun updateNormalTemplateName() {
        templateName.set(context.getString(R.string.templates))
        normalTemplateName()
    }

    /**
     * notifyChange forces a rebind even when the value was already the same, because set does not
     * notify for an unchanged value.
     */
    private fun highlightTemplateName() {
        templateNameHighlight.set(true)
        templateNameHighlight.notifyChange()
    }

    private fun normalTemplateName() {
        templateNameHighlight.set(false)
        templateNameHighlight.notifyChange()
    }

    /**
     * The save button is shown only for edits to the template that is selected in the current
     * preset; an edit to any other template hides it.
     */
    fun enableSaveButtonByType(templateId: String?, changed: Boolean) {
        when (currentIconPosition) {
            ICON_PHOTO -> enableSaveButtonIfNeed(templateId, CameraProperty2.photoSelectedTemplateId, changed)
            ICON_VIDEO -> enableSaveButtonIfNeed(templateId, CameraProperty2.videoSelectedTemplateId, changed)
            ICON_LIVE -> enableSaveButtonIfNeed(templateId, CameraProperty2.liveSelectedTemplateId, changed)
            else -> Unit
        }
    }

    private fun enableSaveButtonIfNeed(templateId: String?, selectedTemplateId: String?, changed: Boolean) {
        Timber.i("changed: enableSaveButtonIfNeed $changed")
        if (templateId == selectedTemplateId) {
            showSaveButton.set(changed)
        } else {
            showSaveButton.set(false)
        }
    }

    // 预览启动后恢复曝光、属性、曲线参数
    fun restoreAfterPreview() {
        if (currentIconPosition == ICON_LIVE) {
            exposureViewModel.updateModeIndex()
            exposureViewModel.defaultShutter()
        } else if (currentIconPosition == ICON_VIDEO && !photoViewModel.isTimeLapse()) {
            exposureViewModel.defaultShutter()
        }

        exposureViewModel.recovery()
        propertyViewModel.recovery()
        curvesViewModel.recovery()
    }

    /**
     * When bracket is set without timelapse and the exposure mode list has five entries, the index
     * is moved back by one before the bracket modes are rebuilt. For example, index 3 becomes 2,
     * while index 0 stays 0.
     */
    private fun notifyPhotoModeChanged() {
        if (photoViewModel.isBracket()) {
            Timber.i("exposure spEMs: ${exposureViewModel.spExposureMode}")
            Timber.i("exposure spEMs mode index: ${exposureViewModel.modeIndex}")
            if (!photoViewModel.isTimeLapse()
                && exposureViewModel.spExposureMode.size == 5
                && exposureViewModel.modeIndex > 0
            ) {
                exposureViewModel.modeIndex--
            }
            exposureViewModel.reInitPhotoBracketExposureMode()
        }

        if (photoViewModel.isBurst()) {
            exposureViewModel.updateShutterList()
        }

        if (photoViewModel.isTimeLapse()) {
            // During a recording the shutter index is left alone, so a running timelapse keeps its
            // shutter.
            if (!ProCameraApi.isRecordMask()) {
                // 不在录制状态才需要回到初始值
                exposureViewModel.updateShutterIndex(
                    photoViewModel.isBracket(),
                    true,
                    videoViewModel.isVideoHdr()
                )
            }
        } else {
            exposureViewModel.updateModeArray(
                photoViewModel.isBracket(),
                photoViewModel.isTimeLapse(),
                videoViewModel.isVideoHdr()
            )
        }
    }

    fun needUpdateExposureModeArray() {
        exposureViewModel.updateModeArray(photoViewModel.isBracket(), photoViewModel.isTimeLapse(), videoViewModel.isVideoHdr())
        exposureViewModel.notifyPropertyChanged(BR.modeIndex)
    }

    /**
     * The mode array must be rebuilt before the shutter list, and the list must exist before the
     * burst shutter is applied.
     */
    private fun needUpdateExposureShutterList(isRestore: Boolean) {
        Timber.i("need update aaaMode: $isRestore")

        needUpdateExposureModeArray()

        exposureViewModel.updateShutterList()
        exposureViewModel.updateShutter(exposureViewModel.getBurstShutterValue(isRestore))
    }

    private fun notifyExposureShutterIndexChanged() {
        exposureViewModel.updateShutterIndex(photoViewModel.isBracket(), photoViewModel.isTimeLapse(), videoViewModel.isVideoHdr())
    }

    /**
     * 拍照
     */
    private fun takePicture() {
        isTaking = true
        showTakeLoading.set(View.VISIBLE)
        val statistic = createStatisticJsonObject(photoViewModel.getPictureParam())

        photoViewModel.takePicture(statistic)

        // 拍照按钮不可用
        toggleAllUI(false)
    }

    fun getVideoThumbnail(imageView: ImageView) {
        videoViewModel.getThumbnail(imageView)
    }

    /**
     * The children are released before the base class cleanup.
     */
    override fun onDestroy() {
        videoViewModel.onDestroy()
        photoViewModel.onDestroy()
        super.onDestroy()
    }

    /**
     * Passes the value field of the results, read as a boolean, to updateStabilizationCallback.
     */
    override fun processGetOptions(cameraResponse: CameraResponse) {
        Timber.i("getOptions: response=%s", cameraResponse)
        val value = cameraResponse.getResults()?.get("value")?.asBoolean
        updateStabilizationCallback?.invoke(value!!)
    }

    /**
     * Copies the eight exposure and image values into CameraProperty2; a response without results
     * changes nothing.
     */
    override fun processGetImageParam(cameraResponse: CameraResponse) {
        Timber.i("getImageParam: $cameraResponse")
        val results = cameraResponse.getResults()
        if (results != null) {
            CameraProperty2.aaaMode = results["aaa_mode"].asInt
            CameraProperty2.ev = results["ev_bias"].asInt
            CameraProperty2.iso = results["iso_value"].asInt
            CameraProperty2.shutter = results["shutter_value"].asInt
            CameraProperty2.wb = results["wb"].asInt

            CameraProperty2.brightness = results["brightness"].asInt
            CameraProperty2.saturation = results["saturation"].asInt
            CameraProperty2.contrast = results["contrast"].asInt
        }
    }

    /**
     * The live state takes priority over the record state; when neither is present, both timers
     * are hidden.
     */
    override fun processQueryState(cameraResponse: CameraResponse) {
        Timber.i("queryState: $cameraResponse")
        // 实况、视频状态
        val result = Gson().fromJson(cameraResponse.getResults(), StateResult::class.java)
        when {
            result.live != null -> processLiveState(result)
            result.record != null -> processRecordState(result)
            else -> {
                showTimestamp.set(false)
                showLeftTimestamp.set(false)
            }
        }
    }

    /**
     * Keeps needShow in step with the save switches, so showLeftSec knows whether to show the live
     * time left.
     */
    private fun processLiveState(stateResult: StateResult) {
        val timePast = stateResult.live?.timePast
        val originBitrate = stateResult.origin?.bitrate
        val liveBitrate = stateResult.live?.bitrate
        Timber.i("originBitrate=$originBitrate, liveBitrate=$liveBitrate, free=${ProCamera.getFreeStorage()}")
        val saveOriginChecked = liveStreamViewModel.saveOriginChecked
        val saveStitchChecked = liveStreamViewModel.saveStitchChecked
        needShow = saveOriginChecked || saveStitchChecked
    }

    private fun processRecordState(stateResult: StateResult) {
        if (stateResult.record?.timelapse != null) {
            val enable = stateResult.record?.timelapse?.enable
        } else {
            val timePast = stateResult.record?.timePast
            val originBitrate = stateResult.origin?.bitrate
            val recordBitrate = stateResult.record?.bitrate
            Timber.i("originBitrate=$originBitrate, recordBitrate=$recordBitrate, free=${ProCamera.getFreeStorage()}")
        }
    }

    /**
     * The time left uses the stitched bitrate only when stitched files are saved; otherwise only
     * the origin bitrate counts. The time left is shown only when needShow is true.
     */
    private fun showRealTime(timePast: Int?, originBitrate: Int?, liveOrRecordBitrate: Int?, needShow: Boolean, saveStitch: Boolean) {
        if (timePast != null) {
            val formatSecondToString = formatSecondToString(timePast.toLong())
            showTimestamp.set(true)
            timestamp.set(formatSecondToString)
        }

        if (originBitrate != null && liveOrRecordBitrate != null) {
            val leftTime = if (saveStitch) {
                calcLeftTime(originBitrate, liveOrRecordBitrate, ProCamera.getFreeStorage())
            } else {
                calcLeftTime(originBitrate, 0, ProCamera.getFreeStorage())
            }
            if (needShow) {
                showLeftTimestamp.set(true)
                val format = context.getString(R.string.left_time)
                val string = String.format(format, leftTime)
                left.set(string)
            }
        }
    }

    /**
     * 显示直播/录像已用时间
     */
    fun showRecSec() {
        if (ProCameraApi.isTakeLiving()) {
            val string = formatSecondToString(ProCamera.liveRecSec)
            showTimestamp.set(true)
            timestamp.set(string)
        } else if (isLiveConnecting()) {
            showTimestamp.set(true)
            timestamp.set(context.getString(R.string.live_reconnecting))
        } else if (ProCameraApi.isTakeRecording()) {
            Timber.i("showRecSec: timelapseEnable=${ProCamera.getTimelapseEnable()}")
            if (ProCamera.getTimelapseEnable()) {
                if (ProCamera.getTimelapseCount() != null) {
                    val timelapseCount = ProCamera.getTimelapseCount().toString()
                    showTimestamp.set(true)
                    timestamp.set(timelapseCount)
                }
            } else {
                val string = formatSecondToString(ProCamera.recSec)
                showTimestamp.set(true)
                timestamp.set(string)
            }
        } else {
            showTimestamp.set(false)
        }
    }

    /**
     * 显示直播/录像剩余时间
     */
    fun showLeftSec() {
        if (ProCameraApi.isTakeLiving()) {
            val string = formatSecondToString(ProCamera.liveRecLeftSec)
            if (needShow) {
                showLeftTimestamp.set(true)
                if (string == "") {
                    left.set("")
                } else {
                    left.set(String.format(context.getString(R.string.left_time), string))
                }
            }

        } else if (ProCameraApi.isTakeRecording()) {
            Timber.i("showLeftSec: timelapseEnable=${ProCamera.getTimelapseEnable()}")
            if (ProCamera.getTimelapseEnable()) {
                showLeftTimestamp.set(false)
            } else {
                val string = formatSecondToString(ProCamera.recLeftSec)
                showLeftTimestamp.set(true)
                if (string == "") {
                    left.set("")
                } else {
                    left.set(String.format(context.getString(R.string.left_time), string))
                }
            }
        }
    }

    /**
     * Clears state 8192, then sets the preview state 8 before hiding the loading and telling
     * observers that the preview is running.
     */
    override fun processStartPreview(cameraResponse: CameraResponse) {
        Timber.i("startPreview: previewResponse=%s", cameraResponse)
        ProCameraApi.clearState(8192)
        ProCameraApi.setState(8)
        showLoading.set(View.GONE)
        showTools.set(View.VISIBLE)
        preview.postValue(true)
    }

    // 预览重启成功（toggleILog / toggleILogForChangeIconPosition）：预览重新开始，恢复面板可用状态
    override fun processReStartPreview(cameraResponse: CameraResponse) {
        processStartPreview(cameraResponse)
        showNormalUI()
    }

    /**
     * Clears states 16384 and 8, then reports the preview as stopped.
     */
    override fun processStopPreview(cameraResponse: CameraResponse) {
        Timber.i("stopPreview: previewResponse=%s", cameraResponse)
        ProCameraApi.clearState(16384)
        ProCameraApi.clearState(8)
        showLoading.set(View.GONE)
        preview.postValue(false)
    }

    /**
     * A connection error while loading offers the exit prompt; errors after loading only run the
     * base class handling.
     */
    override fun processConnectionException(e: Throwable) {
        super.processConnectionException(e)
        if (showLoading.get() == View.VISIBLE) {
            // 加载过程中连接异常，提示退出预览
            syncPreviewExit()
        }
    }

    /**
     * A response with no sequence is shown at once as an error with empty text. Otherwise the
     * result is fetched by its sequence and arrives in processMessageResult.
     */
    override fun processStorageSpeedTest(cameraResponse: CameraResponse) {
        Timber.i("StorageSpeedTest cameraResponse=%s", cameraResponse)
        if (cameraResponse.getSequence() == null) {
            storageSpeedTestResultSrc.set(R.mipmap.ic_error)
            storageSpeedTestResultText.set("")
            showNormalSpeedTestResult()
        } else {
            getResult(cameraResponse.getSequence()!!)
        }
    }

    private fun getResult(sequence: Int) {
        // Wraps the single sequence in an IntArray, the form ResultParam takes.
        val param = ResultParam(arrayOf(sequence).toIntArray())
        ProCameraApi.getResult(param)
            .compose(ProCameraApi.singleComputationMain())
            .subscribe(getResponseObserver())
    }

    override fun processMessageResult(cameraResponse: CameraResponse) {
        // 存储速度测试
        processStorageTest(cameraResponse)
    }

    /**
     * Only the first entry of res_array is read. On DONE, the failing module indexes are joined
     * with "、": for example, modules 1 and 3 failing gives "1、3". Error codes map to fixed
     * messages, and an unknown code shows the camera's description.
     */
    private fun processStorageTest(cameraResponse: CameraResponse) {
        val res_array = Gson().fromJson(cameraResponse.getResults(), MessageResult::class.java).res_array
        if (res_array != null) {
            Timber.i("processStorageTest before=${res_array[0].getResults()}")
            // 命令执行成功，结果可能不同
            when (res_array[0].getResults()?.state) {
                ResponseState.DONE.toString() -> {
                    var index = ""
                    val local = res_array[0].getResults()?.getResults()?.local!!
                    res_array[0].getResults()?.getResults()?.module?.iterator()?.apply {
                        while (hasNext()) {
                            val moduleResult = next()
                            if (!moduleResult.result) {
                                // 多个失败模块用顿号分隔
                                index += when (index) {
                                    "" -> "${moduleResult.index}"
                                    else -> "、" + moduleResult.index
                                }
                            }
                        }
                    }
                    // The success icon requires both a passed speed test and a successful local
                    // check.
                    storageSpeedTestResultSrc.set(if (ProCamera.isStorageSpeedTested() && local) R.mipmap.ic_succeed else R.mipmap.ic_error)
                    val result = if (ProCamera.isStorageSpeedTested()) {
                        if (local) {
                            context.resources.getString(R.string.pro2_speed_test_success)
                        } else {
                            context.resources.getString(R.string.pro2_speed_test_success_with_nv_fail)
                        }
                    } else {
                        if (local) {
                            context.resources.getString(R.string.pro2_speed_test_fail, index)
                        } else {
                            context.resources.getString(R.string.pro2_speed_test_fail_with_nv_fail, index)
                        }
                    }
                    storageSpeedTestResultText.set(result)
                    showNormalSpeedTestResult()
                }
                ResponseState.ERROR.toString(), ResponseState.EXCEPTION.toString() -> {
                    val value = when (res_array[0].getResults()?.error?.code) {
                        // A missing error code is treated as insufficient storage speed, the same
                        // as -434.
                        null -> context.getString(R.string.storage_speed_insufficient)
                        "-430" -> context.getString(R.string.storage_speed_430)
                        "-431" -> context.getString(R.string.storage_speed_431)
                        "-432" -> context.getString(R.string.no_storage_space_left)
                        "-433" -> context.getString(R.string.storage_speed_433)
                        "-434" -> context.getString(R.string.storage_speed_insufficient)
                        else -> res_array[0].getResults()?.error?.description
                    }
                    storageSpeedTestResultText.set(value)
                    showNormalSpeedTestResult()
                }
            }
        }
    }

    private fun showNormalSpeedTestResult() {
        showStorageSpeedTesting.set(View.GONE)
        showStorageSpeedTestResult.set(View.VISIBLE)
    }

    /**
     * Dismissing the result unlocks the take button and general controls that toggleAction locked.
     */
    fun dismissNormalSpeedTestResult() {
        showStorageSpeedTestResult.set(View.GONE)
        takeEnabled.set(true)
        toggleGeneralUI(true)
    }

    /**
     * Ends the busy state and unlocks the take button and general controls after a camera call;
     * the exposure, property and curves panels are left as they are.
     */
    fun showNormalUI() {
        showTakeLoading.set(View.GONE)
        isTaking = false
        // 接口调用完成后恢复面板可用状态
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
     * Closes the screen; the context must be an Activity.
     */
    fun onPreviewExit() {
        showPreviewExit.set(View.GONE)
        (context as Activity).finish()
    }

    /**
     * Reconnecting is reported by camera state 524288 or by the live child's own flag.
     */
    fun isLiveConnecting(): Boolean {
        // 524288: 直播重连状态
        return  ProCameraApi.hasCameraState(524288)
                || liveStreamViewModel.isConnecting
    }

    /**
     * Builds the preview stream URL from the host currently held by ServiceFactory, with a fixed
     * path.
     */
    fun getPreviewUrl(): String {
        return "rtmp://" + ServiceFactory.getHost() + "/live/preview"
    }

    /**
     * The control points are serialized to a string and paired with the undo history. The bundle
     * then comes from the current preset's child, and any icon outside the three presets throws.
     */
    fun createBundle(cps: CopyOnWriteArrayList<PointF>, undoHistory: String, byteY: ByteArray?): Bundle {
        val exposure = exposureViewModel.createExposure()
        val property = propertyViewModel.createProperty()
        val controlPoints = GsonUtils.controlPoints2String(cps)
        val curves = Curves(controlPoints, undoHistory)
        return when (currentIconPosition) {
            ICON_PHOTO -> photoViewModel.createPhotoBundle(exposure, property, curves, getProperties(byteY))
            ICON_VIDEO -> videoViewModel.createVideoBundle(exposure, property, curves, getProperties(byteY))
            ICON_LIVE -> liveStreamViewModel.createLiveBundle(exposure, property, curves, getProperties(byteY))
            else -> {
                throw RuntimeException("Unreachable code: current icon position=$currentIconPosition")
            }
        }
    }

    /**
     * Exactly one of shutter and long shutter is non-null, chosen by showLongShutter. The gamma
     * parameter is the Base64 of byteY without line breaks, or empty when no control points are
     * stored or byteY is null.
     */
    private fun getProperties(byteY: ByteArray?): PropertyOptions {
        val shutter = if (CameraProperty2.showLongShutter) null else CameraProperty2.shutter
        val longShutter = if (CameraProperty2.showLongShutter) CameraProperty2.longShutter else null
        return PropertyOptions(
            len_param = LenParam(
                CameraProperty2.aaaMode, CameraProperty2.ev, CameraProperty2.wb,
                shutter, longShutter,
                CameraProperty2.iso,
                exposureViewModel.getISOCapValue(),
                CameraProperty2.brightness, CameraProperty2.saturation, contrast = CameraProperty2.contrast
            ),
            gamma_param = if (CameraProperty2.controlPoints == "" || byteY == null) {
                ""
            } else {
                Base64.encodeToString(byteY, Base64.NO_WRAP)
            }
        )
    }

    /**
     * The command parameters are serialized to a JsonObject under general, with the gain added
     * plus 64 only while the gain control is visible; for example, gain 10 is stored as 74.
     * Exposure follows the current icon, and property is added last.
     */
    private fun createStatisticJsonObject(commandParam: CommandParam): JsonObject {
        val jsonObject = JsonObject()

        val gson = Gson()
        val toJson = gson.toJson(commandParam)
        val general = gson.fromJson(toJson, JsonObject::class.java)
        if (showAudioGain.get() == View.VISIBLE) {
            general.addProperty("audio_gain", CameraProperty2.audioGain + 64)
        }

        jsonObject.add("general", general)
        jsonObject.add("exposure", exposureViewModel.createExposureJsonObject(currentIconPosition))
        jsonObject.add("property", propertyViewModel.createPropertyJsonObject())

        return jsonObject
    }

    fun checkVideoCountTimerState() {
    }

    fun checkLiveCountTimerState() {
    }
}
