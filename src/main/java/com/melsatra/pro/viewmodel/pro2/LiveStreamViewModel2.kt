/*
 * Holds the state of the live-streaming settings screen. Each bindable setter marks a change via
 * setValueChanged, saves the choice into CameraProperty2, and then rebuilds the dependent spinner
 * lists and the width/height fields later packed into a LiveParam. Content type and projection
 * decide which resolution string arrays and LiveSpec2 tables apply, and the selected indices then
 * pick concrete stitch and origin sizes. The mode setter switches the built-in, custom RTMP and
 * HDMI layouts. startLive logs a statistic and sends the start request, and the processStartLive,
 * processStopLive and processError overrides keep isConnecting and the live LiveData in step,
 * while applyGeneral and createLive move settings to and from a Live template.
 */
package com.melsatra.pro.viewmodel.pro2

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
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.pro2.TemplateOpActivity2
import com.melsatra.pro.extensions.ip
import com.melsatra.pro.extensions.systemVersion
import com.melsatra.pro.extensions.versionName
import com.melsatra.pro.interact.StatisticalInteract
import com.melsatra.pro.interact.live.StartLiveInteract
import com.melsatra.pro.interact.live.StopLiveInteract
import com.melsatra.pro.utils.calcLeftTime
import com.melsatra.pro.viewmodel.ViewModel
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.LiveParam
import com.melsatra.prosdk.api.bean.options.LiveStitchingOptions
import com.melsatra.prosdk.api.bean.options.PropertyOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.melsatra.prosdk.camera.LiveSpec2
import com.melsatra.prosdk.camera.Spec
import com.melsatra.statistical.RecordResponse
import com.melsatra.statistical.StatisticalManager
import com.melsatra.template.Curves
import com.melsatra.template.Exposure
import com.melsatra.template.Live
import com.melsatra.template.Property
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import timber.log.Timber
import javax.inject.Inject

/**
 * Both interactors are nullable: with startLiveInteract null, startLive does nothing at all, not
 * even the statistic; with stopLiveInteract null, stopLive only clears isConnecting.
 */
class LiveStreamViewModel2 @Inject constructor(
        private val startLiveInteract: StartLiveInteract? = null,
        private val stopLiveInteract: StopLiveInteract? = null,
        context: Context
) : ViewModel(context) {

    var disposable: Disposable? = null
    /**
     * Set to true just before the start request is sent, and cleared by processStartLive, by a
     * START_LIVE error in processError, and by stopLive.
     */
    var isConnecting = false
    var startTimer = false

    /**
     * Filled in init from ProCamera.supportProjections; updateLiveProjection only checks whether
     * it is empty, and the spinner entries themselves come from string arrays.
     */
    var liveProjections = arrayListOf<String>()
    /**
     * Holds the camera's supported formats in reverse order, so formatSelection indexes this
     * reversed list in getFormatLiveUrl; for supported [a, b, c] index 0 is c.
     */
    private var liveFormats = arrayListOf<String>()

    val showLive = ObservableInt(View.GONE)

    // 内容类型
    val contentType = ObservableArrayList<String>()
    val spContentTypeEnabled = ObservableBoolean(true)

    // 直播推流分辨率
    val spLiveStitchResolution = ObservableArrayList<String>()
    val spLiveStitchResolutionEnabled = ObservableBoolean(true)

    // 单镜头分辨率
    val spLiveSingleLensResolution = ObservableArrayList<String>()
    val spLiveSingleLensResolutionEnabled = ObservableBoolean(true)

    // 格式
    val showLiveFormat = ObservableInt(View.GONE)

    // 投影
    val spLiveProjection = ObservableArrayList<String>()
    val spLiveProjectionEnabled = ObservableBoolean(true)
    // 格式
    val spLiveFormat = ObservableArrayList<String>()
    val spLiveFormatEnabled = ObservableBoolean(true)
    // 模式
    val spLiveModeEnabled = ObservableBoolean(true)

    val showFramerate = ObservableInt(View.VISIBLE)

    val showSingleResolution = ObservableInt(View.VISIBLE)

    val showStreamUrl = ObservableInt(View.VISIBLE)

    val showStreamUrlArrow = ObservableInt(View.VISIBLE)

    val enabledLayoutLiveStreamingUrl = ObservableBoolean(true)

    val enabledLiveStitchBitrate = ObservableBoolean(true)

    /**
     * Starts from the saved content type: 1 gives STEREO and any other value PANO. It picks the
     * resolution arrays, the projection list, the LiveSpec2 tables and the origin rate in
     * estimatedTime.
     */
    private var contentMode: StitchingOptions.Mode =
            if (CameraProperty2.liveContentType == 1) StitchingOptions.Mode.STEREO else StitchingOptions.Mode.PANO

    /**
     * Posted true once a start reply is processed and false after a stop reply; postValue lets
     * those callbacks run off the main thread.
     */
    val live = MutableLiveData<Boolean>()

    @Bindable
    var contentTypeSelection = CameraProperty2.liveContentType

        set(value) {
            // The change flag is raised only when the value really differs, so re-selecting the
            // current item leaves it untouched.
            if (field != value) {
                setValueChanged(true)
            }
            field = value

            // 0 maps to PANO and 1 to STEREO; any other index keeps the previous mode, although
            // the raw index is still stored in the field and in CameraProperty2.
            contentMode = when (field) {
                0 -> StitchingOptions.Mode.PANO
                1 -> StitchingOptions.Mode.STEREO
                else -> contentMode
            }
            CameraProperty2.liveContentType = field
            notifyPropertyChanged(BR.contentTypeSelection)
            // Runs after contentMode is updated, because the resolution lists, stitch/origin sizes
            // and projection list are all derived from it; the frame rate is then reset to 30.
            updateLiveResolutionForOriginOrStitch()
            updateLiveProjection()
            updateLiveFramerate()
        }

    private var projectionMode = StitchingOptions.Map.FLAT

    @Bindable
    var projectionSelection = CameraProperty2.projectionType

        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value

            // 0 maps to FLAT and 1 to CUBE; other indices keep the previous map. This setter does
            // not notify the binding itself, so applyGeneral notifies after assigning it.
            projectionMode = when (field) {
                0 -> StitchingOptions.Map.FLAT
                1 -> StitchingOptions.Map.CUBE
                else -> projectionMode
            }
            CameraProperty2.projectionType = field
            updateLiveResolutionForOriginOrStitch()
            updateLiveProjection()
        }

    private var formatMode = LiveStitchingOptions.FORMAT.RTMP

    @Bindable
    var formatSelection = CameraProperty2.format

        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value

            // 0, 1 and 2 map to RTMP, RTSP and HLS; other indices keep the previous format.
            // formatMode drives the URL sent in getLiveParamForCustom, while the displayed URL
            // comes from liveFormats via getFormatLiveUrl.
            formatMode = when (field) {
                0 -> LiveStitchingOptions.FORMAT.RTMP
                1 -> LiveStitchingOptions.FORMAT.RTSP
                2 -> LiveStitchingOptions.FORMAT.HLS
                else -> formatMode
            }
            CameraProperty2.format = field
            updateLiveFormatUrl()
        }

    @Bindable
    var stitchResolutionSelection = CameraProperty2.liveResolution

        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            CameraProperty2.liveResolution = field
            // A new stitch index looks up liveStitchW/H in the LiveSpec2 table for the current
            // content and projection, and refills the single-lens resolution list.
            updateLiveStitchWidthOrHeight()
            updateLiveFramerate()
        }

    @Bindable
    var singleResolutionSelection = CameraProperty2.liveSingleResolution

        set(value) {
            // Reading the property here goes through its getter, which returns the current field,
            // so this compares old and new values like the other setters.
            if (singleResolutionSelection != value) {
                setValueChanged(true)
            }
            field = value
            CameraProperty2.liveSingleResolution = field
            // Only the origin size is recomputed; the stitch size and the lists stay as they are.
            updateLiveOriginWidthOrHeight()
            updateLiveFramerate()
        }

    val originResolutionStr: String
        get() {
            // Indexes the spinner list directly, so a selection at or past the list size makes the
            // ArrayList access throw.
            return spLiveSingleLensResolution[singleResolutionSelection]
        }

    val stitchResolutionStr: String
        get() {
            return spLiveStitchResolution[stitchResolutionSelection]
        }

    /**
     * Locked and unlocked by updateSwitchBySdCardState; the mode layouts set both back to true.
     */
    var saveOriginEnabled = ObservableBoolean(true)
    var saveOriginClickable = ObservableBoolean(true)

    @Bindable
    var saveOriginChecked = CameraProperty2.liveSaveOrigin
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            CameraProperty2.liveSaveOrigin = field
            notifyPropertyChanged(BR.saveOriginChecked)
        }

    /**
     * The HDMI layout sets both to false; the built-in and custom layouts set them back to true.
     */
    var saveStitchEnabled = ObservableBoolean(true)
    var saveStitchClickable = ObservableBoolean(true)

    @Bindable
    var saveStitchChecked = CameraProperty2.liveSaveStitch
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            CameraProperty2.liveSaveStitch = field
            notifyPropertyChanged(BR.saveStitchChecked)
        }

    @Bindable
    var mode = CameraProperty2.liveMode
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            updateLiveMode(field)
        }

    @Bindable
    var liveUrl = ""
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            notifyPropertyChanged(BR.liveUrl)
        }

    @Bindable
    var liveFramerate = 30
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            notifyPropertyChanged(BR.liveFramerate)
        }

    @Bindable
    var liveStitchBitrate = CameraProperty2.liveStitchBitrate
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            CameraProperty2.liveStitchBitrate = field
            notifyPropertyChanged(BR.liveStitchBitrate)
        }

    @Bindable
    val progressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            // Only drags by the user are written back, so progress set by the binding itself
            // neither reassigns the field nor raises the change flag.
            if (fromUser) {
                liveStitchBitrate = value
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {}

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {}
    }

    /* 直播时的组合分辨率 */
    private var liveStitchW = 3840
    private var liveStitchH = 1920
    /* 直播时的原始分辨率 */
    private var liveOriginW = 2560
    private var liveOriginH = 1440

    /**
     * Matched in updateLiveMode, startLive, getLiveParamForCustom, createLive and
     * updateLiveFormatUrl; other values fall through to empty or default branches.
     */
    companion object {
        const val LIVE_MODE_BUILD_IN = 0
        const val LIVE_MODE_CUSTOM_RTMP = 1
        const val LIVE_MODE_HDMI = 2
    }

    /**
     * Property initializers do not run the custom setters, so after construction the sizes keep
     * their defaults and the layouts stay unset until a setter or applyGeneral runs.
     */
    init {
        contentType.addAll(getStringArray(R.array.content_type))
        spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_pano2))
        spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_pano2))

        liveProjections = initProjections()

        liveFormats = initFormats()
    }

    private fun initProjections(): ArrayList<String> {
        // The ArrayList constructor copies the supported projections into a new list owned by this
        // view model.
        return ArrayList(ProCamera.supportProjections)
    }

    private fun initFormats(): ArrayList<String> {
        // Clears and refills the same list instance and returns it, so the assignment in init
        // keeps the same object; supported [a, b, c] gives [c, b, a].
        liveFormats.clear()
        ProCamera.supportLiveFormats.reversed().forEach {
            liveFormats.add(it)
        }
        return liveFormats
    }

    /**
     * Mode is applied first, then content type before projection, because the projection and
     * resolution updates read contentMode. Template fields that are null keep their current
     * values. liveUrl is applied after the mode and format setters, which also write the URL, so a
     * non-null template URL wins.
     */
    fun applyGeneral(general: Live.General) {
        mode = general.modeSelection
        // Needed because the mode setter does not notify the binding on its own.
        notifyPropertyChanged(BR.mode)
        contentTypeSelection = general.contentTypeSelection
        projectionSelection = general.projectionSelection
        notifyPropertyChanged(BR.projectionSelection)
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
        singleResolutionSelection = general.originResolutionSelection
        notifyPropertyChanged(BR.singleResolutionSelection)
        general.liveUrl?.let {
            liveUrl = it
        }

        // Server and key go straight into CameraProperty2 with no change flag and no URL rebuild.
        general.server?.let {
            CameraProperty2.liveServer = it
        }

        general.key?.let {
            CameraProperty2.liveKey = it
        }
        // The HDMI layout unchecks the stitch switch when the mode is applied, but this line then
        // reassigns it from the template.
        saveOriginChecked = general.saveOriginChecked
        saveStitchChecked = general.saveStitchChecked
    }

    /**
     * Saves the mode and recomputes resolutions, projection list and URL before adjusting
     * visibility. A position outside 0 to 2 still saves and recomputes but changes no layout
     * field.
     */
    private fun updateLiveMode(pos: Int) {
        CameraProperty2.liveMode = pos
        updateLiveResolutionForOriginOrStitch()
        updateLiveProjection()
        updateLiveFormatUrl()
        when (pos) {
            LIVE_MODE_BUILD_IN -> {
                showLiveBuildIn()
            }
            LIVE_MODE_CUSTOM_RTMP -> {
                showLiveCustomRtmp()
            }
            LIVE_MODE_HDMI -> {
                showLiveHDMI()
            }
        }
    }

    private fun showLiveBuildIn() {
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        // The format spinner is hidden when the camera reports no formats; otherwise it shows the
        // reversed format list.
        if (liveFormats.isEmpty()) {
            showLiveFormat.set(View.GONE)
        } else {
            showLiveFormat.set(View.VISIBLE)
            spLiveFormat.clear()
            spLiveFormat.addAll(liveFormats)
        }
        showFramerate.set(View.VISIBLE)
        showSingleResolution.set(View.VISIBLE)
        showStreamUrl.set(View.VISIBLE)
        // The built-in URL is generated, so the arrow to edit it is hidden; the custom layout
        // shows it.
        showStreamUrlArrow.set(View.GONE)
        saveOriginEnabled.set(true)
        saveOriginClickable.set(true)
        saveStitchEnabled.set(true)
        saveStitchClickable.set(true)
    }

    private fun showLiveCustomRtmp() {
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        if (liveFormats.isEmpty()) {
            showLiveFormat.set(View.GONE)
        } else {
            showLiveFormat.set(View.VISIBLE)
            spLiveFormat.clear()
            spLiveFormat.addAll(liveFormats)
            // Removes the entry equal to "hls" by value, so nothing is removed unless the list
            // holds exactly that string.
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

    private fun showLiveHDMI() {
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        showLiveFormat.set(View.GONE)
        showFramerate.set(View.VISIBLE)
        showSingleResolution.set(View.VISIBLE)
        // HDMI shows no URL; showStreamUrlArrow keeps whatever the previous layout set.
        showStreamUrl.set(View.GONE)
        saveOriginEnabled.set(true)
        saveOriginClickable.set(true)
        // HDMI 模式下不保存组合流
        saveStitchEnabled.set(false)
        saveStitchClickable.set(false)
        // Goes through the setter, so the false value is saved to CameraProperty2 and may raise
        // the change flag.
        saveStitchChecked = false
    }

    /**
     * The statistic record and the start request are both subscribed here; the start request does
     * not wait for the record to finish. A mode outside the three constants sends an empty mode
     * string.
     */
    fun startLive(liveParam: LiveParam, statisticParam: JsonObject) {
        startLiveInteract?.let {
            val firmware = ProCamera.romVersionStr

            val liveMode = when (mode) {
                LIVE_MODE_BUILD_IN -> "live_buildin"
                LIVE_MODE_CUSTOM_RTMP -> "live_custom"
                LIVE_MODE_HDMI -> "live_hdmi"
                else -> ""
            }
            val statistical = StatisticalManager.takeLive(liveMode, ProCamera.serial,
                    firmware, context.versionName, context.systemVersion,
                    model, context.ip, statisticParam)
            val record = App.instance.statisticalInteract.record(statistical)
            record.subscribe(Consumer { onRecord(it) }, Consumer {
                Timber.e(it, "statistic live error: ")
                // On failure the statistic is merged into StatisticalInteract.statistical through
                // makeStatistic.
                StatisticalInteract.statistical = StatisticalManager.makeStatistic(StatisticalInteract.statistical, statistical)
            })

            // Set before subscribing so isConnecting reads true until processStartLive or a
            // START_LIVE error clears it.
            isConnecting = true
            // The reply goes to responseObserver, inherited from ViewModel.
            it.start(liveParam).subscribe(responseObserver)
        }
    }

    private fun onLiveError() {
        isConnecting = false
    }

    fun stopLive() {
        isConnecting = false
        stopLiveInteract?.stop()?.subscribe(responseObserver)
    }

    private fun onRecord(response: RecordResponse<JsonObject>?) {
        Timber.i("statistic live response: $response")
    }

    /**
     * Clears one ProCameraApi state value and sets another, posts true to live and ends the
     * connecting phase.
     */
    override fun processStartLive(cameraResponse: CameraResponse) {
        Timber.i("startLive: liveResponse=%s", cameraResponse)
        ProCameraApi.clearState(256)
        ProCameraApi.setState(16)
        live.postValue(true)
        isConnecting = false
    }

    /**
     * Clears two ProCameraApi state values and posts false; isConnecting was already cleared by
     * stopLive.
     */
    override fun processStopLive(cameraResponse: CameraResponse) {
        Timber.i("stopLive: liveResponse=%s", cameraResponse)
        ProCameraApi.clearState(512)
        ProCameraApi.clearState(16)
        live.postValue(false)
    }

    /**
     * Only an error whose name matches the START_LIVE command string clears isConnecting; other
     * errors get only the base handling.
     */
    override fun processError(cameraResponse: CameraResponse) {
        super.processError(cameraResponse)
        if (cameraResponse.name == CameraRequest.Command.START_LIVE.toString()) {
            onLiveError()
        }
    }

    /**
     * Looks up the format string at formatSelection and compares it with the localized rtmp, rtsp
     * and hls strings. An entry equal to the rtsp string gives an rtsp URL on ServiceFactory.host;
     * an unknown entry or an out-of-range index falls back to the RTMP URL.
     */
    private fun getFormatLiveUrl(): String {
        return when (liveFormats.getOrNull(formatSelection)) {
            context.getString(R.string.rtmp) -> "rtmp://${ServiceFactory.host}/live/live"
            context.getString(R.string.rtsp) -> "rtsp://${ServiceFactory.host}/live/live"
            context.getString(R.string.hls) -> "http://${ServiceFactory.host}:8000/tmp/live/live.m3u8"
            else -> "rtmp://${ServiceFactory.host}/live/live"
        }
    }

    val liveParam: LiveParam
        get() = getLiveParamForCustom(null)

    fun getLiveParamForCustom(properties: PropertyOptions?): LiveParam {
        // When saving the origin is off, a fixed 2560 x 1920 origin size is sent instead of the
        // selected one, unlike the 2560 x 1440 field default.
        val liveOriginW = if (saveOriginChecked) liveOriginW else 2560
        val liveOriginH = if (saveOriginChecked) liveOriginH else 1920

        return when (mode) {
            LIVE_MODE_BUILD_IN -> {
                // The URL is chosen from the formatMode enum, not from liveFormats; as an
                // expression without else, this when covers every FORMAT entry.
                val liveUrl = when (formatMode) {
                    LiveStitchingOptions.FORMAT.RTMP -> "rtmp://${ServiceFactory.host}/live/live"
                    LiveStitchingOptions.FORMAT.RTSP -> "rtsp://${ServiceFactory.host}/live/live"
                    LiveStitchingOptions.FORMAT.HLS -> "http://${ServiceFactory.host}:8000/tmp/live/live.m3u8"
                }
                // The bitrate is scaled by 1000, e.g. 20 becomes 20000; the 60000 and 30 arguments
                // are fixed literals.
                LiveParam.Factory.buildInParam(contentMode, liveOriginW, liveOriginH,
                        60000, liveStitchW, liveStitchH,
                        liveStitchBitrate * 1000,
                        30, projectionMode.toString(), formatMode, liveUrl,
                        saveOriginChecked, saveStitchChecked, properties)
            }
            LIVE_MODE_CUSTOM_RTMP -> {
                // The push URL is the server and key joined with a slash: server S and key K give
                // "S/K".
                LiveParam.Factory.customRtmpParam(contentMode, liveOriginW, liveOriginH,
                        60000, liveStitchW, liveStitchH,
                        liveStitchBitrate * 1000,
                        30, projectionMode.toString(), formatMode, "${CameraProperty2.liveServer}/${CameraProperty2.liveKey}",
                        saveOriginChecked, saveStitchChecked, properties)
            }
            LIVE_MODE_HDMI -> {
                // HDMI gets no format, URL or save-stitch flag, only the stitch size and bitrate.
                LiveParam.Factory.hdmiParam(contentMode, liveOriginW, liveOriginH,
                        60000,
                        30, projectionMode.toString(), saveOriginChecked,
                        liveStitchW, liveStitchH, liveStitchBitrate * 1000, properties)
            }
            else -> LiveParam()
        }
    }

    /**
     * When the origin is saved, the origin rate is 30000 for PANO and 25000 for STEREO, otherwise
     * 0; the stitch rate is the bitrate times 1000 only when the stitch is saved. For PANO with
     * both saved at bitrate 20, calcLeftTime gets 30000, 20000 and the free storage.
     */
    fun estimatedTime(): String {
        val oneBitrate = when (contentMode) {
            StitchingOptions.Mode.PANO -> if (saveOriginChecked) 30000 else 0
            StitchingOptions.Mode.STEREO -> if (saveOriginChecked) 25000 else 0
        }
        // 组合流是否录制
        if (saveStitchChecked) {
            return calcLeftTime(oneBitrate, liveStitchBitrate * 1000, ProCamera.freeStorage)
        } else {
            return calcLeftTime(oneBitrate, 0, ProCamera.freeStorage)
        }
    }

    /**
     * With no supported projections reported, the 3D projection list is shown whatever the content
     * type; otherwise the list follows contentMode.
     */
    private fun updateLiveProjection() {
        spLiveProjection.clear()
        if (liveProjections.isEmpty()) {
            spLiveProjection.clear()
            spLiveProjection.addAll(getStringArray(R.array.projection_type_3d_pro2))
        } else {
            updateLiveProjectionForContentTypeAndMode()
        }
    }

    private fun updateLiveProjectionForContentTypeAndMode() {
        when (contentMode) {
            StitchingOptions.Mode.PANO -> {
                spLiveProjection.addAll(getStringArray(R.array.projection_type_pano))
            }
            StitchingOptions.Mode.STEREO -> spLiveProjection.addAll(getStringArray(R.array.projection_type_3d_pro2))
        }
    }

    private fun updateLiveFramerate() {
        // Called from the content, stitch and single-resolution setters, so each of those changes
        // puts the frame rate back at 30.
        liveFramerate = 30
    }

    /**
     * Refills the stitch list first, then per projection the origin list and stitch size, and
     * finally the origin size from the spec table for the content type.
     */
    private fun updateLiveResolutionForOriginOrStitch() {
        Timber.i("updateLiveResolutionForOriginOrStitch: liveModePos:$mode," +
                " contentType:$contentMode")
        when (contentMode) {
            StitchingOptions.Mode.PANO -> {
                updateLiveStitchResolutionForPano()
                when (projectionMode) {
                    StitchingOptions.Map.FLAT -> {
                        updateLiveOriginResolutionForPanoFlat()
                        setLiveStitchWidthOrHeightForPanoFlat()
                    }
                    StitchingOptions.Map.CUBE -> {
                        updateLiveOriginResolutionForPanoCube()
                        setLiveStitchWidthOrHeightForPanoCube()
                    }
                }
                setLiveOriginWidthOrHeightForPano()
            }
            StitchingOptions.Mode.STEREO -> {
                updateLiveStitchResolutionFor3D()
                when (projectionMode) {
                    StitchingOptions.Map.FLAT -> {
                        updateLiveOriginResolutionFor3DFlat()
                        setLiveStitchWidthOrHeightFor3DFlat()
                    }
                    StitchingOptions.Map.CUBE -> {
                        updateLiveOriginResolutionFor3DCube()
                        setLiveStitchWidthOrHeightFor3DCube()
                    }
                }
                setLiveOriginWidthOrHeightFor3D()
            }
        }
    }

    /**
     * Flat and cube use the same origin array for panorama; the two 3D variants below likewise
     * share one array.
     */
    private fun updateLiveOriginResolutionForPanoFlat() {
        spLiveSingleLensResolution.clear()
        spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_pano2))
    }

    private fun updateLiveOriginResolutionForPanoCube() {
        spLiveSingleLensResolution.clear()
        spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_pano2))
    }

    private fun updateLiveOriginResolutionFor3DFlat() {
        spLiveSingleLensResolution.clear()
        spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_3d2))
    }

    private fun updateLiveOriginResolutionFor3DCube() {
        spLiveSingleLensResolution.clear()
        spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_3d2))
    }

    /**
     * The cube projection has its own stitch resolution list; any other map uses the flat list.
     */
    private fun updateLiveStitchResolutionForPano() {
        spLiveStitchResolution.clear()
        if (projectionMode == StitchingOptions.Map.CUBE) {
            spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_pano_for_cube2))
        } else {
            spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_pano2))
        }
    }

    private fun updateLiveStitchResolutionFor3D() {
        spLiveStitchResolution.clear()
        if (projectionMode == StitchingOptions.Map.CUBE) {
            spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_3d_for_cube2))
        } else {
            spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_3d2))
        }
    }

    /**
     * Recomputes only the stitch size and refills the origin list; singleResolutionSelection keeps
     * its index in the refilled list.
     */
    private fun updateLiveStitchWidthOrHeight() {
        when (contentMode) {
            StitchingOptions.Mode.PANO -> {
                when (projectionMode) {
                    StitchingOptions.Map.FLAT -> {
                        setLiveStitchWidthOrHeightForPanoFlat()
                        updateLiveOriginResolutionForPanoFlat()
                    }
                    StitchingOptions.Map.CUBE -> {
                        setLiveStitchWidthOrHeightForPanoCube()
                        updateLiveOriginResolutionForPanoCube()
                    }
                }
            }
            StitchingOptions.Mode.STEREO -> {
                when (projectionMode) {
                    StitchingOptions.Map.FLAT -> {
                        setLiveStitchWidthOrHeightFor3DFlat()
                        updateLiveOriginResolutionFor3DFlat()
                    }
                    StitchingOptions.Map.CUBE -> {
                        setLiveStitchWidthOrHeightFor3DCube()
                        updateLiveOriginResolutionFor3DCube()
                    }
                }
            }
        }
    }

    private fun updateLiveOriginWidthOrHeight() {
        when (contentMode) {
            StitchingOptions.Mode.PANO -> setLiveOriginWidthOrHeightForPano()
            StitchingOptions.Mode.STEREO -> setLiveOriginWidthOrHeightFor3D()
        }
    }

    private fun setLiveStitchWidthOrHeightForPanoFlat() {
        // The stitch index picks an entry from the LiveSpec2 table for this content and projection
        // pair.
        initStitchSpec(LiveSpec2.stitchPanoFlatList, stitchResolutionSelection)
    }

    private fun setLiveStitchWidthOrHeightForPanoCube() {
        initStitchSpec(LiveSpec2.stitchPanoCubeList, stitchResolutionSelection)
    }

    private fun setLiveStitchWidthOrHeightFor3DFlat() {
        initStitchSpec(LiveSpec2.stitch3dFlatList, stitchResolutionSelection)
    }

    private fun setLiveStitchWidthOrHeightFor3DCube() {
        initStitchSpec(LiveSpec2.stitch3dCubeList, stitchResolutionSelection)
    }

    /**
     * Copies the spec's width and height into liveStitchW/H only when checkIndex passes; otherwise
     * the previous size stays.
     */
    private fun initStitchSpec(stitchSpecList: Array<Spec>, stitchResolutionSelection: Int) {
        if (checkIndex(stitchSpecList, stitchResolutionSelection)) {
            val spec = stitchSpecList[stitchResolutionSelection]
            liveStitchW = spec.w
            liveStitchH = spec.h
        }
    }

    private fun setLiveOriginWidthOrHeightForPano() {
        initOriginSpec(LiveSpec2.originPanoList, singleResolutionSelection)
    }

    private fun setLiveOriginWidthOrHeightFor3D() {
        initOriginSpec(LiveSpec2.origin3dList, singleResolutionSelection)
    }

    /**
     * Same lookup as initStitchSpec, writing liveOriginW/H from the origin tables.
     */
    private fun initOriginSpec(originSpecList: Array<Spec>, originResolutionSelection: Int) {
        if (checkIndex(originSpecList, originResolutionSelection)) {
            val spec = originSpecList[originResolutionSelection]
            liveOriginW = spec.w
            liveOriginH = spec.h
        }
    }

    /**
     * Tests only the upper bound: for a 4-entry array, index 3 passes and 4 fails.
     */
    private fun checkIndex(array: Array<Spec>, index: Int): Boolean {
        val size = array.size
        if (index < size) {
            return true
        }
        return false
    }

    fun createLive(exposure: Exposure, property: com.melsatra.template.Property, curves: Curves): Live {

        // HDMI templates store no format selection, so applyGeneral keeps the current format when
        // loading them.
        val formatSelection = when (mode) {
            LIVE_MODE_BUILD_IN, LIVE_MODE_CUSTOM_RTMP -> formatSelection
            else -> null
        }

        // Arguments are positional, so their order must follow the Live.General constructor; the
        // two resolution strings come from getters that index the spinner lists.
        val _general = Live.General(mode,
                contentTypeSelection,
                projectionSelection,
                formatSelection,
                stitchResolutionSelection,
                stitchResolutionStr,
                liveFramerate,
                liveStitchBitrate,
                singleResolutionSelection,
                originResolutionStr,
                liveUrl,
                saveOriginChecked,
                saveStitchChecked,
                CameraProperty2.liveServer,
                CameraProperty2.liveKey
        )
        return Live(_general, exposure, property, curves)
    }
    /**
     * Serializes the template and the live request with Gson and packs both into a bundle with a
     * literal 0 and the current icon position from PreviewViewModel2.
     */
    fun createLiveBundle(exposure: Exposure, property: com.melsatra.template.Property, curves: Curves, properties: PropertyOptions?): Bundle {
        val _live = createLive(exposure, property, curves)
        val template = Gson().toJson(_live)
        val request = Gson().toJson(getLiveParamForCustom(properties))
        return TemplateOpActivity2.toBundle(template, request, 0, PreviewViewModel2.currentIconPosition)
    }


    fun onLeftBitrateClick(view: View) {
        // Steps down by one with a floor of 1: 5 becomes 4, and 1 stays 1.
        liveStitchBitrate = if (liveStitchBitrate > 1) {
            liveStitchBitrate - 1
        } else {
            1
        }
    }

    fun onRightBitrateClick(view: View) {
        // Steps up by one with a ceiling of 60: 59 becomes 60, and 60 stays.
        liveStitchBitrate = if (liveStitchBitrate < 60) {
            liveStitchBitrate + 1
        } else {
            60
        }
    }

    fun updateSwitchBySdCardState() {
        // Without an SD card both save switches are unchecked and the origin switch is locked; the
        // stitch switch's enabled and clickable flags are left unchanged here.
        if (!ProCamera.hasSdCard) {
            saveOriginChecked = false
            saveOriginClickable.set(false)
            saveOriginEnabled.set(false)
            saveStitchChecked = false
        } else {
            // With a card, the origin switch is unlocked only if it was locked, and its checked
            // state is not restored.
            if (!saveOriginClickable.get()) {
                saveOriginClickable.set(true)
                saveOriginEnabled.set(true)
            }
        }
    }

    fun updateLiveFormatUrl() {
        // HDMI and any other mode leave liveUrl unchanged.
        when (mode) {
            //内置推流
            LIVE_MODE_BUILD_IN -> {
                liveUrl = getFormatLiveUrl()
            }
            //自定义推流
            LIVE_MODE_CUSTOM_RTMP -> {
                // The tips string shows only when both server and key are empty; with just one set
                // the result is "S/" or "/K".
                liveUrl = if (CameraProperty2.liveServer.isEmpty() && CameraProperty2.liveKey.isEmpty()) {
                    context.getString(R.string.format_url_tips)
                } else "${CameraProperty2.liveServer}/${CameraProperty2.liveKey}"
            }
        }
    }

}
