/*
 * Builds the live-stream command parameter from the source stream, the stitched stream, audio,
 * auto-connect and user properties. Each Factory builder starts from a default LiveParam, replaces
 * origin and stitching, and then attaches the shared Factory.audio and the caller's properties.
 * Gson serializes the stitching field under the key "stiching". No builder touches autoConnect, so
 * every built param keeps the constructor default.
 */
package com.melsatra.prosdk.api.bean

import com.melsatra.prosdk.api.bean.options.AudioOptions
import com.melsatra.prosdk.api.bean.options.AutoConnectOptions
import com.melsatra.prosdk.api.bean.options.LiveStitchingOptions
import com.melsatra.prosdk.api.bean.options.OriginOptions
import com.melsatra.prosdk.api.bean.options.PropertyOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.google.gson.annotations.SerializedName

/**
 * With no arguments, stitching and audio are null and origin is 2560x1440 at bitrate 15000. Each
 * factory builder overwrites origin anyway.
 */
class LiveParam(
    /** 源视频流参数：分辨率、码率、编码格式  */
    var origin: OriginOptions = OriginOptions(width = 2560, height = 1440, bitrate = 15000),

    /** 拼接视频流、录音  */
    @SerializedName("stiching")
    var stitching: LiveStitchingOptions? = null,
    /** 音频参数：编码格式、采样格式、声道、采样频率、码率  */
    var audio: AudioOptions? = null,

    /** 是否自动联机  */
    var autoConnect: AutoConnectOptions = AutoConnectOptions(true, 1000, 0),

    /** 用户属性参数：可以获取或者修改用户属性参数  */
    var properties:PropertyOptions?=null
) : CommandParam() {

    /**
     * Builders here share no state except the audio var below.
     */
    object Factory {
        /**
         * This is a mutable singleton field, and each builder assigns this same reference.
         * Reassigning it changes the audio attached by later builds, not earlier ones.
         */
        var audio = AudioOptions(
            mime = "aac",
            sampleFormat = "s16",
            channelLayout = "stereo",
            samplerate = 48000,
            bitrate = 128
        )

        /**
         * Contents of built-in parameters
         */
        fun buildInParam(
            contentType: StitchingOptions.Mode,
            width: Int,
            height: Int,
            originBitrate: Int,
            stitchW: Int,
            stitchH: Int,
            stitchBitrate: Int,
            framerate: Int,
            map: String,
            format: LiveStitchingOptions.FORMAT,
            liveUrl: String,
            saveOrigin: Boolean,
            fileSave: Boolean,
            properties: PropertyOptions?
        ): LiveParam {
            // A single framerate feeds both origin and stitching, so the two streams cannot differ
            // in frame rate.
            val param = LiveParam()
            param.origin = OriginOptions(
                width = width,
                height = height,
                framerate = framerate,
                bitrate = originBitrate,
                saveOrigin = saveOrigin
            )
            // The mode and format enums are sent as their string forms. liveUrl and fileSave are
            // passed through unchanged.
            param.stitching = LiveStitchingOptions(
                mode = contentType.toString(),
                width = stitchW,
                height = stitchH,
                framerate = framerate,
                bitrate = stitchBitrate,
                map = map,
                format = format.toString(),
                liveUrl = liveUrl,
                fileSave = fileSave
            )
            param.audio = audio
            param.properties = properties
            return param
        }

        /**
         * @param liveUrl RTMP URL
         *
         * 推流类型：RTMP
         * 自定义场景：用户自行设定直播参数
         */
        fun customRtmpParam(
            contentType: StitchingOptions.Mode,
            width: Int,
            height: Int,
            originBitrate: Int,
            stitchW: Int,
            stitchH: Int,
            stitchBitrate: Int,
            framerate: Int,
            map: String,
            format: LiveStitchingOptions.FORMAT,
            liveUrl: String,
            saveOrigin: Boolean,
            fileSave: Boolean,
            properties: PropertyOptions?
        ): LiveParam {
            // This is a pure pass-through with the same arguments in the same order. An RTMP param
            // is therefore identical to a built-in one.
            return buildInParam(
                contentType,
                width,
                height,
                originBitrate,
                stitchW,
                stitchH,
                stitchBitrate,
                framerate,
                map,
                format,
                liveUrl,
                saveOrigin,
                fileSave,
                properties
            )
        }

        /**
         * 推流类型：HDMI
         * 自定义场景：用户自行设定直播参数
         */
        fun hdmiParam(
            contentType: StitchingOptions.Mode,
            width: Int,
            height: Int,
            originBitrate: Int,
            framerate: Int,
            map: String,
            saveOrigin: Boolean,
            stitchW: Int,
            stitchH: Int,
            stitchBitrate: Int,
            properties: PropertyOptions?
        ): LiveParam {
            val param = LiveParam()
            param.origin = OriginOptions(
                width = width,
                height = height,
                framerate = framerate,
                bitrate = originBitrate,
                saveOrigin = saveOrigin
            )
            // For HDMI the format is forced to RTMP, enableOriginSave is forced on and fileSave is
            // forced off. No liveUrl is given, so it keeps whatever LiveStitchingOptions defaults
            // to.
            param.stitching = LiveStitchingOptions(
                mode = contentType.toString(),
                width = stitchW,
                height = stitchH,
                framerate = framerate,
                bitrate = stitchBitrate,
                map = map,
                format = LiveStitchingOptions.FORMAT.RTMP.toString(),
                enableOriginSave = true,
                fileSave = false
            )
            param.audio = audio
            param.properties = properties
            return param
        }

        /**
         * 推流类型：HDMI
         * 自定义场景：航拍
         */
        fun aerialParam(bitrate: Int, map: String, properties: PropertyOptions?): LiveParam {
            // Only the stitch bitrate, map and properties vary. Origin is fixed at 2560x1440, 30
            // fps, bitrate 20000, with saveOrigin on.
            val param = LiveParam()
            param.origin = OriginOptions(
                width = 2560,
                height = 1440,
                framerate = 30,
                bitrate = 20000,
                saveOrigin = true
            )
            // The stitched stream is fixed at 1920x960 and 30 fps with enableOriginSave on. Mode,
            // format and liveUrl are left at their LiveStitchingOptions defaults.
            param.stitching = LiveStitchingOptions(
                width = 1920,
                height = 960,
                framerate = 30,
                bitrate = bitrate,
                map = map,
                enableOriginSave = true
            )
            param.audio = audio
            param.properties = properties
            return param
        }
    }
}
