/*
 * Shows a read-only summary of a camera template and lets the user name a new one, rename an
 * existing one or delete it. onCreate reads the template in one of two ways: from separate intent
 * extras in create mode, or from a parcelable template in update mode. It turns the content JSON
 * into a Photo, Video or Live object and pulls the lens parameters out of the custom JSON. It then
 * fills three groups of rows in fixed order: general settings by template type, exposure settings
 * by exposure mode, and image properties. The name field, save button, back handling and confirm
 * dialog share saveClicked and opType to choose between inserting, updating or simply leaving.
 * Storage calls go through the injected interact objects, and their callbacks decide when the
 * screen closes.
 */
package com.melsatra.pro.component.titan

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.melsatra.pro.R
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.extensions.showInfoDialog
import com.melsatra.pro.interact.template.DeleteTemplateInteract
import com.melsatra.pro.interact.template.FetchTemplateByNameAndTypeInteract
import com.melsatra.pro.interact.template.InsertTemplateInteract
import com.melsatra.pro.interact.template.UpdateTemplateInteract
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan
import com.melsatra.prosdk.camera.AEB
import com.melsatra.prosdk.camera.EXPOSURE
import com.melsatra.prosdk.camera.ISO
import com.melsatra.prosdk.camera.SHUTTER
import com.melsatra.template.Live
import com.melsatra.template.Photo
import com.melsatra.template.Template
import com.melsatra.template.Video
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.android.AndroidInjection
import io.reactivex.functions.Consumer
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_template_op_titan.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil
import org.jetbrains.anko.toast
import timber.log.Timber

/**
 * Expects OP_TYPE plus either PARAM, CUSTOM and TEMPLATE_TYPE extras for create mode, or a
 * TEMPLATE parcelable for update mode; toBundle builds the create-mode set.
 */
class TemplateOpActivityTitan : BaseActivity() {

    /**
     * The four interact fields are filled by AndroidInjection.inject in onCreate. Each is used by
     * exactly one path: insert is not called here, the lookup by saveTemplate, update by
     * updateTemplate and delete by deleteTemplate.
     */
    @Inject
    lateinit var insertTemplateInteract: InsertTemplateInteract

    @Inject
    lateinit var fetchTemplateByNameAndTypeInteract: FetchTemplateByNameAndTypeInteract

    @Inject
    lateinit var updateTemplateInteract: UpdateTemplateInteract

    @Inject
    lateinit var deleteTemplateInteract: DeleteTemplateInteract

    /**
     * Read in onCreate. showGeneral treats 0 as photo, 1 as video and 2 as live stream. showIsoCap
     * hides the ISO cap row when it is 0.
     */
    private var templateType: Int = 0

    /**
     * Assigned only when templateType is 0; for any other type it stays uninitialized and reading
     * it throws.
     */
    private lateinit var photo: Photo

    /**
     * Assigned only when templateType is 1; for any other type it stays uninitialized.
     */
    private lateinit var video: Video

    /**
     * The properties.len_param object inside customJson. Every exposure and property row reads its
     * keys, such as aaa_mode, wb, ev_bias, iso_value, shutter_value, long_shutter, iso_cap,
     * brightness, saturation and contrast.
     */
    private lateinit var lenParam: JsonObject

    /**
     * Parsed custom JSON. Whether it has a stiching key or an origin key decides if the stitch
     * resolution, bitrate and single-lens resolution texts are filled.
     */
    private lateinit var customJson: JsonObject

    /**
     * Raw custom JSON string taken from the intent or from the template; it is parsed once in
     * onCreate.
     */
    lateinit var custom: String

    /**
     * Labels indexed directly by the stored wb code. Index 0 is the localized auto label and the
     * list is not in temperature order, so position is the code: 6 shows 3200K and 1 shows 2700K.
     */
    private lateinit var wbArray: Array<String>

    /**
     * Label-to-value table built in onCreate; showShutterValue searches it backwards, by value, to
     * find the label.
     */
    private lateinit var shutterMap: Map<String, Int>

    /**
     * Template content JSON, deserialized by showGeneral into Photo, Video or Live according to
     * templateType.
     */
    lateinit var param: String

    /**
     * Becomes true once saveTemplate accepts a non-blank name, so onBackPressed leaves without the
     * dialog. The TextWatcher resets it to false when the name becomes blank.
     */
    private var saveClicked = false

    /**
     * Set only in update mode. In create mode it stays null, so updateTemplate and deleteTemplate
     * do nothing.
     */
    private var template: Template? = null

    /**
     * Decides where onCreate reads its data, how the toolbar is laid out, and whether saving means
     * insert or rename.
     */
    private var opType: Int = CREATE_TEMPLATE

    companion object {

        /**
         * CREATE_TEMPLATE and UPDATE_TEMPLATE are the values of the OP_TYPE extra; a missing extra
         * means create.
         */
        const val CREATE_TEMPLATE = 0

        const val UPDATE_TEMPLATE = 1

        const val OP_TYPE = "type"

        const val PARAM = "param"

        const val CUSTOM = "custom"

        const val TEMPLATE = "template"

        const val REQUEST_CODE_CREATE_TEMPLATE = 100

        /**
         * Besides being a request code, this value is passed to setResult as the result code after
         * a successful rename.
         */
        const val REQUEST_CODE_UPDATE_TEMPLATE = 101

        const val TEMPLATE_NAME = "templateName"

        const val TEMPLATE_TYPE = "template_type"

        /**
         * Builds create-mode extras only. iconPosition is stored under TEMPLATE_TYPE and read back
         * as templateType. No TEMPLATE entry is added, so these extras cannot drive update mode.
         */
        fun toBundle(param: String, custom: String, opType: Int, iconPosition: Int): Bundle {
            val bundle = Bundle()
            bundle.putString(PARAM, param)
            bundle.putString(CUSTOM, custom)
            bundle.putInt(OP_TYPE, opType)
            bundle.putInt(TEMPLATE_TYPE, iconPosition)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the order dagger-android expects, so the interact
        // fields exist before any listener can fire.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_op_titan)
        // Order matters: showWbValue uses the stored wb code as an index into this array.
        wbArray = arrayOf(
            getString(R.string.auto),
            "2700K",
            "4000K",
            "5000K",
            "6500K",
            "7500K",
            "3200K"
        )
        shutterMap = SHUTTER.initShutterMap(getString(R.string.long_shutter))

        // When the extra is absent, the screen opens in create mode.
        opType = intent.getIntExtra(OP_TYPE, CREATE_TEMPLATE)
        // Only these two branches assign param and custom, and the JSON parsing below needs both.
        when (opType) {
            CREATE_TEMPLATE -> {
                param = intent.getStringExtra(PARAM)
                custom = intent.getStringExtra(CUSTOM)
                templateType = intent.getIntExtra(TEMPLATE_TYPE, 0)
            }

            // All three values come from the passed template. If the TEMPLATE extra is missing,
            // the !! throws.
            UPDATE_TEMPLATE -> {
                template = intent.getParcelableExtra(TEMPLATE)
                param = template!!.content
                custom = template!!.custom
                templateType = template?.type!!
            }
        }

        // custom must be a JSON object that holds properties.len_param. Otherwise the chained
        // getAsJsonObject calls fail and onCreate does not finish.
        val parse = JsonParser()
        val jsonObject = parse.parse(custom)
        customJson = jsonObject.asJsonObject
        lenParam = customJson.getAsJsonObject("properties").getAsJsonObject("len_param")
        Timber.i("lenParam: $lenParam")

        // initToolbar runs before initListener so that the setText in initTemplateName happens
        // before the TextWatcher is attached. That way, filling in the old name does not change
        // the save button.
        this.initToolbar()
        this.initListener()

        // showGeneral, showExposure and showProperty each expect lenParam and customJson to be set
        // already. showExposure reads templateType through showIsoCap.
        showGeneral(templateType)
        showExposure(lenParam["aaa_mode"].asInt)
        showProperty()

        iv_back.setOnClickListener { onBackPressed() }
        // This label is always set, for every template type and mode.
        tv_video_save_origin_template_op.text = getString(R.string.save_origins_from_eight_lens)
    }

    /**
     * In create mode the update/delete bar is hidden. The save button appears only if the name
     * field already has text, which it does not on a fresh screen. In update mode the bar is
     * shown, save is hidden, the current name is filled in and the delete button is wired.
     */
    private fun initToolbar() {
        when (opType) {
            CREATE_TEMPLATE -> {
                tv_title.setText(R.string.create_template_title)
                layout_op.isFocusableInTouchMode = false
                layout_op.isFocusable = false
                layout_update_op.visibility = View.GONE
                if (et_template_name.length() > 0) {
                    btn_template_save.visibility = View.VISIBLE
                } else {
                    btn_template_save.visibility = View.GONE
                }
            }
            UPDATE_TEMPLATE -> {
                tv_title.setText(R.string.update_template_title)
                layout_update_op.visibility = View.VISIBLE
                btn_template_save.visibility = View.GONE
                initTemplateName()
                btn_template_delete.setOnClickListener(
                    ToolbarDeleteListener(
                        this
                    )
                )
            }
        }
    }

    /**
     * Giving the name field focus swaps the update/delete bar for the save button. Losing focus
     * does not swap them back.
     */
    private fun initTemplateName() {
        et_template_name.setText(template?.name)
        et_template_name.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                layout_update_op.visibility = View.GONE
                btn_template_save.visibility = View.VISIBLE
            }
        }
    }

    private fun initListener() {
        et_template_name.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Blank text hides save and clears saveClicked, so back leaves without asking.
            // Non-blank text shows save only while the field has focus, so text changed without
            // focus leaves the button as it was.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNullOrBlank()) {
                    btn_template_save.visibility = View.GONE
                    saveClicked = false
                } else if (et_template_name.hasFocus()) {
                    btn_template_save.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The same button inserts in create mode and renames in update mode.
        btn_template_save.setOnClickListener {
            when (opType) {
                CREATE_TEMPLATE -> saveTemplate()
                UPDATE_TEMPLATE -> updateTemplate()
            }
        }
    }

    /**
     * Changes the name on the template object itself before calling update. On the first emitted
     * item it sets REQUEST_CODE_UPDATE_TEMPLATE as the result code and closes.
     */
    private fun updateTemplate() {
        template?.let {
            it.name = et_template_name.text.toString()
            updateTemplateInteract.update(it)
                .subscribe {
                    setResult(REQUEST_CODE_UPDATE_TEMPLATE)
                    finish()
                }
        }
    }

    /**
     * Public, so code outside this class can start it. After the delete emits, it shows a toast
     * and closes without setting a result.
     */
    fun deleteTemplate() {
        template?.let {
            deleteTemplateInteract.delete(it)
                .subscribe {
                    toast(getString(R.string.delete_template_finish_tip))
                    finish()
                }
        }
    }

    /**
     * A blank name returns before saveClicked is set, so a later back press still asks whether to
     * save.
     */
    private fun saveTemplate() {
        val text = et_template_name.text.toString()
        if (text.isNullOrBlank()) {
            return
        }
        // Set before the lookup answers. Back therefore leaves without the dialog while the query
        // runs, and also after a duplicate name was reported.
        saveClicked = true
        // The lookup uses PreviewViewModelTitan.currentIconPosition, not templateType. Any emitted
        // item means a template with this name and type already exists: the user gets a toast and
        // nothing is saved. Completion with no item is handled by SaveTemplateOnComplete,
        // which receives the entered name.
        fetchTemplateByNameAndTypeInteract.queryTemplateByNameAndType(
            text, PreviewViewModelTitan.currentIconPosition, "Titan"
        ).subscribe(
            Consumer {
                Timber.i("saveTemplate onNext: $it")
                toast(getString(R.string.template_name_exist))
            },
            SaveTemplateOnError, SaveTemplateOnComplete(
                this,
                text
            )
        )
    }

    /**
     * Leaves at once when the save button is hidden or a save was already submitted. Otherwise it
     * hides the keyboard and asks whether to save before leaving.
     */
    override fun onBackPressed() {
        if (btn_template_save.visibility == View.GONE || saveClicked) {
            super.onBackPressed()
        } else {
            if (KeyboardVisibilityEvent.isKeyboardVisible(this)) {
                UIUtil.hideKeyboard(this)
            }
            et_template_name.isFocusable = false
            val title = getString(R.string.template_save_tip)
            val confirm = getString(R.string.save_exit)
            val cancel = getString(R.string.cancel_exit)
            // Confirm takes the same path as the save button and does not finish by itself;
            // closing depends on that path's callbacks. Cancel calls the superclass method
            // directly, so the dialog is not shown again.
            showInfoDialog(title, confirm, cancel, { _ ->
                when (opType) {
                    CREATE_TEMPLATE -> saveTemplate()
                    UPDATE_TEMPLATE -> updateTemplate()
                }
            }, { _ ->
                super.onBackPressed()
            })
        }
    }

    /**
     * Shows exactly one of the photo, video and live groups and fills it from param. Any other
     * type leaves all three groups as laid out and leaves photo and video uninitialized.
     */
    private fun showGeneral(type: Int) {
        val gson = Gson()
        when (type) {
            0 -> {
                general_video.visibility = View.GONE
                general_live_stream.visibility = View.GONE
                general_photo.visibility = View.VISIBLE
                // Gson fills a Photo from param; fields missing from the JSON stay at whatever
                // Gson gives them, which is why nullable ones are defaulted below.
                photo = gson.fromJson(param, Photo::class.java)
                Timber.i("param: $param")
                Timber.i("photo: $photo")
                showPhotoGeneral(photo)
            }
            1 -> {
                general_live_stream.visibility = View.GONE
                general_photo.visibility = View.GONE
                general_video.visibility = View.VISIBLE
                video = gson.fromJson(param, Video::class.java)
                Timber.i("video: $video")
                showVideoGeneral(video)
            }
            2 -> {
                general_video.visibility = View.GONE
                general_photo.visibility = View.GONE
                general_live_stream.visibility = View.VISIBLE
                // Unlike photo and video, the parsed Live is kept only locally.
                val live = gson.fromJson(param, Live::class.java)
                Timber.i("live: $param")
                showLiveGeneral(live)
            }
        }
    }

    /**
     * A null raw counts as off and a null aeb as index 0. modeSelection picks normal (0), bracket
     * (1), timelapse (2) or burst (3); any other value leaves the photo rows unchanged. The AEB
     * value is computed for every mode but only bracket uses it.
     */
    private fun showPhotoGeneral(photo: Photo) {
        // Delay Timer
        showPhotoDelayTimer(photo.general.delaySelection)
        // Raw
        val raw = if (photo.general.raw == null) false else photo.general.raw!!
        // aeb
        val aeb = photo.general.aeb ?: 0
        val aebValue = valueOfAEBIndex(aeb)
        when (photo.general.modeSelection) {
            0 -> {
                val contentTypeSelection = photo.general.contentTypeSelection ?: 0
                // Only an explicit true turns optical flow on; null shows off.
                val realTimeStitch = photo.general.realTimeStitchChecked  == true
                showPhotoNormal(contentTypeSelection, realTimeStitch, raw)
            }
            1 -> {
                val bracketStep = photo.general.bracketStep ?: 0
                showPhotoBracket(aebValue, bracketStep, raw)
            }
            2 -> {
                val interval = photo.general.interval
                showPhotoTimelapse(raw, interval)
            }
            3 -> {
                showPhotoBurst(raw)
            }
            else -> {
            }
        }
    }

    /**
     * Returns the value of the AEB constant whose ordinal equals index. An index that matches no
     * constant, for example -1, falls back to AEB.THREE's value.
     */
    private fun valueOfAEBIndex(index: Int): Int {
        val aebs = AEB.values()
        aebs.forEach {
            if (it.ordinal == index) {
                return it.value
            }
        }
        return AEB.THREE.value
    }

    /**
     * Normal mode shows content type, raw, optical flow and delay, and hides the AEB, EV step and
     * interval rows.
     */
    private fun showPhotoNormal(photoContentType: Int, realTimeStitching: Boolean, raw: Boolean) {
        tv_photo_mode_value.setText(R.string.normal)
        // content type
        layout_photo_content_type.visibility = View.VISIBLE
        divider_photo_content_type.visibility = View.VISIBLE
        showPhotoContentType(photoContentType)
        // raw
        layout_photo_raw.visibility = View.VISIBLE
        divider_photo_raw.visibility = View.VISIBLE
        showRaw(raw)
        // optical flow
        layout_photo_optical_flow.visibility = View.VISIBLE
        divider_photo_optical_flow.visibility = View.VISIBLE
        showOpticalFlow(realTimeStitching)

        layout_photo_aeb.visibility = View.GONE
        divider_photo_aeb.visibility = View.GONE
        layout_photo_hdr_ev_step.visibility = View.GONE
        divider_photo_hdr_ev_step.visibility = View.GONE
        layout_delay.visibility = View.VISIBLE
        layout_delay_divider.visibility = View.VISIBLE
        layout_photo_interval.visibility = View.GONE
        divider_photo_interval.visibility = View.GONE
    }

    /**
     * 照片延迟
     */
    private fun showPhotoDelayTimer(delayTimer: Int) {
        // 0 shows the off label; any other number shows seconds, so 5 shows 5s.
        if (delayTimer == 0) {
            tv_photo_delay_value.setText(R.string.off)
        } else {
            tv_photo_delay_value.text = "${delayTimer}s"
        }
    }

    /**
     * Only 0 (pano) and 1 (3D) set text; other values keep the text from the layout.
     */
    private fun showPhotoContentType(photoContentType: Int) {
        when (photoContentType) {
            0 -> {
                tv_photo_content_type_value.setText(R.string.content_type_pano)
            }
            1 -> {
                tv_photo_content_type_value.setText(R.string.content_type_3d)
            }
        }
    }

    private fun showRaw(raw: Boolean) {
        if (raw) {
            tv_photo_raw_value.setText(R.string.template_on)
        } else {
            tv_photo_raw_value.setText(R.string.template_off)
        }
    }

    private fun showOpticalFlow(opticalFlow: Boolean) {
        if (opticalFlow) {
            tv_photo_optical_flow_value.setText(R.string.template_on)
        } else {
            tv_photo_optical_flow_value.setText(R.string.template_off)
        }
    }

    /**
     * The step is divided by 32 for display, so 48 shows 1.5 and 16 shows 0.5.
     */
    private fun showHdrStep(hdrStep: Int) {
        tv_photo_hdr_step_value.text = formatValueDiv32(hdrStep)
    }

    /**
     * Bracket mode shows the AEB value as a plain number, relabels the EV row as EV step and shows
     * the bracket step in it.
     */
    private fun showPhotoBracket(aeb: Int, hdrStep: Int, raw: Boolean) {
        // 模式 aeb
        tv_photo_mode_value.setText(R.string.aeb)
        // content type
        layout_photo_content_type.visibility = View.GONE
        divider_photo_content_type.visibility = View.GONE
        // raw
        layout_photo_raw.visibility = View.VISIBLE
        divider_photo_raw.visibility = View.VISIBLE
        showRaw(raw)
        // optical flow
        layout_photo_optical_flow.visibility =View.GONE
        divider_photo_optical_flow.visibility = View.GONE
        // aeb
        layout_photo_aeb.visibility = View.VISIBLE
        divider_photo_aeb.visibility = View.VISIBLE
        tv_photo_aeb_value.text = aeb.toString()
        // hdr step
        tv_ev_name.setText(R.string.ev_step)
        layout_photo_hdr_ev_step.visibility = View.VISIBLE
        divider_photo_hdr_ev_step.visibility = View.VISIBLE
        showHdrStep(hdrStep)
        layout_delay.visibility = View.VISIBLE
        layout_delay_divider.visibility = View.VISIBLE
        layout_photo_interval.visibility = View.GONE
        divider_photo_interval.visibility = View.GONE
    }

    /**
     * Timelapse swaps the delay row for the interval row and hides every other optional row except
     * raw.
     */
    private fun showPhotoTimelapse(raw: Boolean, interval: Int?) {
        // 模式 timelapse
        tv_photo_mode_value.setText(R.string.timelapse)
        // content type
        layout_photo_content_type.visibility = View.GONE
        divider_photo_content_type.visibility = View.GONE
        // raw
        layout_photo_raw.visibility = View.VISIBLE
        divider_photo_raw.visibility = View.VISIBLE
        showRaw(raw)
        // optical flow
        layout_photo_optical_flow.visibility = View.GONE
        divider_photo_optical_flow.visibility = View.GONE
        // aeb
        layout_photo_aeb.visibility = View.GONE
        divider_photo_aeb.visibility = View.GONE
        // hdr step
        layout_photo_hdr_ev_step.visibility = View.GONE
        divider_photo_hdr_ev_step.visibility = View.GONE
        // interval
        layout_delay.visibility = View.GONE
        layout_delay_divider.visibility = View.GONE
        layout_photo_interval.visibility = View.VISIBLE
        divider_photo_interval.visibility = View.VISIBLE
        showPhotoInterval(interval)
    }

    /**
     * A null interval leaves the previous text; 10 shows 10s.
     */
    private fun showPhotoInterval(interval: Int?) {
        interval?.let {
            tv_photo_interval_value.text = "${it}s"
        }
    }

    /**
     * Burst shows only raw and delay among the optional rows.
     */
    private fun showPhotoBurst(raw: Boolean) {
        tv_photo_mode_value.setText(R.string.burst)
        // content type
        layout_photo_content_type.visibility = View.GONE
        divider_photo_content_type.visibility = View.GONE
        // raw
        layout_photo_raw.visibility = View.VISIBLE
        divider_photo_raw.visibility = View.VISIBLE
        showRaw(raw)
        // optical flow
        layout_photo_optical_flow.visibility = View.GONE
        divider_photo_optical_flow.visibility = View.GONE
        // aeb
        layout_photo_aeb.visibility = View.GONE
        divider_photo_aeb.visibility = View.GONE
        // hdr step
        layout_photo_hdr_ev_step.visibility = View.GONE
        divider_photo_hdr_ev_step.visibility = View.GONE
        // interval
        layout_delay.visibility = View.VISIBLE
        layout_delay_divider.visibility = View.VISIBLE
        layout_photo_interval.visibility = View.GONE
        divider_photo_interval.visibility = View.GONE
    }

    /**
     * Only modes 0 and 1 fill the video group; other values leave it as laid out.
     */
    private fun showVideoGeneral(video: Video) {
        when (video.general.modeSelection) {
            0 -> {
                showVideoNormal(video)
            }
            1 -> {
                showVideoHighFps(video)
            }
        }
    }

    /**
     * Stitching shows as on whenever customJson has a stiching key, whatever the fields of video
     * say; only then are the stitch resolution and bitrate filled. The ten-bit row is shown here
     * but hidden in high-fps mode.
     */
    private fun showVideoNormal(video: Video) {
        tv_video_mode_value.setText(R.string.normal)
        layout_video_content_type.visibility = View.VISIBLE
        divider_video_content_type.visibility = View.VISIBLE
        showVideoContentType(video.general.contentTypeSelection)
        layout_video_real_time_stitching_switch.visibility = View.VISIBLE
        divider_video_real_time_stitching_switch.visibility = View.VISIBLE
        if (customJson.has("stiching")) {
            layout_video_real_time_stitching.visibility = View.VISIBLE
            tv_video_real_time_stitching_value.setText(R.string.template_on)
            showVideoBitrateAndStitchResolution(video)
        } else {
            layout_video_real_time_stitching.visibility = View.GONE
            tv_video_real_time_stitching_value.setText(R.string.template_off)
        }
        // Save-origin is always shown; its label text is set once in onCreate.
        layout_video_save_origin.visibility = View.VISIBLE
        divider_video_save_origin.visibility = View.VISIBLE

        layout_video_single_lens_resolution.visibility = View.VISIBLE
        divider_video_single_lens_resolution.visibility = View.VISIBLE
        showVideoResolution(video)

        // i log
        tv_video_i_log_name.setText(R.string.i_log)
        layout_video_flat_color_mode.visibility = View.VISIBLE
        divider_video_flat_color_mode.visibility = View.VISIBLE
        showVideoFlatColorMode(video.general.flatModeChecked)

        layout_video_interval.visibility = View.GONE
        divider_video_interval.visibility = View.GONE

        layout_video_ten_bit.visibility = View.VISIBLE
        tv_video_ten_bit_value.setText(if (video.general.tenBit == true) R.string.template_on else R.string.template_off)
    }

    /**
     * High-fps mode hides both stitching rows and the ten-bit row, and otherwise matches normal
     * mode.
     */
    private fun showVideoHighFps(video: Video) {
        tv_video_mode_value.setText(R.string.high_fps)
        layout_video_content_type.visibility = View.VISIBLE
        divider_video_content_type.visibility = View.VISIBLE
        showVideoContentType(video.general.contentTypeSelection)
        layout_video_real_time_stitching_switch.visibility = View.GONE
        divider_video_real_time_stitching_switch.visibility = View.GONE
        layout_video_real_time_stitching.visibility = View.GONE
        layout_video_save_origin.visibility = View.VISIBLE
        divider_video_save_origin.visibility = View.VISIBLE

        layout_video_single_lens_resolution.visibility = View.VISIBLE
        divider_video_single_lens_resolution.visibility = View.VISIBLE
        showVideoResolution(video)

        // i log
        tv_video_i_log_name.setText(R.string.i_log)
        layout_video_flat_color_mode.visibility = View.VISIBLE
        divider_video_flat_color_mode.visibility = View.VISIBLE
        showVideoFlatColorMode(video.general.flatModeChecked)

        layout_video_interval.visibility = View.GONE
        divider_video_interval.visibility = View.GONE

        layout_video_ten_bit.visibility = View.GONE
    }

    /**
     * Here 0 means 3D and every other value means pano, the reverse of the photo and live
     * mappings.
     */
    private fun showVideoContentType(videoContentType: Int) {
        if (videoContentType == 0) {
            tv_video_content_type_value.setText(R.string.content_type_3d)
        } else {
            tv_video_content_type_value.setText(R.string.content_type_pano)
        }
    }

    /**
     * Without an origin key in customJson, the resolution text stays as laid out.
     */
    private fun showVideoResolution(video: Video) {
        if (customJson.has("origin")) {
            tv_video_single_lens_resolution_value.text = video.general.originResolutionStr
        }
    }

    /**
     * Bitrate is read from stiching.bitrate and divided by 1000 using integer division, so 120000
     * shows 120Mbps and 1500 shows 1Mbps. The key check repeats the caller's check.
     */
    private fun showVideoBitrateAndStitchResolution(video : Video) {
        if (customJson.has("stiching")) {
            tv_video_stitch_resolution_value.text = video.general.stitchResolutionStr
            val bitrate = customJson.getAsJsonObject("stiching")["bitrate"].asInt
            tv_video_bitrate_value.text = "${bitrate / 1000}Mbps"
        }
    }
    /**
     * video flat color mode
     */
    private fun showVideoFlatColorMode(videoFlatColorMode: Boolean) {
        if (videoFlatColorMode) {
            tv_video_flat_color_mode_value.setText(R.string.template_on)
        } else {
            tv_video_flat_color_mode_value.setText(R.string.template_off)
        }
    }

    /**
     * 0, 1 and 2 select the built-in server, custom server and HDMI views; any other value leaves
     * the live rows as laid out.
     */
    private fun showLiveGeneral(live: Live) {
        when (live.general.modeSelection) {
            0 -> {
                showLiveBuildIn(live)
            }
            1 -> {
                showLiveCustomRtmp(live)
            }
            2 -> {
                showLiveHDMI(live)
            }
        }
    }

    /**
     * A missing framerate defaults to 30, a missing bitrate to 15 and a missing URL to empty text.
     */
    private fun showLiveBuildIn(live: Live) {
        tv_live_mode_value.setText(R.string.build_in_server)
        showLiveContentType(live.general.contentTypeSelection)
        showLiveFormat(live.general.formatSelection)
        showLiveProjection(live.general.modeSelection, live.general.projectionSelection)
        layout_live_framerate.visibility = View.VISIBLE
        divider_live_framerate.visibility = View.VISIBLE
        showLiveFramerate(live.general.framerate ?: 30)
        showLiveBitrate(live.general.bitrate ?: 15 )
        layout_live_single_lens_resolution.visibility = View.VISIBLE
        divider_live_single_lens_resolution.visibility = View.VISIBLE
        showLiveStitchResolution(live)
        showLiveSingleLenResolution(live)
        layout_live_streaming_url.visibility = View.VISIBLE
        divider_live_streaming_url.visibility = View.VISIBLE
        // The custom RTMP view fills the same rows the same way; only the mode label differs.
        showLiveUrl(live.general.liveUrl ?: "")
        showLiveSaveOrigin(live.general.saveOriginChecked)
        showLiveSaveStitch(live.general.saveStitchChecked)
    }

    private fun showLiveCustomRtmp(live: Live) {
        tv_live_mode_value.setText(R.string.custom_server)
        showLiveContentType(live.general.contentTypeSelection)
        showLiveFormat( live.general.formatSelection)
        showLiveProjection(live.general.modeSelection, live.general.projectionSelection)
        layout_live_framerate.visibility = View.VISIBLE
        divider_live_framerate.visibility = View.VISIBLE
        showLiveFramerate(live.general.framerate ?: 30)
        showLiveBitrate(live.general.bitrate ?: 15 )
        layout_live_single_lens_resolution.visibility = View.VISIBLE
        divider_live_single_lens_resolution.visibility = View.VISIBLE
        showLiveStitchResolution(live)
        showLiveSingleLenResolution(live)
        layout_live_streaming_url.visibility = View.VISIBLE
        divider_live_streaming_url.visibility = View.VISIBLE
        showLiveUrl( live.general.liveUrl ?: "")
        showLiveSaveOrigin(live.general.saveOriginChecked)
        showLiveSaveStitch(live.general.saveStitchChecked)
    }

    private fun showLiveHDMI(live: Live) {
        tv_live_mode_value.setText(R.string.hdmi_output)
        showLiveContentType(live.general.contentTypeSelection)
        showLiveProjection(live.general.modeSelection, live.general.projectionSelection)
        showLiveFormat(live.general.formatSelection)
        layout_live_framerate.visibility = View.VISIBLE
        divider_live_framerate.visibility = View.VISIBLE
        showLiveFramerate(live.general.framerate ?: 30)
        showLiveBitrate(live.general.bitrate ?: 15)
        layout_live_single_lens_resolution.visibility = View.VISIBLE
        divider_live_single_lens_resolution.visibility = View.VISIBLE
        showLiveStitchResolution(live)
        showLiveSingleLenResolution(live)
        // HDMI output hides the URL row and sets no URL text; the other rows match the server
        // modes.
        layout_live_streaming_url.visibility = View.GONE
        divider_live_streaming_url.visibility = View.GONE
        showLiveSaveOrigin(live.general.saveOriginChecked)
        showLiveSaveStitch(live .general.saveStitchChecked)
    }

    /**
     * 0 shows pano; any other value shows 3D.
     */
    private fun showLiveContentType(liveContentType: Int) {
        if (liveContentType == 0) {
            tv_live_content_type_value.setText(R.string.content_type_pano)
        } else {
            tv_live_content_type_value.setText(R.string.content_type_3d)
        }
    }

    /**
     * liveMode is not read. A projection of 0 shows equirectangular and anything else shows cube.
     */
    private fun showLiveProjection(liveMode: Int, projectionType: Int) {
        when {
            projectionType == 0 -> {
                tv_live_projection_value.setText(R.string.equirectangular)
            }
            else -> {
                tv_live_projection_value.setText(R.string.cube)
            }
        }
    }

    /**
     * A null format hides the row. 0, 1 and 2 show rtmp, rtsp and hls; any other value shows the
     * row with its previous text.
     */
    private fun showLiveFormat(format: Int?) {
        format?.let {
            layout_live_format.visibility = View.VISIBLE
            divider_live_format.visibility = View.VISIBLE
            when (format) {
                0 -> {
                    tv_live_format_value.text = "rtmp"
                }
                1 -> {
                    tv_live_format_value.text = "rtsp"
                }
                2 -> {
                    tv_live_format_value.text = "hls"
                }
            }
        } ?: kotlin.run {
            layout_live_format.visibility = View.GONE
            divider_live_format.visibility = View.GONE
        }
    }

    /**
     * live_framerate is a format string that receives the frame rate, for example 30 when the
     * template has none.
     */
    private fun showLiveFramerate(liveFramerate: Int) {
        tv_live_framerate_value.text =
            getString(R.string.live_framerate).format(liveFramerate)
    }

    /**
     * The number is shown as is, followed by Mbps, with none of the division by 1000 used for
     * video bitrate.
     */
    private fun showLiveBitrate(liveStitchBitrate: Int) {
        tv_live_bitrate_value.text = "${liveStitchBitrate}Mbps"
    }

    /**
     * Filled only when customJson has an origin key.
     */
    private fun showLiveSingleLenResolution(live: Live) {
        live.let {
            if (customJson.has("origin")) {
                tv_live_single_lens_resolution_value.text = it.general.originResolutionStr
            }
        }
    }

    /**
     * Filled only when customJson has a stiching key.
     */
    private fun showLiveStitchResolution(it: Live) {
        if (customJson.has("stiching")) {
            tv_live_stitch_resolution_value.text = it.general.stitchResolutionStr
        }
    }

    private fun showLiveUrl(url: String) {
        tv_live_url_value.text = url
    }

    private fun showLiveSaveOrigin(liveSaveOrigin: Boolean) {
        if (liveSaveOrigin) {
            tv_live_save_origin_value.setText(R.string.template_on)
        } else {
            tv_live_save_origin_value.setText(R.string.template_off)
        }
    }

    private fun showLiveSaveStitch(liveSaveStitch: Boolean) {
        if (liveSaveStitch) {
            tv_live_save_stitch_value.setText(R.string.template_on)
        } else {
            tv_live_save_stitch_value.setText(R.string.template_off)
        }
    }

    /**
     * Matches aaa_mode against the EXPOSURE values; if none match, the mode rows stay as laid out.
     * showLongShutter always runs afterwards and may change the shutter row text set by the mode
     * method.
     */
    private fun showExposure(aaaMode: Int) {
        when {
            aaaMode == EXPOSURE.AAA_MODE_MANUAL.value -> {
                showManual()
            }
            aaaMode == EXPOSURE.AAA_MODE_AUTO.value -> {
                showAuto()
            }
            aaaMode == EXPOSURE.AAA_MODE_ISOLATED.value -> {
                showIsolated()
            }
            aaaMode == EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value -> {
                showShutterPriority()
            }
            aaaMode == EXPOSURE.AAA_MODE_ISO_PRIORITY.value -> {
                showISOPriority()
            }
        }
        showLongShutter()
    }

    /**
     * Auto and isolated show the same rows (ISO cap, EV, WB) and differ only in their label.
     */
    private fun showAuto() {
        tv_exposure_mode_value.setText(R.string.auto)
        showIsoCap()
        layout_ev.visibility = View.VISIBLE
        divider_ev.visibility = View.VISIBLE
        showEvValue()
        layout_wb.visibility = View.VISIBLE
        divider_wb.visibility = View.VISIBLE
        showWbValue()
        layout_iso.visibility = View.GONE
        divider_iso.visibility = View.GONE
        layout_shutter.visibility = View.GONE
        divider_shutter.visibility = View.GONE
    }

    private fun showIsolated() {
        tv_exposure_mode_value.setText(R.string.isolated_exposure)
        showIsoCap()
        layout_ev.visibility = View.VISIBLE
        divider_ev.visibility = View.VISIBLE
        showEvValue()
        layout_wb.visibility = View.VISIBLE
        divider_wb.visibility = View.VISIBLE
        showWbValue()
        layout_iso.visibility = View.GONE
        divider_iso.visibility = View.GONE
        layout_shutter.visibility = View.GONE
        divider_shutter.visibility = View.GONE
    }

    /**
     * Manual shows ISO and shutter and hides ISO cap and EV. WB appears only when ProCameraApi
     * reports manual WB support for ProCamera.romVersion.
     */
    private fun showManual() {
        tv_exposure_mode_value.setText(R.string.manual)
        layout_iso_cap.visibility = View.GONE
        divider_iso_cap.visibility = View.GONE
        layout_ev.visibility = View.GONE
        divider_ev.visibility = View.GONE
        if (ProCameraApi.isSupportExposureManualWB(ProCamera.romVersion)) {
            layout_wb.visibility = View.VISIBLE
            divider_wb.visibility = View.VISIBLE
            showWbValue()
        } else {
            layout_wb.visibility = View.GONE
            divider_wb.visibility = View.GONE
        }
        layout_iso.visibility = View.VISIBLE
        divider_iso.visibility = View.VISIBLE
        showISOValue()
        layout_shutter.visibility = View.VISIBLE
        divider_shutter.visibility = View.VISIBLE
        showShutterValue()
    }

    /**
     * ISO priority shows ISO, EV and WB and hides shutter and ISO cap.
     */
    private fun showISOPriority() {
        tv_exposure_mode_value.setText(R.string.iso_priority)
        layout_iso_cap.visibility = View.GONE
        divider_iso_cap.visibility = View.GONE
        layout_shutter.visibility = View.GONE
        divider_shutter.visibility = View.GONE
        layout_iso.visibility = View.VISIBLE
        divider_iso.visibility = View.VISIBLE
        showISOValue()
        layout_ev.visibility = View.VISIBLE
        divider_ev.visibility = View.VISIBLE
        showEvValue()
        layout_wb.visibility = View.VISIBLE
        divider_wb.visibility = View.VISIBLE
        showWbValue()
    }

    /**
     * Shutter priority shows shutter, EV and WB and hides ISO and ISO cap.
     */
    private fun showShutterPriority() {
        tv_exposure_mode_value.setText(R.string.shutter_priority)
        layout_iso_cap.visibility = View.GONE
        divider_iso_cap.visibility = View.GONE
        layout_iso.visibility = View.GONE
        divider_iso.visibility = View.GONE
        layout_shutter.visibility = View.VISIBLE
        divider_shutter.visibility = View.VISIBLE
        showShutterValue()
        layout_ev.visibility = View.VISIBLE
        divider_ev.visibility = View.VISIBLE
        showEvValue()
        layout_wb.visibility = View.VISIBLE
        divider_wb.visibility = View.VISIBLE
        showWbValue()
    }

    private fun showIsoCap() {
        // no ISO cap row for photo templates
        if (templateType != 0) {
            layout_iso_cap.visibility = View.VISIBLE
            divider_iso_cap.visibility = View.VISIBLE
            val isoCap = lenParam["iso_cap"].asInt
            tv_iso_cap_value.text = isoCapKey(isoCap)
        } else {
            layout_iso_cap.visibility = View.GONE
            divider_iso_cap.visibility = View.GONE
        }
    }

    /**
     * Searches CameraPropertyTitan.isoCapMap backwards, by value. Both 0 and a value with no entry
     * show off; if two entries share a value, the first one met in iteration wins because of the
     * early return.
     */
    private fun isoCapKey(value: Int): String {
        if (value == 0) {
            return getString(R.string.off)
        }
        CameraPropertyTitan.isoCapMap.forEach { (key, v) ->
            if (value == v) {
                return key
            }
        }
        return getString(R.string.off)
    }

    /**
     * If shutter_value is present, the long-shutter row is hidden and the shutter value is drawn
     * again. If it is absent, the long-shutter row is shown and the shutter row text becomes the
     * long shutter label.
     */
    private fun showLongShutter() {
        if (lenParam.has("shutter_value")) {
            divider_long_shutter.visibility = View.GONE
            layout_long_shutter.visibility = View.GONE
            showShutterValue()
        } else {
            divider_long_shutter.visibility = View.VISIBLE
            layout_long_shutter.visibility = View.VISIBLE
            showLongShutterValue()
        }
    }

    /**
     * Locale.CHINA fixes the decimal separator to '.', whatever the device locale. For example -48
     * gives -1.5 and 16 gives 0.5.
     */
    private fun formatValueDiv32(value: Int) = String.format(Locale.CHINA, "%.1f", value / 32f)

    /**
     * ev_bias must be present; it is shown divided by 32.
     */
    private fun showEvValue() {
        tv_ev_value.text = formatValueDiv32(lenParam["ev_bias"].asInt)
    }

    /**
     * Searches ISO.isoMap backwards, by value. With no match the old text stays; if two entries
     * share the value, the last one met wins because the loop does not stop.
     */
    private fun showISOValue() {
        val iso = lenParam["iso_value"].asInt
        ISO.isoMap.forEach { (k, v) ->
            if (v == iso) tv_iso_value.text = k
        }
    }

    /**
     * Same backward search over shutterMap; without shutter_value nothing changes.
     */
    private fun showShutterValue() {
        if (lenParam.has("shutter_value")) {
            val shutter= lenParam["shutter_value"].asInt
            shutterMap.forEach { (k, v) ->
                if (v == shutter) tv_shutter_value.text = k
            }
        }
    }

    /**
     * Shows long_shutter as an integer and relabels the shutter row. Without the key, neither view
     * changes.
     */
    private fun showLongShutterValue() {
        if (lenParam.has("long_shutter")) {
            tv_long_shutter_value.text = lenParam["long_shutter"].asInt.toString()
            tv_shutter_value.setText(R.string.long_shutter)
        }
    }

    /**
     * wb must be present and between 0 and 6, the range of wbArray.
     */
    private fun showWbValue() {
        val wb= lenParam["wb"].asInt
        tv_wb_value.text = wbArray[wb]
    }

    /**
     * brightness, saturation and contrast must all be present in lenParam; sharpness is always
     * hidden.
     */
    private fun showProperty() {
        tv_brightness.text = lenParam["brightness"].asInt.toString()
        tv_saturation.text = lenParam["saturation"].asInt.toString()
        layout_sharpness.visibility = View.GONE
        tv_contrast.text = lenParam["contrast"].asInt.toString()
    }
}
