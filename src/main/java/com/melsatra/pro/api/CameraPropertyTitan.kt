/*
 * Keeps the app's camera, capture, video, live-stream, audio and device settings as properties of
 * one singleton. Each property is backed by a Preference delegate built from a string key and a
 * typed default. Callers read and assign the public vars directly, and every read or write goes
 * through the matching private Preference field. init(context) writes default values back into
 * most capture, exposure and template settings, and uses the context to build the default
 * colour-curve control points. clearSelectTemplate empties only the template IDs it is asked to.
 * The constants at the end supply those defaults, plus named codes for audio type and power-line
 * frequency.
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

object CameraPropertyTitan {

    /**
     * These three are plain vals, not const, so they are assigned when the object initializes, in
     * textual order. They must stay above the Preference fields that use them as defaults, because
     * an Int field read before its initializer runs still holds 0. The const vals further down are
     * inlined at compile time, so their position does not matter.
     */
    val DEFAULT_PROP_WB = WB.IP_WB_MODE_AUTOMATIC.value
    val DEFAULT_PROP_ISO = ISO.IP_ISO_400.value
    val DEFAULT_PROP_SHUTTER = SHUTTER.AE_SHUTTER_1D30.value

    /**
     * Every setting below follows the same pairing: a private Preference field built from a
     * storage key and a default, then a public var delegated to it. Renaming a key string changes
     * which stored entry the property reads and writes.
     */
    private val brightnessPreference: Preference<Int> = Preference("brightness_titan", DEFAULT_PROP_BRIGHTNESS)

    /**
     * 亮度
     */
    var brightness by brightnessPreference

    private val saturationPreference: Preference<Int> = Preference("saturation_titan", DEFAULT_PROP_SATURATION)

    /**
     * 饱和度
     */
    var saturation by saturationPreference

    private val contrastPreference: Preference<Int> = Preference("contrast_titan", DEFAULT_PROP_CONTRAST)

    /**
     * 对比度
     */
    var contrast by contrastPreference

    /**
     * Holds only an index. init resets it to 0 in the same step that sets aaaMode back to
     * AAA_MODE_AUTO, so the two are restored as a pair.
     */
    private val aaaModeSelectedIndexPreference: Preference<Int> = Preference("aaa_mode_selected_index_titan", 0)

    /**
     * 选择的曝光模式
     */
    var aaaModeSelectedIndex by aaaModeSelectedIndexPreference

    /**
     * The default is the SDK's automatic exposure value, read through .value like the WB, ISO and
     * shutter defaults above.
     */
    private val aaaModePreference: Preference<Int> = Preference("aaa_mode_titan", EXPOSURE.AAA_MODE_AUTO.value)

    /**
     * 曝光模式
     */
    var aaaMode by aaaModePreference

    private val evPreference: Preference<Int> = Preference("ev_bias_titan", DEFAULT_PROP_EV)

    /**
     * 曝光值
     */
    var ev by evPreference

    private val wbPreference: Preference<Int> = Preference("wb_titan", DEFAULT_PROP_WB)

    /**
     * 白平衡
     */
    var wb by wbPreference

    private val isoPreference: Preference<Int> = Preference("iso_value_titan", DEFAULT_PROP_ISO)

    /**
     * 感光度
     */
    var iso by isoPreference

    /**
     * Maps display labels to isoCap values. mapOf keeps insertion order, so iteration yields Off,
     * 400, 800, 1600. The Off entry uses DEFAULT_PROP_ISO_CAP (0), which is also the isoCap
     * default and the value init writes, so a fresh or reset isoCap matches Off. The other three
     * values are used as given and are not derived from their labels.
     */
    val isoCapMap = mapOf(
            "Off" to DEFAULT_PROP_ISO_CAP,
            "400" to 7,
            "800" to 10,
            "1600" to 13
    )

    private val isoCapPreference: Preference<Int> = Preference("iso_cap_titan", DEFAULT_PROP_ISO_CAP)

    /**
     * 感光上限
     */
    var isoCap by isoCapPreference

    private val shutterPreference: Preference<Int> = Preference("shutter_value_titan", DEFAULT_PROP_SHUTTER)

    /**
     * 快门速度
     */
    var shutter by shutterPreference

    private val longShutterPreference: Preference<Int> = Preference("long_shutter_titan", DEFAULT_PROP_LONG_SHUTTER)

    /**
     * 长曝光时间
     */
    var longShutter by longShutterPreference

    /**
     * init sets this back to false in the same block that returns longShutter to
     * DEFAULT_PROP_LONG_SHUTTER (1).
     */
    private val showLongShutterPreference: Preference<Boolean> = Preference("show_long_shutter_titan", false)

    /**
     * 是否显示长曝光时间
     */
    var showLongShutter by showLongShutterPreference

    /**
     * Both the delegate default here and DEFAULT_CURVES_GAMMA, which init writes, are the empty
     * string, so the two paths store the same value.
     */
    private val gammaPreference: Preference<String> = Preference("gamma_titan", "")

    /**
     * gamma 值
     */
    var gamma by gammaPreference

    /**
     * Starts as the empty default, but init replaces it with serialized control points built from
     * the context. After init it therefore no longer holds the delegate default.
     */
    private val controlPointsPreference: Preference<String> = Preference("control_points_titan", "")

    /**
     * 色线
     * */
    var controlPoints by controlPointsPreference

    private val photoModePreference: Preference<Int> = Preference("photo_mode_titan", DEFAULT_PROP_PHOTO_MODE)

    /**
     * 拍照模式
     * */
    var photoMode by photoModePreference

    private val photoContentTypePreference: Preference<Int> = Preference("photo_content_type_titan", DEFAULT_PROP_PHOTO_CONTENT_TYPE)

    /**
     * 拍照的内容类型
     * */
    var photoContentType by photoContentTypePreference

    private val photoRawEnablePreference: Preference<Boolean> = Preference("photo_raw_enable_titan", DEFAULT_PROP_PHOTO_RAW_ENABLE)

    /**
     * 拍照是否映射到raw的选项
     * */
    var photoRawEnable by photoRawEnablePreference

    private val opticalFlowPreference: Preference<Boolean> = Preference("photo_optical_flow_titan", DEFAULT_PROP_PHOTO_OPTICAL_FLOW)

    /**
     * 拍照光流
     * */
    var opticalFlow by opticalFlowPreference

    private val delayTimerPreference: Preference<Int> = Preference("photo_delay_timer_titan", DEFAULT_PROP_PHOTO_DELAY_TIMER)

    /**
     * 延时定时器
     * */
    var delayTimer by delayTimerPreference

    /**
     * The Float type parameter fixes the stored type, so the default is the float literal constant
     * 2.0f rather than an Int.
     */
    private val bracketEvStepAliasPreference: Preference<Float> = Preference("photo_bracket_ev_step_alias_titan", DEFAULT_PROP_PHOTO_BRACKET_EV_STEP)

    /**
     * aeb曝光间隔
     * */
    var bracketEvStepAlias by bracketEvStepAliasPreference

    private val aebPreference: Preference<Int> = Preference("photo_aeb_titan", DEFAULT_PROP_PHOTO_AEB)

    /**
     * aeb数量
     * */
    var aeb by aebPreference

    /**
     * Typed Long, so its default is the Long constant DEFAULT_PROP_PHOTO_INTERVAL (2L).
     */
    private val photoIntervalPreference: Preference<Long> = Preference("photo_interval_titan", DEFAULT_PROP_PHOTO_INTERVAL)

    /**
     * 拍照间隔
     * */
    var photoInterval by photoIntervalPreference

    /**
     * init never writes this flag, so whatever was stored survives a reset.
     */
    private val showAlertRawStitchFlagPreference: Preference<Boolean> = Preference("photo_show_alert_raw_stitch_flag_titan", false)

    /**
     * 是否显示拍照raw拼接的弹窗
     * */
    var showAlertRawStitchFlag by showAlertRawStitchFlagPreference

    /**
     * init does not reset the icon position either.
     */
    private val iconPositionPreference: Preference<Int> = Preference("icon_position_pro_titan", 0)

    /**
     * 图标位置
     */
    var iconPosition by iconPositionPreference

    /**
     * 视频拍摄模式
     * */
    private val videoModePreference: Preference<Int> = Preference("video_mode_titan", DEFAULT_PROP_VIDEO_MODE)

    var videoMode by videoModePreference

    /**
     * 视频的内容类型
     * */
    private val videoContentTypePreference: Preference<Int> = Preference("video_content_type_titan", DEFAULT_PROP_VIDEO_CONTENT_TYPE)

    var videoContentType by videoContentTypePreference

    /**
     * 是否开启视频实时拼接功能
     * */
    private val realTimeStitchingPreference: Preference<Boolean> = Preference("video_real_time_stitching_titan", DEFAULT_PROP_VIDEO_REAL_TIME_STITCHING)

    var realTimeStitching by realTimeStitchingPreference

    /**
     * 视频分辨率
     * */
    private val videoResolutionPreference = Preference("video_stitch_resolution_titan", DEFAULT_PROP_VIDEO_RESOLUTION)

    /**
     * The backing field has no declared type, so its type is inferred from
     * DEFAULT_PROP_VIDEO_RESOLUTION, an Int const. That makes this var an Int like the other
     * resolution settings.
     */
    var videoResolution by videoResolutionPreference

    /**
     * 视频比特率
     * */
    private val videoBitratePreference: Preference<Int> = Preference("video_bitrate_titan", DEFAULT_PROP_VIDEO_BITRATE)

    var videoBitrate by videoBitratePreference

    /**
     * 是否保存视频实时拼接的单模数据
     * */
    private val videoSaveOriginPreference: Preference<Boolean> = Preference("video_save_origin_titan", true)

    /**
     * The default is a literal true, not a named constant, and init does not write this field.
     */
    var videoSaveOrigin by videoSaveOriginPreference

    /**
     * 视频单模分辨率
     * */
    private val videoSingleResolutionPreference: Preference<Int> = Preference("video_single_resolution_titan", DEFAULT_PROP_VIDEO_SINGLE_RESOLUTION)

    var videoSingleResolution by videoSingleResolutionPreference

    /**
     * 是否多段视频拍摄
     * */
    private val videoFragmentPreference: Preference<Boolean> = Preference("video_fragment_titan", true)

    /**
     * Like videoSaveOrigin, this defaults to a literal true and keeps its stored value through
     * init.
     */
    var videoFragment by videoFragmentPreference

    /**
     * 是否开启平面模式
     * */
    private val videoFlatColorModePreference: Preference<Boolean> = Preference("video_flat_color_mode_titan", DEFAULT_PROP_VIDEO_FLAT_COLOR_MODE)

    var videoFlatColorMode by videoFlatColorModePreference

    /**
     * 是否开启视频HDR
     * */
    private val videoHdrPreference: Preference<Boolean> = Preference("video_hdr_titan", DEFAULT_PROP_VIDEO_HDR)

    var videoHdr by videoHdrPreference

    /**
     * 是否开启视频TenBit
     * */
    private val videoTenBitPreference: Preference<Boolean> = Preference("video_ten_bit_titan", DEFAULT_PROP_VIDEO_TEN_BIT)

    var videoTenBit by videoTenBitPreference

    /**
     * 视频的帧率
     * */
    private val videoFpsPreference: Preference<Int> = Preference("video_fps", DEFAULT_PROP_VIDEO_FPS)

    /**
     * Defaults to DEFAULT_PROP_VIDEO_FPS (30), and init writes the same 30 back.
     */
    var videoFps by videoFpsPreference

    /**
     * 直播拍摄模式
     * */
    private val liveModePreference: Preference<Int> = Preference("live_mode_titan", DEFAULT_PROP_LIVE_MODE)

    var liveMode by liveModePreference

    /**
     * 直播类型
     * */
    private val liveContentTypePreference: Preference<Int> = Preference("live_content_type_titan", DEFAULT_PROP_LIVE_CONTENT_TYPE)

    var liveContentType by liveContentTypePreference

    /**
     * 直播投影模式
     * */
    private val projectionTypePreference: Preference<Int> = Preference("projection_type_titan", DEFAULT_PROP_LIVE_PROJECTION_TYPE)

    var projectionType by projectionTypePreference


    /**
     * 直播格式
     * */
    private val formatPreference: Preference<Int> = Preference("live_format_titan", DEFAULT_PROP_LIVE_FORMAT)

    var format by formatPreference

    /**
     * 直播分辨率
     * */
    private val liveResolutionPreference: Preference<Int> = Preference("live_stitch_resolution_titan", DEFAULT_PROP_LIVE_RESOLUTION)

    var liveResolution by liveResolutionPreference

    /**
     * 直播比特率
     * */
    private val liveStitchBitratePreference: Preference<Int> = Preference("live_stitch_bitrate_titan", DEFAULT_PROP_LIVE_STITCH_BITRATE)

    var liveStitchBitrate by liveStitchBitratePreference

    /**
     * 直播单模分辨率
     * */
    private val liveSingleResolutionPreference: Preference<Int> = Preference("live_single_resolution_titan", DEFAULT_PROP_LIVE_SINGLE_RESOLUTION)

    var liveSingleResolution by liveSingleResolutionPreference

    /**
     * 是否保存直播实时拼接的单模数据
     * */
    private val liveSaveOriginPreference: Preference<Boolean> = Preference("live_save_origin_titan", DEFAULT_PROP_LIVE_SAVE_ORIGIN)

    var liveSaveOrigin by liveSaveOriginPreference

    /**
     * 是否保存直播实时拼接的拼接数据
     * */
    private val liveSaveStitchPreference: Preference<Boolean> = Preference("live_save_stitch_titan", DEFAULT_PROP_LIVE_SAVE_STITCH)

    var liveSaveStitch by liveSaveStitchPreference


    /**
     * The server and key strings are not touched by init or clearSelectTemplate. They keep their
     * stored values until assigned directly.
     */
    private val liveServerPreference: Preference<String> = Preference("live_server_titan", "")

    /**
     * 直播服务器
     * */
    var liveServer by liveServerPreference

    private val liveKeyPreference: Preference<String> = Preference("live_key_titan", "")

    /**
     * 直播秘钥
     * */
    var liveKey by liveKeyPreference

    /**
     * The four offset values are stored as strings with empty defaults. Nothing in this object
     * parses them, and init leaves all four unchanged.
     */
    private val offset_pano_4_3Preference: Preference<String> = Preference("offset_pano2_4_3_titan", "")

    /**
     * 4:3
     * */
    var offset_pano_4_3 by offset_pano_4_3Preference

    private val offset_pano_16_9Preference: Preference<String> = Preference("offset_pano2_16_9_titan", "")

    /**
     * 16:9
     * */
    var offset_pano_16_9 by offset_pano_16_9Preference

    private val offset_3d_leftPreference: Preference<String> = Preference("offset_3d_left2_titan", "")

    /**
     * 3d左眼偏移值
     * */
    var offset_3d_left by offset_3d_leftPreference

    private val offset_3d_rightPreference: Preference<String> = Preference("offset_3d_right2_titan", "")

    /**
     * 3d右眼偏移值
     * */
    var offset_3d_right by offset_3d_rightPreference

    /**
     * Valid codes are the AUDIO_TYPE_* constants below (0 none, 1 normal, 2 pano), and the default
     * is AUDIO_TYPE_NONE. init does not reset this value, even though it does reset audioGain.
     */
    private val audioTypePreference: Preference<Int> = Preference("audio_type_titan", AUDIO_TYPE_NONE)

    /**
     * 音频类型
     * */
    var audioType by audioTypePreference

    private val audioGainPreference: Preference<Int> = Preference("audio_gain_titan", DEFAULT_PROP_AUDIO_GAIN)

    /**
     * 增益
     * */
    var audioGain by audioGainPreference

    /**
     * The default 0 equals FREQUENCY_50_HZ from the constants below, and FREQUENCY_60_HZ is 1.
     * init leaves this setting unchanged.
     */
    private val frequencyPreference: Preference<Int> = Preference("frequency_titan", 0)

    /**
     * 电压频率，0-50Hz,1-60Hz
     * */
    var frequency by frequencyPreference

    /**
     * Of the five device toggles (speaker, bottomLogo, led, fan, gyro), all default to true except
     * bottomLogo. init writes none of them.
     */
    private val speakerPreference: Preference<Boolean> = Preference("speaker_titan", true)

    /**
     * 播放音
     * */
    var speaker by speakerPreference

    private val bottomLogoPreference: Preference<Boolean> = Preference("set_logo_titan", false)

    /**
     * 左下角logo
     * */
    var bottomLogo by bottomLogoPreference

    private val ledPreference: Preference<Boolean> = Preference("light_on_titan", true)

    /**
     * 指示灯
     * */
    var led by ledPreference

    private val fanPreference: Preference<Boolean> = Preference("fan_on_titan", true)

    /**
     * 风扇
     * */
    var fan by fanPreference

    private val gyroPreference: Preference<Boolean> = Preference("gyro_on_titan", true)

    /**
     * 陀螺仪
     * */
    var gyro by gyroPreference

    /**
     * Defaults to false, and init sets it back to false after clearing the three template IDs.
     */
    private val updateTemplateIconEnabledPreference: Preference<Boolean> = Preference("enable_update_template_icon_titan", false)

    /**
     * 是否可以更新模板图标
     * */
    var updateTemplateIconEnabled by updateTemplateIconEnabledPreference

    /**
     * The three selected-template IDs default to the empty string. Both init and
     * clearSelectTemplate write that same empty value back.
     */
    private val photoSelectedTemplateIdPreference: Preference<String> = Preference("photo_selected_id_titan", "")

    /**
     * 当前选中的拍照模板ID
     * */
    var photoSelectedTemplateId by photoSelectedTemplateIdPreference

    private val videoSelectedTemplateIdPreference: Preference<String> = Preference("video_selected_id_titan", "")

    /**
     * 当前选中的视频模板ID
     * */
    var videoSelectedTemplateId by videoSelectedTemplateIdPreference

    private val liveSelectedTemplateIdPreference: Preference<String> = Preference("live_selected_id_titan", "")

    /**
     * 当前选中的直播模板ID
     * */
    var liveSelectedTemplateId by liveSelectedTemplateIdPreference

    /**
     * Defaults to DEFAULT_PLAYER_VOLUME (1F), and init restores it as its first step.
     */
    private val playerVolumePreference: Preference<Float> = Preference("player_volume_titan", DEFAULT_PLAYER_VOLUME)

    /**
     * 播放器音量
     * */
    var playerVolume by playerVolumePreference

    /**
     * These compile-time defaults serve twice: as delegate defaults above and as the values init
     * writes back. Changing one here changes both.
     */
    const val DEFAULT_PROP_BRIGHTNESS = 0
    const val DEFAULT_PROP_SATURATION = 64
    const val DEFAULT_PROP_CONTRAST = 64
    const val DEFAULT_PROP_EV = 0
    const val DEFAULT_PROP_LONG_SHUTTER = 1
    const val DEFAULT_PROP_ISO_CAP = 0
    const val DEFAULT_CURVES_GAMMA = ""
    const val DEFAULT_PROP_AUDIO_GAIN = 0

    const val DEFAULT_PROP_PHOTO_MODE = 0
    const val DEFAULT_PROP_PHOTO_CONTENT_TYPE = 0
    const val DEFAULT_PROP_PHOTO_OPTICAL_FLOW = false
    const val DEFAULT_PROP_PHOTO_DELAY_TIMER = 0
    const val DEFAULT_PROP_PHOTO_AEB = 0
    /**
     * Float default for the AEB step. It must stay a float literal because
     * bracketEvStepAliasPreference is a Preference<Float>.
     */
    const val DEFAULT_PROP_PHOTO_BRACKET_EV_STEP = 2.0f
    const val DEFAULT_PROP_PHOTO_INTERVAL = 2L
    const val DEFAULT_PROP_PHOTO_HDR = false
    const val DEFAULT_PROP_PHOTO_RAW_ENABLE = false

    const val DEFAULT_PROP_VIDEO_MODE = 0
    const val DEFAULT_PROP_VIDEO_CONTENT_TYPE = 0
    const val DEFAULT_PROP_VIDEO_INTERVAL = 2L
    const val DEFAULT_PROP_VIDEO_REAL_TIME_STITCHING = false
    const val DEFAULT_PROP_VIDEO_RESOLUTION = 0
    const val DEFAULT_PROP_VIDEO_BITRATE = 60
    const val DEFAULT_PROP_VIDEO_SINGLE_RESOLUTION = 0
    const val DEFAULT_PROP_VIDEO_FLAT_COLOR_MODE = false
    const val DEFAULT_PROP_VIDEO_HDR = false
    const val DEFAULT_PROP_VIDEO_TEN_BIT = false
    const val DEFAULT_PROP_VIDEO_FPS = 30

    const val DEFAULT_PROP_LIVE_MODE = 0
    const val DEFAULT_PROP_LIVE_CONTENT_TYPE = 0
    const val DEFAULT_PROP_LIVE_PROJECTION_TYPE = 0
    const val DEFAULT_PROP_LIVE_FORMAT = 0
    const val DEFAULT_PROP_LIVE_RESOLUTION = 0
    const val DEFAULT_PROP_LIVE_STITCH_BITRATE = 15
    const val DEFAULT_PROP_LIVE_SINGLE_RESOLUTION = 0
    const val DEFAULT_PROP_LIVE_SAVE_ORIGIN = false
    const val DEFAULT_PROP_LIVE_SAVE_STITCH = false

    /**
     * Codes accepted by audioType, with AUDIO_TYPE_NONE doubling as its default.
     */
    const val AUDIO_TYPE_NONE = 0
    const val AUDIO_TYPE_NORMAL = 1
    const val AUDIO_TYPE_PANO = 2

    /**
     * Codes for the frequency setting, with 0 matching the frequency default.
     */
    const val FREQUENCY_50_HZ = 0
    const val FREQUENCY_60_HZ = 1

    const val DEFAULT_PLAYER_VOLUME = 1F

    /**
     * These names differ from the storage keys used above. For example, PROP_BRIGHTNESS is
     * "brightness" while the brightness delegate uses "brightness_titan".
     * PROP_AAA_MODE_SELECTED_INDEX is the one entry identical to a storage key. Nothing in this
     * object reads these names.
     */
    const val PROP_BRIGHTNESS = "brightness"
    const val PROP_SATURATION = "saturation"
    const val PROP_CONTRAST = "contrast"
    const val PROP_AAA_MODE_SELECTED_INDEX = "aaa_mode_selected_index_titan"
    const val PROP_AAA_MODE = "aaa_mode"
    const val PROP_EV_BIAS = "ev_bias"
    const val PROP_WB = "wb"
    const val PROP_ISO_VALUE = "iso_value"
    const val PROP_ISO_CAP_VALUE = "iso_cap"
    const val PROP_SHUTTER_VALUE = "shutter_value"
    const val PROP_LONG_SHUTTER = "long_shutter"

    /**
     * The audio-type name "panoAudio" does not follow the snake_case pattern of the other PROP_
     * names.
     */
    const val PROP_AUDIO_TYPE = "panoAudio"
    const val PROP_AUDIO_GAIN = "audio_gain"


    /**
     * Writes defaults back one property at a time, each write going through its delegate: playback
     * volume, photo, video and live settings, exposure and colour, then the template selection. It
     * is not a full reset. The offsets, live server and key, audio type, frequency, device
     * toggles, icon position, the raw-stitch alert flag, and the video save-origin and fragment
     * flags keep their stored values.
     */
    fun init(context: Context) {
        playerVolume = DEFAULT_PLAYER_VOLUME

        // 拍照
        photoMode = DEFAULT_PROP_PHOTO_MODE
        photoContentType = DEFAULT_PROP_PHOTO_CONTENT_TYPE
        opticalFlow = DEFAULT_PROP_PHOTO_OPTICAL_FLOW
        delayTimer = DEFAULT_PROP_PHOTO_DELAY_TIMER
        aeb = DEFAULT_PROP_PHOTO_AEB
        photoRawEnable = DEFAULT_PROP_PHOTO_RAW_ENABLE
        photoInterval = DEFAULT_PROP_PHOTO_INTERVAL
        bracketEvStepAlias = DEFAULT_PROP_PHOTO_BRACKET_EV_STEP

        // 视频
        videoMode = DEFAULT_PROP_VIDEO_MODE
        videoContentType = DEFAULT_PROP_VIDEO_CONTENT_TYPE
        realTimeStitching = DEFAULT_PROP_VIDEO_REAL_TIME_STITCHING
        videoResolution = DEFAULT_PROP_VIDEO_RESOLUTION
        videoBitrate = DEFAULT_PROP_VIDEO_BITRATE
        videoSingleResolution = DEFAULT_PROP_VIDEO_SINGLE_RESOLUTION
        videoFlatColorMode = DEFAULT_PROP_VIDEO_FLAT_COLOR_MODE
        videoHdr = DEFAULT_PROP_VIDEO_HDR
        videoTenBit = DEFAULT_PROP_VIDEO_TEN_BIT
        videoFps = DEFAULT_PROP_VIDEO_FPS

        // 直播
        liveMode = DEFAULT_PROP_LIVE_MODE
        liveContentType = DEFAULT_PROP_LIVE_CONTENT_TYPE
        projectionType = DEFAULT_PROP_LIVE_PROJECTION_TYPE
        format = DEFAULT_PROP_LIVE_FORMAT
        liveResolution = DEFAULT_PROP_LIVE_RESOLUTION
        liveStitchBitrate = DEFAULT_PROP_LIVE_STITCH_BITRATE
        liveSingleResolution = DEFAULT_PROP_LIVE_SINGLE_RESOLUTION
        liveSaveOrigin = DEFAULT_PROP_LIVE_SAVE_ORIGIN
        liveSaveStitch = DEFAULT_PROP_LIVE_SAVE_STITCH

        // 摄影设置
        aaaModeSelectedIndex = 0
        // Uses the SDK constant directly instead of a DEFAULT_ name, matching the aaaMode delegate
        // default.
        aaaMode = EXPOSURE.AAA_MODE_AUTO.value
        ev = DEFAULT_PROP_EV
        isoCap = DEFAULT_PROP_ISO_CAP
        iso = DEFAULT_PROP_ISO
        shutter = DEFAULT_PROP_SHUTTER
        showLongShutter = false
        // showLongShutter is cleared just above, so after init the long shutter is both hidden and
        // back at its default of 1.
        longShutter = DEFAULT_PROP_LONG_SHUTTER
        wb = DEFAULT_PROP_WB
        brightness = DEFAULT_PROP_BRIGHTNESS
        saturation = DEFAULT_PROP_SATURATION
        contrast = DEFAULT_PROP_CONTRAST

        audioGain = DEFAULT_PROP_AUDIO_GAIN
        gamma = DEFAULT_CURVES_GAMMA
        // This is the only step that needs the context. initCps on it yields the starting control
        // points, and GsonUtils.controlPoints2String turns them into the string stored in
        // controlPoints.
        controlPoints = GsonUtils.controlPoints2String(context.initCps())

        // Together these four writes match calling clearSelectTemplate(true, true, true) and then
        // also switching updateTemplateIconEnabled off.
        photoSelectedTemplateId = ""
        videoSelectedTemplateId = ""
        liveSelectedTemplateId = ""
        updateTemplateIconEnabled = false
    }

    /**
     * 清除选中的模板ID
     */
    fun clearSelectTemplate(clearPhoto: Boolean, clearVideo: Boolean, clearLive: Boolean) {
        // Each flag is checked on its own. clearSelectTemplate(true, false, true) empties the
        // photo and live IDs and leaves the video ID as stored, and all three false changes
        // nothing. Unlike init, this method never touches updateTemplateIconEnabled.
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

}
