/*
 * Holds the video-recording settings screen state for the camera: mode, content type, real-time
 * stitching, resolutions, bitrate and flat colour mode. It turns those settings into RecordParam
 * values for starting a recording. Each setter stores its value in CameraProperty2, which init
 * reads back, and most setters then rebuild the resolution lists and recompute width, height and
 * framerate. The list rebuilds depend on mode, contentMode and the visibility of
 * showVideoRealTimeStitching, so those must be set before resolutions are chosen, the order
 * applyGeneral keeps. Recording start and stop go through the injected interactors, with results
 * handled by the process* overrides and a one-second timer for elapsed time.
 */
package com.melsatra.pro.viewmodel.pro2

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.databinding.Bindable
import android.databinding.Observable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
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
import com.melsatra.pro.interact.StatisticalInteract
import com.melsatra.pro.interact.VideoThumbnailInteract
import com.melsatra.pro.interact.record.StartRecordInteract
import com.melsatra.pro.interact.record.StopRecordInteract
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.QueryInfoParam
import com.melsatra.prosdk.api.bean.RecordParam
import com.melsatra.prosdk.api.bean.options.PropertyOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.melsatra.prosdk.api.service.ResponseState
import com.melsatra.prosdk.camera.Spec
import com.melsatra.prosdk.camera.VideoSpec2
import com.melsatra.statistical.RecordResponse
import com.melsatra.statistical.StatisticalManager
import com.melsatra.template.Curves
import com.melsatra.template.Exposure
import com.melsatra.template.Property
import com.melsatra.template.Video
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

import timber.log.Timber

class VideoViewModel2 @Inject constructor(private val startRecordInteract: StartRecordInteract? = null,
                                          private val stopRecordInteract: StopRecordInteract? = null,
                                          context: Context) : ViewModel(context) {
    val record = MutableLiveData<Boolean>()                 // 录像状态
    val iLog = MutableLiveData<Boolean>() // 平直模式
    private val videoThumbnailInteract = VideoThumbnailInteract()
    /**
     * Chosen by the same check as modeEntries in init, so a mode index means the same entry here
     * as in the displayed list, which isHighFps and the other is* checks rely on.
     */
    private val videoMode: Array<String> = if (isSupportHDRVideoPro2()) {
        getStringArray(R.array.video_mode2_with_hdr)
    } else {
        getStringArray(R.array.video_mode2)
    }
    /**
     * Visibility and enabled values bound to the layout; the show* methods below switch the
     * visibility values between VISIBLE and GONE.
     */
    val showVideo = ObservableInt(View.GONE)
    val showContentType = ObservableInt(View.GONE)
    val modeEntries = ObservableArrayList<String>()
    val contentType = ObservableArrayList<String>()
    /**
     * Follows contentTypeSelection only through setContentTypeSelection, where 0 gives STEREO and
     * 1 gives PANO. Until that setter runs it keeps this PANO default.
     */
    var contentMode = StitchingOptions.Mode.PANO
    val modeEnabled = ObservableBoolean(true)
    val contentTypeEnabled = ObservableBoolean(true)
    val realTimeStitchEnabled = ObservableBoolean(true)
    val spVideoStitchResolutionEnabled = ObservableBoolean(true)
    val bitrateEnabled = ObservableBoolean(true)
    val spVideoSingleLensResolutionEnabled = ObservableBoolean(true)
    val flatColorModeEnabled = ObservableBoolean(true)

    /**
     * Indexes the single-lens list with no bounds check, so the current selection must lie inside
     * the list as last rebuilt.
     */
    private fun getOriginResolutionStr(): String {
        return spVideoSingleLensResolution[videoSingleLensResolutionSelection.get()]
    }

    /**
     * Returns null when the stitch list is empty, as it is after an HDR rebuild, which clears it;
     * createVideo stores that null as the stitch label.
     */
    private fun getStitchResolutionStr(): String? {
        return if (spVideoStitchResolution.size == 0) null else spVideoStitchResolution[videoStitchResolutionSelection]
    }

    /**
     * Option lists the resolution spinners show; the update*Resolution* methods clear and refill
     * them whenever mode, content type or real-time stitching changes.
     */
    val spVideoStitchResolution = ObservableArrayList<String>()
    val spVideoSingleLensResolution = ObservableArrayList<String>()

    @Bindable
    fun getContentTypeSelection(): Int {
        return contentTypeSelection
    }

    /**
     * Unlike setMode, this method stores the value and runs all its side effects even when the
     * selection is unchanged. Values other than 0 or 1 leave contentMode as it was. The lists are
     * rebuilt before the single-lens selection is reset to 0, so the property callback registered
     * in init sees the new content mode.
     */
    fun setContentTypeSelection(value: Int) {
        if (contentTypeSelection != value) {
            setValueChanged(true)
        }
        this.contentTypeSelection = value
        if (this.contentTypeSelection == 0) {
            this.contentMode = StitchingOptions.Mode.STEREO
        } else if (this.contentTypeSelection == 1) {
            this.contentMode = StitchingOptions.Mode.PANO
        }
        CameraProperty2.videoContentType = this.contentTypeSelection
        updateVideoResolution()
        showNotSupportStabilizationInRealTimeWith3D()
        videoSingleLensResolutionSelection.set(0)
        videoContentTypeCallback?.invoke()
    }

    private var contentTypeSelection: Int

    @Bindable
    fun getVideoStitchResolutionSelection(): Int {
        return videoStitchResolutionSelection
    }

    /**
     * Recomputes only the stitch dimensions, so framerate ends up taken from the stitch spec
     * rather than the origin spec.
     */
    fun setVideoStitchResolutionSelection(value: Int) {
        if (videoStitchResolutionSelection != value) {
            setValueChanged(true)
        }
        this.videoStitchResolutionSelection = value
        CameraProperty2.videoResolution = this.videoStitchResolutionSelection
        updateVideoStitchWidthOrHeight()
    }

    private var videoStitchResolutionSelection: Int
    /**
     * The change callback is attached to this instance in init, so assigning a new ObservableInt
     * would drop it. Callers should use set() instead.
     */
    var videoSingleLensResolutionSelection: ObservableInt

    @Bindable
    fun getBitrate(): Int {
        return bitrate
    }

    /**
     * Notifies BR.bitrate so the bound seek bar and buttons show the new value. That programmatic
     * update reports fromUser false to the listener below and is ignored, so it does not feed back
     * into this setter.
     */
    fun setBitrate(value: Int) {
        if (bitrate != value) {
            setValueChanged(true)
        }
        this.bitrate = value
        CameraProperty2.videoBitrate = this.bitrate
        notifyPropertyChanged(BR.bitrate)
    }

    /**
     * Steps down by one but never below 10. For example, 11 becomes 10, and 10 stays 10.
     */
    fun onLeftBitrateClick(view: View) {
        setBitrate(if (bitrate > 10) bitrate - 1 else 10)
    }

    /**
     * Steps up by one but never above 120. For example, 119 becomes 120, and 120 stays 120.
     */
    fun onRightBitrateClick(view: View) {
        setBitrate(if (bitrate < 120) bitrate + 1 else 120)
    }

    private var bitrate: Int
    val progressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                setBitrate(value)
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
        }
    }
    var showRealTimeStitchingSwitch = ObservableInt(View.VISIBLE)
    var showVideoRealTimeStitching = ObservableInt(View.GONE)
    var showSaveOrigin = ObservableInt(View.VISIBLE)
    var showSingleLensResolution = ObservableInt(View.VISIBLE)
    var showFlatColorMode = ObservableInt(View.VISIBLE)
    var showHdrTip = ObservableInt(View.VISIBLE)

    @Bindable
    fun getMode(): Int {
        return mode
    }

    /**
     * The changed flag compares the raw value before wrapping. A value equal to the number of
     * videoMode entries wraps to 0, so with three entries, 3 becomes 0. BR.mode is not notified
     * here; applyGeneral notifies it itself.
     */
    fun setMode(value: Int) {
        if (mode != value) {
            setValueChanged(true)
        }
        if (value == videoMode.size) {
            this.mode = 0
        } else {
            this.mode = value
        }
        updateVideoMode(this.mode)
        videoModeCallback?.invoke()
    }

    /**
     * Only positions 0, 1 and 2 reconfigure the screen. Any other position is stored in
     * CameraProperty2 but changes no visibility or list.
     */
    private fun updateVideoMode(position: Int) {
        CameraProperty2.videoMode = position
        when (position) {
            VIDEO_MODE_NORMAL -> showVideoNormal()
            VIDEO_MODE_HIGH_HPS -> showVideoHighFps()
            VIDEO_MODE_HDR_BETA -> showVideoHdrBeta()
            else -> {
            }
        }
    }

    private var mode: Int

    @Bindable
    fun getRealTimeStitchChecked(): Boolean {
        return realTimeStitchChecked
    }

    /**
     * The visibility set here, not the flag itself, is what updateVideoResolution and
     * getRecordParamForCustom read as real-time stitching. It therefore has to change before the
     * lists are rebuilt.
     */
    fun setRealTimeStitchChecked(value: Boolean) {
        if (realTimeStitchChecked != value) {
            setValueChanged(true)
        }
        this.realTimeStitchChecked = value
        if (realTimeStitchChecked) {
            showVideoRealTimeStitching.set(View.VISIBLE)
        } else {
            showVideoRealTimeStitching.set(View.GONE)
        }
        CameraProperty2.realTimeStitching = realTimeStitchChecked
        updateVideoResolution()
        showNotSupportStabilizationInRealTimeWith3D()
    }

    private var realTimeStitchChecked: Boolean

    @Bindable
    fun getFlatColorModeChecked(): Boolean {
        return flatColorModeChecked
    }

    /**
     * iLog is posted only on an actual change, while the stored value and CameraProperty2 are
     * written every time.
     */
    fun setFlatColorModeChecked(value: Boolean) {
        if (flatColorModeChecked != value) {
            setValueChanged(true)
            iLog.postValue(value)
        }
        this.flatColorModeChecked = value
        CameraProperty2.videoFlatColorMode = flatColorModeChecked
    }

    private var flatColorModeChecked: Boolean
    /**
     * Origin size used by getRecordParamForCustom until initOriginSpec first replaces it.
     */
    private var originW = 2560
    private var originH = 1440
    /**
     * Written by both initStitchSpec and initOriginSpec, so the last spec applied wins.
     * updateVideoResolution applies stitch first and origin second, which leaves the origin spec's
     * framerate in place.
     */
    var framerate = 30

    /**
     * Restores the real-time section from realTimeStitchChecked. High-fps and HDR modes hide that
     * section without clearing the flag, so switching back to normal shows it again if it was
     * checked.
     */
    private fun showVideoNormal() {
        showAudioGain?.invoke()
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type_video_2).toList())
        showContentType.set(View.VISIBLE)
        showRealTimeStitchingSwitch.set(View.VISIBLE)
        Timber.i("showVideoNormal: " + realTimeStitchChecked)
        if (realTimeStitchChecked) {
            showVideoRealTimeStitching.set(View.VISIBLE)
        } else {
            showVideoRealTimeStitching.set(View.GONE)
        }
        showSaveOrigin.set(View.VISIBLE)
        showSingleLensResolution.set(View.VISIBLE)
        updateVideoResolution()
        showFlatColorMode.set(View.VISIBLE)
        showHdrTip.set(View.GONE)
    }

    /**
     * Hides the real-time section before updateVideoResolution runs, so the lists and dimensions
     * are rebuilt as non-real-time ones.
     */
    private fun showVideoHighFps() {
        showAudioGain?.invoke()
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type_video_2).toList())
        showContentType.set(View.VISIBLE)
        showRealTimeStitchingSwitch.set(View.GONE)
        showVideoRealTimeStitching.set(View.GONE)
        showSaveOrigin.set(View.GONE)
        showSingleLensResolution.set(View.VISIBLE)
        updateVideoResolution()
        showFlatColorMode.set(View.VISIBLE)
        showHdrTip.set(View.GONE)
    }

    /**
     * Hides content type and flat colour mode and shows the HDR tip. The resolution rebuild then
     * takes its HDR branch, which uses the HDR list and clears the stitch list.
     */
    private fun showVideoHdrBeta() {
        showAudioGain?.invoke()
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type_video_2).toList())
        showContentType.set(View.GONE)
        showRealTimeStitchingSwitch.set(View.GONE)
        showVideoRealTimeStitching.set(View.GONE)
        showSaveOrigin.set(View.GONE)
        showSingleLensResolution.set(View.VISIBLE)
        updateVideoResolution()
        showFlatColorMode.set(View.GONE)
        showHdrTip.set(View.VISIBLE)
    }

    /**
     * Fires only when the real-time section is visible and the content is STEREO, for example
     * after turning stitching on while 3D is selected.
     */
    private fun showNotSupportStabilizationInRealTimeWith3D() {
        if (showVideoRealTimeStitching.get() == View.VISIBLE && contentMode == StitchingOptions.Mode.STEREO) {
            showNotSupportStabilizationInRealTimeWith3DCallback?.invoke()
        }
    }

    /**
     * Can be called from outside to show the tip again for the current mode; it is shown only in
     * HDR mode.
     */
    fun showHdrTip() {
        if (mode != VIDEO_MODE_HDR_BETA) {
            showHdrTip.set(View.GONE)
        } else {
            showHdrTip.set(View.VISIBLE)
        }
    }

    fun hideHdrTip() {
        showHdrTip.set(View.GONE)
    }

    private var stitchW: Int? = null
    private var stitchH: Int? = null
    /**
     * Hooks set by the owning view. Each is invoked with ?. so an unset hook is skipped.
     */
    var videoContentTypeCallback: (() -> Unit)? = null
    var videoModeCallback: (() -> Unit)? = null
    var showAudioGain: (() -> Unit)? = null
    var hideAudioGain: (() -> Unit)? = null
    var showNotSupportStabilizationInRealTimeWith3DCallback: (() -> Unit)? = null

    /**
     * Fields without initializers are assigned here from CameraProperty2, so a new instance starts
     * from the stored choices. The lists start from the pano defaults; no rebuild or dimension
     * update happens until a setter runs.
     */
    init {
        if (isSupportHDRVideoPro2()) {
            modeEntries.addAll(getStringArray(R.array.video_mode2_with_hdr).toList())
        } else {
            modeEntries.addAll(getStringArray(R.array.video_mode2).toList())
        }
        contentType.addAll(getStringArray(R.array.content_type2).toList())
        spVideoStitchResolution.addAll(getStringArray(R.array.video_stitch_resolution_pano2).toList())
        spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_pano2).toList())
        contentTypeSelection = CameraProperty2.videoContentType
        videoStitchResolutionSelection = CameraProperty2.videoResolution
        videoSingleLensResolutionSelection = ObservableInt(CameraProperty2.videoSingleResolution)
        // Any change to the single-lens selection, including the reset made in
        // setContentTypeSelection, marks the settings as changed and rebuilds the stitch list for
        // the current content type.
        videoSingleLensResolutionSelection.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                setValueChanged(true)
                CameraProperty2.videoSingleResolution = videoSingleLensResolutionSelection.get()
                if (contentMode == StitchingOptions.Mode.STEREO) {
                    updateVideoStitchResolutionFor3D()
                } else {
                    updateVideoStitchResolutionForPano()
                }
                updateVideoOriginWidthOrHeight()
            }
        })
        bitrate = CameraProperty2.videoBitrate
        mode = CameraProperty2.videoMode
        realTimeStitchChecked = CameraProperty2.realTimeStitching
        flatColorModeChecked = CameraProperty2.videoFlatColorMode
    }

    override fun onDestroy() {
        videoThumbnailInteract.destroy()
        super.onDestroy()
    }

    var isRecording = false

    /**
     * isRecording is set before the null check, so it becomes true even without a start
     * interactor. A failed statistics upload is merged into StatisticalInteract.statistical
     * through makeStatistic. The camera start itself reports through responseObserver.
     */
    fun startRecord(recordParam: RecordParam, statisticParam: JsonObject, eventName: String) {
        isRecording = true
        startRecordInteract?.let {
            val romVersionStr = ProCamera.getRomVersionStr()
            val statistic = StatisticalManager.takeRecord(eventName, ProCamera.getSerial(), romVersionStr, context.getVersionName(),
                context.getSystemVersion(), model, context.getIp(), statisticParam)
            App.instance.statisticalInteract.record(statistic).subscribe({ onRecord(it) }, { t ->
                Timber.e(t, "record error: ")
                StatisticalInteract.statistical = StatisticalManager.makeStatistic(StatisticalInteract.statistical, statistic)
            })
            it.start(recordParam).subscribe(responseObserver)
        }
    }

    private fun onRecord(recordResponse: RecordResponse<JsonObject>) {
        Timber.i("record response: " + recordResponse)
    }

    /**
     * Undoes the optimistic isRecording set in startRecord and posts false so observers leave the
     * recording state.
     */
    private fun onRecordError() {
        isRecording = false
        record.postValue(false)
    }

    /**
     * isRecording clears at once, but record is posted false only when processStopRecord runs.
     */
    fun stopRecord() {
        isRecording = false
        stopRecordInteract?.let {
            it.stop().subscribe(responseObserver)
        }
    }

    /**
     * The camera state flags are updated before record is posted. postValue lets this run on any
     * thread, and observers receive the value on the main thread.
     */
    override fun processStartRecord(cameraResponse: CameraResponse) {
        Timber.i("startRecord: recordResponse=%s", cameraResponse)
        ProCameraApi.clearState(64)
        ProCameraApi.setState(1)
        record.postValue(true)
    }

    override fun processStopRecord(cameraResponse: CameraResponse) {
        Timber.i("stopRecord: recordResponse=%s", cameraResponse)
        ProCameraApi.clearState(128)
        ProCameraApi.clearState(1)
        record.postValue(false)
    }

    /**
     * The base handling runs first. Only a failed START_RECORDING response rolls back the
     * recording state; other failed commands leave it unchanged.
     */
    override fun processError(cameraResponse: CameraResponse) {
        super.processError(cameraResponse)
        if (cameraResponse.name == CameraRequest.Command.START_RECORDING.toString()) {
            // 录像失败
            onRecordError()
        }
    }


    /**
     * The lists are rebuilt first, then the stitch dimensions and then the origin dimensions are
     * read from them, so the origin framerate is the one kept.
     */
    private fun updateVideoResolution() {
        updateVideoResolutionForOriginOrStitch()
        updateVideoStitchWidthOrHeight()
        updateVideoOriginWidthOrHeight()
    }

    /**
     * Modes other than normal and high fps leave the list empty.
     */
    private fun updateVideoOriginResolutionForPano() {
        spVideoSingleLensResolution.clear()
        when (mode) {
            VIDEO_MODE_NORMAL -> spVideoSingleLensResolution.addAll(context.resources.getStringArray(R.array.video_origin_resolution_pano2).toList())
            VIDEO_MODE_HIGH_HPS -> spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_high_fps_pano2).toList())
            else -> {
            }
        }
    }

    /**
     * Replaces the whole list but leaves videoStitchResolutionSelection as it was, so an old index
     * is checked only by checkIndex when the dimensions are computed.
     */
    private fun updateVideoStitchResolutionForPano() {
        spVideoStitchResolution.clear()
        spVideoStitchResolution.addAll(getStringArray(R.array.video_stitch_resolution_pano2).toList())
    }

    private fun updateVideoOriginResolutionForPanoRealTime() {
        spVideoSingleLensResolution.clear()
        when (mode) {
            VIDEO_MODE_NORMAL -> spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_pano_for_real_time2).toList())
            VIDEO_MODE_HIGH_HPS -> spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_high_fps_pano2).toList())
            else -> {
            }
        }
    }

    private fun updateVideoOriginResolutionFor3D() {
        spVideoSingleLensResolution.clear()
        when (mode) {
            VIDEO_MODE_NORMAL -> spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_3d2).toList())
            VIDEO_MODE_HIGH_HPS -> spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_high_fps_3d2).toList())
            else -> {
            }
        }
    }

    private fun updateVideoOriginResolutionFor3DRealTime() {
        spVideoSingleLensResolution.clear()
        when (mode) {
            VIDEO_MODE_NORMAL -> spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_3d_for_real_time2).toList())
            VIDEO_MODE_HIGH_HPS -> spVideoSingleLensResolution.addAll(getStringArray(R.array.video_origin_resolution_high_fps_3d2).toList())
            else -> {
            }
        }
    }

    private fun updateVideoStitchResolutionFor3D() {
        spVideoStitchResolution.clear()
        spVideoStitchResolution.addAll(getStringArray(R.array.video_stitch_resolution_3d2).toList())
    }

    private fun updateVideoResolutionForHdrBeta() {
        spVideoStitchResolution.clear()
        spVideoSingleLensResolution.clear()
        spVideoSingleLensResolution.addAll(getStringArray(R.array.video_hdr_resolution).toList())
    }

    /**
     * Branch example: PANO with the real-time section visible gives the pano real-time single-lens
     * list plus the pano stitch list. PANO without it rebuilds only the single-lens list and
     * leaves the stitch list as it was. HDR ignores contentMode entirely.
     */
    private fun updateVideoResolutionForOriginOrStitch() {
        if (mode == VIDEO_MODE_HDR_BETA) {
            updateVideoResolutionForHdrBeta()
        } else {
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
                else -> {
                }
            }
        }
    }

    /**
     * The branch on contentMode only chooses between the pano and 3D stitch specs; the real-time
     * state plays no part here.
     */
    private fun updateVideoStitchWidthOrHeight() {
        if (mode == VIDEO_MODE_HDR_BETA) {
            setVideoStitchWidthOrHeightForHdr()
        } else {
            when (contentMode) {
                StitchingOptions.Mode.PANO -> setVideoStitchWidthOrHeightForPano()
                StitchingOptions.Mode.STEREO -> setVideoStitchWidthOrHeightFor3D()
                else -> {
                }
            }
        }
    }

    /**
     * Picks the origin spec list from three inputs: HDR mode first, then the real-time visibility,
     * then the content mode. For example, STEREO with the section hidden uses origin3dList.
     */
    private fun updateVideoOriginWidthOrHeight() {
        if (mode == VIDEO_MODE_HDR_BETA) {
            setVideoOriginWidthOrHeightForHdr()
        } else {
            if (showVideoRealTimeStitching.get() == View.VISIBLE) {
                when (contentMode) {
                    StitchingOptions.Mode.PANO -> setVideoOriginWidthOrHeightForPanoWithRealTime()
                    StitchingOptions.Mode.STEREO -> setVideoOriginWidthOrHeightFor3DWithRealTime()
                    else -> {
                    }
                }
            } else {
                when (contentMode) {
                    StitchingOptions.Mode.PANO -> setVideoOriginWidthOrHeightForPano()
                    StitchingOptions.Mode.STEREO -> setVideoOriginWidthOrHeightFor3D()
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Does nothing, so in HDR the stitch width, height and framerate keep whatever values were
     * last set.
     */
    private fun setVideoStitchWidthOrHeightForHdr() {}

    private fun setVideoStitchWidthOrHeightForPano() {
        initStitchSpec(VideoSpec2.stitchPanoList, videoStitchResolutionSelection)

    }

    private fun setVideoStitchWidthOrHeightFor3D() {
        initStitchSpec(VideoSpec2.stitch3dList, videoStitchResolutionSelection)

    }

    /**
     * A selection at or past the array's end leaves stitchW, stitchH and framerate unchanged. The
     * !! requires every spec in these lists to carry a framerate.
     */
    private fun initStitchSpec(array: Array<Spec>, videoStitchResolutionSelection: Int) {
        if (checkIndex(array, videoStitchResolutionSelection)) {
            val spec = array[videoStitchResolutionSelection]
            stitchW = spec.w
            stitchH = spec.h
            framerate = spec.framerate!!
        }
    }

    private fun setVideoOriginWidthOrHeightForHdr() {
        initOriginSpec(VideoSpec2.origin3dWithHdrList, videoSingleLensResolutionSelection.get())
    }

    private fun setVideoOriginWidthOrHeightForPano() {
        initOriginSpec(VideoSpec2.originPanoList, videoSingleLensResolutionSelection.get())
    }

    private fun setVideoOriginWidthOrHeightForPanoWithRealTime() {
        initOriginSpec(VideoSpec2.originPanoWithRealtimeList, videoSingleLensResolutionSelection.get())
    }

    private fun setVideoOriginWidthOrHeightFor3D() {
        initOriginSpec(VideoSpec2.origin3dList, videoSingleLensResolutionSelection.get())
    }

    private fun setVideoOriginWidthOrHeightFor3DWithRealTime() {
        initOriginSpec(VideoSpec2.origin3dWithRealtimeList, videoSingleLensResolutionSelection.get())
    }

    /**
     * Same rule as initStitchSpec, applied to originW, originH and framerate.
     */
    private fun initOriginSpec(specArray: Array<Spec>, videoSingleLensResolutionSelection: Int) {
        if (checkIndex(specArray, videoSingleLensResolutionSelection)) {
            val spec = specArray[videoSingleLensResolutionSelection]
            originW = spec.w
            originH = spec.h
            framerate = spec.framerate!!
        }
    }

    private fun checkIndex(specArray: Array<Spec>, selection: Int): Boolean {
        return selection < specArray.size
    }


    /**
     * If mode equals the entry count it is first wrapped through setMode(0), which also runs all
     * of that mode's side effects. The check then compares the entry label with a string resource,
     * so it depends on the array labels rather than on the mode constants.
     */
    fun isHighFps(): Boolean {
        if (mode == videoMode.size) {
            setMode(0)
        }
        return videoMode[mode] == context.getString(R.string.high_fps)
    }

    fun isVideoNormal(): Boolean {
        if (mode == videoMode.size) {
            setMode(0)
        }
        return videoMode[mode] == context.getString(R.string.normal)
    }

    fun isVideoHdr(): Boolean {
        if (mode == videoMode.size) {
            setMode(0)
        }
        return videoMode[mode] == context.getString(R.string.hdr_video)
    }

    /**
     * The steps go in this order because each setter rebuilds the lists that the later selections
     * index: mode first, then content type, then real-time stitching, then the resolutions.
     */
    fun applyGeneral(general: Video.General) {
        setMode(general.modeSelection)
        notifyPropertyChanged(BR.mode)
        setContentTypeSelection(general.contentTypeSelection)
        notifyPropertyChanged(BR.contentTypeSelection)
        setRealTimeStitchChecked(general.realTimeStitchChecked)
        notifyPropertyChanged(BR.realTimeStitchChecked)
        // Needed because setRealTimeStitchChecked(true) makes the section visible again after
        // setMode had hidden it for high fps.
        if (mode == VIDEO_MODE_HIGH_HPS) {
            showVideoRealTimeStitching.set(View.GONE)
        }
        Timber.i("content type changed: " + showVideoRealTimeStitching.get() + ", mode=" + mode)
        // A null stitch selection or bitrate keeps the current value, though
        // BR.videoStitchResolutionSelection is notified either way.
        general.stitchResolutionSelection?.let {
            setVideoStitchResolutionSelection(it)
        }
        notifyPropertyChanged(BR.videoStitchResolutionSelection)
        general.bitrate?.let {
            setBitrate(it)
        }
        // Set after the content type, so it overrides the reset to 0 that setContentTypeSelection
        // made.
        videoSingleLensResolutionSelection.set(general.originResolutionSelection)
        notifyPropertyChanged(BR.videoSingleLensResolutionSelection)
        setFlatColorModeChecked(general.flatModeChecked)
        notifyPropertyChanged(BR.flatColorModeChecked)
    }

    /**
     * The subscription is held in compositeDisposables. Only a DONE response named QUERY_LEFT_INFO
     * is logged; errors are ignored.
     */
    fun queryRecordLeftTime(recordParam: RecordParam) {
        compositeDisposables.add(ProCameraApi.queryLeftInfo(QueryInfoParam(CameraRequest.Command.START_RECORDING.toString(), recordParam)).subscribe({
            if (ResponseState.DONE.toString() == it.state && it.name == CameraRequest.Command.QUERY_LEFT_INFO.toString()) {
                Timber.i("leftTime: $it")
            }
        }, {
        }))
    }

    fun getRecordParam(): RecordParam {
        return getRecordParamForCustom(null)
    }

    /**
     * Normal mode with real-time stitching visible passes the stitch size and bitrate, and stitchW
     * and stitchH stay null if no stitch spec has been applied yet. Without real-time stitching,
     * only the origin size, framerate and log mode are passed. High fps and HDR ignore all the
     * computed dimensions, and any other mode yields a RecordParam carrying only the properties.
     */
    fun getRecordParamForCustom(properties: PropertyOptions?): RecordParam {
        val flatMode = if (flatColorModeChecked) 1 else 0
        return when (mode) {
            VIDEO_MODE_NORMAL -> {
                if (showVideoRealTimeStitching.get() == View.VISIBLE) {
                    RecordParam.Factory.normalParam2(contentMode, originW, originH,
                        stitchW, stitchH, bitrate, framerate, flatMode, properties)
                } else {
                    RecordParam.Factory.normalParam2(contentMode, originW, originH,
                        framerate = framerate, logMode = flatMode, properties = properties)
                }
            }
            VIDEO_MODE_HIGH_HPS -> RecordParam.Factory.highFpsParam2(flatMode, properties)
            VIDEO_MODE_HDR_BETA -> RecordParam.Factory.hdrParams2(properties)
            else -> RecordParam(properties = properties)
        }
    }

    // 录像时长
    var disposable: Disposable? = null
    // 是否计数中了
    var startTimer = false

    /**
     * The flag keeps a second call from starting another interval. The first value, 0, arrives
     * after one second, and onBackpressureLatest drops stale ticks if the main thread falls
     * behind.
     */
    fun startTimer(timeCallback: (Long) -> Unit) {
        if (!startTimer) {
            startTimer = true
            Timber.i("count start")
            disposable = Flowable.interval(1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { timeCallback.invoke(it) }
        }
    }

    /**
     * The flag is reset and the callback runs only when a live disposable exists. A second call
     * after disposal does neither.
     */
    fun stopTimer(callback: () -> Unit) {
        Timber.i("count cancelCountLiveTime")
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                startTimer = false
                callback.invoke()
            }
        }
    }

    fun getThumbnail(imageView: ImageView) {
        videoThumbnailInteract.getThumbnail(imageView, true)
    }

    /**
     * Snapshots the current selections together with their display labels; the stitch label is
     * null whenever the stitch list is empty.
     */
    fun createVideo(exposure: Exposure, property: Property, curves: Curves): Video {
        val general = Video.General(mode, contentTypeSelection, realTimeStitchChecked, videoStitchResolutionSelection,
            getStitchResolutionStr(), bitrate, originResolutionStr = getOriginResolutionStr(), originResolutionSelection = videoSingleLensResolutionSelection.get(), flatModeChecked = flatColorModeChecked)
        return Video(general, exposure, property, curves)
    }

    /**
     * Serializes both the template and the matching record parameters with Gson so the template
     * screen receives the two values together.
     */
    fun createVideoBundle(exposure: Exposure, property: Property, curves: Curves, properties: PropertyOptions?): Bundle {
        val param = Gson().toJson(createVideo(exposure, property, curves))
        val custom = Gson().toJson(getRecordParamForCustom(properties))
        return TemplateOpActivity2.toBundle(param, custom, 0, PreviewViewModel2.currentIconPosition)
    }

    companion object {
        /**
         * Positions in the mode list, shared by setMode, updateVideoMode, the list rebuilds and
         * getRecordParamForCustom.
         */
        const val VIDEO_MODE_NORMAL = 0
        const val VIDEO_MODE_HIGH_HPS = 1
        const val VIDEO_MODE_HDR_BETA = 2
    }
}
