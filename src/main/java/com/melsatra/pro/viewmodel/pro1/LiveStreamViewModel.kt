/*
 * Holds the state of the live-stream settings screen. For each of four live modes it fills the
 * bound lists (content type, projection, format, stitched and per-lens resolutions), tracks the
 * chosen indexes, and turns them into a LiveParam to start streaming or into a Live template to
 * save. Most setters persist their value to CameraProperty, using the qrCode-prefixed fields when
 * isQRCode is true. They then recompute dependent lists and pixel sizes, so a change of mode or
 * content type rebuilds the resolution and projection lists and may clamp the stitched index.
 * startLive and stopLive subscribe camera requests to the inherited responseObserver, and a
 * separate one-second timer is started and stopped by the screen.
 */
package com.melsatra.pro.viewmodel.pro1

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.os.Bundle
import android.view.View

import com.melsatra.pro.App
import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.pro1.TemplateOpActivity
import com.melsatra.pro.extensions.getIp
import com.melsatra.pro.extensions.getSystemVersion
import com.melsatra.pro.extensions.getVersionName
import com.melsatra.pro.interact.StatisticalInteract
import com.melsatra.pro.interact.live.StartLiveInteract
import com.melsatra.pro.interact.live.StopLiveInteract
import com.melsatra.pro.utils.calcLeftTime
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.LiveParam
import com.melsatra.prosdk.api.bean.options.LiveStitchingOptions
import com.melsatra.prosdk.api.bean.options.PropertyOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.melsatra.prosdk.camera.LiveSpec
import com.melsatra.prosdk.camera.Spec
import com.melsatra.statistical.RecordResponse
import com.melsatra.statistical.StatisticalManager
import com.melsatra.template.Curves
import com.melsatra.template.Exposure
import com.melsatra.template.Live
import com.melsatra.template.Property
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
 * Both interacts default to null, and then startLive and stopLive do nothing. isQRCode picks which
 * CameraProperty fields every initializer reads and every persisting setter writes, so a QR-code
 * session and a normal session keep separate stored settings.
 */
class LiveStreamViewModel @Inject constructor(
    private val startLiveInteract: StartLiveInteract? = null,
    private val stopLiveInteract: StopLiveInteract? = null,
    context: Context, private val isQRCode : Boolean
) : ViewModel(context) {

    companion object {

        /**
         * Values held by mode. startLive maps them to statistic function names and
         * getLiveParamForCustom maps them to a LiveParam factory. Any other value gives an empty
         * function name and a default LiveParam().
         */
        const val LIVE_MODE_BUILD_IN = 0
        const val LIVE_MODE_CUSTOM_RTMP = 1
        const val LIVE_MODE_HDMI = 2
        const val LIVE_MODE_AERIAL = 3
    }

    // 单秒计时器
    var disposable: Disposable? = null
    /**
     * Guards startTimer against starting a second interval. It is reset only in stopTimer, and
     * only when the disposable had not yet been disposed.
     */
    var startTimer = false
    /**
     * Projection names from resources (QR) or from the camera. When the list is empty,
     * updateLiveProjection offers the 3D projection list in every mode.
     */
    var liveProjections: ArrayList<String> = arrayListOf()
    /**
     * Fills spLiveFormat and is indexed by formatSelection in getFormatLiveUrl.
     */
    private var liveFormats = arrayListOf<String>()

    val showLive = ObservableInt(View.GONE)

    // 直播类型
    val contentType = ObservableArrayList<String>()
    val spContentTypeEnabled = ObservableBoolean(true)

    // 拼接直播流分辨率
    val spLiveStitchResolution = ObservableArrayList<String>()
    val spLiveStitchResolutionEnabled = ObservableBoolean(true)

    // 双目原直播流分辨率
    val spLiveSingleLensResolution = ObservableArrayList<String>()
    val spLiveSingleLensResolutionEnabled = ObservableBoolean(true)
    val showLiveFormat = ObservableInt(View.GONE)

    val spLiveProjection = ObservableArrayList<String>()
    val spLiveProjectionEnabled = ObservableBoolean(true)

    val spLiveFormat = ObservableArrayList<String>()
    val spLiveFormatEnabled = ObservableBoolean(true)

    val spLiveModeEnabled = ObservableBoolean(true)

    val showFramerate = ObservableInt(View.VISIBLE)

    val showSingleResolution = ObservableInt(View.VISIBLE)

    val showStreamUrl = ObservableInt(View.VISIBLE)

    val showStreamUrlArrow = ObservableInt(View.VISIBLE)

    val enabledLayoutLiveStreamingUrl = ObservableBoolean(true)

    val enabledLiveStitchBitrate = ObservableBoolean(true)

    /**
     * A stored content type of 1 gives STEREO; any other value gives PANO. The
     * contentTypeSelection setter maps only 0 and 1, so assigning any other index keeps the
     * previous mode.
     */
    private var contentMode: StitchingOptions.Mode =
            if ((if (isQRCode) CameraProperty.qrCodeLiveContentType else CameraProperty.liveContentType) == 1) StitchingOptions.Mode.STEREO else StitchingOptions.Mode.PANO

    val live = MutableLiveData<Boolean>()
    @get:Bindable
    var contentTypeSelection = if (isQRCode) CameraProperty.qrCodeLiveContentType else CameraProperty.liveContentType
        set(value) {
            // The changed flag is raised only on a real change. Assigning the same value still
            // persists it and reruns every recalculation below.
            if (field != value) setValueChanged(true)
            field = value
            // 内容类型： pano/ 3d
            when(field){
                0 -> contentMode = StitchingOptions.Mode.PANO
                1 -> contentMode = StitchingOptions.Mode.STEREO
            }
            if (isQRCode) CameraProperty.qrCodeLiveContentType = field else CameraProperty.liveContentType = field
            notifyPropertyChanged(BR.contentTypeSelection)
            updateLiveResolutionForOriginOrStitch()
            updateLiveProjection()
            updateLiveFramerate()
        }

    /**
     * Stays FLAT until projectionSelection is assigned, because the property initializer below
     * does not run its setter.
     */
    private var projectionMode = StitchingOptions.Map.FLAT
    @get:Bindable
    var projectionSelection = if (isQRCode) CameraProperty.qrCodeLiveProjectionType else CameraProperty.projectionType
        set(value) {
            if (field != value) setValueChanged(true)
            field = value
            // 投影方式（平面、立方体）
            when(field){
                0 -> projectionMode = StitchingOptions.Map.FLAT
                1 -> projectionMode = StitchingOptions.Map.CUBE
            }
            if (isQRCode) CameraProperty.qrCodeLiveProjectionType = field else CameraProperty.projectionType = field
            updateLiveResolutionForOriginOrStitch()
            updateLiveProjection()
        }

    /**
     * Stays RTMP until formatSelection is assigned. getLiveParamForCustom reads this, not the
     * format name list.
     */
    private var formatMode = LiveStitchingOptions.FORMAT.RTMP
    @get:Bindable
    var formatSelection = if (isQRCode) CameraProperty.qrCodeLiveFormat else CameraProperty.format
        set(value) {
            if (field != value) setValueChanged(true)
            field = value
            // 视频格式（rtmp/rtsp/hls）
            when(field){
                0 -> formatMode = LiveStitchingOptions.FORMAT.RTMP
                1 -> formatMode = LiveStitchingOptions.FORMAT.RTSP
                2 -> formatMode = LiveStitchingOptions.FORMAT.HLS
            }
            if (isQRCode) CameraProperty.qrCodeLiveFormat = field else CameraProperty.format = field
            updateLiveFormatUrl()
        }

    // 直播流分辨率
    @get:Bindable
    var stitchResolutionSelection = if (isQRCode) CameraProperty.qrCodeLiveResolution else CameraProperty.liveResolution
        set(value) {
            if (field != value) setValueChanged(true)
            field = value
            if (isQRCode) CameraProperty.qrCodeLiveResolution = field else CameraProperty.liveResolution = field
            updateLiveStitchWidthOrHeight()
            updateLiveFramerate()
        }

    // 原始码流分辨率
    @get:Bindable
    var singleResolutionSelection = if (isQRCode) CameraProperty.qrCodeLiveSingleResolution else CameraProperty.liveSingleResolution
        set(value) {
            if (field != value) setValueChanged(true)
            field = value
            if (isQRCode) CameraProperty.qrCodeLiveSingleResolution = field else CameraProperty.liveSingleResolution = field
            updateLiveOriginWidthOrHeight()
            updateLiveFramerate()
        }

    // 落地原始码流
    var saveOriginEnabled = ObservableBoolean(true)
    var saveOriginClickable = ObservableBoolean(true)

    @get:Bindable
    var saveOriginChecked  = if (isQRCode) CameraProperty.qrCodeLiveSaveOrigin else CameraProperty.liveSaveOrigin
        set(value) {
            if (field != value) setValueChanged(true)
            field = value
            if (isQRCode) CameraProperty.qrCodeLiveSaveOrigin = field else CameraProperty.liveSaveOrigin = field
            notifyPropertyChanged(BR.saveOriginChecked)
        }

    // 落地拼接码流
    var saveStitchEnabled = ObservableBoolean(true)

    var saveStitchClickable = ObservableBoolean(true)

    @get:Bindable
    var saveStitchChecked = if (isQRCode) CameraProperty.qrCodeLiveSaveStitch else CameraProperty.liveSaveStitch
        set(value) {
            if (field != value) setValueChanged(true)
            field = value
            if (isQRCode) CameraProperty.qrCodeLiveSaveStitch = field else CameraProperty.liveSaveStitch = field
            notifyPropertyChanged(BR.saveStitchChecked)
        }

    @get:Bindable
    var mode =  if (isQRCode) CameraProperty.qrCodeLiveMode else CameraProperty.liveMode
        set(value) {
            if (field != value) setValueChanged(true)
            field = value
            updateLiveMode(field)
        }

    @get:Bindable
    var liveUrl = ""
        set(value) {
            if (field != value) setValueChanged(true)
            field = value
            notifyPropertyChanged(BR.liveUrl)
        }

    @get:Bindable
    var liveFramerate = 30
        set(value) {
            if (field != value) setValueChanged(true)
            field = value
            notifyPropertyChanged(BR.liveFramerate)
        }

    @get:Bindable
    var liveStitchBitrate = if (isQRCode) CameraProperty.qrCodeLiveStitchBitrate else CameraProperty.liveStitchBitrate
        set(value) {
            if (field != value) setValueChanged(true)
            field = value
            if (isQRCode) CameraProperty.qrCodeLiveStitchBitrate = field else CameraProperty.liveStitchBitrate = field
            notifyPropertyChanged(BR.liveStitchBitrate)
        }

    @get:Bindable
    val progressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener{
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            // Only user drags write back, so when the binding moves the bar to a new
            // liveStitchBitrate, the value is not reassigned and the changed flag is not raised.
            if (fromUser) liveStitchBitrate = value
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
        }

    }

    // 默认的拼接及原始分辨率
    private var liveStitchW = 3840
    private var liveStitchH = 1920
    private var liveOriginW = 2560
    private var liveOriginH = 1440

    /**
     * Starts with pano defaults. spLiveProjection and spLiveFormat stay empty until a setter or
     * updateLiveMode fills them.
     */
    init {
        liveProjections = initProjections()
        liveFormats = initFormats()
        contentType.addAll(getStringArray(R.array.content_type))
        spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_pano))
        spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_pano))
    }

    private fun initProjections(): ArrayList<String> {
        // QR sessions take the pano projection names from resources; otherwise the camera's
        // supported list is copied. The field is assigned here and again by the caller.
        liveProjections = if (isQRCode){
            val strProjection =
                getStringArray(R.array.projection_type_pano)
            liveProjections.clear()
            for (item in strProjection){
                liveProjections.add(item)
            }
            liveProjections
        }else{
            ArrayList(ProCamera.getSupportProjections())
        }
        return liveProjections
    }

    private fun initFormats(): ArrayList<String> {
        // In the non-QR case the camera's supported formats are added in reverse order. With three
        // formats, index 0 is the camera's last one.
        liveFormats = if (isQRCode){
            val strfParams = getStringArray(R.array.format_type)
            liveFormats.clear()
            for (item in strfParams){
                liveFormats.add(item)
            }
            liveFormats
        } else{
            liveFormats.clear()
            for (item in ProCamera.getSupportLiveFormats().reversed()){
                liveFormats.add(item)
            }
            liveFormats
        }
        return liveFormats
    }

    fun getOriginResolutionStr(): String {
        // Indexes the per-lens list as last rebuilt for the current mode, content type and
        // stitched index; createLive stores this string next to the index.
        return spLiveSingleLensResolution[singleResolutionSelection]
    }

    /**
     * A list swap to a shorter one moves stitchResolutionSelection to the new list's last entry,
     * so the index stays within the current list.
     */
    fun getStitchResolutionStr(): String {
        return spLiveStitchResolution[stitchResolutionSelection]
    }

    /**
     * 开始计时
     *
     * @param timeCallback 计时结果的回调
     */
    fun startTimer(timeCallback: (Long) -> Unit) {
        // Flowable.interval emits 0, 1, 2 … one per second, starting after the first second, and
        // the callback gets that count on the main thread. onBackpressureLatest keeps only the
        // newest tick if the main thread lags. A second call while running is ignored.
        if (!startTimer) {
            startTimer = true
            Timber.i("count start")
            disposable = Flowable.interval(1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { timeCallback(it) }
        }
    }

    /**
     * 结束计时
     */
    fun stopTimer(callback: () -> Unit) {
        Timber.i("count cancelCountLiveTime")
        // The callback and the flag reset happen only when a running timer is actually disposed;
        // calling this again, or before any start, does nothing.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                startTimer = false
                callback()
            }
        }
    }

    fun startLive(liveParam: LiveParam) {
        startLiveInteract?.apply {
            // 开始开播统计
            val romVersion = ProCamera.getRomVersion().toString()
            // Maps mode to the statistic function name; any other value sends an empty name.
            val functionName = when(mode){
                LIVE_MODE_BUILD_IN -> "live_buildin"
                LIVE_MODE_CUSTOM_RTMP -> "live_custom"
                LIVE_MODE_HDMI -> "live_hdmi"
                LIVE_MODE_AERIAL -> "live_aerial"
                else -> {""}
            }
            val statistic = StatisticalManager.takeLive(functionName, ProCamera.getSerial(), romVersion, model,
                context.getVersionName(), context.getSystemVersion(), context.getIp())

            App.instance.statisticalInteract.record(statistic)
                .subscribe({
                    onRecord(it)
                },{
                    Timber.e(it,"statistic live error: ")
                    // On failure the record is merged into the shared
                    // StatisticalInteract.statistical through makeStatistic instead of being
                    // dropped.
                    StatisticalInteract.statistical =  StatisticalManager.makeStatistic(StatisticalInteract.statistical, statistic)
                })
            start(liveParam).subscribe(responseObserver)
        }
    }

    fun stopLive() {
        stopLiveInteract?.apply { stop().subscribe(responseObserver) }
    }


    private fun onRecord(response: RecordResponse<JsonObject>?) {
        Timber.i("statistic live response: $response")
    }

    override fun processStartLive(cameraResponse: CameraResponse) {
        Timber.i("startLive: liveResponse=%s", cameraResponse)
        // Start clears state 256 and sets 16; stop clears 512 and 16. postValue lets these
        // handlers run off the main thread.
        ProCameraApi.clearState(256)
        ProCameraApi.setState(16)
        live.postValue(true)
    }

    override fun processStopLive(cameraResponse: CameraResponse) {
        Timber.i("stopLive: liveResponse=%s", cameraResponse)
        ProCameraApi.clearState(512)
        ProCameraApi.clearState(16)
        live.postValue(false)
    }

    /**
     * Any format string that matches none of the three known names falls back to the RTMP URL.
     * So does a formatSelection with no entry in liveFormats.
     */
    private fun getFormatLiveUrl(): String {
        val liveFormatStr = liveFormats.getOrNull(formatSelection)
        // Names are compared with the localized rtmp, rtsp and hls strings. HLS uses plain HTTP on
        // port 8000 with an m3u8 playlist path instead of a streaming endpoint.
        val formatLiveUrl: String = if (liveFormatStr == context.getString(R.string.rtmp)) {
            "rtmp://${ServiceFactory.getHost()}/live/live"
        } else if (liveFormatStr == context.getString(R.string.rtsp)) {
            "rtsp://${ServiceFactory.getHost()}/live/live"
        } else if (liveFormatStr == context.getString(R.string.hls)) {
            "http://${ServiceFactory.getHost()}:8000/sdcard/liveStream/live.m3u8"
        } else {
            "rtmp://${ServiceFactory.getHost()}/live/live"
        }
        return formatLiveUrl
    }

    fun getLiveParam(): LiveParam {
        return getLiveParamForCustom(null)
    }

    /**
     * Origin bitrate and framerate come from contentMode: pano gives 30000 and 30; stereo gives
     * 25000 and 25 at 1280x960, else 24. For example, stereo at 1920x1440 with liveStitchBitrate
     * 20 sends 25000, 24 fps and a stitch bitrate of 20000. Each mode then picks a LiveParam
     * factory. HDMI gets no URL or format, and aerial gets only the stitch bitrate, projection and
     * options.
     */
    fun getLiveParamForCustom(propertyOptions: PropertyOptions?): LiveParam {
        // 原始码率:  pano -> 30Mbps;  3d -> 25Mbps;
        // 原始帧率:  pano -> 30fps;   3d -> 25fps（1280x960）;  24fps（1280x960以外）;
        val bitrate: Int
        val framerate: Int
        when(contentMode){
            StitchingOptions.Mode.PANO -> {
                bitrate = 30 * 1000
                framerate = 30
            }
            else -> {
                bitrate = 25 * 1000
                framerate = if (liveOriginW == 1280 && liveOriginH == 960) {
                    25 // 1280x960
                } else {
                    24
                }
            }
        }
        val stitchBitrate = liveStitchBitrate * 1000
        return when(mode){
            LIVE_MODE_BUILD_IN ->{
                // 内置开播链接,默认参数
                val formatLiveUrl: String = when(formatMode){
                    LiveStitchingOptions.FORMAT.RTMP -> {
                        "rtmp://${ServiceFactory.getHost()}/live/live"
                    }
                    LiveStitchingOptions.FORMAT.RTSP -> {
                        "rtsp://${ServiceFactory.getHost()}/live/live"
                    }
                    LiveStitchingOptions.FORMAT.HLS -> {
                        "http://${ServiceFactory.getHost()}:8000/sdcard/liveStream/live.m3u8"
                    }
                }
                LiveParam.Factory.buildInParam(
                    contentMode, liveOriginW, liveOriginH, bitrate,
                    liveStitchW, liveStitchH, stitchBitrate, framerate,
                    projectionMode.toString(), formatMode, formatLiveUrl,
                    saveOriginChecked, saveStitchChecked, propertyOptions
                )
            }
            LIVE_MODE_CUSTOM_RTMP ->{
                // Server and key are joined with a slash, so server S and key K give S/K.
                val liveRTMPUrl = if (isQRCode) CameraProperty.qrCodeLiveServer + "/" + CameraProperty.qrCodeLiveKey else CameraProperty.liveServer + "/" + CameraProperty.liveKey
                LiveParam.Factory.customRtmpParam(
                    contentMode, liveOriginW, liveOriginH, bitrate,
                    liveStitchW, liveStitchH, stitchBitrate, framerate,
                    projectionMode.toString(), formatMode, liveRTMPUrl,
                    saveOriginChecked, saveStitchChecked, propertyOptions
                )
            }
            LIVE_MODE_HDMI ->{
                LiveParam.Factory.hdmiParam(contentMode, liveOriginW, liveOriginH, bitrate,
                    framerate, projectionMode.toString(), saveOriginChecked,
                    liveStitchW, liveStitchH, stitchBitrate, propertyOptions
                )
            }
            LIVE_MODE_AERIAL ->{
                LiveParam.Factory.aerialParam(stitchBitrate, projectionMode.toString(), propertyOptions)
            }
            else ->{
                LiveParam()
            }
        }
    }


    fun estimatedTime() : String {
        // 计算时间
        val bitrate = when(contentMode){
            StitchingOptions.Mode.PANO ->{
                if (saveOriginChecked) 30 * 1000 else 0
            }
            StitchingOptions.Mode.STEREO ->{
                if (saveOriginChecked) 25 * 1000 else 0
            }
        }

        return if (saveStitchChecked) {
            calcLeftTime(bitrate, liveStitchBitrate * 1000, ProCamera.getFreeStorage())
        } else {
            calcLeftTime(bitrate, 0, ProCamera.getFreeStorage())
        }
    }

    private fun updateLiveProjection() {
        // The list is cleared first because the branches below only add to it.
        spLiveProjection.clear()
        if (liveProjections.isEmpty()) {
            spLiveProjection.clear()
            spLiveProjection.addAll(getStringArray(R.array.projection_type_3d))
        } else {
            updateLiveProjectionForContentTypeAndMode()
        }
    }

    private fun updateLiveProjectionForContentTypeAndMode() {
        when(contentMode){
            StitchingOptions.Mode.PANO ->{
                // In pano, aerial mode gets the 3D projection list while the other three modes get
                // the pano list. Any other mode leaves the list empty. Stereo always gets the 3D
                // list.
                when(mode){
                    LIVE_MODE_BUILD_IN, LIVE_MODE_CUSTOM_RTMP, LIVE_MODE_HDMI ->{
                        spLiveProjection.addAll(getStringArray(R.array.projection_type_pano))
                    }
                    LIVE_MODE_AERIAL ->{
                        spLiveProjection.addAll(getStringArray(R.array.projection_type_3d))
                    }
                }
            }
            StitchingOptions.Mode.STEREO ->{
                spLiveProjection.addAll(getStringArray(R.array.projection_type_3d))
            }
        }
    }

    fun onLeftBitrateClick(view : View) {
        // Steps by one and stops at 1, so at 1 it stays 1.
        liveStitchBitrate = if (liveStitchBitrate > 1) liveStitchBitrate - 1 else 1
    }

    fun onRightBitrateClick(view: View) {
        // Steps by one and stops at 50.
        liveStitchBitrate = if (liveStitchBitrate < 50) liveStitchBitrate + 1 else 50
    }



    fun updateSwitchBySdCardState() {
        // Without an SD card, both save flags are cleared and the origin switch is locked. With a
        // card and a locked origin switch, aerial mode re-checks origin saving but keeps it
        // locked, and the other modes unlock it.
        when {
            !ProCamera.hasSdCard -> {
                saveOriginChecked = false
                saveOriginClickable.set(false)
                saveOriginEnabled.set(false)
                saveStitchChecked = false
            }
            !saveOriginClickable.get() -> {
                if (isAerial()){
                    // 设置原始码流默认为选上
                    saveOriginChecked = true
                }else {
                    saveOriginClickable.set(true)
                    saveOriginEnabled.set(true)
                }
            }
            else -> {

            }
        }
    }

    fun updateLiveFormatUrl() {
        // Built-in mode derives the URL from the format. Custom RTMP shows a hint string only when
        // both server and key are empty, so server S with an empty key gives S/. HDMI and aerial
        // leave liveUrl unchanged.
        when(mode){
            LIVE_MODE_BUILD_IN ->{
                liveUrl = getFormatLiveUrl()
            }
            LIVE_MODE_CUSTOM_RTMP ->{
                liveUrl = if (isQRCode){
                    if (CameraProperty.qrCodeLiveServer.isEmpty() && CameraProperty.qrCodeLiveKey.isEmpty()) context.getString(R.string.format_url_tips) else CameraProperty.qrCodeLiveServer+"/"+CameraProperty.qrCodeLiveKey
                }else{
                    if (CameraProperty.liveServer.isEmpty() && CameraProperty.liveKey.isEmpty()) context.getString(R.string.format_url_tips) else CameraProperty.liveServer+"/"+CameraProperty.liveKey
                }

            }
        }
    }

    private fun updateLiveFramerate() {
        if (contentMode == StitchingOptions.Mode.PANO){
            liveFramerate = 30
        } else if (contentMode == StitchingOptions.Mode.STEREO) {
            // Treats the last entry of the per-lens list as the 1280x960 option. For a three-item
            // list containing it, index 2 gives 25 and index 1 gives 24.
            liveFramerate = if (spLiveSingleLensResolution.contains(context.resources.getString(R.string.live_origin_1280_960))
                && singleResolutionSelection == spLiveSingleLensResolution.size - 1) {
                25 // 1280x960
            } else {
                24
            }
        }
    }

    private fun updateLiveResolutionForOriginOrStitch() {
        Timber.i("updateLiveResolutionForOriginOrStitch: liveModePos:$mode, contentType:$contentMode")
        // The stitched list is rebuilt first because it can clamp stitchResolutionSelection, and
        // the per-lens list choices below are keyed on that index. Pixel sizes are set last, from
        // the final indexes.
        when(contentMode){
            StitchingOptions.Mode.PANO -> {
                // 内容类型为全景
                updateLiveStitchResolutionForPano()
                updateLiveOriginResolutionForPano()
                when(projectionMode){
                    StitchingOptions.Map.FLAT ->{
                        updateLiveOriginResolutionForPanoFlat()
                        setLiveStitchWidthOrHeightForPanoFlat()
                    }
                    StitchingOptions.Map.CUBE ->{
                        updateLiveOriginResolutionForPanoCube()
                        setLiveStitchWidthOrHeightForPanoCube()
                    }
                    else -> {

                    }
                }
                setLiveOriginWidthOrHeightForPano()
            }
            StitchingOptions.Mode.STEREO ->{
                // 内容类型为3D
                updateLiveStitchResolutionFor3D()
                updateLiveOriginResolutionFor3D()
                updateLiveOriginResolutionFor3DForStitchResolutionClick()
                setLiveOriginWidthOrHeightFor3D()
                setLiveStitchWidthOrHeightFor3D()
            }
        }
    }

    private fun updateLiveOriginResolutionForPano() {
        spLiveSingleLensResolution.clear()
        // Aerial mode leaves the per-lens list empty; a mode outside the constants does too.
        when(mode){
            LIVE_MODE_AERIAL ->{
                // 航拍无原始码流
            }
            LIVE_MODE_BUILD_IN, LIVE_MODE_CUSTOM_RTMP, LIVE_MODE_HDMI -> {
                spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_pano))
            }
        }
    }

    private fun isSupport1280X960(): Boolean {
        // Depends on the camera ROM version and on whether this is a QR session.
        return ProCameraApi.isSupport1280X960(ProCamera.getRomVersion(), isQRCode)
    }

    private fun updateLiveOriginResolutionForPanoFlat() {
        // 支持1280x960时，按拼接分辨率切换原始分辨率列表
        if (isSupport1280X960()) {
            spLiveSingleLensResolution.clear()
            // Stitched indexes 0–2 keep the base pano list and 3–6 use the list with 1280x960. For
            // example, index 4 gives the extended list. Any other index leaves the list empty
            // after the clear.
            when (stitchResolutionSelection) {
                0,1,2 -> spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_pano))
                3,4,5,6 -> spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_pano_for_support_1280_960))
            }
        }
    }

    private fun updateLiveOriginResolutionForPanoCube() {
        // 支持1280x960时，按拼接分辨率切换原始分辨率列表
        if (isSupport1280X960()) {
            spLiveSingleLensResolution.clear()
            // In cube projection the split is earlier: indexes 0–1 give the base list and 2–5 the
            // 1280x960 list.
            when (stitchResolutionSelection) {
                0,1 -> spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_pano))
                 2,3,4,5 -> spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_pano_for_support_1280_960))
            }
        }
    }

    private fun updateLiveOriginResolutionFor3D() {
        spLiveSingleLensResolution.clear()
        when(mode){
            LIVE_MODE_AERIAL ->{
                // 航拍无原始码流
            }
            LIVE_MODE_BUILD_IN, LIVE_MODE_CUSTOM_RTMP, LIVE_MODE_HDMI ->{
                spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_3d))
            }
        }

    }

    private fun updateLiveOriginResolutionFor3DForStitchResolutionClick() {
        // 选择3D流分辨率
        if (isSupport1280X960()){
            spLiveSingleLensResolution.clear()
            // Stereo stitched indexes 0–1 give the base 3D list and 2–3 the 3D list with 1280x960;
            // other indexes leave it empty.
            when(stitchResolutionSelection){
                0,1 -> spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_3d))

                2,3 -> spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_3d_for_support_1280_960))

            }
        }
    }

    private fun updateLiveStitchResolutionForPano(){
        spLiveStitchResolution.clear()
        when(mode){
            // The list depends on mode and projection: cube pano sizes, flat pano sizes, or the
            // aerial sizes.
            LIVE_MODE_BUILD_IN, LIVE_MODE_CUSTOM_RTMP, LIVE_MODE_HDMI ->{
                if (projectionMode == StitchingOptions.Map.CUBE) {
                    spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_pano_for_cube))
                } else {
                    spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_pano))
                }
            }
            LIVE_MODE_AERIAL ->{
                spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_pano_for_aerial))
            }
        }
        if (stitchResolutionSelection >= spLiveStitchResolution.size) stitchResolutionSelection = spLiveStitchResolution.size - 1
    }

    private fun updateLiveStitchResolutionFor3D() {
        spLiveStitchResolution.clear()
        spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_3d))
        if (stitchResolutionSelection >= spLiveStitchResolution.size) stitchResolutionSelection = spLiveStitchResolution.size - 1
    }

    private fun updateLiveStitchWidthOrHeight() {
        // Runs when only the stitched index changes. It sets the stitched size from the matching
        // LiveSpec table and, where 1280x960 is supported, swaps the per-lens list for that index.
        when (contentMode) {
            StitchingOptions.Mode.PANO -> {
                when ( projectionMode ) {
                    StitchingOptions.Map.FLAT -> {
                        setLiveStitchWidthOrHeightForPanoFlat()
                        updateLiveOriginResolutionForPanoFlat()
                    }
                    StitchingOptions.Map.CUBE ->{
                        setLiveStitchWidthOrHeightForPanoCube()
                        updateLiveOriginResolutionForPanoCube()
                    }
                }
            }
            StitchingOptions.Mode.STEREO ->{
                // 内容类型为3D
                setLiveStitchWidthOrHeightFor3D()
                updateLiveOriginResolutionFor3DForStitchResolutionClick()
            }
        }
    }

    private fun updateLiveOriginWidthOrHeight() {
        // Picks the per-lens LiveSpec table for the content type; both use
        // singleResolutionSelection.
        when (contentMode) {
            StitchingOptions.Mode.PANO -> setLiveOriginWidthOrHeightForPano()
            StitchingOptions.Mode.STEREO -> setLiveOriginWidthOrHeightFor3D()
        }
    }

    private fun setLiveStitchWidthOrHeightForPanoFlat(){
        initStitchSpec(LiveSpec.stitchPanoFlatList, stitchResolutionSelection)
    }
    private fun setLiveStitchWidthOrHeightForPanoCube() {
        initStitchSpec(LiveSpec.stitchPanoCubeList, stitchResolutionSelection)
    }
    private fun setLiveStitchWidthOrHeightFor3D(){
        initStitchSpec(LiveSpec.stitch3dList, stitchResolutionSelection)
    }
    /**
     * Copies width and height from the spec at index. For example, with a four-entry table and
     * index 4, the previous size stays.
     */
    private fun initStitchSpec(specs: Array<Spec>, index: Int) {
        if (checkIndex(specs, index)) {
            val mSpec = specs[index]
            liveStitchW = mSpec.w
            liveStitchH = mSpec.h
        }
    }

    private fun setLiveOriginWidthOrHeightForPano(){
        initOriginSpec(LiveSpec.originPanoList, singleResolutionSelection)
    }
    private fun setLiveOriginWidthOrHeightFor3D(){
        initOriginSpec(LiveSpec.origin3dList, singleResolutionSelection)
    }
    private fun initOriginSpec(specs: Array<Spec>, index: Int) {
        if (checkIndex(specs, index)) {
            val mSpec = specs[index]
            liveOriginW = mSpec.w
            liveOriginH = mSpec.h
        }
    }

    private fun checkIndex(specs: Array<Spec>, index: Int): Boolean {
        // 下标是否在数组范围内
        return index < specs.size
    }


    fun createLive(exposure: Exposure, property: Property, curves: Curves) : Live {
        // Only built-in and custom RTMP store a format index. The others store null, so
        // applyGeneral keeps the current formatSelection when loading them.
        val format: Int?
        when(mode){
            LIVE_MODE_BUILD_IN, LIVE_MODE_CUSTOM_RTMP ->{
                format = formatSelection
            }
            else ->{
                format = null
            }
        }
        // Stores indexes with their display strings, so the string getters must be readable for
        // the current lists when this runs.
        val live = Live.General(
            mode, contentTypeSelection, projectionSelection,
            format, stitchResolutionSelection, getStitchResolutionStr(),
            this.liveFramerate, this.liveStitchBitrate, singleResolutionSelection,
            getOriginResolutionStr(), liveUrl, saveOriginChecked, saveStitchChecked,
            if (isQRCode) CameraProperty.qrCodeLiveServer else CameraProperty.liveServer,
            if (isQRCode) CameraProperty.qrCodeLiveKey else CameraProperty.liveKey
        )
        return Live(live, exposure, property, curves)
    }

    fun createLiveBundle(exposure: Exposure, property: Property, curves: Curves, options: PropertyOptions?) : Bundle {
        val live = this.createLive(exposure, property, curves)
        // Both the Live template and the LiveParam built with the given options are passed as Gson
        // JSON strings, along with PreviewViewModel.currentIconPosition.
        val model = Gson().toJson(live)
        val liveParam = Gson().toJson(this.getLiveParamForCustom(options))
        val position= PreviewViewModel.currentIconPosition
        return TemplateOpActivity.toBundle(model, liveParam, 0, position)
    }

    fun isAerial() = mode == LIVE_MODE_AERIAL

    private fun showLiveBuildIn(){
        // Built-in mode shows the format list and a non-editable stream URL (no arrow) and unlocks
        // both save switches.
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        if (liveFormats.size == 0) showLiveFormat.set(View.GONE) else{
            showLiveFormat.set(View.VISIBLE)
            spLiveFormat.clear()
            spLiveFormat.addAll(liveFormats)
        }

        showFramerate.set(View.VISIBLE)
        showSingleResolution.set(View.VISIBLE)
        showStreamUrl.set(View.VISIBLE)
        showStreamUrlArrow.set(View.GONE)
        saveOriginEnabled.set(true)
        saveOriginClickable.set(true)
        saveStitchEnabled.set(true)
        saveStitchClickable.set(true)
    }

    private fun showLiveCustomRtmp(){
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        if (liveFormats.size == 0) showLiveFormat.set(View.GONE) else{
            showLiveFormat.set(View.VISIBLE)
            spLiveFormat.clear()
            spLiveFormat.addAll(liveFormats)
            // Custom RTMP drops the entry equal to the literal "hls" if present, shows the URL
            // arrow, and unlocks both save switches.
            spLiveFormat.remove("hls")
        }
        showFramerate.set(View.VISIBLE)
        showSingleResolution.set(View.VISIBLE)
        showStreamUrl.set(View.VISIBLE)
        showStreamUrlArrow.set(View.VISIBLE)
        saveOriginEnabled.set(true)
        saveOriginClickable.set(true)
        saveStitchEnabled.set(true)
        saveStitchClickable.set(true)
    }

    private fun showLiveHDMI(){
        // HDMI hides format and URL, and locks stitched saving off while leaving origin saving
        // free.
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        showLiveFormat.set(View.GONE)
        showFramerate.set(View.VISIBLE)
        showSingleResolution.set(View.VISIBLE)
        showStreamUrl.set(View.GONE)
        saveOriginEnabled.set(true)
        saveOriginClickable.set(true)
        saveStitchEnabled.set(false)
        saveStitchClickable.set(false)
        saveStitchChecked = false
    }

    private fun showLiveAerial(){
        // Aerial offers only the pano content type, hides format, framerate, per-lens resolution
        // and URL, forces origin saving on and locked, and locks stitched saving off.
        contentType.clear()
        contentType.add(context.resources.getString(R.string.content_type_pano))

        showLiveFormat.set(View.GONE)
        showFramerate.set(View.GONE)
        showSingleResolution.set(View.GONE)
        showStreamUrl.set(View.GONE)
        saveOriginEnabled.set(false)
        // 航拍必须落地原始码流
        saveOriginClickable.set(false)
        saveOriginChecked = true
        saveStitchEnabled.set(false)
        saveStitchClickable.set(false)
        saveStitchChecked = false
    }

    private fun updateLiveMode(pos: Int) {
        // The field is already set by the mode setter, so every rebuild below sees the new mode.
        // The showLive* call runs last, and its forced save flags override earlier values.
        if (isQRCode) CameraProperty.qrCodeLiveMode = pos else CameraProperty.liveMode = pos
        updateLiveResolutionForOriginOrStitch()
        updateLiveProjection()
        updateLiveFormatUrl()
        when(pos){
            LIVE_MODE_BUILD_IN -> {
                showLiveBuildIn()
            }
            LIVE_MODE_CUSTOM_RTMP -> {
                showLiveCustomRtmp()
            }
            LIVE_MODE_HDMI -> {
                showLiveHDMI()
            }
            LIVE_MODE_AERIAL -> {
                showLiveAerial()
            }
        }
    }

    fun applyGeneral(general: Live.General){
        // Mode is applied first so that the lists are built for it, then content type and
        // projection, which rebuild the lists and may clamp the stitched index. Null template
        // fields keep the current value.
        this.mode = general.modeSelection
        notifyPropertyChanged(BR.mode)
        this.contentTypeSelection = general.contentTypeSelection
        this.projectionSelection = general.projectionSelection
        notifyPropertyChanged(BR.projectionSelection)
        // apply general for format selection
        general.formatSelection?.let {
            formatSelection = it
            notifyPropertyChanged(BR.formatSelection)
        }
        general.stitchResolutionSelection?.let {
            stitchResolutionSelection = it
            notifyPropertyChanged(BR.stitchResolutionSelection)
        }
        general.framerate?.let {
            liveFramerate = it
        }
        general.bitrate?.let {
            liveStitchBitrate = it
        }
        // The per-lens index is assigned after the stitched index, so any per-lens list swap keyed
        // on the stitched index happens before its size lookup.
        this.singleResolutionSelection = general.originResolutionSelection
        notifyPropertyChanged(BR.singleResolutionSelection)
        general.liveUrl?.let {
            this.liveUrl = it
        }
        // live server  live key
        general.server?.let {
            // Server and key go straight to CameraProperty; liveUrl takes only the template's own
            // stored URL, if present.
            if (isQRCode) CameraProperty.qrCodeLiveServer = it else CameraProperty.liveServer = it
        }
        general.key?.let {
            if (isQRCode) CameraProperty.qrCodeLiveKey = it else CameraProperty.liveKey = it
        }
        // Assigned last, so the template's save flags override those forced by the showLive*
        // method of the mode. For example, an aerial template can still carry origin saving off.
        this.saveOriginChecked = general.saveOriginChecked
        this.saveStitchChecked = general.saveStitchChecked

    }
}
