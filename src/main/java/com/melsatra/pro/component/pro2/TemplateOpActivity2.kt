/*
 * Shows a read-only summary of a camera template's saved settings and lets the user name and save
 * it, rename it or delete it. onCreate takes either two JSON strings from the intent (create mode)
 * or a parcelable Template (update mode), then parses the custom JSON into customJson and its
 * properties.len_param object. From these it fills three groups of rows: general settings decoded
 * from param by template type, exposure settings read from len_param, and image properties.
 * Saving, renaming and deleting go through injected interactors, and their reactive callbacks
 * finish the activity. The name field's text and focus, the save button's visibility and
 * saveClicked together decide whether a back press first offers to save.
 */
package com.melsatra.pro.component.pro2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.base.BaseActivity
import com.melsatra.pro.extensions.showInfoDialog
import com.melsatra.pro.interact.template.DeleteTemplateInteract
import com.melsatra.pro.interact.template.FetchTemplateByNameAndTypeInteract
import com.melsatra.pro.interact.template.InsertTemplateInteract
import com.melsatra.pro.interact.template.UpdateTemplateInteract
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2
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

import java.util.Locale

import javax.inject.Inject

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

import org.jetbrains.anko.toast

import timber.log.Timber

/**
 * Expects either the extras built by toBundle with OP_TYPE CREATE_TEMPLATE, or OP_TYPE
 * UPDATE_TEMPLATE plus a Template under TEMPLATE. onCreate dereferences these without fallbacks,
 * so a missing string extra or template throws before any view is filled.
 */
class TemplateOpActivity2 : BaseActivity() {

    companion object {

        /**
         * Intent extra keys read in onCreate. TEMPLATE_TYPE carries the number that later selects
         * the photo, video or live section in showGeneral.
         */
        const val PARAM = "param"
        const val CUSTOM = "custom"
        const val TEMPLATE_TYPE = "template_type"
        const val TEMPLATE = "template"
        const val TEMPLATE_NAME = "templateName"
        const val OP_TYPE = "type"

        /**
         * Values of the OP_TYPE extra. With any other value neither branch in onCreate runs, param
         * and custom stay uninitialized, and parsing custom throws
         * UninitializedPropertyAccessException.
         */
        const val CREATE_TEMPLATE = 0
        const val UPDATE_TEMPLATE = 1

        /**
         * Handed to setResult as result codes when a template is inserted or renamed, so the
         * caller can tell the two outcomes apart in its result callback.
         */
        const val REQUEST_CODE_CREATE_TEMPLATE = 100
        const val REQUEST_CODE_UPDATE_TEMPLATE = 101

        /**
         * Builds the create-mode extras. Callers pass iconPosition, which is stored under
         * TEMPLATE_TYPE and later read back as templateType. Update mode does not use this helper,
         * because it passes a Template under TEMPLATE instead.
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

    /**
     * Chosen once in onCreate. initToolbar, the save button listener and the back-press dialog all
     * branch on it, so every save path goes either to insert or to update.
     */
    private var opType = CREATE_TEMPLATE

    /**
     * Non-null only in update mode. updateTemplate and deleteTemplate do nothing while it is null,
     * so their buttons have no effect in create mode.
     */
    private var template: Template? = null
    /**
     * Set when a save is attempted and reset when the name becomes blank. While true,
     * onBackPressed skips the save prompt. It stays true after a duplicate-name toast, because
     * nothing clears it on that path.
     */
    private var saveClicked: Boolean = false

    /**
     * JSON of the general settings. showGeneral decodes it into Photo, Video or Live depending on
     * templateType. It is also stored unchanged as the content of a newly inserted template.
     */
    private lateinit var param: String
    /**
     * JSON whose properties.len_param object holds the exposure and image values. It is also
     * stored unchanged in a new template.
     */
    private lateinit var custom: String
    /**
     * Parsed form of custom. Top-level keys "stiching" and "origin" are checked only for presence,
     * and that decides which video and live resolution and bitrate rows get values.
     */
    private lateinit var customJson: JsonObject
    /**
     * The properties.len_param object. Every exposure and property reader indexes it by key and
     * calls asInt, so a missing key yields a null element and throws.
     */
    private lateinit var lenParam: JsonObject
    /**
     * Assigned only in showGeneral when templateType is 1 (video) or 0 (photo). For the other
     * types the field stays uninitialized and must not be read.
     */
    private lateinit var video: Video
    private lateinit var photo: Photo
    /**
     * Maps display labels to shutter codes. showShutterValue searches it in reverse, from value to
     * label. It is built before showExposure runs, which reads it.
     */
    private lateinit var shutterMap: Map<String, Int>
    /**
     * 0 shows the photo section, 1 the video section and 2 the live section. showIsoCap also hides
     * the ISO cap row when this is 0.
     */
    private var templateType = 0
    /**
     * White balance labels indexed by the len_param "wb" value. Index 0 is the localized auto
     * label and indices 1 to 6 are the fixed Kelvin strings in the order written. The array must
     * exist before showExposure calls showWbValue.
     */
    private lateinit var wbArray: Array<String>

    /**
     * The four interactors below are filled by AndroidInjection in onCreate. Each save, update or
     * delete call subscribes to them directly from a click or dialog callback.
     */
    @Inject
    lateinit var deleteTemplateInteract: DeleteTemplateInteract
    @Inject
    lateinit var updateTemplateInteract: UpdateTemplateInteract
    @Inject
    lateinit var fetchTemplateByNameAndTypeInteract: FetchTemplateByNameAndTypeInteract
    @Inject
    lateinit var insertTemplateInteract: InsertTemplateInteract

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so the @Inject fields are set before any
        // base-class setup or listener can reach them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_op2)

        // Filled before any show method runs, because showExposure reads both wbArray and
        // shutterMap.
        wbArray =
            arrayOf(getString(R.string.auto), "2700K", "4000K", "5000K", "6500K", "7500K", "3200K")

        shutterMap =
            SHUTTER.initShutterMap(getString(R.string.long_shutter))

        // Defaults to create mode when the extra is absent.
        opType = intent.getIntExtra(OP_TYPE, CREATE_TEMPLATE)
        when (opType) {
            CREATE_TEMPLATE -> {
                // A null extra here throws as soon as it is assigned to the non-null lateinit
                // field, so create mode requires both strings.
                param = intent.getStringExtra(PARAM)
                custom = intent.getStringExtra(CUSTOM)
                templateType = intent.getIntExtra(TEMPLATE_TYPE, 0)
            }

            UPDATE_TEMPLATE -> {
                // param and custom are taken from the stored template. This makes the rest of
                // onCreate identical for both modes.
                template = intent.getParcelableExtra(TEMPLATE)
                param = template!!.content
                custom = template!!.custom
                templateType = template?.type!!
            }
        }
        // Must run before showGeneral and showExposure. Both read customJson or lenParam, and if
        // properties or len_param is missing this chain throws.
        customJson = JsonParser().parse(custom).asJsonObject
        lenParam = customJson.getAsJsonObject("properties").getAsJsonObject("len_param")
        Timber.i("lenParam: $lenParam")

        // initToolbar sets the stored name in update mode before initListener adds the
        // TextWatcher. That text change therefore does not reveal the save button.
        initToolbar()
        initListener()
        // The general section comes first because showGeneral assigns photo or video. Exposure and
        // property rows depend only on lenParam and templateType.
        showGeneral(templateType)
        // aaa_mode picks which exposure rows appear. A value that matches none of the EXPOSURE
        // modes leaves those rows as the layout declares them, and only the long-shutter handling
        // runs.
        showExposure(lenParam["aaa_mode"].asInt)
        showProperty()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
    }

    /**
     * Sets the title and the initial button layout for the mode. In create mode only the save
     * button is used. In update mode the update and delete row shows first, and initTemplateName
     * swaps it for the save button once the name field gains focus.
     */
    private fun initToolbar() {
        when (opType) {
            CREATE_TEMPLATE -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.create_template_title)
                findViewById<LinearLayout>(R.id.layout_op).apply {
                    this.isFocusableInTouchMode = false
                    this.isFocusable = false
                }
                findViewById<LinearLayout>(R.id.layout_update_op).apply {
                    visibility = View.GONE
                }
                // On a fresh create screen the field is empty, so the save button starts hidden
                // until the TextWatcher sees non-blank text.
                if (findViewById<EditText>(R.id.et_template_name).length() > 0) {
                    findViewById<Button>(R.id.btn_template_save).visibility = View.VISIBLE
                } else {
                    findViewById<Button>(R.id.btn_template_save).visibility = View.GONE
                }
            }

            UPDATE_TEMPLATE -> {
                findViewById<TextView>(R.id.tv_title).setText(R.string.update_template_title)
                findViewById<LinearLayout>(R.id.layout_update_op).apply {
                    visibility = View.VISIBLE
                }
                // Hidden until the user edits the name. The focus listener in initTemplateName
                // shows it and hides the update row, so only one of the two controls is visible at
                // a time.
                findViewById<Button>(R.id.btn_template_save).apply {
                    visibility = View.GONE
                }
                initTemplateName()
                findViewById<Button>(R.id.btn_template_delete).setOnClickListener {
                    deleteTemplate()
                }
            }
        }
    }

    /**
     * Fills the name field with the stored name. Focusing the field turns the screen into rename
     * mode: the update and delete row is hidden and the save button appears, and in update mode
     * that button routes to updateTemplate.
     */
    private fun initTemplateName() {
        findViewById<EditText>(R.id.et_template_name).setText(template?.name)

        // Only gaining focus changes the layout. Losing focus does not restore the update row.
        findViewById<EditText>(R.id.et_template_name).setOnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                findViewById<LinearLayout>(R.id.layout_update_op).visibility = View.GONE
                findViewById<Button>(R.id.btn_template_save).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Connects the name field to the save button's visibility and sends save clicks to insert or
     * update according to opType.
     */
    private fun initListener() {
        findViewById<EditText>(R.id.et_template_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Blank includes whitespace only, for example "  ". Clearing the name hides the
                // save button and re-arms the back-press prompt by resetting saveClicked.
                if (s.isBlank()) {
                    findViewById<Button>(R.id.btn_template_save).visibility = View.GONE
                    saveClicked = false
                } else {
                    // The button is revealed only while the field has focus, so text set
                    // programmatically while unfocused leaves it hidden.
                    if (findViewById<EditText>(R.id.et_template_name).hasFocus()) {
                        findViewById<Button>(R.id.btn_template_save).visibility =
                            View.VISIBLE
                    }
                }
            }
        })

        // The same button serves both modes. saveTemplate ignores blank names itself, while
        // updateTemplate writes whatever text is present.
        findViewById<Button>(R.id.btn_template_save).setOnClickListener {
            when (opType) {
                CREATE_TEMPLATE -> {
                    saveTemplate()
                }
                UPDATE_TEMPLATE -> {
                    updateTemplate()
                }
            }
        }
    }

    /**
     * Renames the held template in place, without a blank check. It then asks the interactor to
     * persist it. When the update delivers its result, it returns REQUEST_CODE_UPDATE_TEMPLATE as
     * the result code and finishes.
     */
    private fun updateTemplate() {
        template?.let {
            // The in-memory Template is changed before the update is subscribed, so the object
            // already carries the new name even if the update never delivers.
            it.name = findViewById<EditText>(R.id.et_template_name).text.toString()
            updateTemplateInteract.update(it).subscribe {
                setResult(REQUEST_CODE_UPDATE_TEMPLATE)
                finish()
            }
        }
    }

    /**
     * Deletes the held template. When the interactor delivers, it shows a confirmation toast and
     * finishes, without setting a result code. Visibility is internal rather than private, so the
     * method is reachable from outside this class within the module.
     */
    internal fun deleteTemplate() {
        template?.let {
            deleteTemplateInteract.delete(it).subscribe {
                toast(getString(R.string.delete_template_finish_tip))
                finish()
            }
        }
    }

    /**
     * Inserts a new template after checking that its name is not taken. The lookup stream decides
     * the outcome: an emitted item shows the name-exists toast, an error is only logged, and
     * completion triggers the insert. On a successful insert it returns
     * REQUEST_CODE_CREATE_TEMPLATE as the result code and finishes.
     */
    private fun saveTemplate() {
        val templateName = findViewById<EditText>(R.id.et_template_name).text.toString()
        // A blank name returns before saveClicked is set, so a later back press still prompts.
        if (templateName.isBlank()) {
            return
        }
        // Set before the asynchronous lookup, so a back press while the lookup is running exits
        // without prompting again.
        saveClicked = true

        // A template found under this name means the name is taken; completing empty means it is free
        fetchTemplateByNameAndTypeInteract.queryTemplateByNameAndType(
            templateName,
            PreviewViewModel2.currentIconPosition,
            "Pro2"
        ).subscribe({
            // The name is already used for this type and source string. Nothing is inserted and
            // the screen stays open with saveClicked still true.
            Timber.i("saveTemplate onNext: $it")
            toast(getString(R.string.template_name_exist))
        }, {
            Timber.e(it)
        }, {
            // Both the lookup and the new template use PreviewViewModel2.currentIconPosition and
            // the literal "Pro2", not templateType. The first constructor argument is passed as
            // null. param and custom are stored exactly as they were received.
            val newTemplate = Template(
                null, templateName,
                param,
                custom,
                PreviewViewModel2.currentIconPosition,
                "Pro2"
            )
            // An insert error is only logged. The activity stays open and no result code is set.
            insertTemplateInteract.insert(newTemplate).subscribe({
                setResult(REQUEST_CODE_CREATE_TEMPLATE)
                finish()
            }, {
                Timber.e(it)
            })
        })
    }

    /**
     * Offers to save only when the save button is showing and no save has been attempted, meaning
     * there is an edited name that has not been submitted. In every other case the default back
     * handling runs at once.
     */
    override fun onBackPressed() {
        if (findViewById<Button>(R.id.btn_template_save).visibility != View.GONE && !saveClicked) {
            // The keyboard is closed before the dialog appears so it does not cover the dialog.
            if (KeyboardVisibilityEvent.isKeyboardVisible(this)) {
                UIUtil.hideKeyboard(this)
            }
            // Focus to close soft input
            findViewById<EditText>(R.id.et_template_name).isFocusable = false

            // The first callback runs the same save or rename path as the save button. The second
            // exits through the default back handling without saving.
            showInfoDialog(
                getString(R.string.template_save_tip),
                getString(R.string.save_exit),
                getString(R.string.cancel_exit),
                {
                    // If saveTemplate returns early or finds a duplicate name, the activity stays
                    // open after the dialog closes.
                    when (opType) {
                        CREATE_TEMPLATE -> saveTemplate()
                        UPDATE_TEMPLATE -> {
                            updateTemplate()
                        }
                    }
                },
                {
                    // This is the superclass call, not this override, so the dialog does not
                    // reappear.
                    super.onBackPressed()
                })
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The parameter shadows the template field and holds templateType. It shows exactly one of the
     * three general sections and decodes param with Gson into the matching model before filling
     * it. Values other than 0, 1 or 2 leave all three sections as the layout declares them and
     * decode nothing.
     */
    private fun showGeneral(template: Int) {
        when (template) {
            0 -> {
                findViewById<View>(R.id.general_video).visibility = View.GONE
                findViewById<View>(R.id.general_live_stream).visibility = View.GONE
                findViewById<View>(R.id.general_photo).visibility = View.VISIBLE

                // Assigns the photo field. The JSON must match Photo's shape, or Gson throws a
                // syntax exception or leaves fields at their defaults.
                photo = Gson().fromJson(param, Photo::class.java)
                Timber.i("param: $param")
                Timber.i("photo: $photo")

                showPhotoGeneral(photo)
            }
            1 -> {
                findViewById<View>(R.id.general_live_stream).visibility = View.GONE
                findViewById<View>(R.id.general_photo).visibility = View.GONE
                findViewById<View>(R.id.general_video).visibility = View.VISIBLE

                // Assigns the video field, which is read later only through the argument passed to
                // showVideoGeneral.
                video = Gson().fromJson(param, Video::class.java)
                Timber.i("video: $video")

                showVideoGeneral(video)
            }
            2 -> {
                findViewById<View>(R.id.general_video).visibility = View.GONE
                findViewById<View>(R.id.general_photo).visibility = View.GONE
                findViewById<View>(R.id.general_live_stream).visibility = View.VISIBLE

                // The Live model is kept in a local value, not a field.
                val live = Gson().fromJson(param, Live::class.java)
                Timber.i("live: $param")
                showLiveGeneral(live)
            }
        }
    }

    /**
     * Sets the delay text first for every photo mode, then branches on modeSelection: 0 normal, 1
     * bracket, 2 timelapse, 3 burst. Each branch fully sets which rows are visible. Other values
     * leave the mode rows untouched.
     */
    private fun showPhotoGeneral(photo: Photo) {
        showPhotoDelayTimer(photo.general.delaySelection)
        // Nullable general fields default here: raw to false and aeb to 0. In the normal branch
        // content type also defaults to 0 and real-time stitch to false, and in the bracket branch
        // bracketStep defaults to 0.
        val raw = photo.general.raw ?: false
        val aeb = photo.general.aeb ?: 0
        when (photo.general.modeSelection) {
            0 -> {
                showPhotoNormal(
                    photo.general.contentTypeSelection ?: 0,
                    photo.general.realTimeStitchChecked ?: false,
                    raw
                )
            }
            // The stored aeb is an index into the AEB enum, not the displayed count.
            // valueOfAEBIndex turns it into the enum's value before display.
            1 -> {
                showPhotoBracket(
                    valueOfAEBIndex(aeb),
                    photo.general.bracketStep ?: 0,
                    raw
                )
            }
            2 -> {
                showPhotoTimelapse(raw, photo.general.interval)
            }
            3 -> {
                showPhotoBurst(raw)
            }
        }
    }

    /**
     * Linear search over AEB.values() for the constant whose ordinal equals index, returning that
     * constant's value. For example, index 0 returns the first declared constant's value. An index
     * with no matching ordinal, such as -1, falls back to AEB.THREE.value.
     */
    private fun valueOfAEBIndex(index: Int): Int {
        AEB.values().forEach {
            if (it.ordinal == index) {
                return it.value
            }
        }
        return AEB.THREE.value
    }

    /**
     * Normal photo mode shows the content type, raw and optical flow rows together with the delay
     * row. It hides the AEB, EV step and interval rows, so each visible row has a value written
     * here.
     */
    private fun showPhotoNormal(
        photoContentType: Int,
        opticalFlow: Boolean,
        raw: Boolean
    ) {
        findViewById<TextView>(R.id.tv_photo_mode_value).setText(R.string.normal)

        //content type
        findViewById<RelativeLayout>(R.id.layout_photo_content_type).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_photo_content_type).visibility = View.VISIBLE
        showPhotoContentType(photoContentType)

        //raw
        findViewById<RelativeLayout>(R.id.layout_photo_raw).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_photo_raw).visibility = View.VISIBLE
        showRaw(raw)

        //opticalFlow
        findViewById<RelativeLayout>(R.id.layout_photo_optical_flow).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_photo_optical_flow).visibility = View.VISIBLE
        showOpticalFlow(opticalFlow)

        //aeb
        findViewById<RelativeLayout>(R.id.layout_photo_aeb).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_aeb).visibility = View.GONE

        //hdr step
        findViewById<RelativeLayout>(R.id.layout_photo_hdr_ev_step).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_hdr_ev_step).visibility = View.GONE

        //delay
        findViewById<RelativeLayout>(R.id.layout_delay).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_delay_divider).visibility = View.VISIBLE

        //interval
        findViewById<RelativeLayout>(R.id.layout_photo_interval).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_interval).visibility = View.GONE
    }

    /**
     * 0 shows the localized off text, and any other number is shown as seconds, for example 5
     * becomes "5s".
     */
    private fun showPhotoDelayTimer(delayTimer: Int) {
        if (delayTimer == 0) {
            findViewById<TextView>(R.id.tv_photo_delay_value).setText(R.string.off)
        } else {
            findViewById<TextView>(R.id.tv_photo_delay_value).text = "${delayTimer}s"
        }
    }

    /**
     * 0 maps to pano and 1 to 3D. Any other value leaves the text as the layout set it. The video
     * and live sections use their own mappings.
     */
    private fun showPhotoContentType(photoContentType: Int) {
        when (photoContentType) {
            0 -> {
                findViewById<TextView>(R.id.tv_photo_content_type_value).setText(R.string.content_type_pano)
            }
            1 -> {
                findViewById<TextView>(R.id.tv_photo_content_type_value).setText(R.string.content_type_3d)
            }
        }
    }

    private fun showRaw(raw: Boolean) {
        if (raw) {
            findViewById<TextView>(R.id.tv_photo_raw_value).setText(R.string.template_on)
        } else {
            findViewById<TextView>(R.id.tv_photo_raw_value).setText(R.string.template_off)
        }
    }

    private fun showOpticalFlow(opticalFlow: Boolean) {
        if (opticalFlow) {
            findViewById<TextView>(R.id.tv_photo_optical_flow_value).setText(R.string.template_on)
        } else {
            findViewById<TextView>(R.id.tv_photo_optical_flow_value).setText(R.string.template_off)
        }
    }

    /**
     * Shows the bracket step in thirty-seconds, so 48 becomes "1.5" and 16 becomes "0.5".
     */
    private fun showHdrStep(hdrStep: Int) {
        findViewById<TextView>(R.id.tv_photo_hdr_step_value).text = formatValueDiv32(hdrStep)
    }

    /**
     * Bracket mode hides content type, optical flow and interval, and shows raw, delay, the AEB
     * count and the step row. The shared step row is relabeled to the EV-step string here.
     */
    private fun showPhotoBracket(
        aeb: Int,
        bracketStep: Int,
        raw: Boolean
    ) {
        findViewById<TextView>(R.id.tv_photo_mode_value).setText(R.string.aeb)

        //content type
        findViewById<RelativeLayout>(R.id.layout_photo_content_type).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_content_type).visibility = View.GONE

        //raw
        findViewById<RelativeLayout>(R.id.layout_photo_raw).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_photo_raw).visibility = View.VISIBLE
        showRaw(raw)

        //opticalFlow
        findViewById<RelativeLayout>(R.id.layout_photo_optical_flow).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_optical_flow).visibility = View.GONE

        //aeb
        findViewById<RelativeLayout>(R.id.layout_photo_aeb).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_photo_aeb).visibility = View.VISIBLE
        // aeb has already been converted by valueOfAEBIndex, so this is the enum's value rather
        // than the stored index.
        findViewById<TextView>(R.id.tv_photo_aeb_value).text = "$aeb"

        //hdr step
        findViewById<TextView>(R.id.tv_ev_name).setText(R.string.ev_step)
        findViewById<RelativeLayout>(R.id.layout_photo_hdr_ev_step).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_photo_hdr_ev_step).visibility = View.VISIBLE
        // bracketStep is stored in thirty-seconds. A stored 32 therefore displays as "1.0".
        showHdrStep(bracketStep)

        //delay
        findViewById<RelativeLayout>(R.id.layout_delay).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_delay_divider).visibility = View.VISIBLE

        //interval
        findViewById<RelativeLayout>(R.id.layout_photo_interval).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_interval).visibility = View.GONE
    }

    /**
     * Timelapse is the only photo mode that shows the interval row, and the only one that hides
     * the delay row.
     */
    private fun showPhotoTimelapse(raw: Boolean, interval: Int?) {
        findViewById<TextView>(R.id.tv_photo_mode_value).setText(R.string.timelapse)

        //content type
        findViewById<RelativeLayout>(R.id.layout_photo_content_type).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_content_type).visibility = View.GONE

        //raw
        findViewById<RelativeLayout>(R.id.layout_photo_raw).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_photo_raw).visibility = View.VISIBLE
        showRaw(raw)

        //opticalFlow
        findViewById<RelativeLayout>(R.id.layout_photo_optical_flow).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_optical_flow).visibility = View.GONE

        //aeb
        findViewById<RelativeLayout>(R.id.layout_photo_aeb).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_aeb).visibility = View.GONE

        //hdr step
        findViewById<RelativeLayout>(R.id.layout_photo_hdr_ev_step).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_hdr_ev_step).visibility = View.GONE

        //delay
        findViewById<RelativeLayout>(R.id.layout_delay).visibility = View.GONE
        findViewById<View>(R.id.layout_delay_divider).visibility = View.GONE

        //interval
        findViewById<RelativeLayout>(R.id.layout_photo_interval).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_photo_interval).visibility = View.VISIBLE
        // A null interval leaves the interval text unchanged, so the row may show the layout's
        // default.
        showPhotoInterval(interval)

    }

    /**
     * Burst mode shows only the raw and delay rows, in addition to the mode label.
     */
    private fun showPhotoBurst(raw: Boolean) {
        findViewById<TextView>(R.id.tv_photo_mode_value).setText(R.string.burst)

        //content type
        findViewById<RelativeLayout>(R.id.layout_photo_content_type).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_content_type).visibility = View.GONE

        //raw
        findViewById<RelativeLayout>(R.id.layout_photo_raw).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_photo_raw).visibility = View.VISIBLE
        showRaw(raw)

        //opticalFlow
        findViewById<RelativeLayout>(R.id.layout_photo_optical_flow).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_optical_flow).visibility = View.GONE

        //aeb
        findViewById<RelativeLayout>(R.id.layout_photo_aeb).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_aeb).visibility = View.GONE

        //hdr step
        findViewById<RelativeLayout>(R.id.layout_photo_hdr_ev_step).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_hdr_ev_step).visibility = View.GONE

        //delay
        findViewById<RelativeLayout>(R.id.layout_delay).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_delay_divider).visibility = View.VISIBLE

        //interval
        findViewById<RelativeLayout>(R.id.layout_photo_interval).visibility = View.GONE
        findViewById<View>(R.id.divider_photo_interval).visibility = View.GONE
    }

    /**
     * Only a non-null interval is written, as seconds; for example 10 becomes "10s".
     */
    private fun showPhotoInterval(interval: Int?) {
        interval?.let {
            findViewById<TextView>(R.id.tv_photo_interval_value).text = "${it}s"
        }
    }

    /**
     * modeSelection 0 is normal, 1 is high frame rate and 2 is HDR. Other values leave every video
     * row as the layout declares it.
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
                showVideoHdr(video)
            }
        }
    }

    /**
     * Normal video shows every row except interval. Whether real-time stitching reads as on
     * depends only on whether customJson contains the top-level "stiching" key. The Video model's
     * own fields are not consulted for that.
     */
    private fun showVideoNormal(video: Video) {
        findViewById<TextView>(R.id.tv_video_mode_value).text =
            getString(R.string.normal)

        // video content type
        findViewById<RelativeLayout>(R.id.layout_video_content_type).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_video_content_type).visibility = View.VISIBLE
        showVideoContentType(video.general.contentTypeSelection)

        // real time stitching switch
        findViewById<RelativeLayout>(R.id.layout_video_real_time_stitching_switch).visibility =
            View.VISIBLE
        findViewById<View>(R.id.divider_video_real_time_stitching_switch).visibility =
            View.VISIBLE

        // real time stitching
        if (customJson.has("stiching")) {
            // The stitching detail block is shown and filled only when the key exists. Otherwise
            // the block is hidden and the switch reads off.
            findViewById<LinearLayout>(R.id.layout_video_real_time_stitching).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tv_video_real_time_stitching_value).setText(R.string.template_on)
            // This call checks the "stiching" key again before writing, so it is safe to call from
            // other branches.
            showVideoBitrateAndStitchResolution(video)
        } else {
            findViewById<LinearLayout>(R.id.layout_video_real_time_stitching).visibility = View.GONE
            findViewById<TextView>(R.id.tv_video_real_time_stitching_value).setText(R.string.template_off)
        }

        // save origin switch
        findViewById<RelativeLayout>(R.id.layout_video_save_origin).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_video_save_origin).visibility = View.VISIBLE

        // video resolution
        findViewById<RelativeLayout>(R.id.layout_video_single_lens_resolution).visibility =
            View.VISIBLE
        findViewById<View>(R.id.divider_video_single_lens_resolution).visibility = View.VISIBLE
        // The single-lens resolution text is written only if customJson has "origin". Otherwise
        // the row shows its layout text.
        showVideoResolution(video)

        // video i-log
        findViewById<TextView>(R.id.tv_video_i_log_name).setText(R.string.i_log)

        // flat color mode
        findViewById<RelativeLayout>(R.id.layout_video_flat_color_mode).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_video_flat_color_mode).visibility = View.VISIBLE
        // Both the normal and high frame rate modes read flatModeChecked directly from the model.
        showVideoFlatColorMode(video.general.flatModeChecked)

        // interval
        findViewById<RelativeLayout>(R.id.layout_video_interval).visibility = View.GONE
        findViewById<View>(R.id.divider_video_interval).visibility = View.GONE
    }

    /**
     * Same as normal video, except the real-time stitching switch and its detail block are always
     * hidden.
     */
    private fun showVideoHighFps(video: Video) {
        findViewById<TextView>(R.id.tv_video_mode_value).text =
            getString(R.string.high_fps)

        // content type
        findViewById<RelativeLayout>(R.id.layout_video_content_type).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_video_content_type).visibility = View.VISIBLE
        showVideoContentType(video.general.contentTypeSelection)

        // real time stitching
        findViewById<RelativeLayout>(R.id.layout_video_real_time_stitching_switch).visibility =
            View.GONE
        findViewById<View>(R.id.divider_video_real_time_stitching_switch).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_video_real_time_stitching).visibility = View.GONE

        // save origin switch
        findViewById<RelativeLayout>(R.id.layout_video_save_origin).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_video_save_origin).visibility = View.VISIBLE

        // video resolution
        findViewById<RelativeLayout>(R.id.layout_video_single_lens_resolution).visibility =
            View.VISIBLE
        findViewById<View>(R.id.divider_video_single_lens_resolution).visibility = View.VISIBLE
        showVideoResolution(video)

        // video i-log
        findViewById<TextView>(R.id.tv_video_i_log_name).setText(R.string.i_log)

        // flat color mode
        findViewById<RelativeLayout>(R.id.layout_video_flat_color_mode).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_video_flat_color_mode).visibility = View.VISIBLE
        showVideoFlatColorMode(video.general.flatModeChecked)

        // interval
        findViewById<RelativeLayout>(R.id.layout_video_interval).visibility = View.GONE
        findViewById<View>(R.id.divider_video_interval).visibility = View.GONE
    }

    /**
     * HDR video keeps only the mode label and the resolution row. Content type, stitching, save
     * origin and flat colour are all hidden. The i-log label is not set in this mode.
     */
    private fun showVideoHdr(video: Video) {
        findViewById<TextView>(R.id.tv_video_mode_value).text =
            getString(R.string.hdr_video)

        // content type
        findViewById<RelativeLayout>(R.id.layout_video_content_type).visibility = View.GONE
        findViewById<View>(R.id.divider_video_content_type).visibility = View.GONE

        // real time stitching
        findViewById<RelativeLayout>(R.id.layout_video_real_time_stitching_switch).visibility =
            View.GONE
        findViewById<View>(R.id.divider_video_real_time_stitching_switch).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_video_real_time_stitching).visibility = View.GONE

        // save origin switch
        findViewById<RelativeLayout>(R.id.layout_video_save_origin).visibility = View.GONE
        findViewById<View>(R.id.divider_video_save_origin).visibility = View.GONE

        // video resolution
        findViewById<RelativeLayout>(R.id.layout_video_single_lens_resolution).visibility =
            View.VISIBLE
        findViewById<View>(R.id.divider_video_single_lens_resolution).visibility =
            View.VISIBLE
        showVideoResolution(video)

        // flat color mode
        findViewById<RelativeLayout>(R.id.layout_video_flat_color_mode).visibility = View.GONE
        findViewById<View>(R.id.divider_video_flat_color_mode).visibility = View.GONE

        // interval
        findViewById<RelativeLayout>(R.id.layout_video_interval).visibility = View.GONE
        findViewById<View>(R.id.divider_video_interval).visibility = View.GONE
    }

    /**
     * 0 maps to 3D and any other value to pano, which is the reverse of the photo and live
     * mappings.
     */
    private fun showVideoContentType(videoContentType: Int) {
        if (videoContentType == 0) {
            findViewById<TextView>(R.id.tv_video_content_type_value).setText(R.string.content_type_3d)
        } else {
            findViewById<TextView>(R.id.tv_video_content_type_value).setText(R.string.content_type_pano)
        }
    }

    /**
     * Writes originResolutionStr only when customJson has an "origin" key. Otherwise the previous
     * text remains.
     */
    private fun showVideoResolution(video: Video) {
        if (customJson.has("origin")) {
            findViewById<TextView>(R.id.tv_video_single_lens_resolution_value).text =
                video.general.originResolutionStr
        }
    }

    /**
     * Needs customJson's "stiching" object to contain an integer "bitrate". A missing member gives
     * a null element and throws.
     */
    private fun showVideoBitrateAndStitchResolution(video: Video) {
        if (customJson.has("stiching")) {
            findViewById<TextView>(R.id.tv_video_stitch_resolution_value).text =
                video.general.stitchResolutionStr
            val bitrate = customJson.getAsJsonObject("stiching").get("bitrate").asInt
            // Integer division by 1000 before the Mbps suffix, so 60000 shows "60Mbps" and 1500
            // shows "1Mbps".
            findViewById<TextView>(R.id.tv_video_bitrate_value).text = "${bitrate.div(1000)}Mbps"
        }
    }

    /**
     * Maps the flag to the localized on or off text.
     */
    private fun showVideoFlatColorMode(videoFlatColorMode: Boolean) {
        if (videoFlatColorMode) {
            findViewById<TextView>(R.id.tv_video_flat_color_mode_value).setText(R.string.template_on)
        } else {
            findViewById<TextView>(R.id.tv_video_flat_color_mode_value).setText(R.string.template_off)
        }
    }

    /**
     * modeSelection 0 is the built-in server, 1 a custom server and 2 HDMI output. The first two
     * show the same rows and differ only in their label.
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
     * Fills every live row for the built-in server, including the streaming URL. Rows whose
     * visibility is not set here keep the layout's default.
     */
    private fun showLiveBuildIn(live: Live) {
        findViewById<TextView>(R.id.tv_live_mode_value).text =
            getString(R.string.build_in_server)

        // content type
        showLiveContentType(live.general.contentTypeSelection)

        // format
        showLiveFormat(live.general.formatSelection)

        // projection
        showLiveProjection(live.general.modeSelection, live.general.projectionSelection)

        // framerate
        findViewById<RelativeLayout>(R.id.layout_live_framerate).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_live_framerate).visibility = View.VISIBLE
        // Missing framerate and bitrate default to 30 and 15. Unlike the video bitrate, the live
        // bitrate is shown without dividing, for example 15 shows "15Mbps".
        showLiveFramerate(live.general.framerate ?: 30)

        // bitrate
        showLiveBitrate(live.general.bitrate ?: 15)

        // lens resolution
        findViewById<RelativeLayout>(R.id.layout_live_single_lens_resolution).visibility =
            View.VISIBLE
        findViewById<View>(R.id.divider_live_single_lens_resolution).visibility = View.VISIBLE
        // Each resolution is written only when customJson has the matching "stiching" or "origin"
        // key.
        showLiveStitchResolution(live)
        showLiveSingleLenResolution(live)

        // streaming url
        findViewById<RelativeLayout>(R.id.layout_live_streaming_url).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_live_streaming_url).visibility = View.VISIBLE
        // A null URL is shown as empty text rather than being left at the layout default.
        showLiveUrl(live.general.liveUrl ?: "")

        // save origin
        showLiveSaveOrigin(live.general.saveOriginChecked)

        // save stitch
        showLiveSaveStitch(live.general.saveStitchChecked)
    }

    /**
     * Identical to showLiveBuildIn except for the mode label.
     */
    private fun showLiveCustomRtmp(live: Live) {
        findViewById<TextView>(R.id.tv_live_mode_value).text =
            getString(R.string.custom_server)

        // content type
        showLiveContentType(live.general.contentTypeSelection)

        // format
        showLiveFormat(live.general.formatSelection)

        // projection
        showLiveProjection(live.general.modeSelection, live.general.projectionSelection)

        // framerate
        findViewById<RelativeLayout>(R.id.layout_live_framerate).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_live_framerate).visibility = View.VISIBLE
        showLiveFramerate(live.general.framerate ?: 30)

        // bitrate
        showLiveBitrate(live.general.bitrate ?: 15)

        // lens resolution
        findViewById<RelativeLayout>(R.id.layout_live_single_lens_resolution).visibility =
            View.VISIBLE
        findViewById<View>(R.id.divider_live_single_lens_resolution).visibility = View.VISIBLE
        showLiveStitchResolution(live)
        showLiveSingleLenResolution(live)

        // streaming url
        findViewById<RelativeLayout>(R.id.layout_live_streaming_url).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_live_streaming_url).visibility = View.VISIBLE
        showLiveUrl(live.general.liveUrl ?: "")

        // save origin
        showLiveSaveOrigin(live.general.saveOriginChecked)

        // save stitch
        showLiveSaveStitch(live.general.saveStitchChecked)
    }

    /**
     * HDMI output shows the same rows as the server modes but hides the streaming URL row. The URL
     * text is not written.
     */
    private fun showLiveHDMI(live: Live) {
        findViewById<TextView>(R.id.tv_live_mode_value).text =
            getString(R.string.hdmi_output)

        // content type
        showLiveContentType(live.general.contentTypeSelection)

        // projection
        showLiveProjection(live.general.modeSelection, live.general.projectionSelection)

        // format
        showLiveFormat(live.general.formatSelection)

        // framerate
        findViewById<RelativeLayout>(R.id.layout_live_framerate).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_live_framerate).visibility = View.VISIBLE
        showLiveFramerate(live.general.framerate ?: 30)

        // bitrate
        showLiveBitrate(live.general.bitrate ?: 15)

        // lens resolution
        findViewById<RelativeLayout>(R.id.layout_live_single_lens_resolution).visibility =
            View.VISIBLE
        findViewById<View>(R.id.divider_live_single_lens_resolution).visibility = View.VISIBLE
        showLiveStitchResolution(live)
        showLiveSingleLenResolution(live)

        // streaming url
        findViewById<RelativeLayout>(R.id.layout_live_streaming_url).visibility = View.GONE
        findViewById<View>(R.id.divider_live_streaming_url).visibility = View.GONE

        // save origin
        showLiveSaveOrigin(live.general.saveOriginChecked)

        // save stitch
        showLiveSaveStitch(live.general.saveStitchChecked)
    }

    /**
     * 0 maps to pano and any other value to 3D.
     */
    private fun showLiveContentType(liveContentType: Int) {
        if (liveContentType == 0) {
            findViewById<TextView>(R.id.tv_live_content_type_value).setText(R.string.content_type_pano)
        } else {
            findViewById<TextView>(R.id.tv_live_content_type_value).setText(R.string.content_type_3d)
        }
    }

    /**
     * Only projectionType is used. 0 shows equirectangular and anything else shows cube.
     */
    private fun showLiveProjection(liveMode: Int, projectionType: Int) {
        if (projectionType == 0) {
            findViewById<TextView>(R.id.tv_live_projection_value).setText(R.string.equirectangular)
        } else {
            findViewById<TextView>(R.id.tv_live_projection_value).setText(R.string.cube)
        }
    }

    /**
     * A null format hides the row. Values 0, 1 and 2 show rtmp, rtsp and hls, and any other value
     * shows the row with its previous text.
     */
    private fun showLiveFormat(format: Int?) {
        if (format != null) {
            findViewById<RelativeLayout>(R.id.layout_live_format).visibility = View.VISIBLE
            findViewById<View>(R.id.divider_live_format).visibility = View.VISIBLE
            if (format == 0) {
                findViewById<TextView>(R.id.tv_live_format_value).text = "rtmp"
            } else if (format == 1) {
                findViewById<TextView>(R.id.tv_live_format_value).text = "rtsp"
            } else if (format == 2) {
                findViewById<TextView>(R.id.tv_live_format_value).text = "hls"
            }
        } else {
            findViewById<RelativeLayout>(R.id.layout_live_format).visibility = View.GONE
            findViewById<View>(R.id.divider_live_format).visibility = View.GONE
        }
    }

    /**
     * The localized live_framerate string is used as the format pattern, with the framerate as its
     * only argument.
     */
    private fun showLiveFramerate(liveFramerate: Int) {
        findViewById<TextView>(R.id.tv_live_framerate_value).text =
            String.format(getString(R.string.live_framerate), liveFramerate)
    }

    /**
     * Appends Mbps to the number as stored, without conversion.
     */
    private fun showLiveBitrate(liveStitchBitrate: Int) {
        findViewById<TextView>(R.id.tv_live_bitrate_value).text = "${liveStitchBitrate}Mbps"
    }

    /**
     * Writes originResolutionStr only when customJson contains "origin".
     */
    private fun showLiveSingleLenResolution(live: Live) {
        if (customJson.has("origin")) {
            findViewById<TextView>(R.id.tv_live_single_lens_resolution_value).text =
                live.general.originResolutionStr
        }
    }

    /**
     * Writes stitchResolutionStr only when customJson contains "stiching".
     */
    private fun showLiveStitchResolution(live: Live) {
        if (customJson.has("stiching")) {
            findViewById<TextView>(R.id.tv_live_stitch_resolution_value).text =
                live.general.stitchResolutionStr
        }
    }

    /**
     * Shows the URL as stored. Callers map null to empty text.
     */
    private fun showLiveUrl(url: String) {
        findViewById<TextView>(R.id.tv_live_url_value).text = url
    }

    /**
     * Maps the flag to the localized on or off text.
     */
    private fun showLiveSaveOrigin(liveSaveOrigin: Boolean) {
        if (liveSaveOrigin) {
            findViewById<TextView>(R.id.tv_live_save_origin_value).setText(R.string.template_on)
        } else {
            findViewById<TextView>(R.id.tv_live_save_origin_value).setText(R.string.template_off)
        }
    }

    /**
     * Maps the flag to the localized on or off text.
     */
    private fun showLiveSaveStitch(liveSaveStitch: Boolean) {
        if (liveSaveStitch) {
            findViewById<TextView>(R.id.tv_live_save_stitch_value).setText(R.string.template_on)
        } else {
            findViewById<TextView>(R.id.tv_live_save_stitch_value).setText(R.string.template_off)
        }
    }

    /**
     * Each EXPOSURE mode sets its own mix of ISO cap, EV, white balance, ISO and shutter rows.
     * showLongShutter then runs for every mode and can overwrite the shutter text written by the
     * mode branch.
     */
    private fun showExposure(aaaMode: Int) {
        when (aaaMode) {
            EXPOSURE.AAA_MODE_MANUAL.value -> {
                showManual()
            }
            EXPOSURE.AAA_MODE_AUTO.value -> {
                showAuto()
            }
            EXPOSURE.AAA_MODE_ISOLATED.value -> {
                showIsolated()
            }
            EXPOSURE.AAA_MODE_SHUTTER_PRIORITY.value -> {
                showShutterPriority()
            }
            EXPOSURE.AAA_MODE_ISO_PRIORITY.value -> {
                showISOPriority()
            }
        }
        // This runs after the mode branch so that the long-shutter handling has the last word on
        // the shutter text.
        showLongShutter()
    }

    // 自动模式，显示ISO Cap/曝光补偿/白平衡
    private fun showAuto() {
        // The auto and isolated modes show the same rows and differ only in this label.
        findViewById<TextView>(R.id.tv_exposure_mode_value)
            .setText(R.string.auto)

        //iso cap
        showIsoCap()

        // Ev
        findViewById<RelativeLayout>(R.id.layout_ev).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_ev).visibility = View.VISIBLE
        showEvValue()

        // WB
        findViewById<RelativeLayout>(R.id.layout_wb).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_wb).visibility = View.VISIBLE
        showWbValue()

        // The ISO and shutter rows are hidden because this mode does not show fixed values for
        // them.
        findViewById<RelativeLayout>(R.id.layout_iso).visibility = View.GONE
        findViewById<View>(R.id.divider_iso).visibility = View.GONE

        findViewById<LinearLayout>(R.id.layout_shutter).visibility = View.GONE
        findViewById<View>(R.id.divider_shutter).visibility = View.GONE
    }

    // 智能曝光，显示ISO Cap/曝光补偿/白平衡
    private fun showIsolated() {
        // Apart from this label, this method matches showAuto row for row.
        findViewById<TextView>(R.id.tv_exposure_mode_value)
            .setText(R.string.isolated_exposure)

        //iso cap
        showIsoCap()

        // Ev
        findViewById<RelativeLayout>(R.id.layout_ev).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_ev).visibility = View.VISIBLE
        showEvValue()

        // WB
        findViewById<RelativeLayout>(R.id.layout_wb).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_wb).visibility = View.VISIBLE
        showWbValue()

        // The ISO and shutter rows are hidden, as in auto mode.
        findViewById<RelativeLayout>(R.id.layout_iso).visibility = View.GONE
        findViewById<View>(R.id.divider_iso).visibility = View.GONE

        findViewById<LinearLayout>(R.id.layout_shutter).visibility = View.GONE
        findViewById<View>(R.id.divider_shutter).visibility = View.GONE
    }

    // 手动模式，显示白平衡/ISO/快门速度
    private fun showManual() {
        findViewById<TextView>(R.id.tv_exposure_mode_value)
            .setText(R.string.manual)

        // Manual mode shows neither the ISO cap nor the EV row. The fixed ISO and shutter values
        // are shown instead.
        findViewById<RelativeLayout>(R.id.layout_iso_cap).visibility = View.GONE
        findViewById<View>(R.id.divider_iso_cap).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.layout_ev).visibility = View.GONE
        findViewById<View>(R.id.divider_ev).visibility = View.GONE

        // 手动白平衡取决于相机固件版本是否支持
        if (ProCameraApi.isSupportExposureManualWB(ProCamera.romVersion)) {
            // The white balance row depends on the camera's reported ROM version, so the same
            // template can show this row on one camera and not on another.
            findViewById<RelativeLayout>(R.id.layout_wb).visibility = View.VISIBLE
            findViewById<View>(R.id.divider_wb).visibility = View.VISIBLE
            showWbValue()
        } else {
            findViewById<RelativeLayout>(R.id.layout_wb).visibility = View.GONE
            findViewById<View>(R.id.divider_wb).visibility = View.GONE
        }

        // Both the ISO and shutter rows are always shown in manual mode. Their text is written
        // only when a matching map entry exists.
        findViewById<RelativeLayout>(R.id.layout_iso).visibility =
            View.VISIBLE
        findViewById<View>(R.id.divider_iso).visibility = View.VISIBLE
        showISOValue()

        //shutter speed
        findViewById<LinearLayout>(R.id.layout_shutter).visibility =
            View.VISIBLE
        findViewById<View>(R.id.divider_shutter).visibility = View.VISIBLE
        showShutterValue()
    }

    // ISO优先模式，显示白平衡/曝光补偿/ISO
    private fun showISOPriority() {
        findViewById<TextView>(R.id.tv_exposure_mode_value)
            .setText(R.string.iso_priority)

        // ISO priority hides the ISO cap and shutter rows, and shows fixed ISO plus EV and white
        // balance.
        findViewById<RelativeLayout>(R.id.layout_iso_cap).visibility = View.GONE
        findViewById<View>(R.id.divider_iso_cap).visibility = View.GONE

        findViewById<LinearLayout>(R.id.layout_shutter).visibility = View.GONE
        findViewById<View>(R.id.divider_shutter).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.layout_iso).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_iso).visibility = View.VISIBLE
        showISOValue()

        findViewById<RelativeLayout>(R.id.layout_ev).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_ev).visibility = View.VISIBLE
        showEvValue()

        findViewById<RelativeLayout>(R.id.layout_wb).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_wb).visibility = View.VISIBLE
        showWbValue()
    }

    // 快门优先模式，显示快门速度/白平衡/曝光补偿
    private fun showShutterPriority() {
        findViewById<TextView>(R.id.tv_exposure_mode_value)
            .setText(R.string.shutter_priority)

        // Shutter priority hides the ISO cap and ISO rows, and shows the shutter value plus EV and
        // white balance.
        findViewById<RelativeLayout>(R.id.layout_iso_cap).visibility = View.GONE
        findViewById<View>(R.id.divider_iso_cap).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.layout_iso).visibility = View.GONE
        findViewById<View>(R.id.divider_iso).visibility = View.GONE

        findViewById<LinearLayout>(R.id.layout_shutter).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_shutter).visibility = View.VISIBLE
        showShutterValue()

        findViewById<RelativeLayout>(R.id.layout_ev).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_ev).visibility = View.VISIBLE
        showEvValue()

        findViewById<RelativeLayout>(R.id.layout_wb).visibility = View.VISIBLE
        findViewById<View>(R.id.divider_wb).visibility = View.VISIBLE
        showWbValue()
    }

    /**
     * The ISO cap row is hidden for templateType 0, which is the photo case in showGeneral. For
     * other types it shows the label found by isoCapKey for len_param's "iso_cap".
     */
    private fun showIsoCap() {
        // For non-zero types, len_param must contain "iso_cap", because asInt is called on it
        // without a presence check.
        if (templateType != 0) {
            findViewById<RelativeLayout>(R.id.layout_iso_cap).visibility = View.VISIBLE
            findViewById<View>(R.id.divider_iso_cap).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_iso_cap_value).text =
                isoCapKey(lenParam["iso_cap"].asInt)
        } else {
            findViewById<RelativeLayout>(R.id.layout_iso_cap).visibility = View.GONE
            findViewById<View>(R.id.divider_iso_cap).visibility = View.GONE
        }
    }

    /**
     * Reverse lookup from a stored ISO cap value to its display key in CameraProperty2.isoCapMap.
     * 0 and any value missing from the map both return the localized off text.
     */
    private fun isoCapKey(value: Int): String {
        if (value == 0) {
            return getString(R.string.off)
        }
        CameraProperty2.isoCapMap.forEach { entry ->
            if (value == entry.value) {
                // Returns on the first match, so if two keys share a value the one that comes
                // first in the map's iteration order wins.
                return entry.key
            }
        }

        return getString(R.string.off)
    }

    /**
     * The presence of "shutter_value" in len_param decides whether the long-shutter row is shown.
     * If the key is present the row is hidden and the normal shutter label is written. If it is
     * absent the row is shown and the long-shutter values are filled.
     */
    private fun showLongShutter() {
        if (lenParam.has("shutter_value")) {
            findViewById<View>(R.id.divider_long_shutter).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_long_shutter).visibility = View.GONE
            // This also writes tv_shutter_value in modes whose branch hid the shutter row. That
            // text stays hidden, but it is set.
            showShutterValue()
        } else {
            findViewById<View>(R.id.divider_long_shutter).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_long_shutter).visibility = View.VISIBLE
            // If "long_shutter" is also absent, the row stays visible with its layout text.
            showLongShutterValue()
        }

    }


    /**
     * Divides by 32 and formats with one decimal, for example 32 becomes "1.0" and -16 becomes
     * "-0.5". A fixed locale keeps the decimal separator the same regardless of the device
     * language.
     */
    private fun formatValueDiv32(value: Int): String {
        return String.format(Locale.CHINA, "%.1f", value.div(32f))
    }

    /**
     * ev_bias is stored in thirty-seconds and goes through formatValueDiv32. The key must be
     * present.
     */
    private fun showEvValue() {
        findViewById<TextView>(R.id.tv_ev_value).text =
            formatValueDiv32(lenParam["ev_bias"].asInt)
    }

    /**
     * Shows the ISO label whose map value equals len_param's "iso_value". With no match the text
     * is left unchanged. The key itself must be present.
     */
    private fun showISOValue() {
        val iso = lenParam["iso_value"].asInt

        // The loop does not stop at a match, so if several labels share the value the last one in
        // iteration order is shown.
        ISO.isoMap.forEach { isoMap ->
            if (isoMap.value == iso) {
                findViewById<TextView>(R.id.tv_iso_value).text = isoMap.key
            }
        }
    }

    /**
     * Runs only when "shutter_value" exists, and writes the label whose shutterMap value matches.
     * With no match the text is unchanged, and with several matches the last one wins.
     */
    private fun showShutterValue() {
        if (lenParam.has("shutter_value")) {
            val shutter = lenParam["shutter_value"].asInt
            shutterMap.forEach { shutterMap ->
                if (shutterMap.value == shutter) {
                    findViewById<TextView>(R.id.tv_shutter_value).text = shutterMap.key
                }
            }
        }
    }

    /**
     * Shows the stored long-shutter number as plain text and replaces the shutter value with the
     * localized long-shutter label. Without the "long_shutter" key nothing is written.
     */
    private fun showLongShutterValue() {
        if (lenParam.has("long_shutter")) {
            findViewById<TextView>(R.id.tv_long_shutter_value).text = lenParam["long_shutter"].asInt.toString()
            findViewById<TextView>(R.id.tv_shutter_value).setText(R.string.long_shutter)
        }
    }

    /**
     * The wb value is used directly as an index into wbArray. It must lie in 0 to 6, since any
     * other value throws ArrayIndexOutOfBoundsException. For example, 3 shows "5000K".
     */
    private fun showWbValue() {
        val wbIndex = lenParam["wb"].asInt
        findViewById<TextView>(R.id.tv_wb_value).text = wbArray[wbIndex]
    }

    /**
     * Shows brightness, saturation and contrast as plain integers straight from len_param. All
     * three keys must be present.
     */
    private fun showProperty() {
        findViewById<TextView>(R.id.tv_brightness).text =
            lenParam["brightness"].asInt.toString()
        findViewById<TextView>(R.id.tv_saturation).text =
            lenParam["saturation"].asInt.toString()
        // The sharpness row is hidden unconditionally, and no sharpness value is read.
        findViewById<RelativeLayout>(R.id.layout_sharpness).visibility = View.GONE
        findViewById<TextView>(R.id.tv_contrast).text =
            lenParam["contrast"].asInt.toString()
    }
}
