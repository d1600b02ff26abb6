/*
 * Holds the video settings of a camera screen as bindable state. Each choice is saved to a
 * CameraProperty slot, either the QR-code set or the normal set depending on isQRCode, and the
 * settings are turned into a RecordParam for recording or a Video template bundle. The mode,
 * content-type and real-time-stitch setters rebuild the resolution option lists, then look up
 * pixel sizes and frame rate in VideoSpec tables by the selected index. The results go into
 * originW/originH, stitchW/stitchH and framerate, which getRecordParamForCustom reads. Recording
 * starts through the record interacts, and camera replies come back through the process*
 * overrides, which post to the record LiveData.
 */
package com.melsatra.pro.viewmodel.pro1

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.melsatra.pro.App
import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.binding.observable.VideoBitrateObservable
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.pro1.TemplateOpActivity
import com.melsatra.pro.extensions.getIp
import com.melsatra.pro.extensions.getSystemVersion
import com.melsatra.pro.extensions.getVersionName
import com.melsatra.pro.interact.StatisticalInteract
import com.melsatra.pro.interact.VideoThumbnailInteract
import com.melsatra.pro.interact.record.StartRecordInteract
import com.melsatra.pro.interact.record.StopRecordInteract
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.bean.options.Mime
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.RecordParam
import com.melsatra.prosdk.api.bean.options.PropertyOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.melsatra.prosdk.camera.Spec
import com.melsatra.prosdk.camera.VideoSpec
import com.melsatra.statistical.RecordResponse
import com.melsatra.statistical.Statistic
import com.melsatra.statistical.StatisticalManager
import com.melsatra.template.Curves
import com.melsatra.template.Exposure
import com.melsatra.template.Property
import com.melsatra.template.Video
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tapadoo.alerter.Alerter

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * Both record interacts are nullable with a null default; without them, startRecord only sets
 * isRecording and stopRecord does nothing else. isQRCode decides which CameraProperty slots every
 * setter reads and writes.
 */
class VideoViewModel @Inject constructor(
    private val startRecordInteract: StartRecordInteract? = null,
    private val stopRecordInteract: StopRecordInteract? = null,
    context: Context,
    private val isQRCode: Boolean
) : ViewModel(context) {
    /**
     * Values of mode, which also index the R.array.video_mode labels. Any other value falls into
     * the else branches of getRecordParamForCustom and startRecord and changes no visibility in
     * updateVideoMode.
     */
    companion object {
        const val VIDEO_MODE_NORMAL = 0
        const val VIDEO_MODE_HIGH_HPS = 1
        const val VIDEO_MODE_TIMELAPSE = 2
    }

    /**
     * Posted true only once the camera confirms a start, and false after a stop or a failed start.
     * postValue lets these replies arrive off the main thread.
     */
    val record: MutableLiveData<Boolean> = MutableLiveData()

    private val videoThumbnailInteract: VideoThumbnailInteract =
        VideoThumbnailInteract()

    /**
     * Stays null until initStitchSpec finds an in-range spec; in the real-time case it goes
     * straight into normalParam.
     */
    private var stitchW: Int? = null
    private var stitchH: Int? = null
    /**
     * Both initStitchSpec and initOriginSpec overwrite this. updateVideoResolution runs the origin
     * lookup last, so the origin spec's frame rate wins.
     */
    var framerate = 30

    /**
     * Indexed by mode in the is* checks, so a mode beyond this array's length throws.
     */
    private val videoMode = getStringArray(R.array.video_mode)
    val showVideo = ObservableInt(View.GONE)
    val showContentType = ObservableInt(View.GONE)

    val contentType = ObservableArrayList<String>()
    /**
     * Follows contentTypeSelection: 0 gives PANO and 1 gives STEREO. Other values leave it as it
     * was.
     */
    var contentMode =
        StitchingOptions.Mode.PANO
    val modeEnabled = ObservableBoolean(true)
    val contentTypeEnabled = ObservableBoolean(true)
    val realTimeStitchEnabled = ObservableBoolean(true)

    val spVideoStitchResolutionEnabled =
        ObservableBoolean(true)
    val spVideoSingleLensResolutionEnabled = ObservableBoolean(true)
    val flatColorModeEnabled = ObservableBoolean(true)
    val timelapseIntervalEnabled = ObservableBoolean(true)

    /**
     * Default origin size, used until initOriginSpec finds an in-range spec.
     */
    private var originW: Int = 2560
    private var originH: Int = 1440
    /**
     * Spinner option lists whose contents the update* functions replace. The selection indices are
     * stored separately and are not reset when a list changes.
     */
    val spVideoStitchResolution = ObservableArrayList<String>()
    val spVideoSingleLensResolution = ObservableArrayList<String>()


    /**
     * Initialised without going through the setter, so updateVideoMode does not run at
     * construction. The setter reruns the whole mode update and callback even when the value is
     * unchanged; only valueChanged depends on a real change.
     */
    @get:Bindable
    var mode: Int = if (isQRCode) CameraProperty.qrCodeVideoMode else CameraProperty.videoMode
        set(value: Int) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            updateVideoMode(field)
            videoModeCallback?.invoke()
        }

    /**
     * Fills the content-type and pano resolution lists before any mode update has run. The
     * selections read from CameraProperty index into these starting lists.
     */
    init {
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        spVideoStitchResolution.addAll(getStringArray(R.array.video_stitch_resolution_pano))
        spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_pano))
        Timber.i("startRecordInteract: $startRecordInteract")
    }

    /**
     * Saves the position first, then switches the visible rows. For example, position 2 hides
     * content type and resolutions and shows the interval row.
     */
    private fun updateVideoMode(position: Int) {
        if (isQRCode) {
            CameraProperty.qrCodeVideoMode = position
        } else {
            CameraProperty.videoMode = position
        }
        when (position) {
            VIDEO_MODE_NORMAL -> {
                showVideoNormal()
            }
            VIDEO_MODE_HIGH_HPS -> {
                showVideoHighFps()
            }
            VIDEO_MODE_TIMELAPSE -> {
                showVideoTimelapse()
            }
        }
    }


    /**
     * Compares the localized label at mode against a string resource, so it depends on
     * R.array.video_mode holding those strings at the matching positions.
     */
    fun isTimelapse(): Boolean {
        return videoMode[mode] == context.getString(R.string.timelapse)
    }

    fun isHighFps(): Boolean {
        return videoMode[mode] == context.getString(R.string.high_fps)
    }

    fun isVideoNormal(): Boolean {
        return videoMode[mode] == context.getString(R.string.normal)
    }

    fun isFlatColor(): Boolean {
        return flatColorModeChecked
    }

    /**
     * contentMode must be updated before updateVideoResolution, because list and table choice
     * depend on it. The 3D-with-real-time alert is checked only after the lists are rebuilt.
     */
    @get:Bindable
    var contentTypeSelection: Int =
        if (isQRCode) CameraProperty.qrCodeVideoContentType else CameraProperty.videoContentType
        set(value: Int) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            if (field == 0) {
                contentMode =
                    StitchingOptions.Mode.PANO
            } else if (field == 1) {
                contentMode =
                    StitchingOptions.Mode.STEREO
            }
            if (isQRCode) {
                CameraProperty.qrCodeVideoContentType = field
            } else {
                CameraProperty.videoContentType = field
            }
            updateVideoResolution()
            showNotSupportStabilizationInRealTimeWith3D()
            videoContentTypeCallback?.invoke()
        }

    /**
     * Recomputes only the stitch size; the origin size and the option lists are left as they are.
     */
    @get:Bindable
    var videoStitchResolutionSelection: Int =
        if (isQRCode) CameraProperty.qrCodeVideoResolution else CameraProperty.videoResolution
        set(value: Int) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            if (isQRCode) {
                CameraProperty.qrCodeVideoResolution = field
            } else {
                CameraProperty.videoResolution = field
            }
            updateVideoStitchWidthOrHeight()
        }

    @get:Bindable
    var videoSingleLensResolutionSelection: Int =
        if (isQRCode) CameraProperty.qrCodeVideoSingleResolution else CameraProperty.videoSingleResolution
        set(value: Int) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            if (isQRCode) {
                CameraProperty.qrCodeVideoSingleResolution = field
            } else {
                CameraProperty.videoSingleResolution = field
            }
            // Resets the stitch list to the set for the current content mode whenever the
            // per-lens resolution changes.
            if (contentMode == StitchingOptions.Mode.STEREO) {
                updateVideoStitchResolutionFor3D()
            } else {
                updateVideoStitchResolutionForPano()
            }
            // Reads the new selection through originResolution tables that match the list just in
            // use, so originW/originH and framerate follow the chosen row.
            updateVideoOriginWidthOrHeight()
        }

    /**
     * originResolutionStr throws IndexOutOfBoundsException if the stored selection exceeds the
     * current list. A swap to the shorter 3D stitch list moves videoStitchResolutionSelection to
     * its last entry, so stitchResolutionStr stays within the list.
     */
    private val originResolutionStr: String
        get() = spVideoSingleLensResolution[videoSingleLensResolutionSelection]

    /**
     * Like originResolutionStr, this indexes the live list, so it throws if the selection is past
     * the end. createVideo reads it only outside timelapse.
     */
    private val stitchResolutionStr: String
        get() = spVideoStitchResolution[videoStitchResolutionSelection]

    /**
     * Kept as text for two-way binding and parsed with toInt in getRecordParamForCustom and
     * createVideo, so non-numeric text throws NumberFormatException there. The setter notifies
     * binding but does not save to CameraProperty; applyGeneral saves it separately.
     */
    @get:Bindable
    var videoInterval: String =
        (if (isQRCode) CameraProperty.qrCodeVideoInterval else CameraProperty.videoInterval).toString()
        set(value) {
            field = value
            notifyPropertyChanged(BR.videoInterval)
        }


    /**
     * The row visibility is set before updateVideoResolution because that method reads
     * showVideoRealTimeStitching to choose the real-time or plain lists. Checking the box shows
     * the row whatever the mode is.
     */
    @get:Bindable
    var realTimeStitchChecked =
        if (isQRCode) CameraProperty.qrCodeVideoRealTimeStitching else CameraProperty.realTimeStitching
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            if (field) {
                showVideoRealTimeStitching.set(View.VISIBLE)
            } else {
                showVideoRealTimeStitching.set(View.GONE)
            }
            if (isQRCode) {
                CameraProperty.qrCodeVideoRealTimeStitching = field
            } else {
                CameraProperty.realTimeStitching = field
            }
            updateVideoResolution()
            showNotSupportStabilizationInRealTimeWith3D()
        }

    /**
     * Only saved here; getRecordParamForCustom reads it as 1 or 0 when building the param.
     */
    @get:Bindable
    var flatColorModeChecked: Boolean =
        if (isQRCode) CameraProperty.qrCodeVideoFlatColorMode else CameraProperty.videoFlatColorMode
        set(value) {
            if (field != value) {
                valueChanged = true
            }
            field = value
            if (isQRCode) {
                CameraProperty.qrCodeVideoFlatColorMode = field
            } else {
                CameraProperty.videoFlatColorMode = field
            }
        }

    /**
     * The callback assigns its changed flag to valueChanged directly.
     */
    val videoBitrateObservable =
        VideoBitrateObservable(isQRCode) { _, changed -> this@VideoViewModel.valueChanged = changed }

    var showRealTimeStitchingSwitch = ObservableInt(View.VISIBLE)
    /**
     * Besides visibility, VISIBLE is what the resolution code and getRecordParamForCustom treat as
     * "real-time stitching on". It starts as GONE even when realTimeStitchChecked is true, until
     * showVideoNormal or the checkbox setter runs.
     */
    var showVideoRealTimeStitching = ObservableInt(View.GONE)

    var showSaveOrigin = ObservableInt(View.VISIBLE)
    var showSingleLensResolution = ObservableInt(View.VISIBLE)
    var showFlatColorMode = ObservableInt(View.VISIBLE)
    var showVideoInterval = ObservableInt(View.VISIBLE)
    /**
     * The startTimer flag keeps a second subscription from starting; stopTimer clears it.
     */
    var disposable: Disposable? = null
    var startTimer = false

    /**
     * Invoked at the end of the mode and content-type setters, after the lists and sizes have been
     * updated.
     */
    var videoModeCallback: (() -> Unit)? = null
    var videoContentTypeCallback: (() -> Unit)? = null

    /**
     * The real-time row follows the checkbox and must be set before updateVideoResolution, which
     * reads it to pick the lists.
     */
    private fun showVideoNormal() {
        showAudioGain?.invoke()
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        showContentType.set(View.VISIBLE)
        showRealTimeStitchingSwitch.set(View.VISIBLE)
        Timber.i("showVideoNormal: $realTimeStitchChecked")
        if (realTimeStitchChecked) {
            showVideoRealTimeStitching.set(View.VISIBLE)
        } else {
            showVideoRealTimeStitching.set(View.GONE)
        }
        showSaveOrigin.set(View.VISIBLE)
        showSingleLensResolution.set(View.VISIBLE)
        updateVideoResolution()
        showFlatColorMode.set(View.VISIBLE)
        showVideoInterval.set(View.GONE)
    }

    /**
     * Hiding the real-time row makes updateVideoResolution take the non-real-time branches. For
     * PANO, that means the high-fps pano origin list.
     */
    private fun showVideoHighFps() {
        showAudioGain?.invoke()
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        showContentType.set(View.VISIBLE)
        showRealTimeStitchingSwitch.set(View.GONE)
        showVideoRealTimeStitching.set(View.GONE)
        showSaveOrigin.set(View.VISIBLE)
        showSingleLensResolution.set(View.VISIBLE)
        updateVideoResolution()
        showFlatColorMode.set(View.VISIBLE)
        showVideoInterval.set(View.GONE)
    }

    /**
     * Does not call updateVideoResolution, so the lists and sizes keep the previous mode's values.
     * Content type shrinks to the single pano label, but contentTypeSelection and contentMode are
     * not changed.
     */
    private fun showVideoTimelapse() {
        hideAudioGain?.invoke()
        contentType.clear()
        contentType.add(context.resources.getString(R.string.content_type_pano))
        showContentType.set(View.GONE)
        showRealTimeStitchingSwitch.set(View.GONE)
        showVideoRealTimeStitching.set(View.GONE)
        showSaveOrigin.set(View.GONE)
        showSingleLensResolution.set(View.GONE)
        showFlatColorMode.set(View.GONE)
        showVideoInterval.set(View.VISIBLE)
    }

    /**
     * Shows the tip only when real-time stitching is on with STEREO content. context must be an
     * Activity here for the cast to succeed.
     */
    private fun showNotSupportStabilizationInRealTimeWith3D() {
        if (showVideoRealTimeStitching.get() == View.VISIBLE && contentMode == StitchingOptions.Mode.STEREO) {
            Alerter.create(context as Activity)
                .setText(context.getString(R.string.not_support_stabilization_tips))
                .setBackgroundColorRes(R.color.colorAccent)
                .show()
        }
    }


    /**
     * Set by the owning screen; the mode show* functions call whichever one applies.
     */
    var hideAudioGain: (() -> Unit)? = null
    var showAudioGain: (() -> Unit)? = null

    // 应用视频模板中的通用设置
    fun applyGeneral(general: Video.General) {
        mode = general.modeSelection
        notifyPropertyChanged(BR.mode)
        contentTypeSelection = general.contentTypeSelection
        notifyPropertyChanged(BR.contentTypeSelection)
        realTimeStitchChecked = general.realTimeStitchChecked
        notifyPropertyChanged(BR.realTimeStitchChecked)

        //高变比，定时摄影下是隐藏了防抖的开关
        if (mode == 1 || mode == 2) {
            showVideoRealTimeStitching.set(View.GONE)
        }

        Timber.i("content type changed: " + showVideoRealTimeStitching.get() + ", mode=" + mode)

        // A null stitch selection keeps the current one, but binding is still notified.
        general.stitchResolutionSelection?.let {
            videoStitchResolutionSelection = it
        }
        notifyPropertyChanged(BR.videoStitchResolutionSelection)
        general.bitrate?.let {
            videoBitrateObservable.bitrate = it
        }
        // Through its setter, this also resets the stitch list for the current content mode and
        // recomputes the origin size.
        videoSingleLensResolutionSelection = general.originResolutionSelection
        notifyPropertyChanged(BR.videoSingleLensResolutionSelection)
        flatColorModeChecked = general.flatModeChecked
        notifyPropertyChanged(25)
        // A null interval leaves both the saved interval and the field unchanged.
        general.interval?.let {
            // This writes to the QR-code or normal interval slot, matching isQRCode.
            if (isQRCode) {
                CameraProperty.qrCodeVideoInterval = it.toLong()
            } else {
                CameraProperty.videoInterval = it.toLong()
            }
            videoInterval = it.toString()
        }
    }

    fun getRecordParam(): RecordParam {
        return getRecordParamForCustom(null)
    }

    /**
     * Builds the param from mode. In normal mode with real-time stitching, the stitch size and
     * bitrate are included; without it they are null. High fps passes only content mode, flat
     * colour and properties. In timelapse, an interval of "5" becomes 5 × 1000 = 5000 ms of JPEG
     * capture. properties is passed through unchanged in every branch.
     */
    fun getRecordParamForCustom(
        properties: PropertyOptions?
    ): RecordParam {
        // This local shadows the property with its Int form: true gives 1 and false gives 0.
        val flatColorModeChecked = if (flatColorModeChecked) 1 else 0
        val param = when (mode) {
            VIDEO_MODE_NORMAL -> {
                if (showVideoRealTimeStitching.get() == View.VISIBLE) {
                    RecordParam.Factory.normalParam(
                        contentMode,
                        originW,
                        originH,
                        stitchW,
                        stitchH,
                        videoBitrateObservable.bitrate,
                        framerate,
                        flatColorModeChecked,
                        properties
                    )
                } else {
                    RecordParam.Factory.normalParam(
                        contentMode,
                        originW,
                        originH,
                        null,
                        null,
                        null,
                        framerate,
                        flatColorModeChecked,
                        properties
                    )
                }
            }
            VIDEO_MODE_HIGH_HPS -> {
                RecordParam.Factory.highFpsParam(
                    contentMode,
                    flatColorModeChecked,
                    properties
                )
            }
            VIDEO_MODE_TIMELAPSE -> {
                // Multiplying by 1000L makes the product Long, so large second counts do not
                // overflow Int.
                val millis: Long = videoInterval.toInt() * 1000L
                RecordParam.Factory.timelapseParam(
                    Mime.JPEG,
                    millis,
                    properties
                )
            }
            else -> {
                //不应该
                RecordParam(stitching = null, audio = null, timelapse = null, storagePath = null, logMode = 0, properties = properties)
            }
        }
        return param
    }

    /**
     * Flowable.interval emits 0, 1, 2, and so on, once a second, starting one second after
     * subscribing. onBackpressureLatest keeps only the newest tick if the main thread falls
     * behind. Repeated calls do nothing until stopTimer clears the flag.
     */
    fun startTimer(timeCallback: (interval: Long) -> Unit) {
        if (!startTimer) {
            startTimer = true
            Timber.i("count start")
            disposable =
                Flowable.interval(1L, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { interval ->
                        timeCallback.invoke(interval)
                    }

        }

    }

    /**
     * The callback runs, and the flag is cleared, only when a live subscription was actually
     * disposed; otherwise the call does nothing.
     */
    fun stopTimer(callback: () -> Unit) {
        Timber.i("count cancelCountLiveTime")
        if (disposable != null && disposable!!.isDisposed.not()) {
            disposable!!.dispose()
            startTimer = false
            callback.invoke()
        }
    }

    fun getThumbnail(
        imageView: ImageView
    ) {
        videoThumbnailInteract.getThumbnail(
            imageView,
            false
        )
    }


    /**
     * Set true before the camera answers. onRecordError and stopRecord set it back to false.
     */
    var isRecording = false

    /**
     * Sends a statistics record and the start command independently, so the start does not wait
     * for the statistics call. If the statistics call fails, the record is merged into
     * StatisticalInteract.statistical. Neither subscription's disposable is kept.
     */
    fun startRecord(
        recordParam: RecordParam
    ) {
        isRecording = true
        startRecordInteract?.let { interact ->
            val romVersion = ProCamera.romVersion.toString()
            // Label for the statistics record. Any mode outside the three constants gives an empty
            // string.
            val type = when (mode) {
                VIDEO_MODE_NORMAL -> {
                    "video_normal"
                }
                VIDEO_MODE_HIGH_HPS -> {
                    "video_binning"
                }
                VIDEO_MODE_TIMELAPSE -> {
                    "video_timelapse"
                }
                else -> {
                    ""
                }
            }
            val statistic: Statistic =
                StatisticalManager.takeRecord(
                    type,
                    ProCamera.serial,
                    romVersion,
                    model,
                    context.getVersionName(),
                    context.getSystemVersion(),
                    context.getIp()
                )
            val single: Single<RecordResponse<JsonObject>> =
                App.instance.statisticalInteract.record(statistic)
            single.subscribe({ response: RecordResponse<JsonObject>? ->
                onRecord(response)
            }) { t: Throwable? ->
                Timber.e(t, "record error: ")
                StatisticalInteract.statistical =
                    StatisticalManager.makeStatistic(StatisticalInteract.statistical, statistic)
            }

            // The reply goes to the shared responseObserver; a START_RECORDING failure reaches
            // processError below.
            interact.start(recordParam)
                .subscribe(responseObserver)
        }
    }

    private fun onRecord(recordResponse: RecordResponse<JsonObject>?) {
        Timber.i("record response: $recordResponse")
    }


    /**
     * Only a failed START_RECORDING resets the recording state; all other errors are left to the
     * base handling.
     */
    override fun processError(cameraResponse: CameraResponse) {
        super.processError(cameraResponse)
        if (cameraResponse.name == CameraRequest.Command.START_RECORDING.toString()
        ) {
            onRecordError()
        }

    }

    /**
     * Undoes the isRecording set in startRecord and tells observers that recording is not running.
     */
    private fun onRecordError() {
        isRecording = false
        record.postValue(false)
    }

    /**
     * isRecording is cleared before the camera replies; record becomes false only in
     * processStopRecord.
     */
    fun stopRecord() {
        isRecording = false
        stopRecordInteract?.stop()
            ?.subscribe(responseObserver)
    }

    /**
     * Updates the ProCameraApi state flags before posting true, so observers see the new state.
     */
    public override fun processStartRecord(cameraResponse: CameraResponse) {
        Timber.i("startRecord: recordResponse=%s", cameraResponse)
        ProCameraApi.clearState(64)
        //将录像状态位置位
        ProCameraApi.setState(1)
        record.postValue(true)
    }

    /**
     * Clears two ProCameraApi state flags, then posts false.
     */
    public override fun processStopRecord(cameraResponse: CameraResponse) {
        Timber.i("stopRecord: recordResponse=%s", cameraResponse)
        ProCameraApi.clearState(128)
        ProCameraApi.clearState(1)
        record.postValue(false)
    }

    /**
     * The lists are rebuilt first, then sizes are looked up by the selected index. The origin
     * lookup runs last, so its frame rate is the one kept.
     */
    private fun updateVideoResolution() {
        //更新分辨率
        updateVideoResolutionForOriginOrStitch()
        //更新具体的像素值
        updateVideoStitchWidthOrHeight()
        updateVideoOriginWidthOrHeight()
    }

    /**
     * Picks the origin list by isSupport8k5fps or isQRCode, matching the table choice in
     * setVideoOriginWidthOrHeightForPano, so the same index means the same row. In any other mode
     * the list is left empty after the clear.
     */
    private fun updateVideoOriginResolutionForPano() {
        spVideoSingleLensResolution.clear()
        when (mode) {
            VIDEO_MODE_NORMAL -> {
                if (isSupport8k5fps() || isQRCode) {
                    spVideoSingleLensResolution.addAll(
                        getStringArray(
                            R.array.video_origin_resolution_pano
                        )
                    )
                } else {
                    spVideoSingleLensResolution.addAll(
                        getStringArray(
                            R.array.video_origin_resolution_pano_before
                        )
                    )
                }
            }
            VIDEO_MODE_HIGH_HPS -> {
                spVideoSingleLensResolution.addAll(
                    getStringArray(
                        R.array.video_origin_resolution_high_fps_pano
                    )
                )
            }
        }
    }

    /**
     * Unlike the 3D version, this does not clamp videoStitchResolutionSelection to the new list.
     */
    private fun updateVideoStitchResolutionForPano() {
        spVideoStitchResolution.clear()
        spVideoStitchResolution.addAll(getStringArray(R.array.video_stitch_resolution_pano))

    }

    /**
     * In modes other than normal and high fps, the list stays empty after the clear.
     */
    private fun updateVideoOriginResolutionForPanoRealTime() {
        spVideoSingleLensResolution.clear()

        when (mode) {
            VIDEO_MODE_NORMAL -> {
                spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_pano_for_real_time))
            }
            VIDEO_MODE_HIGH_HPS -> {
                spVideoSingleLensResolution.addAll(
                    getStringArray(
                        R.array.video_origin_resolution_high_fps_pano
                    )
                )
            }

        }

    }

    private fun updateVideoOriginResolutionFor3D() {
        spVideoSingleLensResolution.clear()
        when (mode) {
            VIDEO_MODE_NORMAL -> {
                spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_3d))
            }
            VIDEO_MODE_HIGH_HPS -> {
                spVideoSingleLensResolution.addAll(
                    getStringArray(
                        R.array.video_origin_resolution_high_fps_3d
                    )
                )
            }
        }
    }

    private fun updateVideoOriginResolutionFor3DRealTime() {
        spVideoSingleLensResolution.clear()
        when (mode) {
            VIDEO_MODE_NORMAL -> {
                spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_3d_for_real_time))
            }
            VIDEO_MODE_HIGH_HPS -> {
                spVideoSingleLensResolution.addAll(
                    getStringArray(
                        R.array.video_origin_resolution_high_fps_3d
                    )
                )
            }
        }

    }

    /**
     * The clamp goes through the setter, which saves the new index and recomputes the stitch size.
     * For example, a selection of 3 with a 2-entry list becomes 1.
     */
    private fun updateVideoStitchResolutionFor3D() {
        spVideoStitchResolution.clear()
        spVideoStitchResolution.addAll(getStringArray(R.array.video_stitch_resolution_3d))
        if (videoStitchResolutionSelection >= spVideoStitchResolution.size) videoStitchResolutionSelection = spVideoStitchResolution.size - 1
    }


    /**
     * In the non-real-time branches only the origin list is rebuilt; the stitch list keeps its
     * previous contents.
     */
    private fun updateVideoResolutionForOriginOrStitch() {
        when (contentMode) {
            StitchingOptions.Mode.PANO -> {
                if (showVideoRealTimeStitching.get() == View.VISIBLE) {
                    updateVideoOriginResolutionForPanoRealTime()
                    updateVideoStitchResolutionForPano()
                } else {
                    updateVideoOriginResolutionForPano()
                }
            }
            StitchingOptions.Mode.STEREO -> {
                if (showVideoRealTimeStitching.get() == View.VISIBLE) {

                    updateVideoOriginResolutionFor3DRealTime()
                    updateVideoStitchResolutionFor3D()
                } else {
                    updateVideoOriginResolutionFor3D()
                }

            }
        }
    }

    private fun updateVideoStitchWidthOrHeight() {
        when (contentMode) {
            StitchingOptions.Mode.PANO -> {
                setVideoStitchWidthOrHeightForPano()
            }
            StitchingOptions.Mode.STEREO -> {
                setVideoStitchWidthOrHeightFor3D()
            }
        }
    }

    /**
     * Uses the same real-time and content-mode split as updateVideoResolutionForOriginOrStitch, so
     * the table matches the list the selection indexes.
     */
    private fun updateVideoOriginWidthOrHeight() {
        if (showVideoRealTimeStitching.get() == View.VISIBLE) {
            when (contentMode) {
                StitchingOptions.Mode.PANO -> {
                    setVideoOriginWidthOrHeightForPanoWithRealTime()
                }
                StitchingOptions.Mode.STEREO -> {
                    setVideoOriginWidthOrHeightFor3DWithRealTime()
                }
            }
        } else {
            when (contentMode) {
                StitchingOptions.Mode.PANO -> {
                    setVideoOriginWidthOrHeightForPano()
                }
                StitchingOptions.Mode.STEREO -> {
                    setVideoOriginWidthOrHeightFor3D()
                }
            }

        }
    }

    /**
     * The stitch list's length picks the table: a single entry uses stitchPano8k5fps, anything
     * else uses stitchPanoList.
     */
    private fun setVideoStitchWidthOrHeightForPano() {
        if (spVideoStitchResolution.size == 1) {
            initStitchSpec(VideoSpec.stitchPano8k5fps, videoStitchResolutionSelection)
        } else {
            initStitchSpec(VideoSpec.stitchPanoList, videoStitchResolutionSelection)
        }
    }

    private fun setVideoStitchWidthOrHeightFor3D() {
        initStitchSpec(VideoSpec.stitch3dList, videoStitchResolutionSelection)
    }

    /**
     * An index at or past the end leaves the previous size and frame rate as they were. The index
     * must not be negative, because checkIndex checks only the upper bound. framerate!! throws if
     * the spec has no frame rate.
     */
    private fun initStitchSpec(array: Array<Spec>, index: Int) {
        if (checkIndex(array, index)) {
            val spec: Spec = array[index]
            stitchW = spec.w
            stitchH = spec.h
            framerate = spec.framerate!!
        }
    }

    /**
     * Chooses the table under the same condition that chose the origin list, so the index lines up
     * with the option shown.
     */
    private fun setVideoOriginWidthOrHeightForPano() {
        if (isSupport8k5fps() || isQRCode) {
            initOriginSpec(VideoSpec.originPanoList, videoSingleLensResolutionSelection)
        } else {
            initOriginSpec(VideoSpec.originPanoBeforeList, videoSingleLensResolutionSelection)
        }
    }

    private fun setVideoOriginWidthOrHeightForPanoWithRealTime() {
        initOriginSpec(VideoSpec.originPanoWithRealtimeList, videoSingleLensResolutionSelection)
    }

    private fun setVideoOriginWidthOrHeightFor3D() {
        initOriginSpec(VideoSpec.origin3dList, videoSingleLensResolutionSelection)
    }

    private fun setVideoOriginWidthOrHeightFor3DWithRealTime() {
        initOriginSpec(VideoSpec.origin3dWithRealtimeList, videoSingleLensResolutionSelection)
    }

    /**
     * Same rule as initStitchSpec: an out-of-range index keeps the previous originW/originH and
     * framerate.
     */
    private fun initOriginSpec(array: Array<Spec>, index: Int) {
        if (checkIndex(array, index)) {
            val spec: Spec = array[index]
            originW = spec.w
            originH = spec.h
            framerate = spec.framerate!!
        }
    }

    private fun checkIndex(array: Array<Spec>, index: Int): Boolean {
        return index < array.size
    }

    /**
     * Fills Video.General by position. The resolution labels are null in timelapse, and the
     * interval is included only while its row is visible, so it is parsed only in timelapse.
     */
    fun createVideo(
        exposure: Exposure,
        property: Property,
        curves: Curves
    ): Video {

        val general = Video.General(
            mode,
            contentTypeSelection,
            realTimeStitchChecked,
            videoStitchResolutionSelection,
            if (!isTimelapse()) stitchResolutionStr else null,
            videoBitrateObservable.bitrate,
            false,
            videoSingleLensResolutionSelection,
            if (isTimelapse()) null else originResolutionStr,
            flatColorModeChecked,
            if (showVideoInterval.get() == View.VISIBLE) videoInterval.toInt() else null,
            null
        )
        return Video(
            general,
            exposure,
            property,
            curves
        )
    }

    /**
     * Serialises the template and the record param built from the same state with Gson, then
     * passes both JSON strings to TemplateOpActivity.toBundle along with
     * PreviewViewModel.currentIconPosition.
     */
    fun createVideoBundle(
        exposure: Exposure,
        property: Property,
        curves: Curves
        , properties: PropertyOptions?
    ): Bundle {
        val video = createVideo(exposure, property, curves)
        val paraJson = Gson().toJson(video)
        val recordParamJson =
            Gson().toJson(getRecordParamForCustom(properties))
        return TemplateOpActivity.toBundle(
            paraJson,
            recordParamJson,
            0,
            PreviewViewModel.currentIconPosition
        )
    }
}
