/*
 * Builds recording configurations. A RecordParam bundles origin options, optional stitching,
 * audio, timelapse, storage path, log mode and property options, and Gson writes its stitching
 * field under the JSON key "stiching". The nested Factory offers preset builders for normal,
 * high-frame-rate, timelapse, Titan and HDR recording, and each call returns a new RecordParam.
 * Builders that take a stitching width, height and bitrate add StitchingOptions only when all
 * three are given, multiply that bitrate by 1000, and choose the origin bitrate from the frame
 * size or from whether stitching was requested. Every builder except the timelapse ones reads the
 * shared mutable Factory.audio at call time, so reassigning it changes later results.
 */
package com.melsatra.prosdk.api.bean

import com.melsatra.prosdk.api.bean.options.AudioOptions
import com.melsatra.prosdk.api.bean.options.Mime
import com.melsatra.prosdk.api.bean.options.PropertyOptions
import com.melsatra.prosdk.api.bean.options.RecordOriginOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.melsatra.prosdk.api.bean.options.TimelapseOptions
import com.google.gson.annotations.SerializedName

/**
 * 录制参数
 */
class RecordParam(
    //源像参数
    var origin: RecordOriginOptions = RecordOriginOptions(bitrate = 30000),
    //拼接参数
    @SerializedName(value = "stiching")
    var stitching: StitchingOptions? = null,
    //声音
    var audio: AudioOptions? = null,
    //缩时录影
    var timelapse: TimelapseOptions? = null,
    //存储路径
    var storagePath: String? = null,
    val logMode: Int = 0, //开启普通日志
    var properties: PropertyOptions? = null
) : CommandParam() {

    /**
     * Holds no state besides audio; each builder assembles fresh option objects from fixed presets
     * and its own arguments.
     */
    object Factory {

        /**
         * Shared default audio (aac, s16, stereo, 48000, 128); it is a var on a singleton, so a
         * reassignment is seen by every later builder call that passes audio.
         */
        var audio = AudioOptions("aac", "s16", "stereo", 48000, 128)

        /**
         * Picks the origin bitrate from the origin frame size, with a low-rate special case for
         * 3840x2160 at 5 fps, and adds stitching only when the stitching inputs are complete.
         */
        fun normalParam(
            contentType: StitchingOptions.Mode,
            width: Int,
            height: Int,
            stitchingW: Int? = null,
            stitchingH: Int? = null,
            bitrate: Int? = null,
            framerate: Int = 30,
            logMode: Int = 0, //开启普通日志
            properties: PropertyOptions?
        ): RecordParam {
            // Local copy that shadows Factory.audio and takes its current value; the returned
            // RecordParam carries that value.
            var audio: AudioOptions? = audio
            // Mutable copy of the argument, so the 3840x2160 5 fps case can replace the caller's
            // value with 12.
            var bitrate = bitrate
            //默认码率单位为kbps
            var bitrateFlat: Int = 40000
            //4K默认码流30000
            if (is8K(width, height)) {
                // 3840x2160 and 3200x2400 keep the same 40000 as the default; only 1920x1440 and
                // 2560x1440 drop to 30000, and any unlisted size stays at 40000.
                bitrateFlat = 40000
            } else if (is6K(width, height)) {
                bitrateFlat = 40000
            } else if (is4K(width, height)) {
                bitrateFlat = 30000
            } else if (is5K(width, height)) {
                bitrateFlat = 30000
            }
            // Only 3840x2160 at a framerate of exactly 5 enters here; because this runs after the
            // size check, it overrides the 40000 set above.
            if (is8K5FPS(width, height, framerate)) {
                // With full stitching input, only a 7680x3840 stitch changes anything: the bitrate
                // becomes 12 (12000 after scaling) and the origin becomes 8000, while other stitch
                // sizes keep 40000 and the caller's bitrate.
                if (bitrate != null && stitchingW != null && stitchingH != null) {
                    if (stitchingW == 7680 && stitchingH == 3840) {
                        bitrate = 12
                        bitrateFlat = 8000
                    }
                } else {
                    // At least one stitching input is null here, so no stitching is built below
                    // and only the origin drops to 8000.
                    bitrateFlat = 8000
                }
            }
            val recordOriginOptions =
                RecordOriginOptions(width = width, height = height, framerate = framerate, bitrate = bitrateFlat, logMode = logMode)
            var stitchingOptions: StitchingOptions? = null
            // All three values are required; if any one is null, stitching stays null even when
            // the others are set. Example: a 7680x3840 stitch at 30 fps with bitrate 50 gives a
            // stitching bitrate of 50000.
            if (stitchingW != null && stitchingH != null && bitrate != null) {
                stitchingOptions = StitchingOptions(
                    mode = contentType.toString(),
                    width = stitchingW,
                    height = stitchingH,
                    framerate = framerate,
                    bitrate = bitrate * 1000
                )
            }
            return RecordParam(
                origin = recordOriginOptions,
                stitching = stitchingOptions,
                audio = audio,
                logMode = logMode,
                properties = properties
            )
        }

        /**
         * Fixed high-frame-rate origin with no stitching; contentType only chooses between two
         * presets.
         */
        fun highFpsParam(
            contentType: StitchingOptions.Mode,
            logMode: Int,
            properties: PropertyOptions?
        ): RecordParam {
            // PANO gets 1920x1080 at 120 fps; every other mode gets 1920x1440 at 60 fps. Both use
            // 40000.
            val recordOriginOptions = if (contentType == StitchingOptions.Mode.PANO) {
                RecordOriginOptions(
                    width = 1920,
                    height = 1080,
                    framerate = 120,
                    bitrate = 40000,
                    logMode = logMode
                )
            } else {
                RecordOriginOptions(
                    width = 1920,
                    height = 1440,
                    framerate = 60,
                    bitrate = 40000,
                    logMode = logMode
                )
            }
            return RecordParam(
                origin = recordOriginOptions,
                stitching = null,
                audio = audio,
                logMode = logMode,
                properties = properties
            )
        }

        /**
         * Timelapse preset at 4000x3000 with content expansion allowed; audio, stitching and
         * storage path are left null and logMode stays 0.
         */
        fun timelapseParam(
            //默认是拍照
            mime: Mime = Mime.JPEG,
            interval: Long = 0,
            properties: PropertyOptions?
        ): RecordParam {
            val recordOriginOptions = RecordOriginOptions(
                mime = mime.toString(),
                width = 4000,
                height = 3000,
                allowContentExpand = true
            )
            val timelapseOptions = TimelapseOptions(enable = true, interval = interval)
            return RecordParam(origin = recordOriginOptions, timelapse = timelapseOptions, properties = properties)
        }

        /**
         * Same output as timelapseParam, except that mime has no default and must be supplied.
         */
        fun timelapseParam2(
            mime: Mime,
            interval: Long = 0,
            properties: PropertyOptions?
        ): RecordParam {
            val recordOriginOptions = RecordOriginOptions(
                mime = mime.toString(),
                width = 4000,
                height = 3000,
                allowContentExpand = true
            )
            val timelapseOptions = TimelapseOptions(enable = true, interval = interval)
            return RecordParam(origin = recordOriginOptions, timelapse = timelapseOptions, properties = properties)
        }

        /**
         * Same shape as timelapseParam2 but at 5280x3956.
         */
        fun timelapseParamTitan(
            mime: Mime,
            interval: Long = 0,
            properties: PropertyOptions?
        ): RecordParam {
            val recordOriginOptions = RecordOriginOptions(
                mime = mime.toString(),
                width = 5280,
                height = 3956,
                allowContentExpand = true
            )
            val timelapseOptions = TimelapseOptions(enable = true, interval = interval)
            return RecordParam(origin = recordOriginOptions, timelapse = timelapseOptions, properties = properties)
        }

        /**
         * Exact-match tests on width and height; any other size, including the swapped 1440x1920,
         * matches none of them.
         */
        private fun is4K(width: Int, height: Int): Boolean {
            return width == 1920 && height == 1440
        }

        private fun is5K(width: Int, height: Int): Boolean {
            return width == 2560 && height == 1440
        }

        private fun is6K(width: Int, height: Int): Boolean {
            return width == 3200 && height == 2400
        }

        /**
         * Also requires a framerate of exactly 5, so 3840x2160 at 30 fps is caught only by is8K.
         */
        private fun is8K5FPS(width: Int, height: Int, framerate: Int): Boolean {
            return width == 3840 && height == 2160 && framerate == 5
        }

        private fun is8K(width: Int, height: Int): Boolean {
            return width == 3840 && height == 2160
        }

        //source bitrate flat
        fun normalParam2(
            contentType: StitchingOptions.Mode,
            width: Int,
            height: Int,
            stitchingW: Int? = null,
            stitchingH: Int? = null,
            bitrate: Int? = null,
            framerate: Int = 30,
            logMode: Int = 0, //开启普通日志
            properties: PropertyOptions?
        ): RecordParam {
            // Ignores frame size; the origin bitrate depends only on whether the stitching input
            // is complete.
            var audio: AudioOptions? = audio
            //默认码率单位为kbps
            val bitrateFlat: Int = if (bitrate != null && stitchingW != null && stitchingH != null) 60000 else 120000
            val recordOriginOptions =
                RecordOriginOptions(width = width, height = height, framerate = framerate, bitrate = bitrateFlat, logMode = logMode)
            var stitchingOptions: StitchingOptions? = null
            if (stitchingW != null && stitchingH != null && bitrate != null) {
                stitchingOptions = StitchingOptions(
                    mode = contentType.toString(),
                    width = stitchingW,
                    height = stitchingH,
                    framerate = framerate,
                    bitrate = bitrate * 1000
                )
            }
            return RecordParam(
                origin = recordOriginOptions,
                stitching = stitchingOptions,
                audio = audio,
                logMode = logMode,
                properties = properties
            )
        }

        //source bitrate flat
        //TITAN RECORD PARAM
        fun normalParamTitan(
            contentType: StitchingOptions.Mode,
            width: Int,
            height: Int,
            stitchingW: Int? = null,
            stitchingH: Int? = null,
            bitrate: Int? = null,
            framerate: Int = 30,
            logMode: Int = 0, //开启普通日志
            properties: PropertyOptions?,
            tenBit: Boolean
        ): RecordParam {
            var audio: AudioOptions? = audio
            //默认码率单位为kbps
            val bitrateFlat: Int = if (bitrate != null && stitchingW != null && stitchingH != null) 30000 else 180000
            // tenBit sets codec and depth together: true gives H265 at 10 bits, false gives H264
            // at 8 bits, and both go into the origin options.
            val mime = if (tenBit) {
                Mime.H265.toString()
            } else {
                Mime.H264.toString()
            }
            val bit = if (tenBit) {
                10
            } else {
                8
            }
            val recordOriginOptions =
                RecordOriginOptions(mime = mime, width = width, height = height, framerate = framerate, bitrate = bitrateFlat, logMode = logMode, bitDepth = bit)
            var stitchingOptions: StitchingOptions? = null
            // Same stitching rule as normalParam: all three values are required and the bitrate is
            // multiplied by 1000; no mime or bit depth is passed to the stitching options.
            if (stitchingW != null && stitchingH != null && bitrate != null) {
                stitchingOptions = StitchingOptions(
                    mode = contentType.toString(),
                    width = stitchingW,
                    height = stitchingH,
                    framerate = framerate,
                    bitrate = bitrate * 1000
                )
            }
            return RecordParam(
                origin = recordOriginOptions,
                stitching = stitchingOptions,
                audio = audio,
                logMode = logMode,
                properties = properties
            )
        }

        /**
         * Fixed 1920x1440 at 120 fps and 120000 with no stitching; unlike highFpsParam, it takes
         * no content type.
         */
        fun highFpsParam2(
            logMode: Int,
            properties: PropertyOptions?
        ): RecordParam {
            val recordOriginOptions =
                RecordOriginOptions(width = 1920, height = 1440, framerate = 120, bitrate = 120000, logMode = logMode)
            return RecordParam(
                origin = recordOriginOptions,
                stitching = null,
                audio = audio,
                logMode = logMode,
                properties = properties
            )
        }

        //TITAN 高帧率录像
        fun highFpsParamTitan(
            width: Int,
            height: Int,
            framerate: Int,
            logMode: Int,
            properties: PropertyOptions?
        ): RecordParam {
            // Size and frame rate come from the caller without any check; the bitrate is fixed at
            // 180000 and no stitching is built.
            val recordOriginOptions =
                RecordOriginOptions(width = width, height = height, framerate = framerate, bitrate = 180000, logMode = logMode)
            return RecordParam(
                origin = recordOriginOptions,
                stitching = null,
                audio = audio,
                logMode = logMode,
                properties = properties
            )
        }

        /**
         * HDR preset at 3840x2880, 30 fps and 120000; logMode is not passed, so RecordParam keeps
         * its default of 0 and the origin options keep their own default.
         */
        fun hdrParams2(properties: PropertyOptions?): RecordParam {
            val recordOriginOptions = RecordOriginOptions(
                width = 3840,
                height = 2880,
                framerate = 30,
                bitrate = 120000,
                hdr = true
            )
            return RecordParam(origin = recordOriginOptions, stitching = null, audio = audio, properties = properties)
        }
    }

}
