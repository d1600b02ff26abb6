/*
 * Backs the Titan camera's video settings screen: it holds the chosen recording mode, content
 * type, real-time stitching, resolutions, bitrate, flat color mode and 10-bit output, and persists
 * each choice into CameraPropertyTitan as it changes. Each setter marks valueChanged and then
 * reruns updateVideoResolution, which rebuilds the resolution lists the view binds to and copies
 * width, height and frame rate from the matching VideoSpecTitan entry. Those fields feed
 * getRecordParamForCustom, which builds the RecordParam sent by startRecord or saved with
 * createVideo and createVideoBundle. Camera replies come back through processStartRecord,
 * processStopRecord and processError, which post to the record LiveData, while a one-second
 * Flowable drives the recording clock.
 */
package com.melsatra.pro.viewmodel.titan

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
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.titan.TemplateOpActivityTitan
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
import com.melsatra.prosdk.camera.VideoSpecTitan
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

/**
 * Both record interactors are nullable with null defaults, so startRecord and stopRecord send
 * nothing when they are absent; the only effect then is the isRecording change.
 */
class VideoViewModelTitan @Inject constructor(
        private val startRecordInteract: StartRecordInteract? = null,
        private val stopRecordInteract: StopRecordInteract? = null,
        context: Context) : ViewModel(context) {

    //视频录制信号
    val record = MutableLiveData<Boolean>()

    //i录制信号
    val iLog = MutableLiveData<Boolean>()




    //视频文件的缩略图交互生成器
    private val videoThumbnailInteract = VideoThumbnailInteract()


    //视频模式
    private val videoMode = getStringArray(R.array.video_mode_titan)

    //是否显示视频画面
    val showVideo = ObservableInt(View.GONE)

    //是否显示内容类型
    val showContentType = ObservableInt(View.GONE)

    //视频模式数据集合
    val modeEntries = ObservableArrayList<String>()

    //视频内容数据集合
    val contentType = ObservableArrayList<String>()

    //内容方式（全景、3D）
    var contentMode: StitchingOptions.Mode = StitchingOptions.Mode.PANO

    //各设置项是否可用
    val modeEnabled = ObservableBoolean(true)
    /**
     * Each of these enable flags starts true and nothing in this class changes it, so any
     * disabling comes from outside.
     */
    val contentTypeEnabled = ObservableBoolean(true)
    val realTimeStitchEnabled = ObservableBoolean(true)
    val spVideoStitchResolutionEnabled = ObservableBoolean(true)
    val bitrateEnabled = ObservableBoolean(true)
    val spVideoSingleLensResolutionEnabled = ObservableBoolean(true)
    val flatColorModeEnabled = ObservableBoolean(true)
    val tenBitEnabled = ObservableBoolean(true)

    //拼接分辨率数据集合
    val spVideoStitchResolution = ObservableArrayList<String>()

    //原始分辨率数据集合
    val spVideoSingleLensResolution = ObservableArrayList<String>()

    //原始分辨率
    private var originW = 2560
    /**
     * Start at 2560x1440 and keep the last applied spec; initOriginSpec is the only code that
     * replaces them.
     */
    private var originH = 1440

    //拼接分辨率
    private var stitchW: Int? = null
    /**
     * Null until initStitchSpec finds a valid stitch spec, so a RecordParam built before that
     * carries null stitch dimensions.
     */
    private var stitchH: Int? = null

    //帧率
    var framerate = 30

    /**
     * Fills the lists with the pano 8-bit stitching arrays so the spinners have entries before any
     * setter runs updateVideoResolution.
     */
    init {
        modeEntries.addAll(getStringArray(R.array.video_mode_titan))
        contentType.addAll(getStringArray(R.array.content_type_video_titan))
        spVideoStitchResolution.addAll(getStringArray(R.array.video_stitch_resolution_pano_8bit_titan))
        spVideoSingleLensResolution.addAll(getStringArray(R.array.video_stitch_origin_resolution_pano_8bit_titan))
    }


    /**
     * Indexes the list directly, so the current selection has to fall inside
     * spVideoSingleLensResolution as it was last rebuilt.
     */
    private fun getOriginResolutionStr(): String = spVideoSingleLensResolution[videoSingleLensResolutionSelection.get()]

    /**
     * Returns null when stitching is off, because updateVideoResolutionForOriginOrStitch leaves
     * the stitch list empty in that case.
     */
    private fun getStitchResolutionStr(): String? {
        if (spVideoStitchResolution.size == 0) {
            return null
        }
        return spVideoStitchResolution[videoStitchResolutionSelection]
    }

    //内容类型
    @Bindable
    var contentTypeSelection = CameraPropertyTitan.videoContentType
        set(value) {
            // Only a real change marks the settings dirty, but the steps below run on every
            // assignment, even when the value is the same.
            if (field != value) valueChanged = true
            field = value
            // In normal mode index 0 maps to STEREO and 1 to PANO, and any other index keeps the
            // current mode; high-fps mode always forces PANO.
            if (isVideoNormal()) {
                contentMode = when (field) {
                    0 -> StitchingOptions.Mode.STEREO
                    1 -> StitchingOptions.Mode.PANO
                    else -> contentMode
                }
            } else {
                contentMode = StitchingOptions.Mode.PANO
            }
            CameraPropertyTitan.videoContentType = field
            // contentMode has to be updated before this call, because it picks the pano or 3D
            // resolution arrays.
            updateVideoResolution()
            showNotSupportStabilizationInRealTimeWith3D()
            // ObservableInt only notifies when the value actually changes, so the single-lens
            // callback and its updateVideoResolution run only if the selection was not already 0.
            videoSingleLensResolutionSelection.set(0)
            videoContentTypeCallback?.invoke()
        }

    //内容类型变更回调
    var videoContentTypeCallback: (() -> Unit)? = null

    //拼接分辨率
    @Bindable
    var videoStitchResolutionSelection = CameraPropertyTitan.videoResolution
        set(value) {
            if (field != value) valueChanged = true
            field = value

            // Persists the index first; updateVideoStitchWidthOrHeight reads this field to pick
            // the stitch spec.
            CameraPropertyTitan.videoResolution = field
            updateVideoResolution()
        }

    //原始分辨率
    @Bindable
    var videoSingleLensResolutionSelection = ObservableInt(CameraPropertyTitan.videoSingleResolution).apply {
        // The callback stands in for a setter: every user change to the single-lens spinner marks
        // the settings dirty, stores the index and recomputes origin width, height and frame rate.
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                valueChanged = true
                CameraPropertyTitan.videoSingleResolution = this@apply.get()
                updateVideoResolution()
            }
        })
    }


    //录制码率
    @Bindable
    var bitrate = CameraPropertyTitan.videoBitrate
        set(bitrate) {
            // Unlike the other setters, this one notifies BR.bitrate itself, so the seek bar and
            // the side buttons both refresh the bound label.
            if (field != bitrate) valueChanged = true
            field = bitrate
            CameraPropertyTitan.videoBitrate = field
            notifyPropertyChanged(BR.bitrate)
        }

    /**
     * Ignores progress the code sets on the bar itself (fromUser false), so a bound update does
     * not write back into bitrate.
     */
    @Bindable
    val progressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                bitrate = value
            }
        }

        override fun onStartTrackingTouch(p0: DiscreteSeekBar?) {}

        override fun onStopTrackingTouch(p0: DiscreteSeekBar?) {}
    }

    /**
     * Steps down by one with a floor of 10, so 10 stays 10 and 11 becomes 10.
     */
    fun onLeftBitrateClick(view: View) {
        bitrate = if (bitrate > 10) (bitrate - 1) else 10
    }

    /**
     * Steps up by one with a ceiling of 120; the seek bar path has no clamp here and depends on
     * the bar's own range.
     */
    fun onRightBitrateClick(view: View) {
        bitrate = if (bitrate < 120) (bitrate + 1) else 120
    }

    //是否显示视频拼接开关
    var showRealTimeStitchingSwitch = ObservableInt(View.VISIBLE)

    //是否显示视频拼接
    var showVideoRealTimeStitching = ObservableInt(View.GONE)

    //是否显示原始参数
    var showSaveOrigin = ObservableInt(View.VISIBLE)

    //单路分辨率
    var showSingleLensResolution = ObservableInt(View.VISIBLE)

    //平铺彩图模式
    var showFlatColorMode = ObservableInt(View.VISIBLE)

    //输出10bit
    var showTenBit = ObservableInt(View.GONE)

    //模式设置
    @Bindable
    var mode = CameraPropertyTitan.videoMode
        set(selection) {
            // Compares the raw selection before the wrap, so passing videoMode.size still counts
            // as a change.
            if (field != selection) valueChanged = true
            // Selecting one past the last mode wraps to 0; with a two-entry mode array, 2 becomes
            // 0.
            field = if (selection == videoMode.size) 0 else selection
            updateVideoMode(field)
            videoModeCallback?.invoke()
        }

    /**
     * 是否显示画面防抖关闭提示
     */
    var showNotSupportStabilizationInRealTimeWith3DCallback: (() -> Unit)? = null

    //视频拼接开关状态
    @Bindable
    var realTimeStitchChecked = CameraPropertyTitan.realTimeStitching
        set(checked) {
            // The stitching panel follows the checkbox, but updateTenBit and applyGeneral can hide
            // it again when 10-bit or high-fps mode rules it out.
            if (field != checked) valueChanged = true
            field = checked
            if (field) {
                showVideoRealTimeStitching.set(View.VISIBLE)
            } else {
                showVideoRealTimeStitching.set(View.GONE)
            }
            CameraPropertyTitan.realTimeStitching = field
            updateVideoResolution()
            showNotSupportStabilizationInRealTimeWith3D()
        }

    //平铺彩图模式
    @Bindable
    var flatColorModeChecked = CameraPropertyTitan.videoFlatColorMode
        set(checked) {
            // iLog posts only on a real toggle, so reapplying the same value does not emit.
            if (field != checked) {
                valueChanged = true
                iLog.postValue(checked)
            }
            field = checked
            CameraPropertyTitan.videoFlatColorMode = field
        }

    //10bit
    @Bindable
    var tenBitChecked = CameraPropertyTitan.videoTenBit
        set(checked) {
            // updateTenBit changes the stitching switch visibility and the resolution lists depend
            // on it, so it must run after the new value is stored.
            if (field != checked) valueChanged = true
            field = checked
            CameraPropertyTitan.videoTenBit = field
            updateTenBit()
        }

    //显示音频增益
    var showAudioGain: (() -> Unit)? = null

    //隐藏音频增益
    var hideAudioGain: (() -> Unit)? = null


    //10bit输出
    var videoTenBitCallback: (() -> Unit)? = null

    /**
     * When 10-bit is on, both stitching controls are hidden and the 10-bit callback fires. In
     * normal mode the switch comes back and the panel follows realTimeStitchChecked, and any other
     * mode hides both. The resolution refresh comes last because isStitch reads the visibility set
     * here.
     */
    private fun updateTenBit() {
        if (tenBitChecked) {
            showRealTimeStitchingSwitch.set(View.GONE)
            showVideoRealTimeStitching.set(View.GONE)
            videoTenBitCallback?.invoke()
        } else if (isVideoNormal()) {
            showRealTimeStitchingSwitch.set(View.VISIBLE)
            if (realTimeStitchChecked) {
                showVideoRealTimeStitching.set(View.VISIBLE)
            } else {
                showVideoRealTimeStitching.set(View.GONE)
            }
        } else {
            showRealTimeStitchingSwitch.set(View.GONE)
            showVideoRealTimeStitching.set(View.GONE)
        }
        updateVideoResolution()
    }

    //视频录制模式
    private fun updateVideoMode(videoModeSelection: Int) {
        // Only indexes 0 and 1 change the visible controls; any other value is persisted but
        // leaves the screen as it is.
        CameraPropertyTitan.videoMode = videoModeSelection
        when (videoModeSelection) {
            0 -> showVideoNormal()
            1 -> showVideoHighFps()
        }
    }

    //视频模式变更回调
    var videoModeCallback: (() -> Unit)? = null

    //显示视频正常录制参数
    private fun showVideoNormal() {
        // Shows every normal-mode control, including 10-bit, and restores the stitching panel from
        // the checkbox state.
        showAudioGain?.invoke()
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type_video_titan))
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
        showFlatColorMode.set(View.VISIBLE)
        showTenBit.set(View.VISIBLE)
        // This assignment runs updateVideoResolution before updateTenBit has settled the stitching
        // switch, so updateTenBit repeats the refresh with the final visibility.
        contentTypeSelection = 0
        updateTenBit()
    }

    //显示video high fps
    private fun showVideoHighFps() {
        // High fps hides both stitching controls and the 10-bit toggle; because the toggle is
        // hidden, isTenBit returns false even if tenBitChecked is true.
        showAudioGain?.invoke()
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type_video_high_fps_titan))
        showContentType.set(View.VISIBLE)
        showRealTimeStitchingSwitch.set(View.GONE)
        showVideoRealTimeStitching.set(View.GONE)
        showSaveOrigin.set(View.VISIBLE)
        showSingleLensResolution.set(View.VISIBLE)
        showFlatColorMode.set(View.VISIBLE)
        showTenBit.set(View.GONE)
        contentTypeSelection = 0
        updateVideoResolution()
    }

    //边拼边播+3D+防抖=提示不支持
    private fun showNotSupportStabilizationInRealTimeWith3D() {
        // The callback fires only when the stitching panel is visible and the content is stereo;
        // changing the content type or the stitching toggle can both trigger it.
        if (showVideoRealTimeStitching.get() == View.VISIBLE && contentMode == StitchingOptions.Mode.STEREO) {
            showNotSupportStabilizationInRealTimeWith3DCallback?.invoke()
        }
    }

    /**
     * 是否为高帧率模式
     */
    fun isHighFps(): Boolean {
        // Applies the same wrap as the mode setter before indexing, so videoMode.size never
        // reaches the array lookup.
        if (mode == videoMode.size) mode = 0
        // Matches by display string, so it depends on the mode array containing the exact high_fps
        // string resource.
        return videoMode[mode] == context.getString(R.string.high_fps)
    }

    fun isVideoNormal(): Boolean {
        if (mode == videoMode.size) mode = 0
        return videoMode[mode] == context.getString(R.string.normal)
    }

    //是否输出10bit
    fun isTenBit() = showTenBit.get() == View.VISIBLE && tenBitChecked

    /**
     * 计时器
     */

    var isRecording = false

    //开始计时
    var startTimer = false

    //计时器实例
    var disposable: Disposable? = null

    //录制开始
    fun startTimer(timeCallback: (Long) -> Unit) {
        // The flag stops a second call from starting another interval while one is running.
        if (!startTimer) {
            startTimer = true
            Timber.i("count start")
            // Emits 0, 1, 2 … once per second to the callback on the main thread;
            // onBackpressureLatest keeps only the newest tick if the UI falls behind.
            disposable = Flowable.interval(1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { timeCallback.invoke(it) }
        }
    }

    //录制结束
    fun stopTimer(callback: () -> Unit) {
        Timber.i("count cancelCountLiveTime")
        // The flag reset and the callback happen only when a live timer is disposed; a second stop
        // call, or a stop with no timer, does nothing.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                startTimer = false
                callback.invoke()
            }
        }
    }

    /**
     * 视频缩略图相关
     */

    //获取视频缩略图
    fun getThumbnail(imageView: ImageView) {
        // Delegates to VideoThumbnailInteract with true; the meaning of that flag is defined
        // there.
        videoThumbnailInteract.getThumbnail(imageView, true)
    }

    //释放视频缩略图
    public override fun onDestroy() {
        // Releases the thumbnail interactor before the base class cleans up.
        videoThumbnailInteract.destroy()
        super.onDestroy()
    }

    //录制
    fun startRecord(recordParam: RecordParam, statisticParam: JsonObject, eventName: String) {
        // isRecording turns true at once; it goes back to false only through onRecordError or
        // stopRecord.
        isRecording = true

        startRecordInteract?.also {
            // 统计录制
            val statistic = StatisticalManager.takeRecord(eventName,
                    ProCamera.getSerial(),
                    ProCamera.getRomVersionStr(),
                    context.getVersionName(),
                    context.getSystemVersion(),
                    model,
                    context.getIp(),
                    statisticParam)
            App.instance.statisticalInteract.record(statistic).subscribe({
                onRecord(it)
            }, {
                Timber.e(it, "record error: ")
                // When upload fails, the record is merged into the shared
                // StatisticalInteract.statistical so it is not lost.
                StatisticalInteract.statistical = StatisticalManager.makeStatistic(StatisticalInteract.statistical, statistic)
            })
            // 发送录制指令
            val function = it.start(recordParam)
            // The recording command runs independently of the statistics call; its result goes to
            // the base class's responseObserver.
            function.subscribe(responseObserver)
        }

    }


    //统计开始录制回调
    private fun onRecord(recordResponse: RecordResponse<JsonObject>?) {
        Timber.i("record response: $recordResponse")
    }

    //开始失败
    private fun onRecordError() {
        // Reached only from processError for a failed START_RECORDING; it posts false so observers
        // leave the recording state.
        isRecording = false
        record.postValue(false)
    }

    //关闭
    fun stopRecord() {
        isRecording = false
        // isRecording is cleared before the stop command is sent, whatever the camera replies.
        stopRecordInteract?.also {
            val function = it.stop()
            function.subscribe(responseObserver)
        }
    }

    //开启录制
    override fun processStartRecord(cameraResponse: CameraResponse) {
        Timber.i("startRecord: recordResponse=%s", cameraResponse)
        // Updates the camera state flags in ProCameraApi, clearing one and setting another, and
        // then posts true to observers.
        ProCameraApi.clearState(64)
        ProCameraApi.setState(1)
        record.postValue(true)
    }

    //关闭录制
    override fun processStopRecord(cameraResponse: CameraResponse) {
        Timber.i("stopRecord: recordResponse=%s", cameraResponse)
        // Clears the two state flags before posting false.
        ProCameraApi.clearState(128)
        ProCameraApi.clearState(1)
        record.postValue(false)
    }

    //开始失败
    override fun processError(cameraResponse: CameraResponse) {
        super.processError(cameraResponse)
        // Errors from other commands get only the base handling, so a failed stop leaves record
        // unchanged.
        if (cameraResponse.name == CameraRequest.Command.START_RECORDING.toString()) {
            onRecordError()
        }
    }


    //更新分辨率选择
    private fun updateVideoResolution() {
        // Order matters: the lists are rebuilt first, then the stitch spec is applied and finally
        // the origin spec. When both specs apply, the origin spec's frame rate overwrites the
        // stitch one.
        updateVideoResolutionForOriginOrStitch()
        updateVideoStitchWidthOrHeight()
        updateVideoOriginWidthOrHeight()
    }

    private fun updateVideoResolutionForOriginOrStitch() {
        val isPano: Boolean = contentMode == StitchingOptions.Mode.PANO
        val isHighFps: Boolean = mode == 1// 高帧率
        // Stitching counts only when the switch is visible, so a checked box hidden by 10-bit or
        // high fps is treated as off.
        val isStitch = showRealTimeStitchingSwitch.get() == View.VISIBLE && realTimeStitchChecked//是否开启视频拼接,边拼边播
        val is10bit: Boolean = isTenBit()
        with(spVideoSingleLensResolution) {
            clear()
        }
        spVideoStitchResolution.clear()
        @Suppress("CascadeIf")
        val originResolutionRes = if (isPano) {
            if (isStitch) {
                when (isHighFps) {
                    true -> {
                        when (is10bit) {
                            true -> R.array.video_resolution_null// 高帧率不允许开启边拼边播
                            false -> R.array.video_resolution_null// 高帧率不允许开启边拼边播
                        }
                    }
                    false -> {
                        when (is10bit) {
                            true -> R.array.video_resolution_null// 10bit不允许开启边拼边播
                            false -> R.array.video_stitch_origin_resolution_pano_8bit_titan
                        }
                    }
                }
            } else {
                when (isHighFps) {
                    true -> {
                        when (is10bit) {
                            true -> R.array.video_resolution_null// 高帧率不允许10bit
                            false -> R.array.video_origin_resolution_pano_high_fps_8bit_titan
                        }
                    }
                    false -> {
                        when (is10bit) {
                            true -> R.array.video_origin_resolution_pano_10bit_titan
                            false -> R.array.video_origin_resolution_pano_8bit_titan
                        }
                    }
                }
            }
        } else {
            if (isStitch) {
                when (isHighFps) {
                    true -> R.array.video_resolution_null// 高帧率不允许开启边拼边播
                    false -> {
                        when (is10bit) {
                            true -> R.array.video_resolution_null// 10bit不允许开启边拼边播
                            false -> R.array.video_stitch_origin_resolution_3d_8bit_titan
                        }
                    }
                }
            } else {
                when (isHighFps) {
                    true -> R.array.video_resolution_null
                    false -> {
                        when (is10bit) {
                            true -> R.array.video_origin_resolution_3d_10bit_titan
                            false -> R.array.video_origin_resolution_3d_8bit_titan
                        }
                    }
                }

            }
        }


        spVideoSingleLensResolution.addAll(getStringArray(originResolutionRes))//设置单路的分辨率
        // The stitch list is filled only for 8-bit real-time stitching; in every other case it
        // stays empty and getStitchResolutionStr returns null.
        if (isStitch) {
            if (!is10bit) {//不开放10bit边拼边播
                if (isPano) {
                    spVideoStitchResolution.addAll(getStringArray(R.array.video_stitch_resolution_pano_8bit_titan))
                } else {
                    spVideoStitchResolution.addAll(getStringArray(R.array.video_stitch_resolution_3d_8bit_titan))
                }
            }
        }


    }

    private fun updateVideoStitchWidthOrHeight() {
        val isPano = contentMode == StitchingOptions.Mode.PANO
        val isHighFPS: Boolean = mode == 1//是否开启高帧率
        val isStitch = showRealTimeStitchingSwitch.get() == View.VISIBLE && realTimeStitchChecked//是否开启视频拼接,边拼边播
        val is10bit: Boolean = isTenBit()
        // Only 8-bit normal-mode stitching has stitch specs, pano and 3D; in every other case
        // stitchW, stitchH and framerate keep their previous values.
        if (isPano && !isHighFPS && isStitch && !is10bit) {
            initStitchSpec(VideoSpecTitan.stitchPano8bitList, videoStitchResolutionSelection)
            return
        }
        if (!isPano && !isHighFPS && isStitch && !is10bit) {
            initStitchSpec(VideoSpecTitan.stitch3d8bitList, videoStitchResolutionSelection)
            return
        }
    }

    private fun updateVideoOriginWidthOrHeight() {
        val isPano = contentMode == StitchingOptions.Mode.PANO
        val isHighFPS: Boolean = mode == 1//是否开启高帧率
        val isStitch = showRealTimeStitchingSwitch.get() == View.VISIBLE && realTimeStitchChecked//是否开启视频拼接,边拼边播
        val is10bit: Boolean = isTenBit()
        // Stitching uses the stitch-origin tables. Without stitching, the tables follow pano or
        // 3D, high fps and 10-bit, and 3D high fps matches none of them, so the previous origin
        // values stay.
        if (!isHighFPS && isStitch && !is10bit) {
            if (isPano) {
                initOriginSpec(VideoSpecTitan.originStitchPano8bitList, videoSingleLensResolutionSelection.get())
                return
            } else {
                initOriginSpec(VideoSpecTitan.originStitch3d8bitList, videoSingleLensResolutionSelection.get())
                return
            }
        }
        if (!isStitch) {
            if (isPano) {
                if (isHighFPS) {
                    if (!is10bit) {
                        initOriginSpec(VideoSpecTitan.originPanoHighFps8bitList, videoSingleLensResolutionSelection.get())
                    } else {
                        //高帧率暂不开放10bit
                    }
                } else {
                    if (is10bit) {
                        initOriginSpec(VideoSpecTitan.originPanoNormal10bitList, videoSingleLensResolutionSelection.get())
                    } else {
                        initOriginSpec(VideoSpecTitan.originPanoNormal8bitList, videoSingleLensResolutionSelection.get())
                    }
                }
            } else {
                if (!isHighFPS) {
                    if (is10bit) {
                        initOriginSpec(VideoSpecTitan.origin3dNormal10bitList, videoSingleLensResolutionSelection.get())
                    } else {
                        initOriginSpec(VideoSpecTitan.origin3dNormal8bitList, videoSingleLensResolutionSelection.get())
                    }
                }
            }

        }
    }

    /**
     * Takes the frame rate from the stitch spec and asserts it is non-null; it neither persists
     * the frame rate nor fires videoFramerateCallback.
     */
    private fun initStitchSpec(array: Array<Spec>, stitchPosition: Int) {
        if (checkIndex(array, stitchPosition)) {
            val stitchSpec = array[stitchPosition]
            stitchW = stitchSpec.w
            stitchH = stitchSpec.h
            framerate = stitchSpec.framerate!!
        }
    }

    var videoFramerateCallback: (() -> Unit)? = null

    /**
     * Unlike initStitchSpec, this persists the frame rate to CameraPropertyTitan and tells the UI
     * through videoFramerateCallback.
     */
    private fun initOriginSpec(array: Array<Spec>, singlePosition: Int) {
        if (checkIndex(array, singlePosition)) {
            val originSpec = array[singlePosition]
            originW = originSpec.w
            originH = originSpec.h
            framerate = originSpec.framerate!!
            CameraPropertyTitan.videoFps = framerate//记录帧率
            videoFramerateCallback?.invoke()
        }
    }

    /**
     * Accepts any index below the array size except -1; for example, position 3 in a three-element
     * array returns false and the spec is skipped.
     */
    private fun checkIndex(array: Array<Spec>, position: Int): Boolean = position < array.size && position != -1

    /**
     * Applies a saved template. Mode has to come first because its setter resets
     * contentTypeSelection to 0, and that value is then overwritten by the saved one. Each
     * assignment is followed by an explicit notify so the bound views refresh.
     */
    fun applyGeneral(general: Video.General) {
        mode = general.modeSelection
        notifyPropertyChanged(BR.mode)
        contentTypeSelection = general.contentTypeSelection
        notifyPropertyChanged(BR.contentTypeSelection)
        realTimeStitchChecked = general.realTimeStitchChecked
        notifyPropertyChanged(BR.realTimeStitchChecked)
        // In high-fps mode the stitching panel is hidden again, because the realTimeStitchChecked
        // setter above may have shown it.
        if (mode == 1) {
            showVideoRealTimeStitching.set(View.GONE)
        }
        Timber.i("content type changed: ${showVideoRealTimeStitching.get()}, mode=${mode}")
        // A null stitch index or bitrate keeps the current value; a null tenBit becomes false.
        if (general.stitchResolutionSelection != null) {
            videoStitchResolutionSelection = general.stitchResolutionSelection!!
        }
        notifyPropertyChanged(BR.videoStitchResolutionSelection)
        if (general.bitrate != null) {
            bitrate = general.bitrate!!
        }
        videoSingleLensResolutionSelection.set(general.originResolutionSelection)
        notifyPropertyChanged(BR.videoSingleLensResolutionSelection)
        flatColorModeChecked = general.flatModeChecked
        notifyPropertyChanged(BR.flatColorModeChecked)
        tenBitChecked = general.tenBit ?: false
        notifyPropertyChanged(BR.tenBitChecked)
    }

    fun queryRecordLeftTime(recordParam: RecordParam) {
        // The subscription is kept in compositeDisposables. Only a DONE reply to QUERY_LEFT_INFO
        // is logged, and errors are swallowed.
        compositeDisposables.add(ProCameraApi
                .queryLeftInfo(QueryInfoParam(CameraRequest.Command.START_RECORDING.toString(), recordParam))
                .subscribe({
                    if (ResponseState.DONE.toString() == it.state
                            && it.name == CameraRequest.Command.QUERY_LEFT_INFO.toString()) {
                        Timber.i("leftTime: $it")
                    }
                }, {

                }))
    }

    fun getRecordParam() = getRecordParamForCustom(null)

    fun getRecordParamForCustom(properties: PropertyOptions?): RecordParam {
        val flatColorMode = if (flatColorModeChecked) 1 else 0
        // Mode 0 sends stitch dimensions and bitrate only while the stitching panel is visible,
        // otherwise nulls; mode 1 sends origin values with no content mode or 10-bit flag, and any
        // other mode gets a RecordParam holding only the custom properties.
        return when (mode) {
            0 -> {//正常模式
                if (showVideoRealTimeStitching.get() == View.VISIBLE) {//边拼边播
                    RecordParam.Factory.normalParamTitan(contentMode, originW, originH, stitchW, stitchH, bitrate, framerate, flatColorMode, properties, isTenBit())
                } else {//不拼接,需要原始参数
                    RecordParam.Factory.normalParamTitan(contentMode, originW, originH, null, null, null, framerate, flatColorMode, properties, isTenBit())
                }
            }
            1 -> {//高帧率模式
                RecordParam.Factory.highFpsParamTitan(originW, originH, framerate, flatColorMode, properties)
            }
            else -> {
                RecordParam(properties = properties)
            }
        }
    }

    fun createVideo(exposure: Exposure, property: Property, curves: Curves): Video {
        // The stitching flag stored is the effective one: checked and visible. The two string
        // labels are looked up from the current lists at save time.
        val general = Video.General(
                mode,
                contentTypeSelection,
                showRealTimeStitchingSwitch.get() == View.VISIBLE && realTimeStitchChecked,
                videoStitchResolutionSelection,
                getStitchResolutionStr(),
                bitrate,

                false,
                videoSingleLensResolutionSelection.get(),
                getOriginResolutionStr(),
                flatColorModeChecked,
                null,
                isTenBit()
        )
        return Video(general, exposure, property, curves)
    }

    fun createVideoBundle(exposure: Exposure, property: Property, curves: Curves, properties: PropertyOptions?): Bundle {
        val video = createVideo(exposure, property, curves)
        // Serializes both the Video template and the matching RecordParam to JSON for
        // TemplateOpActivityTitan, together with the preview's current icon position.
        val videoStr = Gson().toJson(video)
        val recordParam = getRecordParamForCustom(properties)
        val recordParamStr = Gson().toJson(recordParam)
        return TemplateOpActivityTitan.toBundle(videoStr, recordParamStr, 0, PreviewViewModelTitan.currentIconPosition)
    }

    /**
     * These constants match the numeric mode indexes 0 and 1 compared directly throughout the
     * class.
     */
    companion object {
        const val VIDEO_MODE_NORMAL = 0
        const val VIDEO_MODE_HIGH_HPS = 1
    }
}
