/*
 * Backs a camera photo settings screen and its capture flow. The bindable properties hold the
 * capture mode, content type, optical flow, delay timer, AEB count and bracket EV step, and their
 * setters write each choice into the matching `CameraProperty` field, with separate fields when
 * `isQRCode` is set. The private `show*` helpers change visibility flags so the layout only shows
 * the controls that fit the current mode. `getPictureParamForCustom` turns the current state into
 * a `PictureParam`, which `takePicture` sends to the camera after logging a statistic.
 * `createPhoto` and `applyGeneral` save and restore the same state as a `Photo` template.
 */
package com.melsatra.pro.viewmodel.pro1

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.melsatra.pro.App
import com.melsatra.pro.BR
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.binding.observable.EvObservable
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.pro1.TemplateOpActivity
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
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.options.Mime
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.PictureParam
import com.melsatra.prosdk.api.bean.options.BurstOptions
import com.melsatra.prosdk.api.bean.options.HDROptions
import com.melsatra.prosdk.api.bean.options.PropertyOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.melsatra.prosdk.api.entity.MessageResult
import com.melsatra.prosdk.camera.AEB
import com.melsatra.prosdk.camera.DELAYTIMER
import com.melsatra.prosdk.camera.QRDELAYTIMER
import com.melsatra.statistical.RecordResponse
import com.melsatra.statistical.StatisticalManager
import com.melsatra.template.Curves
import com.melsatra.template.Exposure
import com.melsatra.template.Photo
import com.melsatra.template.Property
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import timber.log.Timber

class PhotoViewModel @Inject constructor(
    private val takePictureInteract: TakePictureInteract? = null,
    private val photoThumbnailInteract: PhotoThumbnailInteract? = null,
    context: Context,
    private val isQRCode: Boolean
) : ViewModel(context) {
    /**
     * Hooks for the owning view: invoked after each mode assignment, after a successful capture
     * response, and when burst mode is shown.
     */
    var photoModeChangedCallback: ((mode: Int) -> Unit)? = null
    var takePictureCallback: (() -> Unit)? = null
    var updateBurstShutterForCamera462Error: (() -> Unit)? = null

    val showPhoto = ObservableInt(View.GONE)
    /**
     * Labels for the mode selector; the AEB variant is used whenever bracketing is available,
     * matching the check in `showPhotoHdr` and `getPictureParamForCustom`.
     */
    val photoMode = getStringArray(
        if (isQRCode || isSupportAEB()) R.array.photo_mode_aeb
        else R.array.photo_mode
    )
    private val AEB_LIST = getStringArray(R.array.aeb_list).asList()
    private val DELAY_TIMER = getStringArray(R.array.delay_timer).asList()
    private val DELAY_TIMER_QRCODE = getStringArray(R.array.delay_timer_qrcode).asList()
    val showContentType = ObservableInt(View.VISIBLE)
    val showOpticalFlow = ObservableInt(View.VISIBLE)
    val showHdrEvStep = ObservableInt(View.GONE)
    val showBracketEvStep = ObservableInt(View.GONE)
    val showBracketAEB = ObservableInt(View.GONE)
    val aebEnabled = ObservableBoolean(true)
    val modeEnabled = ObservableBoolean(true)
    val contentTypeEnabled = ObservableBoolean(true)
    val opticalFlowEnabled = ObservableBoolean(true)
    val delayTimerEnabled = ObservableBoolean(true)
    val bracketEvEnabled = ObservableBoolean(true)
    /**
     * Receives the thumbnail address built in `processMessageResult`.
     */
    val picture: MutableLiveData<String> = MutableLiveData()

    /**
     * Every assignment notifies, persists, updates visibility and fires the callback, even when
     * the value is unchanged; only the dirty flag depends on a real change.
     */
    @get:Bindable
    var mode = if (isQRCode) CameraProperty.qrCodePhotoMode else CameraProperty.photoMode
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            notifyPropertyChanged(BR.mode)
            updatePhotoMode(field)
            photoModeChangedCallback?.invoke(field)
        }

    /**
     * Stitching mode sent with normal and bracket captures, derived from the stored content type,
     * where 1 means stereo and anything else panorama.
     */
    private var contentMode: StitchingOptions.Mode =
            if ((if (isQRCode) CameraProperty.qrCodePhotoContentType else CameraProperty.photoContentType) == 1) StitchingOptions.Mode.STEREO else StitchingOptions.Mode.PANO

    @get:Bindable
    var contentType = if (isQRCode) CameraProperty.qrCodePhotoContentType else CameraProperty.photoContentType
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            if (field == 0) {
                contentMode = StitchingOptions.Mode.PANO
            } else if (field == 1) {
                contentMode = StitchingOptions.Mode.STEREO
            }
            if (isQRCode) {
                CameraProperty.qrCodePhotoContentType = value
            } else {
                CameraProperty.photoContentType = value
            }
        }

    @get:Bindable
    var opticalFlowChecked: Boolean = if (isQRCode) CameraProperty.qrCodePhotoopticalFlow else CameraProperty.opticalFlow
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            if (isQRCode) {
                CameraProperty.qrCodePhotoopticalFlow = value
            } else {
                CameraProperty.opticalFlow = value
            }
        }

    /**
     * Persists the mode to the QR or normal store, then switches the visible control set; unknown
     * modes change only the stored value.
     */
    private fun updatePhotoMode(mode: Int) {
        if (isQRCode) {
            CameraProperty.qrCodePhotoMode = mode
        } else {
            CameraProperty.photoMode = mode
        }
        when (mode) {
            PHOTO_MODE_RAW -> {
                showPhotoRaw()
            }
            PHOTO_MODE_HDR_OR_AEB -> {
                showPhotoHdr()
            }
            PHOTO_MODE_NORMAL -> {
                showPhotoNormal()
            }
            PHOTO_MODE_BURST -> {
                showPhotoBurst()
            }
            else -> {
            }
        }
    }

    private fun showPhotoNormal() {
        showContentType.set(View.VISIBLE)
        showOpticalFlow.set(View.VISIBLE)
        showHdrEvStep.set(View.GONE)
        showBracketAEB.set(View.GONE)
        showBracketEvStep.set(View.GONE)
    }

    private fun showPhotoRaw() {
        showContentType.set(View.GONE)
        showOpticalFlow.set(View.GONE)
        showHdrEvStep.set(View.GONE)
        showBracketAEB.set(View.GONE)
        showBracketEvStep.set(View.GONE)
    }

    /**
     * With AEB support or in QR mode, bracketing controls are shown and `aebSelectIndex` is
     * reassigned from storage, which runs `resetBracketEv` to reload the EV limits and cached
     * step. Otherwise only the older HDR EV step control is shown.
     */
    private fun showPhotoHdr() {
        if (isQRCode || isSupportAEB()) {
            showContentType.set(View.VISIBLE)
            showOpticalFlow.set(View.VISIBLE)
            showHdrEvStep.set(View.GONE)
            showBracketAEB.set(View.VISIBLE)
            showBracketEvStep.set(View.VISIBLE)

            aebSelectIndex = CameraProperty.aeb
        } else {
            showContentType.set(View.GONE)
            showOpticalFlow.set(View.GONE)
            showHdrEvStep.set(View.VISIBLE)
            showBracketAEB.set(View.GONE)
            showBracketEvStep.set(View.GONE)
        }
    }

    /**
     * Leaves `showBracketEvStep` untouched and hands burst-specific adjustments to the owner's
     * callback.
     */
    private fun showPhotoBurst() {
        showContentType.set(View.GONE)
        showOpticalFlow.set(View.GONE)
        showHdrEvStep.set(View.GONE)
        showBracketAEB.set(View.GONE)
        updateBurstShutterForCamera462Error?.invoke()
    }

    @get:Bindable
    var delayTimerList: List<String> = if (isQRCode) DELAY_TIMER_QRCODE else DELAY_TIMER
        set(value) {
            field = value
            Timber.i("delayTimerList=${field}")
            notifyPropertyChanged(BR.delayTimerList)
        }
    var delayTimerMinSelectableIndex = ObservableInt(0)
    var delayTimerMaxSelectableIndex = ObservableInt(delayTimerList.size - 1)

    /**
     * The setter takes a delay timer value, not an index. It stores the value and keeps the
     * matching enum ordinal as the field. Wheel selections bypass it and write storage through
     * `valueOfDelayTimer`.
     */
    @get:Bindable
    var delayTimerSelectIndex = indexOfDelayTimer(if (isQRCode) CameraProperty.qrCodePhotodelayTimer else CameraProperty.delayTimer)
        set(value) {
            field = indexOfDelayTimer(value)
            if (isQRCode) CameraProperty.qrCodePhotodelayTimer = value else CameraProperty.delayTimer = value
            notifyPropertyChanged(BR.delayTimerSelectIndex)
        }

    /**
     * Maps a stored delay value to the ordinal of the last enum constant carrying it; `last`
     * throws NoSuchElementException when no constant matches.
     */
    private fun indexOfDelayTimer(delayTimerValue: Int): Int {
        return if (isQRCode) {
            QRDELAYTIMER.values().last { it.value == delayTimerValue }.ordinal
        } else {
            DELAYTIMER.values().last { it.value == delayTimerValue }.ordinal
        }
    }

    /**
     * Reverse of `indexOfDelayTimer`: writes the enum value at wheel position `position` straight
     * into storage.
     */
    private fun valueOfDelayTimer(position: Int) {
        if (isQRCode) {
            CameraProperty.qrCodePhotodelayTimer = QRDELAYTIMER.values().last { it.ordinal == position }.value
        } else {
            CameraProperty.delayTimer = DELAYTIMER.values().last { it.ordinal == position }.value
        }
    }

    @get:Bindable
    val itemSelectedListener: HorizontalProgressWheelView.OnWheelItemSelectedListener =
        object : HorizontalProgressWheelView.OnWheelItemSelectedListener {
            override fun onWheelItemChanged(wheelView: HorizontalProgressWheelView?, position: Int) {
            }

            // Dispatches on the wheel's view id; the delay timer id comes from a different
            // package's `R` class than the AEB id.
            override fun onWheelItemSelected(wheelView: HorizontalProgressWheelView?, position: Int) {
                Timber.i("onWheelItemSelected pos=${position}")
                when (wheelView?.id) {
                    com.melsatra.titan.R.id.wv_delay_timer -> {
                        processDelayTimerSelected(position)
                    }
                    R.id.wv_aeb -> {
                        processAebSelected(position)
                    }
                }
            }
        }

    private fun processDelayTimerSelected(position: Int) {
        valueOfDelayTimer(position)
        setValueChanged(true)
    }

    @get:Bindable
    var aebList = AEB_LIST
        set(value) {
            field = value
            notifyPropertyChanged(BR.aebList)
        }
    var aebMinSelectableIndex = ObservableInt(0)
    var aebMaxSelectableIndex = ObservableInt(aebList.size - 1)

    /**
     * Setting the AEB index persists it and calls `resetBracketEv`, which replaces `bracketEv`
     * with the step cached for that index.
     */
    @get:Bindable
    var aebSelectIndex = CameraProperty.aeb
        set(value) {
            field = value
            notifyPropertyChanged(BR.aebSelectIndex)
            CameraProperty.aeb = value
            resetBracketEv()
        }

    /**
     * Narrows the seek bar range for each AEB index, then restores that index's cached step.
     * Example: index 1 gives range 10..58, and a cached step of 32 becomes tvBracketEvValue 1.0,
     * which is also persisted. Indices outside 0..3 keep the previous range.
     */
    private fun resetBracketEv() {
        when (aebSelectIndex) {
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
        bracketEv = aebEvStepCache[aebSelectIndex]
        tvBracketEvValue = formatEvValue(bracketEv).toFloat()
        updateBracketEv(tvBracketEvValue)
    }

    /**
     * The EV step is held in 1/32 units: a stored alias of 2.0 becomes 64. Each assignment also
     * updates the cache slot of the current AEB index.
     */
    @get:Bindable
    var bracketEv = Math.round(CameraProperty.bracketEvStepAlias * 32)
        set(value) {
            if (field != value) {
                setValueChanged(true)
            }
            field = value
            aebEvStepCache[aebSelectIndex] = value
            notifyPropertyChanged(BR.bracketEv)
        }
    var bracketEvMinValue = ObservableInt(10)
    var bracketEvMaxValue = ObservableInt(125)

    @get:Bindable
    var tvBracketEvValue = CameraProperty.bracketEvStepAlias
        set(value) {
            field = value
            notifyPropertyChanged(BR.tvBracketEvValue)
        }

    @get:Bindable
    val progressChangeListener: DiscreteSeekBar.OnProgressChangeListener =
        object : DiscreteSeekBar.OnProgressChangeListener {
            // Only user drags are handled. The raw value is rounded to one decimal EV and
            // converted back, so 67 gives 2.09375, shown as 2.1, and stored as round(67.2) = 67.
            override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
                if (fromUser) {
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

    val oldHdrObservable: EvObservable

    init {
        // Holds the older HDR step UI state; its change notifications feed this model's dirty
        // flag.
        oldHdrObservable =
            EvObservable(isQRCode) { _, changed -> this@PhotoViewModel.setValueChanged(changed) }
    }

    private fun processAebSelected(position: Int) {
        aebSelectIndex = position
        setValueChanged(true)
    }

    /**
     * Converts 1/32 units to EV text with one decimal, for example 125 to "3.9". A fixed locale
     * with a dot separator lets callers parse the result back with `toFloat`.
     */
    fun formatEvValue(cbValue: Int): String {
        val evValue = cbValue / 32f
        return String.format(Locale.CHINA, "%.1f", evValue)
    }

    /**
     * Steps the EV down by 0.1 unless it already equals the formatted minimum, then rescales to
     * 1/32 units and persists. Example: 1.0 becomes 0.9 and bracketEv becomes round(28.8) = 29.
     */
    fun onLeftBracketEvClick(view: View) {
        tvBracketEvValue = if (tvBracketEvValue == formatEvValue(bracketEvMinValue.get()).toFloat()) {
            formatEvValue(bracketEvMinValue.get()).toFloat()
        } else {
            DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA)).format(tvBracketEvValue - 0.1f).toFloat()
        }
        bracketEv = Math.round(tvBracketEvValue * 32)
        updateBracketEv(tvBracketEvValue)
    }

    /**
     * Mirror of the left click. Example: 2.0 becomes 2.1, bracketEv becomes 67, and the step stops
     * changing once it equals the formatted maximum, 3.9 for index 0.
     */
    fun onRightBracketEvClick(view: View) {
        tvBracketEvValue = if (tvBracketEvValue == formatEvValue(bracketEvMaxValue.get()).toFloat()) {
            formatEvValue(bracketEvMaxValue.get()).toFloat()
        } else {
            DecimalFormat(".0", DecimalFormatSymbols(Locale.CHINA)).format(tvBracketEvValue + 0.1f).toFloat()
        }
        bracketEv = Math.round(tvBracketEvValue * 32)
        updateBracketEv(tvBracketEvValue)
    }

    fun updateBracketEv(cbValue: Float) {
        CameraProperty.bracketEvStepAlias = cbValue
    }


    /**
     * Default steps per AEB index, with the current index overwritten by the persisted alias, so
     * switching back to it restores the user's last step.
     */
    private fun initAebEvStepCache(): ArrayList<Int> {
        return arrayListOf(64, 32, 20, 19).also {
            it[CameraProperty.aeb] = Math.round(CameraProperty.bracketEvStepAlias * 32)
        }
    }

    /**
     * Initialized after the properties above whose setters read it, so those setters must not run
     * from an earlier initializer.
     */
    var aebEvStepCache: ArrayList<Int> = initAebEvStepCache()

    companion object {
        const val PHOTO_MODE_NORMAL = 0
        const val PHOTO_MODE_RAW = 1
        const val PHOTO_MODE_HDR_OR_AEB = 2
        const val PHOTO_MODE_BURST = 3
    }

    /**
     * Order matters here. Setting `mode` may reload `aebSelectIndex` from storage, the template's
     * `aeb` then overrides it and resets `bracketEv` from the cache, and `bracketStep` is applied
     * last so it is not overwritten. `delaySelection` is a delay value, as the setter expects.
     */
    fun applyGeneral(general: Photo.General) {
        mode = general.modeSelection
        general.contentTypeSelection?.let {
            contentType = it
            notifyPropertyChanged(BR.contentType)
        }
        general.realTimeStitchChecked?.let {
            opticalFlowChecked = it
            notifyPropertyChanged(BR.opticalFlowChecked)
        }
        delayTimerSelectIndex = general.delaySelection
        general.hdrStep?.let {
            oldHdrObservable.hdrEv = it
            oldHdrObservable.tvHdrEvValue = oldHdrObservable.formatEvValue(it).toFloat()
            oldHdrObservable.updateHdrEv(oldHdrObservable.tvHdrEvValue)
        }
        general.aeb?.let {
            aebSelectIndex = it
            CameraProperty.aeb = aebSelectIndex
            notifyPropertyChanged(5)
        }
        general.bracketStep?.let {
            bracketEv = it
            tvBracketEvValue = formatEvValue(bracketEv).toFloat()
            updateBracketEv(tvBracketEvValue)
        }
    }

    /**
     * Plain capture without extra property options.
     */
    private fun getPictureParam(): PictureParam {
        return getPictureParamForCustom(null)
    }

    /**
     * Builds the capture request for the current mode, taking the delay from storage. Bracket and
     * HDR captures use symmetric limits: a step of 32 gives min -32 and max 32, with the AEB count
     * taken from the enum at `aebSelectIndex`. An unknown mode yields a default param carrying
     * only `properties`.
     */
    fun getPictureParamForCustom(properties: PropertyOptions?): PictureParam {
        return when (mode) {
            PHOTO_MODE_NORMAL -> PictureParam.Factory.normalParam(
                contentMode,
                opticalFlowChecked,
                if (isQRCode) CameraProperty.qrCodePhotodelayTimer else CameraProperty.delayTimer,
                properties
            )
            PHOTO_MODE_RAW -> PictureParam.Factory.rawParam(
                if (isQRCode) CameraProperty.qrCodePhotodelayTimer else CameraProperty.delayTimer,
                properties
            )
            PHOTO_MODE_HDR_OR_AEB -> {
                if (isSupportAEB() || isQRCode) {
                    val bracketEvStep = bracketEv
                    PictureParam.Factory.bracketParam(
                        contentMode,
                        opticalFlowChecked,
                        if (isQRCode) CameraProperty.qrCodePhotodelayTimer else CameraProperty.delayTimer,
                        HDROptions(
                            true,
                            AEB.values()[aebSelectIndex].value,
                            -bracketEvStep,
                            bracketEvStep
                        ),
                        properties
                    )
                } else {
                    val hdrStepValue = oldHdrObservable.hdrEv
                    PictureParam.Factory.hdrParam(
                        if (isQRCode) CameraProperty.qrCodePhotodelayTimer else CameraProperty.delayTimer,
                        HDROptions(
                            true,
                            min_ev = -hdrStepValue,
                            max_ev = hdrStepValue
                        ),
                        properties
                    )
                }
            }
            // Burst always requests JPEG with fixed options.
            PHOTO_MODE_BURST -> {
                PictureParam.Factory.burstParam(
                    Mime.JPEG,
                    if (isQRCode) CameraProperty.qrCodePhotodelayTimer else CameraProperty.delayTimer,
                    BurstOptions(
                        true,
                        10
                    ),
                    properties
                )
            }
            else -> PictureParam(
                properties = properties
            )
        }
    }

    /**
     * Records a usage statistic labeled by mode and fires the capture without waiting for the
     * record call. If recording fails, the statistic is merged into
     * `StatisticalInteract.statistical` instead.
     */
    fun takePicture() {
        val camImageVersion = ProCamera.romVersion.toString()
        val cameraType = when (mode) {
            PHOTO_MODE_NORMAL -> {
                "photo_normal"
            }
            PHOTO_MODE_RAW -> {
                "photo_raw"
            }
            PHOTO_MODE_HDR_OR_AEB -> {
                "photo_hdr"
            }
            PHOTO_MODE_BURST -> {
                "photo_burst"
            }
            else -> ""
        }
        val statistic = StatisticalManager.takePicture(
            cameraType,
            ProCamera.serial,
            camImageVersion,
            model,
            context.getVersionName(),
            context.getSystemVersion(),
            context.getIp()
        )
        App.instance.statisticalInteract.record(statistic)
            .subscribe({ recordResponse ->
                onRecord(recordResponse)
            },
                {
                    Timber.e(it, "statistic error: ")
                    StatisticalInteract.statistical = StatisticalManager.makeStatistic(
                        StatisticalInteract.statistical,
                        statistic
                    )
                })
        takePicture(getPictureParam())
    }

    private fun onRecord(recordResponse: RecordResponse<JsonObject>?) {
        Timber.i("statistic response: $recordResponse")
    }

    /**
     * Only a successful camera response is forwarded to `processTakePicture`; subscription and
     * error callbacks do nothing.
     */
    private fun takePicture(pictureParam: PictureParam) {
        Timber.i("takePicture")
        takePictureInteract?.takePicture(pictureParam)
            ?.subscribe(object : SingleObserver<CameraResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(t: CameraResponse) {
                    processTakePicture(t)
                }

                override fun onError(e: Throwable) {

                }
            })
    }

    /**
     * Requests a thumbnail and routes each URL delivered through `loadThumbnail` into `showThumb`
     * for the given view.
     */
    fun getThumbnail(imageView: ImageView) {
        photoThumbnailInteract?.apply {
            getThumbnail(false)
            loadThumbnail = { url -> showThumb(url, imageView) }
        }
    }

    /**
     * Only normal mode loads the real thumbnail; the other modes show a static icon for their
     * type.
     */
    fun showThumb(thumbUrl: String, ivThumb: ImageView) {
        when (mode) {
            PHOTO_MODE_NORMAL -> {
                context.showThumbWithUrl(thumbUrl, ivThumb)
            }
            PHOTO_MODE_RAW -> {
                context.showResThumb(R.mipmap.ic_raw, ivThumb)
            }
            PHOTO_MODE_HDR_OR_AEB -> {
                context.showResThumb(R.mipmap.ic_hdr, ivThumb)
            }
            PHOTO_MODE_BURST -> {
                context.showResThumb(R.mipmap.ic_burst, ivThumb)
            }
        }
    }

    override fun processTakePicture(cameraResponse: CameraResponse) {
        Timber.i("takePicture: pictureResponse=$cameraResponse")
        takePictureCallback?.invoke()
    }

    /**
     * Parses the result payload into `MessageResult`, takes the first entry with nested results,
     * and builds a thumbnail address from the current host, port 8000 and the picture path.
     * `postValue` lets this run off the main thread.
     */
    override fun processMessageResult(cameraResponse: CameraResponse) {
        Timber.i("getResult: $cameraResponse")
        val list = Gson().fromJson(
            cameraResponse.results as JsonElement,
            MessageResult::class.java
        )
            .res_array
        list?.firstOrNull { it.results?.results != null }
            ?.apply {
                val PES_PATH = results?.results?.picUrl
                val pesPath =
                    "http://${ServiceFactory.getHost()}:8000${PES_PATH}/thumbnail.jpg"
                picture.postValue(pesPath)
            }
    }

    /**
     * Estimates how many more shots fit after one more of the current mode. Example: free storage
     * 1000 in normal mode gives (1000 - 27.4) / 27.4 = 35.5, truncated to 35.
     */
    fun getLeftSize(): Int {
        val totalSize = when (mode) {
            PHOTO_MODE_NORMAL -> {
                getNormalSize()
            }
            PHOTO_MODE_RAW -> {
                getRawSize()
            }
            PHOTO_MODE_HDR_OR_AEB -> {
                getHdrSize()
            }
            PHOTO_MODE_BURST -> {
                getBurstSize()
            }
            else -> 0.0
        }
        return ((ProCamera.freeStorage - totalSize) / totalSize).toInt()
    }

    /**
     * Fixed per-mode size estimates, in the same unit as `ProCamera.freeStorage`, used only by
     * `getLeftSize`.
     */
    private fun getNormalSize(): Double {
        return 27.400000000000002
    }

    private fun getRawSize(): Double {
        return 16.2
    }

    private fun getHdrSize(): Double {
        return 45.0
    }

    private fun getBurstSize(): Double {
        return 180.0
    }

    fun isHdrOrAEB(): Boolean {
        return mode == PHOTO_MODE_HDR_OR_AEB
    }

    fun isBurst(): Boolean {
        return mode == PHOTO_MODE_BURST
    }

    fun isRaw(): Boolean {
        return mode == PHOTO_MODE_RAW
    }

    /**
     * HDR, bracket step and AEB fields are filled only in HDR/AEB mode and are null otherwise. The
     * delay is saved as a value, matching what `applyGeneral` feeds back into
     * `delayTimerSelectIndex`.
     */
    fun createPhoto(exposure: Exposure, property: Property, curves: Curves): Photo {
        val general = Photo.General(
            mode,
            contentType,
            opticalFlowChecked,
            if (isQRCode) CameraProperty.qrCodePhotodelayTimer else CameraProperty.delayTimer,
            if (isHdrOrAEB()) oldHdrObservable.hdrEv else null,
            bracketStep = if (isHdrOrAEB()) bracketEv else null,
            aeb = if (isHdrOrAEB()) aebSelectIndex else null
        )
        return Photo(
            general,
            exposure,
            property,
            curves
        )
    }

    /**
     * Packs the template JSON and the matching capture param JSON, both from current state,
     * together with the preview's current icon position for `TemplateOpActivity`.
     */
    fun createPhotoBundle(
        exposure: Exposure,
        property: Property,
        curves: Curves,
        properties: PropertyOptions?
    ): Bundle {
        val template = createPhoto(exposure, property, curves)
        val json = Gson().toJson(template)
        val paramJson = Gson().toJson(getPictureParamForCustom(properties))
        return TemplateOpActivity.toBundle(
            json,
            paramJson,
            0,
            PreviewViewModel.currentIconPosition
        )
    }
}
