/*
 * Holds the app's camera and capture settings as properties of one object, each delegated to a
 * Preference built from a string key and a default, plus the constants used for those keys and
 * defaults. Settings fall into image tuning, exposure (AAA), photo, video and live modes, QR-code
 * copies of those modes, device toggles and selected template ids. Callers read and assign the
 * properties directly, so every access goes through its Preference delegate. init(context) writes
 * defaults back into most of them, and clearSelectTemplate empties only the chosen template ids.
 */
package com.melsatra.pro.api

import android.content.Context
import com.melsatra.pro.delegate.Preference
import com.melsatra.pro.extensions.initCps
import com.melsatra.pro.utils.GsonUtils
import com.melsatra.prosdk.camera.EXPOSURE
import com.melsatra.prosdk.camera.ISO
import com.melsatra.prosdk.camera.SHUTTER
import com.melsatra.prosdk.camera.WB

object CameraProperty {
    const val PROP_BRIGHTNESS = "brightness"
    const val PROP_SATURATION = "saturation"
    const val PROP_SHARPNESS = "sharpness"
    const val PROP_CONTRAST = "contrast"

    const val PROP_EV_BIAS = "ev_bias"
    const val PROP_AAA_MODE = "aaa_mode"
    /**
     * Selected index and mode are stored under separate keys, and init resets both, so code
     * changing one should keep the other consistent.
     */
    const val PROP_AAA_MODE_SELECTED_INDEX = "aaa_mode_selected_index"
    const val PROP_ISO_VALUE = "iso_value"
    const val PROP_ISO_CAP_VALUE = "iso_cap"
    const val PROP_SHUTTER_VALUE = "shutter_value"
    const val PROP_LONG_SHUTTER = "long_shutter"
    const val PROP_WB = "wb"

    const val PROP_AUDIO_GAIN = "audio_gain"

    const val PROP_AUDIO_TYPE = "panoAudio"

    const val FREQUENCY_50_HZ = 0
    const val FREQUENCY_60_HZ = 1

    const val AUDIO_TYPE_NONE = 0
    const val AUDIO_TYPE_NORMAL = 1
    const val AUDIO_TYPE_PANO = 2

    const val DEFAULT_PROP_BRIGHTNESS = 0
    const val DEFAULT_PROP_SATURATION = 64
    const val DEFAULT_PROP_SHARPNESS = 3
    const val DEFAULT_PROP_CONTRAST = 64
    const val DEFAULT_PROP_EV = 0
    const val DEFAULT_PROP_ISO_CAP = 0
    /**
     * Maps ISO cap labels to the integer stored in isoCap, e.g. "1600" gives 3;
     * DEFAULT_PROP_ISO_CAP of 0 matches "Off".
     */
    val isoCapMap = mapOf(
        "Off" to 0,
        "400" to 1,
        "800" to 2,
        "1600" to 3
    )
    /**
     * These three defaults are plain val rather than const because an enum's value property is not
     * a compile-time constant.
     */
    val DEFAULT_PROP_WB = WB.IP_WB_MODE_AUTOMATIC.value
    val DEFAULT_PROP_ISO = ISO.IP_ISO_400.value
    val DEFAULT_PROP_SHUTTER = SHUTTER.AE_SHUTTER_1D30.value
    const val DEFAULT_PROP_LONG_SHUTTER = 1

    const val DEFAULT_PROP_AUDIO_GAIN = 0

    /**
     * Serves as the declared default for both gamma and controlPoints, but init gives
     * controlPoints a generated value instead.
     */
    const val DEFAULT_CURVES_GAMMA = ""

    var brightness by Preference(PROP_BRIGHTNESS, DEFAULT_PROP_BRIGHTNESS)
    var saturation by Preference(PROP_SATURATION, DEFAULT_PROP_SATURATION)
    var sharpness by Preference(PROP_SHARPNESS, DEFAULT_PROP_SHARPNESS)
    var contrast by Preference(PROP_CONTRAST, DEFAULT_PROP_CONTRAST)

    var aaaModeSelectedIndex by Preference(PROP_AAA_MODE_SELECTED_INDEX, 0)
    var aaaMode by Preference(PROP_AAA_MODE, EXPOSURE.AAA_MODE_AUTO.value)
    var ev by Preference(PROP_EV_BIAS, DEFAULT_PROP_EV)
    var wb by Preference(PROP_WB, DEFAULT_PROP_WB)
    var iso by Preference(PROP_ISO_VALUE, DEFAULT_PROP_ISO)
    var isoCap by Preference(PROP_ISO_CAP_VALUE, DEFAULT_PROP_ISO_CAP)
    var shutter by Preference(PROP_SHUTTER_VALUE, DEFAULT_PROP_SHUTTER)
    var longShutter by Preference(PROP_LONG_SHUTTER, DEFAULT_PROP_LONG_SHUTTER)
    /**
     * Uses an inline key literal rather than a PROP_ constant, unlike the other exposure settings.
     */
    var showLongShutter by Preference("show_long_shutter", false)

    var gamma by Preference("gamma", DEFAULT_CURVES_GAMMA)
    var controlPoints by Preference("control_points", DEFAULT_CURVES_GAMMA)
    /**
     * Resets photo, video, live, exposure, image tuning, curves, template ids and the
     * template-icon flag to defaults, one delegated assignment at a time. It leaves liveServer,
     * liveKey, videoSaveOrigin, all qrCode settings, the offset strings, audioType, frequency,
     * speaker, bottomLogo, led, fan, fanLevel, gyro and videoFragment as they are. The constants
     * it assigns are declared further down, which is fine because const values are compile-time
     * constants.
     */
    fun init(context: Context) {
        // Photo
        playerVolume = DEFAULT_PLAYER_VOLUME
        photoMode = DEFAULT_PROP_PHOTO_MODE
        photoContentType = DEFAULT_PROP_PHOTO_CONTENT_TYPE
        opticalFlow = DEFAULT_PROP_PHOTO_OPTICAL_FLOW
        delayTimer = DEFAULT_PROP_PHOTO_DELAY_TIMER
        hdrEvStepAlias = DEFAULT_PROP_PHOTO_HDR_EV_STEP
        aeb = DEFAULT_PROP_PHOTO_AEB
        bracketEvStepAlias = DEFAULT_PROP_PHOTO_BRACKET_EV_STEP
        // Video
        videoMode = DEFAULT_PROP_VIDEO_MODE
        videoContentType = DEFAULT_PROP_VIDEO_CONTENT_TYPE
        realTimeStitching = DEFAULT_PROP_VIDEO_REAL_TIME_STITCHING
        videoResolution = DEFAULT_PROP_VIDEO_RESOLUTION
        videoBitrate = DEFAULT_PROP_VIDEO_BITRATE
        videoSingleResolution = DEFAULT_PROP_VIDEO_SINGLE_RESOLUTION
        videoInterval = DEFAULT_PROP_VIDEO_INTERVAL
        videoFlatColorMode = DEFAULT_PROP_VIDEO_FLAT_COLOR_MODE
        // Live
        liveMode = DEFAULT_PROP_LIVE_MODE
        liveContentType = DEFAULT_PROP_LIVE_CONTENT_TYPE
        projectionType = DEFAULT_PROP_LIVE_PROJECTION_TYPE
        format = DEFAULT_PROP_LIVE_FORMAT
        liveResolution = DEFAULT_PROP_LIVE_RESOLUTION
        liveStitchBitrate = DEFAULT_PROP_LIVE_STITCH_BITRATE
        liveSingleResolution = DEFAULT_PROP_LIVE_SINGLE_RESOLUTION
        liveSaveOrigin = DEFAULT_PROP_LIVE_SAVE_ORIGIN
        liveSaveStitch = DEFAULT_PROP_LIVE_SAVE_STITCH
        // AAA
        aaaModeSelectedIndex = 0
        // Reset with the same EXPOSURE value used as the declared default, since no DEFAULT_
        // constant exists for it.
        aaaMode = EXPOSURE.AAA_MODE_AUTO.value
        ev = DEFAULT_PROP_EV
        isoCap = DEFAULT_PROP_ISO_CAP
        iso = DEFAULT_PROP_ISO
        shutter = DEFAULT_PROP_SHUTTER
        showLongShutter = false
        longShutter = DEFAULT_PROP_LONG_SHUTTER
        wb = DEFAULT_PROP_WB
        brightness = DEFAULT_PROP_BRIGHTNESS
        saturation = DEFAULT_PROP_SATURATION
        sharpness = DEFAULT_PROP_SHARPNESS
        contrast = DEFAULT_PROP_CONTRAST
        // The literal 0 equals DEFAULT_PROP_AUDIO_GAIN; update both together if the default
        // changes.
        audioGain = 0

        gamma =""
        // The context is needed only here: initCps builds the initial curve points and GsonUtils
        // turns them into the string stored in controlPoints.
        controlPoints = GsonUtils.controlPoints2String(context.initCps())


        // Clears all three ids, the same effect as clearSelectTemplate(true, true, true).
        photoSelectedTemplateId = ""
        videoSelectedTemplateId = ""
        liveSelectedTemplateId = ""
        // template icon
        updateTemplateIconEnabled = false
    }

    /**
     * Each flag acts on its own, e.g. (true, false, true) empties the photo and live ids and keeps
     * the video id; all false changes nothing.
     */
    fun clearSelectTemplate(clearPhoto: Boolean, clearVideo: Boolean, clearLive: Boolean) {
        if (clearPhoto) {
            photoSelectedTemplateId = ""
        }
        if (clearVideo) {
            videoSelectedTemplateId = ""
        }
        if (clearLive) {
            liveSelectedTemplateId = ""
        }
    }

    // Photo
    const val DEFAULT_PROP_PHOTO_MODE = 0
    /**
     * Mode, content type and resolution defaults in these groups are plain integers whose meaning
     * is defined wherever the values are consumed.
     */
    const val DEFAULT_PROP_PHOTO_CONTENT_TYPE = 0
    const val DEFAULT_PROP_PHOTO_OPTICAL_FLOW = false
    const val DEFAULT_PROP_PHOTO_DELAY_TIMER = 0
    const val DEFAULT_PROP_PHOTO_HDR_EV_STEP = 0.0f
    const val DEFAULT_PROP_PHOTO_AEB = 0
    /**
     * Bracket EV step defaults to 2.0f while the HDR step defaults to 0.0f; both are Float
     * literals, unlike the integer defaults around them.
     */
    const val DEFAULT_PROP_PHOTO_BRACKET_EV_STEP = 2.0f
    /**
     * The QR-code photo flow defaults its delay timer to 3 instead of the regular photo default of
     * 0.
     */
    const val DEFAULT_PROP_QR_PHOTO_DELAY_TIMER = 3
    const val DEFAULT_PROP_QR_PHOTO_HDR_EV_STEP = 0.0f

    var photoMode by Preference("photo_mode", DEFAULT_PROP_PHOTO_MODE)
    var photoContentType by Preference("photo_content_type", DEFAULT_PROP_PHOTO_CONTENT_TYPE)
    var opticalFlow by Preference("photo_optical_flow", DEFAULT_PROP_PHOTO_OPTICAL_FLOW)
    var delayTimer by Preference("photo_delay_timer", DEFAULT_PROP_PHOTO_DELAY_TIMER)
    var hdrEvStepAlias by Preference("photo_hdr_ev_step_alias", DEFAULT_PROP_PHOTO_HDR_EV_STEP)
    var aeb by Preference("photo_aeb", DEFAULT_PROP_PHOTO_AEB)
    var bracketEvStepAlias by Preference("photo_bracket_ev_step_alias", DEFAULT_PROP_PHOTO_BRACKET_EV_STEP)

    // Video
    const val DEFAULT_PROP_VIDEO_MODE = 0
    const val DEFAULT_PROP_VIDEO_CONTENT_TYPE = 0
    const val DEFAULT_PROP_VIDEO_REAL_TIME_STITCHING = false
    const val DEFAULT_PROP_VIDEO_RESOLUTION = 0
    const val DEFAULT_PROP_VIDEO_BITRATE = 60
    const val DEFAULT_PROP_VIDEO_SINGLE_RESOLUTION = 0
    /**
     * The 2L literal makes this default a Long, unlike the other video defaults.
     */
    const val DEFAULT_PROP_VIDEO_INTERVAL = 2L
    const val DEFAULT_PROP_VIDEO_FLAT_COLOR_MODE = false

    var videoMode by Preference("video_mode", DEFAULT_PROP_VIDEO_MODE)
    var videoContentType by Preference(
        "video_content_type", DEFAULT_PROP_VIDEO_CONTENT_TYPE
    )
    var realTimeStitching by Preference(
        "video_real_time_stitching", DEFAULT_PROP_VIDEO_REAL_TIME_STITCHING
    )
    var videoResolution by Preference("video_stitch_resolution", DEFAULT_PROP_VIDEO_RESOLUTION)
    var videoBitrate by Preference("video_bitrate", DEFAULT_PROP_VIDEO_BITRATE)
    /**
     * Defaults to true inline with no named constant, and init does not reset it.
     */
    var videoSaveOrigin by Preference("video_save_origin", true)
    var videoSingleResolution by Preference(
        "video_single_resolution", DEFAULT_PROP_VIDEO_SINGLE_RESOLUTION
    )
    var videoInterval by Preference("video_interval", DEFAULT_PROP_VIDEO_INTERVAL)
    var videoFlatColorMode by Preference(
        "video_flat_color_mode", DEFAULT_PROP_VIDEO_FLAT_COLOR_MODE
    )

    // Live
    const val DEFAULT_PROP_LIVE_MODE = 0
    const val DEFAULT_PROP_LIVE_CONTENT_TYPE = 0
    const val DEFAULT_PROP_LIVE_PROJECTION_TYPE = 0
    const val DEFAULT_PROP_LIVE_FORMAT = 0
    const val DEFAULT_PROP_LIVE_RESOLUTION = 0
    /**
     * Live stitching defaults to a bitrate of 15 against 60 for video recording.
     */
    const val DEFAULT_PROP_LIVE_STITCH_BITRATE = 15
    const val DEFAULT_PROP_LIVE_SINGLE_RESOLUTION = 0
    const val DEFAULT_PROP_LIVE_SAVE_ORIGIN = false
    const val DEFAULT_PROP_LIVE_SAVE_STITCH = false

    var liveMode by Preference("live_mode", DEFAULT_PROP_LIVE_MODE)
    var liveContentType by Preference(
        "live_content_type", DEFAULT_PROP_LIVE_CONTENT_TYPE
    )
    var projectionType by Preference(
        "projection_type", DEFAULT_PROP_LIVE_PROJECTION_TYPE
    )
    var format by Preference("live_format", DEFAULT_PROP_LIVE_FORMAT)
    var liveResolution by Preference("live_stitch_resolution", DEFAULT_PROP_LIVE_RESOLUTION)
    var liveStitchBitrate by Preference(
        "live_stitch_bitrate", DEFAULT_PROP_LIVE_STITCH_BITRATE
    )
    var liveSingleResolution by Preference(
        "live_single_resolution", DEFAULT_PROP_LIVE_SINGLE_RESOLUTION
    )
    var liveSaveOrigin by Preference("live_save_origin", DEFAULT_PROP_LIVE_SAVE_ORIGIN)
    var liveSaveStitch by Preference("live_save_stitch", DEFAULT_PROP_LIVE_SAVE_STITCH)
    /**
     * Server and key default to empty strings and are not touched by init.
     */
    var liveServer by Preference("live_server", "")
    var liveKey by Preference("live_key", "")

    //扫码
    var qrCodePhotoMode by Preference("qrcode_photo_mode", DEFAULT_PROP_PHOTO_MODE)
    /**
     * QR-code settings use their own "qrcode_"-prefixed keys, so they are stored apart from the
     * regular mode settings while reusing the same defaults, except the photo delay timer. The
     * photo group has no copies of aeb or bracketEvStepAlias.
     */
    var qrCodePhotoContentType by Preference("qrcode_photo_content_type", DEFAULT_PROP_PHOTO_CONTENT_TYPE)
    var qrCodePhotoopticalFlow by Preference("qrcode_photo_optical_flow", DEFAULT_PROP_PHOTO_OPTICAL_FLOW)
    var qrCodePhotodelayTimer by Preference("qrcode_photo_delay_timer", DEFAULT_PROP_QR_PHOTO_DELAY_TIMER)
    var qrCodePhotohdrEvStepAlias by Preference("qrcode_photo_hdr_ev_step_alias", DEFAULT_PROP_QR_PHOTO_HDR_EV_STEP)

    var qrCodeVideoMode by Preference("qrcode_video_mode", DEFAULT_PROP_VIDEO_MODE)
    var qrCodeVideoContentType by Preference( "qrcode_video_content_type", DEFAULT_PROP_VIDEO_CONTENT_TYPE)
    var qrCodeVideoRealTimeStitching by Preference("qrcode_video_real_time_stitching", DEFAULT_PROP_VIDEO_REAL_TIME_STITCHING)
    var qrCodeVideoResolution by Preference("qrcode_video_stitch_resolution", DEFAULT_PROP_VIDEO_RESOLUTION)
    var qrCodeVideoBitrate by Preference("qrcode_video_bitrate", DEFAULT_PROP_VIDEO_BITRATE)
    var qrCodeVideoSaveOrigin by Preference("qrcode_video_save_origin", true)
    var qrCodeVideoSingleResolution by Preference("qrcode_video_single_resolution", DEFAULT_PROP_VIDEO_SINGLE_RESOLUTION)
    var qrCodeVideoInterval by Preference("qrcode_video_interval", DEFAULT_PROP_VIDEO_INTERVAL)
    var qrCodeVideoFlatColorMode by Preference("qrcode_video_flat_color_mode", DEFAULT_PROP_VIDEO_FLAT_COLOR_MODE)

    var qrCodeLiveMode by Preference("qrcode_live_mode",DEFAULT_PROP_LIVE_MODE)
    var qrCodeLiveContentType by Preference( "qrcode_live_content_type", DEFAULT_PROP_LIVE_CONTENT_TYPE)
    /**
     * Its key mirrors "projection_type", which has no "live_" prefix, so renaming either key would
     * separate it from values already saved under the old one.
     */
    var qrCodeLiveProjectionType by Preference( "qrcode_projection_type", DEFAULT_PROP_LIVE_PROJECTION_TYPE)
    var qrCodeLiveFormat by Preference( "qrcode_live_format", DEFAULT_PROP_LIVE_FORMAT)
    var qrCodeLiveResolution by Preference( "qrcode_live_stitch_resolution",DEFAULT_PROP_LIVE_RESOLUTION)
    var qrCodeLiveStitchBitrate by Preference("qrcode_live_stitch_bitrate", DEFAULT_PROP_LIVE_STITCH_BITRATE)
    var qrCodeLiveSingleResolution by Preference("qrcode_live_single_resolution", DEFAULT_PROP_LIVE_SINGLE_RESOLUTION)
    var qrCodeLiveSaveOrigin by Preference("qrcode_live_save_origin", DEFAULT_PROP_LIVE_SAVE_ORIGIN)
    var qrCodeLiveSaveStitch by Preference("qrcode_live_save_stitch", DEFAULT_PROP_LIVE_SAVE_STITCH)
    var qrCodeLiveServer by Preference("qrcode_live_server", "")
    var qrCodeLiveKey by Preference("qrcode_live_key", "")

    /**
     * Wi-Fi credentials for the QR-code flow, defaulting to empty strings and never reset by init.
     */
    var qrCodeSSID by Preference("qrcode_wifi_ssid", "")
    var qrCodePassword by Preference("qrcode_wifi_password", "")

    /**
     * Offset strings for each layout, defaulting to empty and never reset by init.
     */
    var offset_pano_4_3 by Preference("offset_pano_4_3","")
    var offset_pano_16_9 by Preference("offset_pano_16_9","")
    var offset_3d_left by Preference("offset_3d_left","")
    var offset_3d_right by Preference("offset_3d_right","")

    // Setting
    var audioType by Preference("audio_type", AUDIO_TYPE_NONE)
    /**
     * Shares PROP_AUDIO_GAIN with the constants above and is reset to 0 in init, while audioType
     * is left alone.
     */
    var audioGain by Preference(PROP_AUDIO_GAIN, DEFAULT_PROP_AUDIO_GAIN)
    /**
     * Holds FREQUENCY_50_HZ (0) or FREQUENCY_60_HZ (1).
     */
    var frequency by Preference("frequency", FREQUENCY_50_HZ)
    var speaker by Preference("speaker", true)
    var bottomLogo by Preference(
        "set_logo", false
    )
    var led by Preference("light_on", true)
    var fan by Preference("fan_on", true)
    /**
     * Fan level defaults to 4, and init does not restore it.
     */
    var fanLevel by Preference("fan_level", 4)
    var gyro by Preference("gyro_on", true)
    var videoFragment by Preference(
        "video_fragment", true
    )
    /**
     * The only setting in this group that init resets, back to false.
     */
    var updateTemplateIconEnabled by Preference(
        "enable_update_template_icon", false
    )

    // Template
    var photoSelectedTemplateId by Preference(
        "photo_selected_id", ""
    )
    /**
     * Template ids are emptied by init and, one by one, by clearSelectTemplate.
     */
    var videoSelectedTemplateId by Preference(
        "video_selected_id", ""
    )
    var liveSelectedTemplateId by Preference(
        "live_selected_id", ""
    )

    /**
     * The explicit Float type states the property's type, and init assigns this value first.
     */
    const val DEFAULT_PLAYER_VOLUME: Float = 1f
    var playerVolume by Preference("player_volume", DEFAULT_PLAYER_VOLUME)

}
