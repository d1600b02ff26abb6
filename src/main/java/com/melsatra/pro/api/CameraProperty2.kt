/*
 * Keeps the camera app's settings in one Kotlin object: default constants, a set of PROP_* key
 * strings, and mutable properties that each delegate to Preference with their own key and one of
 * those defaults. Callers read and assign the properties directly, and all callers share whatever
 * the delegates hold. init(context) writes the defaults back for the photo, video, live, exposure,
 * image, audio gain, gamma, curve and template settings. clearSelectTemplate blanks only the
 * template ids the caller picks.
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

/**
 * Because this is a Kotlin object, it is created once, on first access, and that is when every
 * Preference delegate below is built.
 */
object CameraProperty2 {

    // iso_cap map
    val isoCapMap = mapOf("Off" to 0, "400" to 7, "800" to 10, "1600" to 13)

    // 录像音频类型
    const val PROP_AUDIO_TYPE = "panoAudio"
    //关闭合成
    const val AUDIO_TYPE_NONE = 0
    //普通合成
    const val AUDIO_TYPE_NORMAL = 1
    //PANO音频合成
    const val AUDIO_TYPE_PANO = 2

    // 频率
    const val FREQUENCY_50_HZ = 0
    /**
     * FREQUENCY_50_HZ and this value are the two options for the frequency property, which starts
     * at the 50 Hz one.
     */
    const val FREQUENCY_60_HZ = 1

    // 曝光
    // iso_cap
    const val PROP_ISO_CAP_VALUE = "iso_cap"
    /**
     * isoCapMap turns a label into an Int, for example "800" to 10; this default of 0 equals its
     * "Off" entry.
     */
    const val DEFAULT_PROP_ISO_CAP = 0

    // aaa_mode
    const val PROP_AAA_MODE = "aaa_mode"
    // aaa_mode_selected_index
    const val PROP_AAA_MODE_SELECTED_INDEX = "aaa_mode_selected_index2"
    // ev
    const val PROP_EV_BIAS = "ev_bias"
    const val DEFAULT_PROP_EV = 0
    // wb (白平衡)
    const val PROP_WB = "wb"
    /**
     * This is a val, not a const, because it reads a .value property, which Kotlin does not accept
     * as a compile-time constant; the ISO and shutter defaults below are declared the same way for
     * the same reason.
     */
    val DEFAULT_PROP_WB = WB.IP_WB_MODE_AUTOMATIC.value
    // iso (感光度)
    const val PROP_ISO_VALUE = "iso_value"
    val DEFAULT_PROP_ISO = ISO.IP_ISO_400.value
    // shutter value (快门)
    const val PROP_SHUTTER_VALUE = "shutter_value"
    val DEFAULT_PROP_SHUTTER = SHUTTER.AE_SHUTTER_1D30.value
    // long shutter value (长曝光)
    const val PROP_LONG_SHUTTER = "long_shutter"
    /**
     * init resets this to 1 together with showLongShutter = false, so both return to their
     * delegate defaults at once.
     */
    const val DEFAULT_PROP_LONG_SHUTTER = 1

    // 画面
    // brightness
    const val PROP_BRIGHTNESS = "brightness"
    const val DEFAULT_PROP_BRIGHTNESS = 0
    // saturation
    const val PROP_SATURATION = "saturation"
    /**
     * Saturation and contrast both start at 64 while brightness starts at 0, and init writes these
     * three values back.
     */
    const val DEFAULT_PROP_SATURATION = 64
    // contrast
    const val PROP_CONTRAST = "contrast"
    const val DEFAULT_PROP_CONTRAST = 64
    // audio gain
    const val PROP_AUDIO_GAIN = "audio_gain"
    const val DEFAULT_PROP_AUDIO_GAIN = 0
    // gamma
    const val DEFAULT_CURVES_GAMMA = ""
    // 回放音量
    const val DEFAULT_PLAYER_VOLUME = 1F

    // 拍照默认值
    const val DEFAULT_PROP_PHOTO_MODE = 0
    /**
     * Every photo default here except the HDR one is used both as a delegate default and as the
     * value init writes back, so after a reset a property reads the same as one that was never
     * written.
     */
    const val DEFAULT_PROP_PHOTO_CONTENT_TYPE = 0
    const val DEFAULT_PROP_PHOTO_RAW_ENABLE = false
    const val DEFAULT_PROP_PHOTO_OPTICAL_FLOW = false
    const val DEFAULT_PROP_PHOTO_DELAY_TIMER = 0
    /**
     * The 2F literal gives this constant the Float type, which matches the declared Float type of
     * bracketEvStepAlias.
     */
    const val DEFAULT_PROP_PHOTO_BRACKET_EV_STEP = 2F
    const val DEFAULT_PROP_PHOTO_AEB = 0
    /**
     * The L suffix makes this a Long, which matches the Long type of photoInterval; a plain 2
     * would be an Int.
     */
    const val DEFAULT_PROP_PHOTO_INTERVAL = 2L
    const val DEFAULT_PROP_PHOTO_HDR = false

    // 录像默认值
    const val DEFAULT_PROP_VIDEO_MODE = 0
    const val DEFAULT_PROP_VIDEO_CONTENT_TYPE = 0
    const val DEFAULT_PROP_VIDEO_REAL_TIME_STITCHING = false
    const val DEFAULT_PROP_VIDEO_RESOLUTION = 0
    /**
     * The video stitch bitrate defaults to 60, while the live stitch bitrate further down defaults
     * to 15.
     */
    const val DEFAULT_PROP_VIDEO_BITRATE = 60
    const val DEFAULT_PROP_VIDEO_SINGLE_RESOLUTION = 0
    const val DEFAULT_PROP_VIDEO_FLAT_COLOR_MODE = false
    const val DEFAULT_PROP_VIDEO_HDR = false
    const val DEFAULT_PROP_VIDEO_INTERVAL = 2L

    // 直播默认值
    const val DEFAULT_PROP_LIVE_MODE = 0
    /**
     * Each live default in this group is used both by its live property and by the live block of
     * init.
     */
    const val DEFAULT_PROP_LIVE_CONTENT_TYPE = 0
    const val DEFAULT_PROP_LIVE_PROJECTION_TYPE = 0
    const val DEFAULT_PROP_LIVE_FORMAT = 0
    const val DEFAULT_PROP_LIVE_RESOLUTION = 0
    const val DEFAULT_PROP_LIVE_STITCH_BITRATE = 15
    const val DEFAULT_PROP_LIVE_SINGLE_RESOLUTION = 0
    const val DEFAULT_PROP_LIVE_SAVE_ORIGIN = false
    const val DEFAULT_PROP_LIVE_SAVE_STITCH = false

    /**
     * Each stored key ends in "2" and is not the same as PROP_BRIGHTNESS or the other PROP_*
     * strings, so those constants are not the keys these properties use.
     */
    var brightness: Int by Preference("brightness2", DEFAULT_PROP_BRIGHTNESS)
    var saturation: Int by Preference("saturation2", DEFAULT_PROP_SATURATION)
    var contrast: Int by Preference("contrast2", DEFAULT_PROP_CONTRAST)

    /**
     * This key is the one PROP_AAA_MODE_SELECTED_INDEX holds, unlike the other PROP_* strings;
     * init writes the same default of 0 back.
     */
    var aaaModeSelectedIndex: Int by Preference("aaa_mode_selected_index2", 0)
    var aaaMode: Int by Preference("aaa_mode2", EXPOSURE.AAA_MODE_AUTO.value)
    var ev: Int by Preference("ev_bias2", DEFAULT_PROP_EV)
    var wb: Int by Preference("wb2", DEFAULT_PROP_WB)
    var iso: Int by Preference("iso_value2", DEFAULT_PROP_ISO)
    var isoCap: Int by Preference("iso_cap2", DEFAULT_PROP_ISO_CAP)
    var shutter: Int by Preference("shutter_value2", DEFAULT_PROP_SHUTTER)
    var longShutter: Int by Preference("long_shutter2", DEFAULT_PROP_LONG_SHUTTER)
    /**
     * Defaults to false here, and init also sets it to false, next to the longShutter reset.
     */
    var showLongShutter: Boolean by Preference("show_long_shutter2", false)

    /**
     * Starts as DEFAULT_CURVES_GAMMA, and init writes the same constant back.
     */
    var gamma: String by Preference("gamma2", DEFAULT_CURVES_GAMMA)
    /**
     * Starts empty, but init does not bring it back to empty: it stores
     * GsonUtils.controlPoints2String(context.initCps()), so after a reset the value depends on
     * those two calls. That is also the only place init uses the context.
     */
    var controlPoints: String by Preference("control_points2", "")

    /**
     * Neither init nor clearSelectTemplate touches this flag, so it keeps its value across a
     * reset.
     */
    var testHdrBeta: Boolean by Preference("test_hdr_beta", false)

    /**********************************************************/

    // 拍照
    // photo mode
    var photoMode: Int by Preference("photo_mode2", DEFAULT_PROP_PHOTO_MODE)
    // photo content type，拍照时加载的滤镜网络 id
    var photoContentType: Int by Preference("photo_content_type2", DEFAULT_PROP_PHOTO_CONTENT_TYPE)
    // capture raw
    var photoRawEnable: Boolean by Preference("photo_raw_enable2", DEFAULT_PROP_PHOTO_RAW_ENABLE)
    // photo optical flow
    var opticalFlow: Boolean by Preference("photo_optical_flow2", DEFAULT_PROP_PHOTO_OPTICAL_FLOW)
    // photo delay time
    var delayTimer: Int by Preference("photo_delay_timer2", DEFAULT_PROP_PHOTO_DELAY_TIMER)
    // photo bracket ev step
    var bracketEvStepAlias: Float by Preference("photo_bracket_ev_step_alias2", DEFAULT_PROP_PHOTO_BRACKET_EV_STEP)
    // photo aeb
    var aeb: Int by Preference("photo_aeb", DEFAULT_PROP_PHOTO_AEB)
    // photo interval
    var photoInterval: Long by Preference("photo_interval2", DEFAULT_PROP_PHOTO_INTERVAL)

    /**
     * init does not reset this flag, so once it is set it survives a call to init.
     */
    var showAlertRawStitchFlag: Boolean by Preference("photo_show_alert_raw_stitch_flag", false)

    // 小窗位置
    var iconPosition: Int by Preference("icon_position_pro2", 0)

    // 录像
    // video mode
    var videoMode: Int by Preference("video_mode2", DEFAULT_PROP_VIDEO_MODE)
    // video 滤镜网络 id
    var videoContentType: Int by Preference("video_content_type2", DEFAULT_PROP_VIDEO_CONTENT_TYPE)
    // video real time stitching
    var realTimeStitching: Boolean by Preference("video_real_time_stitching2", DEFAULT_PROP_VIDEO_REAL_TIME_STITCHING)
    // video resolution stitch
    var videoResolution: Int by Preference("video_stitch_resolution2", DEFAULT_PROP_VIDEO_RESOLUTION)
    // video bit rate
    var videoBitrate: Int by Preference("video_bitrate2", DEFAULT_PROP_VIDEO_BITRATE)
    // video save origin
    var videoSaveOrigin: Boolean by Preference("video_save_origin2", true)
    // video resolution single
    var videoSingleResolution: Int by Preference("video_single_resolution2", DEFAULT_PROP_VIDEO_SINGLE_RESOLUTION)
    // video flat color mode
    var videoFlatColorMode: Boolean by Preference("video_flat_color_mode2", DEFAULT_PROP_VIDEO_FLAT_COLOR_MODE)
    // video hdr
    var videoHdr: Boolean by Preference("video_hdr2", DEFAULT_PROP_VIDEO_HDR)

    // 直播
    // live mode
    var liveMode: Int by Preference("live_mode2", DEFAULT_PROP_LIVE_MODE)
    // hdmi 直播 滤镜 id
    var liveContentType: Int by Preference("live_content_type2", DEFAULT_PROP_LIVE_CONTENT_TYPE)
    // projection type hdmi
    var projectionType: Int by Preference("projection_type2", DEFAULT_PROP_LIVE_PROJECTION_TYPE)
    // format hdmi
    var format: Int by Preference("live_format2", DEFAULT_PROP_LIVE_FORMAT)
    // resolution stitch hdmi
    var liveResolution: Int by Preference("live_stitch_resolution2", DEFAULT_PROP_LIVE_RESOLUTION)
    // live stitch bitrate
    var liveStitchBitrate: Int by Preference("live_stitch_bitrate2", DEFAULT_PROP_LIVE_STITCH_BITRATE)
    // resolution single hdmi
    var liveSingleResolution: Int by Preference("live_single_resolution2", DEFAULT_PROP_LIVE_SINGLE_RESOLUTION)
    // save origin live
    var liveSaveOrigin: Boolean by Preference("live_save_origin2", DEFAULT_PROP_LIVE_SAVE_ORIGIN)
    // save stitch live
    var liveSaveStitch: Boolean by Preference("live_save_stitch2", DEFAULT_PROP_LIVE_SAVE_STITCH)
    // live 推流地址
    var liveServer: String by Preference("live_server2", "")
    // live 推流秘钥
    var liveKey: String by Preference("live_key2", "")


    // 使用APP预览偏差量

    // 4:3 预览模式，矫正视频轨迹偏差 Json
    var offset_pano_4_3: String by Preference("offset_pano2_4_3", "")
    // 16:9 预览模式，矫正视频轨迹偏差 Json
    var offset_pano_16_9: String by Preference("offset_pano2_16_9", "")
    // 3D 左眼预览，矫正视频轨迹偏差
    var offset_3d_left: String by Preference("offset_3d_left2", "")
    // 3D 右眼预览，矫正视频轨迹偏差
    var offset_3d_right: String by Preference("offset_3d_right2", "")

    // 录像音频
    var audioType: Int by Preference("audio_type2", AUDIO_TYPE_NONE)
    // 音频增益
    var audioGain: Int by Preference("audio_gain2", DEFAULT_PROP_AUDIO_GAIN)

    /************************** 其他 *****************************/

    // 频率
    var frequency: Int by Preference("frequency2", FREQUENCY_50_HZ)
    // 喇叭
    var speaker: Boolean by Preference("speaker2", true)
    // setting -- 是否显示底部logo
    var bottomLogo: Boolean by Preference("set_logo2", false)
    // setting -- setLightOn
    var led: Boolean by Preference("light_on2", true)
    // setting -- fanOn
    var fan: Boolean by Preference("fan_on2", true)
    // setting -- gyroOn
    var gyro: Boolean by Preference("gyro_on2", true)
    // 录像分片
    var videoFragment: Boolean by Preference("video_fragment2", true)

    // 是否开启更新模板图标
    var updateTemplateIconEnabled: Boolean by Preference("enable_update_template_icon2", false)
    // 模板选择
    var photoSelectedTemplateId: String by Preference("photo_selected_id2", "")
    /**
     * Like the photo id, the video and live ids default to an empty string, and init and
     * clearSelectTemplate also write an empty string.
     */
    var videoSelectedTemplateId: String by Preference("video_selected_id2", "")
    var liveSelectedTemplateId: String by Preference("live_selected_id2", "")

    // 回放音量
    var playerVolume: Float by Preference("player_volume2", DEFAULT_PLAYER_VOLUME)


    /**********************************************************/

    fun init(context: Context) {
        // 回放音量
        playerVolume = DEFAULT_PLAYER_VOLUME
        // 拍照
        photoMode = DEFAULT_PROP_PHOTO_MODE
        // init gives each property it lists the same default its delegate declares. Properties it
        // does not list keep their current values, for example videoSaveOrigin, liveServer,
        // liveKey, the offset strings, audioType, frequency, speaker, bottomLogo, led, fan, gyro,
        // videoFragment and iconPosition.
        photoContentType = DEFAULT_PROP_PHOTO_CONTENT_TYPE
        opticalFlow = DEFAULT_PROP_PHOTO_OPTICAL_FLOW
        delayTimer = DEFAULT_PROP_PHOTO_DELAY_TIMER
        aeb = DEFAULT_PROP_PHOTO_AEB
        photoRawEnable = DEFAULT_PROP_PHOTO_RAW_ENABLE
        photoInterval = DEFAULT_PROP_PHOTO_INTERVAL
        bracketEvStepAlias = DEFAULT_PROP_PHOTO_BRACKET_EV_STEP

        // 录像
        videoMode = DEFAULT_PROP_VIDEO_MODE
        // The video block resets mode, content type, stitching, resolutions, bitrate, flat color
        // and HDR, but not videoSaveOrigin, which keeps its value even though its own default is
        // true.
        videoContentType = DEFAULT_PROP_VIDEO_CONTENT_TYPE
        realTimeStitching = DEFAULT_PROP_VIDEO_REAL_TIME_STITCHING
        videoResolution = DEFAULT_PROP_VIDEO_RESOLUTION
        videoBitrate = DEFAULT_PROP_VIDEO_BITRATE
        videoSingleResolution = DEFAULT_PROP_VIDEO_SINGLE_RESOLUTION
        videoFlatColorMode = DEFAULT_PROP_VIDEO_FLAT_COLOR_MODE
        videoHdr = DEFAULT_PROP_VIDEO_HDR

        // 直播
        liveMode = DEFAULT_PROP_LIVE_MODE
        // The live block resets the mode, format, resolution, bitrate and save flags, but leaves
        // liveServer and liveKey as they are.
        liveContentType = DEFAULT_PROP_LIVE_CONTENT_TYPE
        projectionType = DEFAULT_PROP_LIVE_PROJECTION_TYPE
        format = DEFAULT_PROP_LIVE_FORMAT
        liveResolution = DEFAULT_PROP_LIVE_RESOLUTION
        liveStitchBitrate = DEFAULT_PROP_LIVE_STITCH_BITRATE
        liveSingleResolution = DEFAULT_PROP_LIVE_SINGLE_RESOLUTION
        liveSaveOrigin = DEFAULT_PROP_LIVE_SAVE_ORIGIN
        liveSaveStitch = DEFAULT_PROP_LIVE_SAVE_STITCH

        // 曝光
        aaaModeSelectedIndex = 0
        // aaaModeSelectedIndex above and showLongShutter below are reset with literals rather than
        // named constants; those literals (0 and false) equal their delegate defaults.
        aaaMode = EXPOSURE.AAA_MODE_AUTO.value
        ev = DEFAULT_PROP_EV
        isoCap = DEFAULT_PROP_ISO_CAP
        iso = DEFAULT_PROP_ISO
        shutter = DEFAULT_PROP_SHUTTER
        showLongShutter = false
        longShutter = DEFAULT_PROP_LONG_SHUTTER
        // wb goes back to DEFAULT_PROP_WB, the same value its delegate falls back to.
        wb = DEFAULT_PROP_WB


        // 画面
        brightness = DEFAULT_PROP_BRIGHTNESS
        saturation = DEFAULT_PROP_SATURATION
        contrast = DEFAULT_PROP_CONTRAST

        // 录像音频
        audioGain = DEFAULT_PROP_AUDIO_GAIN

        // gamma
        gamma = DEFAULT_CURVES_GAMMA

        // controlPoints
        controlPoints = GsonUtils.controlPoints2String(context.initCps())

        // 模板选择
        photoSelectedTemplateId = ""
        // Unlike clearSelectTemplate, init clears all three template ids and also turns
        // updateTemplateIconEnabled off.
        videoSelectedTemplateId = ""
        liveSelectedTemplateId = ""
        updateTemplateIconEnabled = false
    }

    /**
     * Each flag clears its own id and does not depend on the others; for example, (true, false,
     * true) empties the photo and live ids and leaves the video id as it was. If all three flags
     * are false, nothing changes. updateTemplateIconEnabled is never touched here.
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

}
