/*
 * Keeps the settings for a camera live stream, builds the request that starts it, and starts and
 * stops the stream. Bindable properties and observable lists drive the settings screen. Each
 * setter saves its value to CameraPropertyTitan, flags that something changed, and refreshes the
 * dependent spinner lists, visible sections and derived pixel sizes. Those pixel sizes
 * (liveStitchW/H, liveOriginW/H) are read later by getLiveParamForCustom. startLive and stopLive
 * send requests through the injected interacts, and the results come back to the process*
 * overrides, which update isConnecting, the camera state flags and the live LiveData. createLive
 * and createLiveBundle turn the current settings into a saved template.
 */
package com.melsatra.pro.viewmodel.titan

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
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.titan.TemplateOpActivityTitan
import com.melsatra.pro.extensions.getIp
import com.melsatra.pro.extensions.getSystemVersion
import com.melsatra.pro.extensions.getVersionName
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
import com.melsatra.prosdk.camera.LiveSpecTitan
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
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import timber.log.Timber
import javax.inject.Inject

/**
 * Both interacts are nullable with a null default; when one is absent, startLive or stopLive does
 * nothing at all, not even the statistics call.
 */
class LiveStreamViewModelTitan @Inject constructor(private val startLiveInteract: StartLiveInteract? = null,
                                                   private val stopLiveInteract: StopLiveInteract? = null,
                                                   context: Context) : ViewModel(context) {

    /**
     * Values of the mode property; updateLiveMode, startLive, getLiveParamForCustom,
     * updateLiveFormatUrl and createLive all branch on them.
     */
    companion object {
        const val LIVE_MODE_BUILD_IN = 0
        const val LIVE_MODE_CUSTOM_RTMP = 1
        const val LIVE_MODE_HDMI = 2
    }

    var disposable: Disposable? = null
    /**
     * Set to true just before the start request is sent; set back to false on a successful start,
     * on a START_LIVE error, or when stopLive is called.
     */
    var isConnecting = false
    var startTimer = false

    /**
     * Projection names the camera reports, read once in init; an empty list makes
     * updateLiveProjection fall back to the 3D projection array.
     */
    var liveProjections: ArrayList<String> = ArrayList()
    /**
     * Supported live formats in reversed order. formatSelection indexes it directly in
     * formatLiveUrl, so the same instance is kept and only refilled by initFormats.
     */
    private var liveFormats: ArrayList<String> = ArrayList()

    val showLive = ObservableInt(View.GONE)
    val contentType = ObservableArrayList<String>()
    val spContentTypeEnabled = ObservableBoolean(true)
    val spLiveStitchResolution = ObservableArrayList<String>()
    val spLiveStitchResolutionEnabled = ObservableBoolean(true)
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
     * Maps the saved content type to a stitching mode: 1 becomes STEREO and any other value
     * becomes PANO. This field must be current before the resolution and projection updaters run,
     * because they branch on it.
     */
    private var contentMode = if (CameraPropertyTitan.liveContentType == 1) StitchingOptions.Mode.STEREO else StitchingOptions.Mode.PANO

    val live = MutableLiveData<Boolean>()

    /**
     * The setter updates contentMode first, then rebuilds the resolution lists and pixel sizes,
     * then the projection list, and finally resets the frame rate to 30. Values other than 0 and 1
     * are still saved, but contentMode keeps its previous value.
     */
    @Bindable
    var contentTypeSelection: Int = CameraPropertyTitan.liveContentType
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value

            when (field) {
                0 -> {
                    contentMode = StitchingOptions.Mode.PANO
                }
                1 -> {
                    contentMode = StitchingOptions.Mode.STEREO
                }
            }

            CameraPropertyTitan.liveContentType = contentTypeSelection
            notifyPropertyChanged(BR.contentTypeSelection)

            updateLiveResolutionForOriginOrStitch()
            updateLiveProjection()
            updateLiveFramerate()
        }

    private var projectionMode = StitchingOptions.Map.FLAT

    /**
     * Maps 0 to FLAT and 1 to CUBE, then rebuilds the resolution lists and projection list. This
     * setter does not call notifyPropertyChanged itself; applyGeneral does that for it.
     */
    @Bindable
    var projectionSelection: Int = CameraPropertyTitan.projectionType
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value

            when (field) {
                0 -> {
                    projectionMode = StitchingOptions.Map.FLAT
                }
                1 -> {
                    projectionMode = StitchingOptions.Map.CUBE
                }
            }

            CameraPropertyTitan.projectionType = projectionSelection
            updateLiveResolutionForOriginOrStitch()
            updateLiveProjection()
        }


    private var formatMode = LiveStitchingOptions.FORMAT.RTMP

    /**
     * Maps 0/1/2 to RTMP/RTSP/HLS for getLiveParamForCustom and recomputes liveUrl. Any other
     * value is saved but leaves formatMode unchanged.
     */
    @Bindable
    var formatSelection: Int = CameraPropertyTitan.format
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value

            when (field) {
                0 -> {
                    formatMode = LiveStitchingOptions.FORMAT.RTMP
                }
                1 -> {
                    formatMode = LiveStitchingOptions.FORMAT.RTSP
                }
                2 -> {
                    formatMode = LiveStitchingOptions.FORMAT.HLS
                }
            }

            CameraPropertyTitan.format = formatSelection
            updateLiveFormatUrl()
        }

    // position
    @Bindable
    var stitchResolutionSelection: Int = CameraPropertyTitan.liveResolution
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value

            CameraPropertyTitan.liveResolution = stitchResolutionSelection
            updateLiveStitchWidthOrHeight()
            updateLiveFramerate()
        }

    // position
    @Bindable
    var singleResolutionSelection = CameraPropertyTitan.liveSingleResolution
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value

            CameraPropertyTitan.liveSingleResolution = singleResolutionSelection
            updateLiveOriginWidthOrHeight()
            updateLiveFramerate()
        }

    var saveOriginEnabled = ObservableBoolean(true)
    var saveOriginClickable = ObservableBoolean(true)
    /**
     * This setter and the one for saveStitchChecked notify the binding themselves, because
     * showLiveHDMI and updateSwitchBySdCardState also change them from code, not only from a tap
     * on the switch.
     */
    @Bindable
    var saveOriginChecked: Boolean = CameraPropertyTitan.liveSaveOrigin
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            CameraPropertyTitan.liveSaveOrigin = saveOriginChecked
            notifyPropertyChanged(BR.saveOriginChecked)
        }

    var saveStitchEnabled = ObservableBoolean(true)
    var saveStitchClickable = ObservableBoolean(true)
    @Bindable
    var saveStitchChecked: Boolean = CameraPropertyTitan.liveSaveStitch
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            CameraPropertyTitan.liveSaveStitch = saveStitchChecked
            notifyPropertyChanged(BR.saveStitchChecked)
        }

    /**
     * Changing the mode reconfigures the whole screen through updateLiveMode. BR.mode is only
     * notified when applyGeneral sets the mode.
     */
    @Bindable
    var mode: Int = CameraPropertyTitan.liveMode
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value

            updateLiveMode(mode)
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

    /**
     * Kept between 1 and 60 by the arrow buttons; getLiveParamForCustom and estimatedTime multiply
     * it by 1000.
     */
    @Bindable
    var liveStitchBitrate = CameraPropertyTitan.liveStitchBitrate
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value

            CameraPropertyTitan.liveStitchBitrate = liveStitchBitrate
            notifyPropertyChanged(BR.liveStitchBitrate)
        }

    /**
     * Only user drags are copied into liveStitchBitrate. Progress set from code, such as through
     * the bound bitrate, does not write back.
     */
    @Bindable
    val progressChangeListener: DiscreteSeekBar.OnProgressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
            if (fromUser) {
                liveStitchBitrate = value
            }
        }

        override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {}

        override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {}
    }

    /**
     * Fills the spinners with the panorama defaults before any setter runs, and reads the camera's
     * supported projections and formats once.
     */
    init {
        contentType.addAll(getStringArray(R.array.content_type))
        spLiveStitchResolution.addAll(getStringArray(R.array.live_stitch_resolution_pano_titan))
        spLiveSingleLensResolution.addAll(getStringArray(R.array.live_origin_resolution_pano_titan))

        liveProjections = initProjections()
        liveFormats = initFormats()
    }

    private fun initProjections(): ArrayList<String> {
        return ArrayList(ProCamera.getSupportProjections())
    }

    /**
     * Clears and refills the existing liveFormats instance in reverse order, so [a, b, c] from the
     * camera becomes [c, b, a]. It returns that same list.
     */
    private fun initFormats(): ArrayList<String> {
        liveFormats.clear()
        for (format in ProCamera.getSupportLiveFormats().reversed()) {
            liveFormats.add(format)
        }
        return liveFormats
    }

    /**
     * Saves the mode, rebuilds the lists, pixel sizes and URL, then shows or hides sections for
     * the chosen mode. A value outside the three constants gets the refresh but no change to
     * visibility.
     */
    private fun updateLiveMode(pos: Int) {
        CameraPropertyTitan.liveMode = pos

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

    /**
     * Applies a saved template. The mode goes first so that the format and URL setters see the
     * right mode, and projectionSelection goes before stitchResolutionSelection so the stitch size
     * is looked up in the list for the new projection. Fields that are null in the template leave
     * the current value alone. The server and key are written straight into CameraPropertyTitan
     * without rebuilding liveUrl, but a non-null liveUrl, applied after the format, replaces the
     * URL that the format setter computed.
     */
    fun applyGeneral(general: Live.General) {
        mode = general.modeSelection
        notifyPropertyChanged(BR.mode)
        contentTypeSelection = general.contentTypeSelection
        projectionSelection = general.projectionSelection
        notifyPropertyChanged(BR.projectionSelection)
        general.formatSelection?.let { formatSelection = it; notifyPropertyChanged(BR.formatSelection) }
        general.stitchResolutionSelection?.let { stitchResolutionSelection = it; notifyPropertyChanged(BR.stitchResolutionSelection) }
        general.framerate?.let { liveFramerate = it }
        general.bitrate?.let { liveStitchBitrate = it }
        singleResolutionSelection = general.originResolutionSelection
        notifyPropertyChanged(BR.singleResolutionSelection)
        general.liveUrl?.let { liveUrl = it }
        general.server?.let { CameraPropertyTitan.liveServer = it }
        general.key?.let { CameraPropertyTitan.liveKey = it }
        saveOriginChecked = general.saveOriginChecked
        saveStitchChecked = general.saveStitchChecked
    }

    private fun showLiveBuildIn() {
        // spinner
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        // With no supported formats the format row is hidden and the old spLiveFormat contents are
        // left as they were.
        if (liveFormats.size == 0) {
            showLiveFormat.set(View.GONE)
        } else {
            showLiveFormat.set(View.VISIBLE)
            spLiveFormat.clear()
            spLiveFormat.addAll(liveFormats)
        }

        // layout
        showFramerate.set(View.VISIBLE)
        showSingleResolution.set(View.VISIBLE)
        showStreamUrl.set(View.VISIBLE)
        showStreamUrlArrow.set(View.GONE)

        // switch
        saveOriginEnabled.set(true)
        saveOriginClickable.set(true)
        saveStitchEnabled.set(true)
        saveStitchClickable.set(true)
    }

    private fun showLiveCustomRtmp() {
        // spinner
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        if (liveFormats.size == 0) {
            showLiveFormat.set(View.GONE)
        } else {
            showLiveFormat.set(View.VISIBLE)
            spLiveFormat.clear()
            spLiveFormat.addAll(liveFormats)

            // display in Spinner only
            for (format in spLiveFormat) {
                if (format == "rtmp") {
                    spLiveFormat[spLiveFormat.indexOf(format)] = "rtmp/rtmps"
                }
            }
            spLiveFormat.remove("hls")
        }

        // layout
        showFramerate.set(View.VISIBLE)
        showSingleResolution.set(View.VISIBLE)
        showStreamUrl.set(View.VISIBLE)
        showStreamUrlArrow.set(View.VISIBLE)

        // switch
        saveOriginEnabled.set(true)
        saveOriginClickable.set(true)
        saveStitchEnabled.set(true)
        saveStitchClickable.set(true)
    }

    /**
     * HDMI output has no stream URL or format. Stitch saving is disabled, and the stitch switch is
     * unchecked through its setter, so the false value is also saved.
     */
    private fun showLiveHDMI() {
        // spinner
        contentType.clear()
        contentType.addAll(getStringArray(R.array.content_type))
        showLiveFormat.set(View.GONE)

        // layout
        showFramerate.set(View.VISIBLE)
        showSingleResolution.set(View.VISIBLE)
        showStreamUrl.set(View.GONE)

        // switch
        saveOriginEnabled.set(true)
        saveOriginClickable.set(true)
        saveStitchEnabled.set(false)
        saveStitchClickable.set(false)
        saveStitchChecked = false
    }


    /**
     * Records a statistics event first, named after the current mode, and then sends the start
     * request. The statistics call runs on its own; its outcome does not hold back the start
     * request.
     */
    fun startLive(liveParam: LiveParam, statisticParam: JsonObject) {
        startLiveInteract?.apply {
            // statistic
            val romVersion = ProCamera.getRomVersionStr()
            val statisticalPage = when (mode) {
                LIVE_MODE_BUILD_IN -> "live_buildin"
                LIVE_MODE_CUSTOM_RTMP -> "live_custom"
                LIVE_MODE_HDMI -> "live_hdmi"
                else -> ""
            }
            val recordRequestBody = StatisticalManager.takeLive(statisticalPage,
                    ProCamera.serial, romVersion, context.getVersionName(),
                    context.getSystemVersion(), model, context.getIp(), statisticParam)

            App.instance.statisticalInteract.record(recordRequestBody)
                    .subscribe(::onRecord,
                            {
                                Timber.e(it, "statistic live error: ")
                                StatisticalInteract.statistical = StatisticalManager
                                        .makeStatistic(StatisticalInteract.statistical,
                                                recordRequestBody)
                            })

            // Set before start() subscribes so that the flag is already true while the request is
            // in flight; the responseObserver from the base ViewModel receives the result.
            this@LiveStreamViewModelTitan.isConnecting = true
            start(liveParam)
                    .subscribe(this@LiveStreamViewModelTitan.responseObserver)
        }
    }

    private fun onLiveError() {
        isConnecting = false
    }


    /**
     * The flag is cleared right away, before the stop request gets any answer.
     */
    fun stopLive() {
        isConnecting = false

        stopLiveInteract?.run {
            stop().subscribe(this@LiveStreamViewModelTitan.responseObserver)
        }
    }

    private fun onRecord(recordResponse: RecordResponse<JsonObject>?) {
        Timber.i("statistic live response: $recordResponse")
    }

    /**
     * Clears one camera state flag and sets another to show the stream is running. postValue is
     * used so this can run off the main thread.
     */
    override fun processStartLive(cameraResponse: CameraResponse) {
        Timber.i("startLive: liveResponse=%s", cameraResponse)
        ProCameraApi.clearState(256)
        ProCameraApi.setState(16)
        live.postValue(true)
        isConnecting = false
    }

    override fun processStopLive(cameraResponse: CameraResponse) {
        Timber.i("stopLive: liveResponse=%s", cameraResponse)
        ProCameraApi.clearState(512)
        ProCameraApi.clearState(16)
        live.postValue(false)
    }

    /**
     * The base handling runs for every error. Only a failed START_LIVE request clears
     * isConnecting, so other failed commands do not affect a start that is still pending.
     */
    override fun processError(cameraResponse: CameraResponse) {
        super.processError(cameraResponse)
        if (cameraResponse.name == CameraRequest.Command.START_LIVE.toString()) {
            onLiveError()
        }
    }

    private val formatLiveUrl: String
        get() {
            // formatSelection is used as an index into liveFormats, which holds the camera's
            // supported formats in reversed order, so position N in the spinner maps to the Nth
            // reversed entry; an index at or past the size of a non-empty list throws here.
            val formatStr = if (liveFormats.isEmpty()) "" else liveFormats[formatSelection]
            // Compares the entry against the localized format names; anything unmatched, including
            // the empty string used when there are no formats, falls back to the RTMP URL.
            return if (formatStr == context.getString(R.string.rtmp)) {
                "rtmp://${ServiceFactory.getHost()}/live/live"
            } else if (formatStr == context.getString(R.string.rtsp)) {
                "rtsp://${ServiceFactory.getHost()}/live/live"
            } else if (formatStr == context.getString(R.string.hls)) {
                "http://${ServiceFactory.getHost()}:8000/tmp/live/live.m3u8"
            } else {
                "rtmp://${ServiceFactory.getHost()}/live/live"
            }
        }

    /**
     * Builds the start request with no extra camera property options.
     */
    fun getLiveParam(): LiveParam {
        return getLiveParamForCustom(null)
    }

    /**
     * Builds the start request from the derived pixel sizes, not from the spinner positions, so
     * the spec lookups must already have run. For example, with stitch bitrate 20 the request
     * carries 20000. The literals 30 * 1000 and 30 are passed as fixed values in every mode.
     */
    fun getLiveParamForCustom(properties: PropertyOptions?): LiveParam {
        var originW = liveOriginW
        var originH = liveOriginH
        if (!saveOriginChecked) { // if not saved, fall back to the default origin size
            originW = 2560
            originH = 1920
        }
        val liveBitrate = liveStitchBitrate * 1000
        when (mode) {
            LIVE_MODE_BUILD_IN -> {
                // The build-in URL comes from formatMode, which is set by formatSelection, rather
                // than from the spinner text that formatLiveUrl uses.
                val URL = when (formatMode) {
                    LiveStitchingOptions.FORMAT.RTMP -> {
                        "rtmp://${ServiceFactory.getHost()}/live/live"
                    }
                    LiveStitchingOptions.FORMAT.RTSP -> {
                        "rtsp://${ServiceFactory.getHost()}/live/live"
                    }
                    LiveStitchingOptions.FORMAT.HLS -> {
                        "http://${ServiceFactory.getHost()}:8000/tmp/live/live.m3u8"
                    }
                }
                return LiveParam.Factory
                        .buildInParam(contentMode, originW, originH, 30 * 1000,
                                liveStitchW, liveStitchH, liveBitrate, 30, projectionMode.toString(),
                                formatMode, URL, saveOriginChecked, saveStitchChecked, properties)
            }
            LIVE_MODE_CUSTOM_RTMP -> {
                // Joins the saved server and key with a slash, so server S and key K give S/K.
                val url = "${CameraPropertyTitan.liveServer}/${CameraPropertyTitan.liveKey}"
                return LiveParam.Factory
                        .customRtmpParam(contentMode, originW, originH, 30 * 1000,
                                liveStitchW, liveStitchH, liveBitrate, 30, projectionMode.toString(),
                                formatMode, url, saveOriginChecked, saveStitchChecked, properties)
            }
            // The HDMI request carries no URL or format and passes the stitch save flag only as
            // the origin flag.
            LIVE_MODE_HDMI -> {
                return LiveParam.Factory
                        .hdmiParam(contentMode, originW, originH, 30 * 1000, 30, projectionMode.toString(),
                                saveOriginChecked, liveStitchW, liveStitchH, liveBitrate, properties)
            }
            else -> {
                return LiveParam()
            }
        }
    }

    /**
     * Default sizes used until a spec lookup succeeds. An index that fails checkIndex keeps
     * whatever values were set last.
     */
    private var liveStitchW = 3840
    private var liveStitchH = 1920
    private var liveOriginW = 2560
    private var liveOriginH = 1920

    /**
     * Passes the origin and stitch data rates to calcLeftTime along with the free storage. For
     * example, panorama with both saves on and bitrate 20 calls calcLeftTime(30000, 20000, free).
     * With both saves off it calls calcLeftTime(0, 0, free).
     */
    fun estimatedTime(): String {
        var originTime = 0
        originTime = when (contentMode) {
            StitchingOptions.Mode.PANO -> {
                if (saveOriginChecked) 30 * 1000 else 0
            }
            StitchingOptions.Mode.STEREO -> {
                if (saveOriginChecked) 25 * 1000 else 0
            }
        }
        if (saveStitchChecked) {
            return calcLeftTime(originTime, liveStitchBitrate * 1000, ProCamera.getFreeStorage())
        }

        return calcLeftTime(originTime, 0, ProCamera.getFreeStorage())
    }

    /**
     * If the camera reported no projections, the 3D list is shown whatever the content mode;
     * otherwise the list follows contentMode.
     */
    private fun updateLiveProjection() {
        spLiveProjection.clear()
        if (liveProjections.isEmpty()) {
            spLiveProjection.clear()
            spLiveProjection.addAll(getStringArray(R.array.projection_type_3d_titan))
        } else {
            updateLiveProjectionForContentTypeAndMode()
        }
    }

    private fun updateLiveProjectionForContentTypeAndMode() {
        when (contentMode) {
            StitchingOptions.Mode.PANO -> {
                spLiveProjection.addAll(getStringArray(R.array.projection_type_pano))
            }
            StitchingOptions.Mode.STEREO -> {
                spLiveProjection.addAll(getStringArray(R.array.projection_type_3d_titan))
            }
            else -> {
            }
        }
    }

    /**
     * Lowers the bitrate by one but never below 1; a value of 1 stays 1.
     */
    fun onLeftBitrateClick(view: View) {
        liveStitchBitrate = if (liveStitchBitrate > 1) liveStitchBitrate - 1 else 1
    }

    /**
     * Raises the bitrate by one but never above 60; 60 stays 60.
     */
    fun onRightBitrateClick(view: View) {
        liveStitchBitrate = if (liveStitchBitrate < 60) liveStitchBitrate + 1 else 60
    }

    /**
     * Without an SD card, both switches are unchecked and their false values are saved, and the
     * origin switch is locked. The stitch switch stays clickable. When a card is present, only the
     * origin switch is unlocked, and only if it was locked; neither box is checked again.
     */
    fun updateSwitchBySdCardState() {
        if (!ProCamera.hasSdCard) {
            saveOriginChecked = false
            saveOriginClickable.set(false)
            saveOriginEnabled.set(false)

            saveStitchChecked = false
        } else {
            if (!saveOriginClickable.get()) {
                saveOriginClickable.set(true)
                saveOriginEnabled.set(true)
            }
        }
    }

    /**
     * HDMI mode leaves liveUrl unchanged. In custom mode the hint text is shown only when both
     * server and key are empty; if only the key is empty the result is something like S/.
     */
    fun updateLiveFormatUrl() {
        when (mode) {
            LIVE_MODE_BUILD_IN -> {
                liveUrl = formatLiveUrl
            }
            LIVE_MODE_CUSTOM_RTMP -> {
                liveUrl = if (CameraPropertyTitan.liveServer.isEmpty() && CameraPropertyTitan.liveKey.isEmpty()) {
                    context.getString(R.string.format_url_tips)
                } else {
                    "${CameraPropertyTitan.liveServer}/${CameraPropertyTitan.liveKey}"
                }
            }
        }
    }

    private fun updateLiveFramerate() {
        liveFramerate = 30
    }

    /**
     * For the current content mode, reloads the stitch list, then the single-lens list and the
     * stitch size for the projection, then the origin size. The positions chosen before are kept,
     * not reset, so each lookup uses the old index against the new list.
     */
    private fun updateLiveResolutionForOriginOrStitch() {
        Timber.i("updateLiveResolutionForOriginOrStitch: liveModePos:$mode, contentType:$contentMode")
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
            else -> {
            }
        }
    }


    private fun updateLiveOriginResolutionForPanoFlat() {
        with(spLiveSingleLensResolution) {
            clear()
            addAll(getStringArray(R.array.live_origin_resolution_pano_titan))
        }
    }

    private fun updateLiveOriginResolutionForPanoCube() {
        with(spLiveSingleLensResolution) {
            clear()
            addAll(getStringArray(R.array.live_origin_resolution_pano_titan))
        }
    }

    private fun updateLiveOriginResolutionFor3DFlat() {
        with(spLiveSingleLensResolution) {
            clear()
            addAll(getStringArray(R.array.live_origin_resolution_3d_titan))
        }
    }

    private fun updateLiveOriginResolutionFor3DCube() {
        with(spLiveSingleLensResolution) {
            clear()
            addAll(getStringArray(R.array.live_origin_resolution_3d_titan))
        }
    }

    /**
     * Cube projection has its own list of stitch resolutions; any other projection uses the flat
     * panorama list.
     */
    private fun updateLiveStitchResolutionForPano() {
        spLiveStitchResolution.clear()
        if (projectionMode == StitchingOptions.Map.CUBE) {
            spLiveStitchResolution
                    .addAll(getStringArray(R.array.live_stitch_resolution_pano_for_cube_titan))
        } else {
            spLiveStitchResolution
                    .addAll(getStringArray(R.array.live_stitch_resolution_pano_titan))
        }
    }

    private fun updateLiveStitchResolutionFor3D() {
        spLiveStitchResolution.clear()
        if (projectionMode == StitchingOptions.Map.CUBE) {
            spLiveStitchResolution
                    .addAll(getStringArray(R.array.live_stitch_resolution_3d_for_cube_titan))
        } else {
            spLiveStitchResolution
                    .addAll(getStringArray(R.array.live_stitch_resolution_3d_titan))
        }
    }

    /**
     * Runs when only the stitch position changes. It sets the pixel size first and then reloads
     * the single-lens spinner for the same content and projection.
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
            StitchingOptions.Mode.PANO -> {
                setLiveOriginWidthOrHeightForPano()
            }
            StitchingOptions.Mode.STEREO -> {
                setLiveOriginWidthOrHeightFor3D()
            }
        }
    }

    private fun setLiveStitchWidthOrHeightForPanoFlat() {
        initStitchSpec(LiveSpecTitan.stitchPanoFlatList, stitchResolutionSelection)
    }

    private fun setLiveStitchWidthOrHeightForPanoCube() {
        initStitchSpec(LiveSpecTitan.stitchPanoCubeList, stitchResolutionSelection)
    }

    private fun setLiveStitchWidthOrHeightFor3DFlat() {
        initStitchSpec(LiveSpecTitan.stitch3dFlatList, stitchResolutionSelection)
    }

    private fun setLiveStitchWidthOrHeightFor3DCube() {
        initStitchSpec(LiveSpecTitan.stitch3dCubeList, stitchResolutionSelection)
    }

    /**
     * Copies the width and height of the selected spec. A position past the end of the list leaves
     * the previous size in place.
     */
    private fun initStitchSpec(list: Array<Spec>, stitchResolutionSelection: Int) {
        if (checkIndex(list, stitchResolutionSelection)) {
            val specStitch = list[stitchResolutionSelection]
            liveStitchW = specStitch.w
            liveStitchH = specStitch.h
        }
    }

    private fun setLiveOriginWidthOrHeightForPano() {
        initOriginSpec(LiveSpecTitan.originPanoList, singleResolutionSelection)
    }

    private fun setLiveOriginWidthOrHeightFor3D() {
        initOriginSpec(LiveSpecTitan.origin3dList, singleResolutionSelection)
    }

    private fun initOriginSpec(list: Array<Spec>, singleResolutionSelection: Int) {
        if (checkIndex(list, singleResolutionSelection)) {
            val specOrigin = list[singleResolutionSelection]
            liveOriginW = specOrigin.w
            liveOriginH = specOrigin.h
        }
    }

    /**
     * Only checks the upper bound; a negative position passes and then fails when the array is
     * indexed.
     */
    private fun checkIndex(list: Array<Spec>, position: Int): Boolean {
        return position < list.size
    }

    /**
     * Reads the spinner text at the saved position, so the list must already hold at least that
     * many entries or this throws.
     */
    val originResolutionStr: String
        get() = spLiveSingleLensResolution[singleResolutionSelection] as String

    val stitchResolutionStr: String
        get() = spLiveStitchResolution[stitchResolutionSelection] as String

    /**
     * Takes a snapshot of the current settings as a template. The format position is stored only
     * for the build-in and custom modes and is null for HDMI, which has no format. The server and
     * key are read from CameraPropertyTitan.
     */
    fun createLive(exposure: Exposure,
                   property: Property,
                   curves: Curves): Live {

        val optionalField: Int? = when (mode) {
            LIVE_MODE_BUILD_IN, LIVE_MODE_CUSTOM_RTMP -> formatSelection
            else -> null
        }

        val general = Live.General(mode, contentTypeSelection, projectionSelection,
                optionalField,
                stitchResolutionSelection, stitchResolutionStr,
                liveFramerate, liveStitchBitrate,
                singleResolutionSelection, originResolutionStr,
                liveUrl, saveOriginChecked,
                saveStitchChecked, CameraPropertyTitan.liveServer, CameraPropertyTitan.liveKey)

        return Live(general, exposure, property, curves)
    }

    /**
     * Serializes both the template and the matching start request with one Gson instance and hands
     * them, along with 0 and the preview icon position, to TemplateOpActivityTitan.toBundle.
     */
    fun createLiveBundle(exposure: Exposure,
                         property: Property,
                         curves: Curves,
                         properties: PropertyOptions?): Bundle = Gson().let {
        val live = createLive(exposure, property, curves)
        TemplateOpActivityTitan.toBundle(
                it.toJson(live),
                it.toJson(getLiveParamForCustom(properties)),
                0,
                PreviewViewModelTitan.currentIconPosition)
    }


}
