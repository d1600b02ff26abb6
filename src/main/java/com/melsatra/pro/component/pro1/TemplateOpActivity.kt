/*
 * Shows a read-only summary of a capture template's settings and lets the user name it, then
 * create, rename or delete it. onCreate reads the operation type from the intent. For creation it
 * takes the serialized param and custom JSON strings and the template type from extras; for an
 * update it takes them from a parcelled Template. The custom string is parsed once into customJson
 * and its properties.len_param object, which then drive showGeneral (a photo, video or live panel
 * decoded from param with Gson), showExposure and showProperty; these only toggle view visibility
 * and fill text. Saving, renaming and deleting go through injected interactors whose success
 * callbacks finish the activity, and onBackPressed offers to save while the save button is showing
 * and no save has started.
 */
package com.melsatra.pro.component.pro1

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.melsatra.pro.R
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.extensions.showInfoDialog
import com.melsatra.pro.interact.template.DeleteTemplateInteract
import com.melsatra.pro.interact.template.FetchTemplateByNameAndTypeInteract
import com.melsatra.pro.interact.template.InsertTemplateInteract
import com.melsatra.pro.interact.template.UpdateTemplateInteract
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel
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

import java.util.Date
import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_template_op.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

import org.jetbrains.anko.toast

import timber.log.Timber

/**
 * Started either with extras built by toBundle for creation, or with a Template parcelable under
 * TEMPLATE and OP_TYPE set to UPDATE_TEMPLATE for editing.
 */
class TemplateOpActivity : BaseActivity() {

    /**
     * Only CREATE_TEMPLATE and UPDATE_TEMPLATE assign param and custom in onCreate; with any other
     * value, reading custom there throws because the lateinit property was never set.
     */
    private var opType: Int = 0
    /**
     * Serialized Photo, Video or Live JSON, decoded according to templateType in showGeneral and
     * stored unchanged as the content of a newly inserted template.
     */
    lateinit var param: String
    /**
     * JSON object text that must contain properties.len_param; its top-level keys "stiching",
     * "origin" and "timelapse" decide which video and live rows get their values filled.
     */
    lateinit var custom: String
    private lateinit var customJson: JsonObject
    /**
     * Must hold int fields aaa_mode, ev_bias, wb, brightness, saturation, sharpness and contrast,
     * because they are read without a has() check; iso_value is read in manual and ISO priority
     * modes, while shutter_value and long_shutter are checked before use.
     */
    private lateinit var lenParam: JsonObject
    /**
     * Non-null only in update mode; updateTemplate and deleteTemplate act through template?.apply,
     * so in create mode they do nothing.
     */
    private var template: Template? = null

    /**
     * showGeneral maps 0 to the photo panel, 1 to video and 2 to live; any other value leaves the
     * three general panels as the layout defines them.
     */
    private var templateType: Int = 0
    /**
     * Indexed directly by len_param wb, with index 0 being the localized auto label; a wb outside
     * 0..6 makes showWbValue throw ArrayIndexOutOfBoundsException.
     */
    private lateinit var wbArray: Array<String>
    /**
     * Label-to-value map; showShutterValue searches it backwards, by value, to find the label to
     * display.
     */
    private lateinit var shutterMap: Map<String, Int>
    /**
     * Set once saveTemplate starts a lookup for a non-blank name so onBackPressed stops prompting;
     * reset when the name field becomes blank.
     */
    private var saveClicked: Boolean = false

    /**
     * saveTemplate checks the entered name with this first; an emitted item is treated as a name
     * clash.
     */
    @Inject
    lateinit var fetchTemplateByNameAndTypeInteract: FetchTemplateByNameAndTypeInteract

    /**
     * Called only from the completion callback of the name lookup in saveTemplate.
     */
    @Inject
    lateinit var insertTemplateInteract: InsertTemplateInteract

    /**
     * Reached only after the user confirms the delete dialog built in initToolbar.
     */
    @Inject
    lateinit var deleteTemplateInteract: DeleteTemplateInteract

    /**
     * Persists the Template whose name updateTemplate has just changed in place.
     */
    @Inject
    lateinit var updateTemplateInteract: UpdateTemplateInteract

    /**
     * The call order matters: param, custom and templateType must be set before custom is parsed,
     * and wbArray, shutterMap and lenParam must exist before the show* methods read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // dagger-android requires injection before super.onCreate so the interactor fields are set
        // before anything in the activity can use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_op)
        // Built at runtime because the first entry is a string resource; the position in this
        // array is what len_param wb selects.
        wbArray = arrayOf(getString(R.string.auto), "2700K", "4000K", "5000K", "6500K", "7500K", "3200K")
        shutterMap = SHUTTER.initShutterMap(getString(R.string.long_shutter))
        // A missing extra falls back to CREATE_TEMPLATE, so a plain launch is treated as creation.
        opType = intent.getIntExtra(OP_TYPE, CREATE_TEMPLATE)
        when (opType) {
            CREATE_TEMPLATE -> {
                param = intent.getStringExtra(PARAM)
                custom = intent.getStringExtra(CUSTOM)
                templateType = intent.getIntExtra(TEMPLATE_TYPE, 0)
            }

            UPDATE_TEMPLATE -> {
                // The !! assertions below require a Template under TEMPLATE with non-null type;
                // without one, onCreate throws NullPointerException.
                template = intent.getParcelableExtra(TEMPLATE) as Template?
                param = template!!.content
                custom = template!!.custom
                templateType = template?.type!!
            }
        }
        val parser = JsonParser()
        // Throws if custom is not a JSON object.
        customJson = parser.parse(custom).asJsonObject
        // Gson returns null for an absent member, so a custom without properties or len_param
        // throws NullPointerException here.
        lenParam = customJson.getAsJsonObject("properties").getAsJsonObject("len_param")

        // initToolbar runs before initListener, so text it sets in the name field is not seen by
        // the TextWatcher and does not show the save button.
        initToolbar()
        initListener()
        showGeneral(templateType)
        // aaa_mode picks the exposure mode branch; a missing field throws.
        showExposure(lenParam.get("aaa_mode").asInt)
        showProperty()

        // back click
        iv_back.setOnClickListener({ onBackPressed() })
    }

    /**
     * Sets the title and which action row is shown. In create mode the save button appears only if
     * the name field already holds text at this point; in update mode the update/delete row shows
     * first and the save button is hidden until the name field gains focus.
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
                // Deleting takes a confirmation step: confirm calls deleteTemplate, while cancel
                // only dismisses the dialog.
                btn_template_delete.setOnClickListener {
                    AlertDialog.Builder(this)
                            .setTitle(R.string.delete_template_title)
                            .setMessage(R.string.delete_template_tip)
                            .setPositiveButton(R.string.confirm, { dialog, which -> deleteTemplate() })
                            .setNegativeButton(R.string.cancel, {
                                dialog, which ->
                                run {
                                    dialog.dismiss()
                                }
                            })
                            .create()
                            .show()
                }
            }
        }
    }

    /**
     * Pre-fills the current name. The first focus on the field swaps the update/delete row for the
     * save button, and nothing in this file swaps it back.
     */
    private fun initTemplateName() {
        et_template_name.setText(template?.name)
        et_template_name.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                layout_update_op.visibility = View.GONE
                btn_template_save.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Ties the save button to the name field's content and sends a save click to create or rename,
     * depending on opType.
     */
    private fun initListener() {
        et_template_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A blank name hides save and clears saveClicked, so after retyping a name the
                // back button prompts again.
                if (s.isBlank()) {
                    btn_template_save.visibility = View.GONE
                    saveClicked = false
                } else {
                    // A non-blank name shows save only while the field has focus, so text changes
                    // made while the field is unfocused do not reveal it.
                    if (et_template_name.hasFocus()) {
                        btn_template_save.visibility = View.VISIBLE
                    }
                }
            }

        })
        btn_template_save.setOnClickListener({
            when (opType) {
                CREATE_TEMPLATE -> saveTemplate()
                UPDATE_TEMPLATE -> updateTemplate()
            }
        })
    }

    /**
     * Renames the parcelled Template in place and persists it; on success it passes
     * REQUEST_CODE_UPDATE_TEMPLATE to setResult as the result code and finishes.
     */
    private fun updateTemplate() {
        template?.apply {
            this.name = et_template_name.text.toString()
            updateTemplateInteract.update(this)
                    .subscribe({
                        setResult(REQUEST_CODE_UPDATE_TEMPLATE)
                        finish()
                    })
        }
    }

    /**
     * Public because the dialog's positive button calls it. On success it shows a toast and
     * finishes without setting a result.
     */
    fun deleteTemplate() {
        template?.apply {
            deleteTemplateInteract.delete(this)
                    .subscribe({
                        toast(getString(R.string.delete_template_finish_tip))
                        finish()
                    })
        }
    }

    /**
     * Does nothing for a blank name. The lookup's three callbacks are item, error and completion:
     * an item only shows a "name exists" toast and keeps the screen open, an error is logged, and
     * the insert sits in the completion callback.
     */
    private fun saveTemplate() {
        val inputName = et_template_name.text.toString()
        if (inputName.isNotBlank()) {
            // Set before the asynchronous lookup, so a back press while it runs goes straight to
            // the default back handling.
            saveClicked = true
            // The type for the name check comes from PreviewViewModel.currentIconPosition, while
            // the inserted template gets templateType, which toBundle fills from its iconPosition
            // argument.
            fetchTemplateByNameAndTypeInteract.queryTemplateByNameAndType(inputName, PreviewViewModel.currentIconPosition)
                    .subscribe({
                        Timber.i("saveTemplate onNext: $it")
                        toast(getString(R.string.template_name_exist))
                    }, {
                        Timber.e(it)
                    }, {
                        // Each new template gets a random UUID id and stores param and custom
                        // exactly as received.
                        val template = Template(UUID.randomUUID().toString(), inputName, param, custom, templateType)
                        // Creation and last-update times are both set to now, from two separate
                        // Date() calls.
                        template.lastUpdateTime = Date()
                        template.createTime = Date()
                        insertTemplateInteract.insert(template)
                                .subscribe({
                                    Timber.i("Finish save template")
                                    // REQUEST_CODE_CREATE_TEMPLATE goes to setResult as the result
                                    // code; insert errors are only logged and the screen stays
                                    // open.
                                    setResult(REQUEST_CODE_CREATE_TEMPLATE)
                                    finish()
                                }, {
                                    Timber.e(it)
                                })
                    })
        }
    }

    override fun onBackPressed() {
        // Prompts only while the save button is visible and no save has started; otherwise back
        // behaves normally.
        if (btn_template_save.visibility != View.GONE && !saveClicked) {
            if (KeyboardVisibilityEvent.isKeyboardVisible(this)) {
                UIUtil.hideKeyboard(this)
            }
            // Stops the name field from taking focus again while the save-or-exit dialog is up;
            // this is not undone here.
            et_template_name.isFocusable = false
            showInfoDialog(getString(R.string.template_save_tip),
                    getString(R.string.save_exit),
                    getString(R.string.cancel_exit),
                    { _: Boolean ->
                        when (opType) {
                            CREATE_TEMPLATE -> saveTemplate()
                            UPDATE_TEMPLATE -> updateTemplate()
                        }
                    },
                    { _: Boolean -> super.onBackPressed() })
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Chooses one of the three general panels from templateType and decodes param into the
     * matching Gson model; a param that does not fit the model makes Gson throw.
     */
    private fun showGeneral(templateType: Int) {
        when (templateType) {
            0 -> {
                general_video.visibility = View.GONE
                general_live_stream.visibility = View.GONE
                general_photo.visibility = View.VISIBLE
                val photo = Gson().fromJson(param, Photo::class.java)
                Timber.i("photo: $photo")
                showPhotoGeneral(photo)
            }
            1 -> {
                general_live_stream.visibility = View.GONE
                general_photo.visibility = View.GONE
                general_video.visibility = View.VISIBLE
                val video = Gson().fromJson(param, Video::class.java)
                Timber.i("video: $video")
                showVideoGeneral(video)
            }
            2 -> {
                general_video.visibility = View.GONE
                general_photo.visibility = View.GONE
                general_live_stream.visibility = View.VISIBLE
                val live = Gson().fromJson(param, Live::class.java)
                Timber.i("live: $param")
                showLiveGeneral(live)
            }
        }
    }

    /**
     * The delay row is always filled. modeSelection 0 to 3 picks normal, raw, HDR or burst; other
     * values leave the mode rows untouched.
     */
    private fun showPhotoGeneral(photo: Photo) {
        showPhotoDelayTimer(photo.general.delaySelection)
        when (photo.general.modeSelection) {
            0 -> {
                // A null content type defaults to 0 (panorama) and a null realTimeStitchChecked to
                // false; that flag is what fills the optical flow row.
                showPhotoNormal(photo.general.contentTypeSelection ?: 0, photo.general.realTimeStitchChecked
                        ?: false)
            }
            1 -> {
                showPhotoRaw()
            }
            2 -> {
                // A null hdrStep shows as "0.0".
                showPhotoHdr(photo.general.hdrStep ?: 0)
            }
            3 -> {
                showPhotoBurst()
            }
        }
    }

    /**
     * Every photo mode method sets all three optional rows (content type, optical flow, HDR step),
     * so each mode fully defines which rows are visible.
     */
    private fun showPhotoNormal(photoContentType: Int, opticalFlow: Boolean) {
        tv_photo_mode_value.setText(R.string.normal)
        layout_photo_content_type.visibility = View.VISIBLE
        divider_photo_content_type.visibility = View.VISIBLE
        showPhotoContentType(photoContentType)

        layout_photo_optical_flow.visibility = View.VISIBLE
        divider_photo_optical_flow.visibility = View.VISIBLE
        showOpticalFlow(opticalFlow)

        layout_photo_hdr_ev_step.visibility = View.GONE
        divider_photo_hdr_ev_step.visibility = View.GONE
    }

    /**
     * 0 shows the "off" label; any other value shows as seconds, e.g. 5 becomes "5s".
     */
    private fun showPhotoDelayTimer(delayTimer: Int) {
        if (delayTimer == 0) {
            tv_photo_delay_value.setText(R.string.off)
        } else {
            tv_photo_delay_value.text = "${delayTimer}s"
        }
    }

    /**
     * Values other than 0 and 1 leave the label text unchanged.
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

    private fun showOpticalFlow(opticalFlow: Boolean) {
        if (opticalFlow) {
            tv_photo_optical_flow_value.setText(R.string.template_on)
        } else {
            tv_photo_optical_flow_value.setText(R.string.template_off)
        }
    }

    /**
     * The step is stored in 1/32 units, e.g. 64 displays "2.0" and 16 displays "0.5".
     */
    private fun showHdrStep(hdrStep: Int) {
        tv_photo_hdr_step_value.text = formatValueDiv32(hdrStep)
    }


    private fun showPhotoRaw() {
        tv_photo_mode_value.setText(R.string.raw)

        layout_photo_content_type.visibility = View.GONE
        divider_photo_content_type.visibility = View.GONE

        layout_photo_optical_flow.visibility = View.GONE
        divider_photo_optical_flow.visibility = View.GONE

        layout_photo_hdr_ev_step.visibility = View.GONE
        divider_photo_hdr_ev_step.visibility = View.GONE
    }

    private fun showPhotoHdr(hdrStep: Int) {
        tv_photo_mode_value.setText(R.string.hdr)

        layout_photo_content_type.visibility = View.GONE
        divider_photo_content_type.visibility = View.GONE

        layout_photo_optical_flow.visibility = View.GONE
        divider_photo_optical_flow.visibility = View.GONE

        layout_photo_hdr_ev_step.visibility = View.VISIBLE
        divider_photo_hdr_ev_step.visibility = View.VISIBLE
        showHdrStep(hdrStep)
    }

    private fun showPhotoBurst() {
        tv_photo_mode_value.setText(R.string.burst)

        layout_photo_content_type.visibility = View.GONE
        divider_photo_content_type.visibility = View.GONE

        layout_photo_optical_flow.visibility = View.GONE
        divider_photo_optical_flow.visibility = View.GONE

        layout_photo_hdr_ev_step.visibility = View.GONE
        divider_photo_hdr_ev_step.visibility = View.GONE
    }

    /**
     * modeSelection 0, 1 and 2 select normal, high-FPS and timelapse; other values change nothing
     * in the video panel.
     */
    private fun showVideoGeneral(video: Video) {
        when (video.general.modeSelection) {
            0 -> {
                showVideoNormal(video)
            }
            1 -> {
                showVideoHighFps(video)
            }
            2 -> {
                showVideoTimelapse(video)
            }
        }
    }

    /**
     * In normal mode the stitching switch row is always shown, but it reads on, and the stitching
     * detail row appears, only when custom has a "stiching" object.
     */
    private fun showVideoNormal(video: Video) {
        tv_video_mode_value.setText(R.string.normal)
        layout_video_content_type.visibility = View.VISIBLE
        divider_video_content_type.visibility = View.VISIBLE
        showVideoContentType(video.general.contentTypeSelection)

        layout_video_real_time_stitching_switch.visibility = View.VISIBLE
        divider_video_real_time_stitching_switch.visibility = View.VISIBLE
        if (customJson.has("stiching")) { // 拼接
            layout_video_real_time_stitching.visibility = View.VISIBLE
            tv_video_real_time_stitching_value.setText(R.string.template_on)
            showVideoBitrateAndStitchResolution(video)
        } else { // 不拼接
            layout_video_real_time_stitching.visibility = View.GONE
            tv_video_real_time_stitching_value.setText(R.string.template_off)
        }

        layout_video_save_origin.visibility = View.VISIBLE
        divider_video_save_origin.visibility = View.VISIBLE

        layout_video_single_lens_resolution.visibility = View.VISIBLE
        divider_video_single_lens_resolution.visibility = View.VISIBLE
        showVideoResolution(video)

        layout_video_flat_color_mode.visibility = View.VISIBLE
        divider_video_flat_color_mode.visibility = View.VISIBLE
        showVideoFlatColorMode(video.general.flatModeChecked)

        layout_video_interval.visibility = View.GONE
        divider_video_interval.visibility = View.GONE
    }

    /**
     * High-FPS hides both stitching rows whatever custom contains; resolution and flat color are
     * shown as in normal mode.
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

        layout_video_flat_color_mode.visibility = View.VISIBLE
        divider_video_flat_color_mode.visibility = View.VISIBLE
        showVideoFlatColorMode(video.general.flatModeChecked)

        layout_video_interval.visibility = View.GONE
        divider_video_interval.visibility = View.GONE
    }

    /**
     * Only the interval row is shown in timelapse; content type and flat color text are still
     * written into their hidden rows.
     */
    private fun showVideoTimelapse(video: Video) {
        tv_video_mode_value.setText(R.string.timelapse)
        layout_video_content_type.visibility = View.GONE
        divider_video_content_type.visibility = View.GONE
        showVideoContentType(video.general.contentTypeSelection)

        layout_video_real_time_stitching_switch.visibility = View.GONE
        divider_video_real_time_stitching_switch.visibility = View.GONE

        layout_video_real_time_stitching.visibility = View.GONE

        layout_video_save_origin.visibility = View.GONE
        divider_video_save_origin.visibility = View.GONE

        layout_video_single_lens_resolution.visibility = View.GONE
        divider_video_single_lens_resolution.visibility = View.GONE

        layout_video_flat_color_mode.visibility = View.GONE
        divider_video_flat_color_mode.visibility = View.GONE
        showVideoFlatColorMode(video.general.flatModeChecked)

        layout_video_interval.visibility = View.VISIBLE
        divider_video_interval.visibility = View.VISIBLE
        showVideoInterval()
    }

    private fun showVideoContentType(videoContentType: Int) {
        // Any value other than 0 is shown as 3D.
        if (videoContentType == 0) {
            tv_video_content_type_value.setText(R.string.content_type_pano)
        } else {
            tv_video_content_type_value.setText(R.string.content_type_3d)
        }
    }

    /**
     * Without an "origin" key in custom, the resolution text is left as the layout provides it.
     */
    private fun showVideoResolution(video: Video) {
        if (customJson.has("origin")) {
            tv_video_single_lens_resolution_value.text = video.general.originResolutionStr
        }
    }

    /**
     * The bitrate comes from custom's stiching.bitrate, not from the Video model, and uses integer
     * division, e.g. 40000 shows "40Mbps" and 1500 shows "1Mbps".
     */
    private fun showVideoBitrateAndStitchResolution(video: Video) {
        if (customJson.has("stiching")) {
            tv_video_stitch_resolution_value.text = video.general.stitchResolutionStr
            val bitrate = customJson.getAsJsonObject("stiching").get("bitrate").asInt
            tv_video_bitrate_value.text = "${bitrate / 1000}Mbps"
        }
    }

    private fun showVideoFlatColorMode(videoFlatColorMode: Boolean) {
        if (videoFlatColorMode) {
            tv_video_flat_color_mode_value.setText(R.string.template_on)
        } else {
            tv_video_flat_color_mode_value.setText(R.string.template_off)
        }
    }

    /**
     * interval is divided by 1000 with integer division and labelled in seconds, e.g. 2500 shows
     * "2s"; without a "timelapse" key the row keeps its layout text.
     */
    private fun showVideoInterval() {
        if (customJson.has("timelapse")) {
            val interval = customJson.getAsJsonObject("timelapse").get("interval").asInt
            tv_video_interval_value.text = "${interval / 1000}s"
        }
    }

    /**
     * modeSelection 0 to 3 selects built-in server, custom RTMP, HDMI and aerial; other values
     * change nothing in the live panel.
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
            3 -> {
                showLiveAerial(live)
            }
        }
    }

    /**
     * Null framerate, bitrate and URL fall back to 30, 15 and an empty string.
     */
    private fun showLiveBuildIn(live: Live) {
        tv_live_mode_value.setText(R.string.build_in_server)
        showLiveContentType(live.general.contentTypeSelection)
        showLiveFormat(live.general.formatSelection)
        showLiveProjection(live.general.modeSelection, live.general.projectionSelection)

        layout_live_framerate.visibility = View.VISIBLE
        divider_live_framerate.visibility = View.VISIBLE
        showLiveFramerate(live.general.framerate ?: 30)
        showLiveBitrate(live.general.bitrate ?: 15)

        layout_live_single_lens_resolution.visibility = View.VISIBLE
        divider_live_single_lens_resolution.visibility = View.VISIBLE
        showLiveStitchResolution(live)
        showLiveSingleLenResolution(live)

        layout_live_streaming_url.visibility = View.VISIBLE
        divider_live_streaming_url.visibility = View.VISIBLE
        showLiveUrl(live.general.liveUrl ?: "")

        showLiveSaveOrigin(live.general.saveOriginChecked)
        showLiveSaveStitch(live.general.saveStitchChecked)
    }

    /**
     * Same rows and defaults as the built-in server mode; only the mode label differs.
     */
    private fun showLiveCustomRtmp(live: Live) {
        tv_live_mode_value.setText(R.string.custom_server)
        showLiveContentType(live.general.contentTypeSelection)
        showLiveFormat(live.general.formatSelection)
        showLiveProjection(live.general.modeSelection, live.general.projectionSelection)

        layout_live_framerate.visibility = View.VISIBLE
        divider_live_framerate.visibility = View.VISIBLE
        showLiveFramerate(live.general.framerate ?: 30)
        showLiveBitrate(live.general.bitrate ?: 15)

        layout_live_single_lens_resolution.visibility = View.VISIBLE
        divider_live_single_lens_resolution.visibility = View.VISIBLE
        showLiveStitchResolution(live)
        showLiveSingleLenResolution(live)

        layout_live_streaming_url.visibility = View.VISIBLE
        divider_live_streaming_url.visibility = View.VISIBLE
        showLiveUrl(live.general.liveUrl ?: "")

        showLiveSaveOrigin(live.general.saveOriginChecked)
        showLiveSaveStitch(live.general.saveStitchChecked)
    }

    /**
     * Like the server modes, except the streaming URL row is hidden and no URL is written.
     */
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

        layout_live_streaming_url.visibility = View.GONE
        divider_live_streaming_url.visibility = View.GONE

        showLiveSaveOrigin(live.general.saveOriginChecked)
        showLiveSaveStitch(live.general.saveStitchChecked)
    }

    /**
     * Aerial hides the framerate, single-lens resolution and URL rows and writes no resolution
     * text; only the bitrate, format, projection and save switches are filled.
     */
    private fun showLiveAerial(live: Live) {
        tv_live_mode_value.setText(R.string.aerial)
        showLiveContentType(live.general.contentTypeSelection)
        showLiveProjection(live.general.modeSelection, live.general.projectionSelection)
        showLiveFormat(live.general.formatSelection)

        layout_live_framerate.visibility = View.GONE
        divider_live_framerate.visibility = View.GONE
        showLiveBitrate(live.general.bitrate ?: 15)

        layout_live_single_lens_resolution.visibility = View.GONE
        divider_live_single_lens_resolution.visibility = View.GONE

        layout_live_streaming_url.visibility = View.GONE
        divider_live_streaming_url.visibility = View.GONE

        showLiveSaveOrigin(live.general.saveOriginChecked)
        showLiveSaveStitch(live.general.saveStitchChecked)
    }

    private fun showLiveContentType(liveContentType: Int) {
        if (liveContentType == 0) {
            tv_live_content_type_value.setText(R.string.content_type_pano)
        } else {
            tv_live_content_type_value.setText(R.string.content_type_3d)
        }
    }

    /**
     * projectionType 0 shows equirectangular and any other value shows cube, unless the mode
     * overrides it.
     */
    private fun showLiveProjection(liveMode: Int, projectionType: Int) {
        // aerial mode always uses equirectangular
        if (liveMode == 3) {
            tv_live_projection_value.setText(R.string.equirectangular)
        } else {
            if (projectionType == 0) {
                tv_live_projection_value.setText(R.string.equirectangular)
            } else {
                tv_live_projection_value.setText(R.string.cube)
            }
        }
    }

    /**
     * A null format hides the format row. Values 0, 1 and 2 show rtmp, rtsp and hls; any other
     * non-null value shows the row with its previous text.
     */
    private fun showLiveFormat(format: Int?) {
        if (format != null) {
            layout_live_format.visibility = View.VISIBLE
            divider_live_format.visibility = View.VISIBLE
            if (format == 0) {
                tv_live_format_value.text = "rtmp"
            } else if (format == 1) {
                tv_live_format_value.text = "rtsp"
            } else if (format == 2) {
                tv_live_format_value.text = "hls"
            }
        } else {
            layout_live_format.visibility = View.GONE
            divider_live_format.visibility = View.GONE
        }
    }

    private fun showLiveFramerate(liveFramerate: Int) {
        // The resource string supplies the format pattern and the framerate is inserted into it.
        tv_live_framerate_value.text = String.format(getString(R.string.live_framerate), liveFramerate)
    }

    private fun showLiveBitrate(liveStitchBitrate: Int) {
        // The Live model's bitrate is shown as-is in Mbps, unlike the video panel, which divides
        // custom's bitrate by 1000.
        tv_live_bitrate_value.text = "${liveStitchBitrate}Mbps"
    }

    private fun showLiveSingleLenResolution(live: Live) {
        // Filled only when custom has an "origin" key; otherwise the layout's text stays.
        if (customJson.has("origin")) {
            tv_live_single_lens_resolution_value.text = live.general.originResolutionStr
        }
    }

    private fun showLiveStitchResolution(live: Live) {
        // Filled only when custom has a "stiching" key.
        if (customJson.has("stiching")) {
            tv_live_stitch_resolution_value.text = live.general.stitchResolutionStr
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
     * An aaa_mode matching none of the EXPOSURE values leaves the ISO cap, EV, WB, ISO and shutter
     * rows as laid out, but showLongShutter still runs.
     */
    private fun showExposure(aaaMode: Int) {
        if (aaaMode == EXPOSURE.AAA_MODE_MANUAL.value) { // 手动曝光
            showManual()
        } else if (aaaMode == EXPOSURE.AAA_MODE_AUTO.value) { // 正常曝光
            showAuto()
        } else if (aaaMode == EXPOSURE.AAA_MODE_ISOLATED.value) { //独立曝光
            showIsolated()
        } else if (aaaMode == EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value) {//快门优先
            showShutterPriority()
        } else if (aaaMode == EXPOSURE.AAA_MODE_ISO_PRIORITY.value) { //ISO 优先
            showISOPriority()
        }
        // Runs after the mode branch so that, when long_shutter applies, its label can replace the
        // shutter text the mode just wrote.
        showLongShutter()
    }

    /**
     * Auto and isolated exposure show the same rows (EV and WB, no ISO or shutter); only the mode
     * label differs.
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
     * Manual exposure shows ISO and shutter and hides the ISO cap and EV. The WB row depends on
     * whether the camera ROM version supports manual WB, as reported by ProCameraApi.
     */
    private fun showManual() {
        tv_exposure_mode_value.setText(R.string.manual)
        layout_iso_cap.visibility = View.GONE
        divider_iso_cap.visibility = View.GONE
        layout_ev.visibility = View.GONE
        divider_ev.visibility = View.GONE
        if (ProCameraApi.isSupportExposureManualWB(ProCamera.getRomVersion())) {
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

    /**
     * Always hides the ISO cap row, whatever the mode.
     */
    private fun showIsoCap() {
        layout_iso_cap.visibility = View.GONE
        divider_iso_cap.visibility = View.GONE
    }

    /**
     * Only the long-shutter row's visibility is decided here; the shutter row's visibility stays
     * as the exposure mode set it, and this method only rewrites its text.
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
     * A fixed locale keeps "." as the decimal separator on any device; e.g. -16 becomes "-0.5" and
     * 5 (0.15625) rounds to "0.2".
     */
    private fun formatValueDiv32(value: Int): String {
        return String.format(Locale.CHINA, "%.1f", value.toFloat() / 32)
    }

    private fun showEvValue() {
        // ev_bias is stored in 1/32 EV units.
        val evValueDiv32 = lenParam.get("ev_bias").asInt
        tv_ev_value.text = formatValueDiv32(evValueDiv32)
    }

    private fun showISOValue() {
        val isoValue = lenParam.get("iso_value").asInt
        // Reverse lookup by value: with no match the text stays unchanged, and with several
        // matches the last one in the map's iteration order wins.
        ISO.isoMap.entries
                .filter { it.value == isoValue }
                .forEach { tv_iso_value.text = it.key }
    }

    private fun showShutterValue() {
        if (lenParam.has("shutter_value")) {
            val shutterValue = lenParam.get("shutter_value").asInt
            // Same reverse lookup as ISO, over shutterMap; a shutter_value missing from the map
            // leaves the text unchanged.
            shutterMap.entries
                    .filter { it.value == shutterValue }
                    .forEach { tv_shutter_value.text = it.key }
        }
    }

    private fun showLongShutterValue() {
        if (lenParam.has("long_shutter")) {
            // The raw long_shutter integer is shown unformatted, and the shutter row then shows
            // the long-shutter label instead of a value.
            tv_long_shutter_value.text = lenParam.get("long_shutter").asInt.toString()
            tv_shutter_value.setText(R.string.long_shutter)
        }
    }

    private fun showWbValue() {
        val wbValue = lenParam.get("wb").asInt
        // wb is used directly as an index into wbArray.
        tv_wb_value.text = wbArray[wbValue]
    }

    private fun showProperty() {
        // These four fields are read without a has() check, so any missing one throws.
        tv_brightness.text = lenParam.get("brightness").asInt.toString()
        tv_saturation.text = lenParam.get("saturation").asInt.toString()
        tv_sharpness.text = lenParam.get("sharpness").asInt.toString()
        tv_contrast.text = lenParam.get("contrast").asInt.toString()
    }

    companion object {

        /**
         * Intent extra keys that onCreate reads and toBundle writes.
         */
        const val PARAM = "param"
        const val CUSTOM = "custom"
        const val TEMPLATE = "template"
        const val OP_TYPE = "type"
        const val TEMPLATE_TYPE = "template_type"
        const val TEMPLATE_NAME = "templateName"
        /**
         * Values for OP_TYPE; only these two are handled by onCreate, initToolbar and the save
         * paths.
         */
        const val CREATE_TEMPLATE = 0
        const val UPDATE_TEMPLATE = 1
        /**
         * Passed to setResult as result codes after a successful create or update.
         */
        const val REQUEST_CODE_CREATE_TEMPLATE = 100
        const val REQUEST_CODE_UPDATE_TEMPLATE = 101

        /**
         * Builds the create-mode extras. iconPosition is stored under TEMPLATE_TYPE and becomes
         * templateType, so 0, 1 and 2 select the photo, video and live panels. onCreate reads
         * these keys from the intent's extras, so the bundle has to be merged into them, for
         * example with Intent.putExtras.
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
}
