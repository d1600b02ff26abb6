/*
 * Describes a live preview request as a Gson-serialized CommandParam data class in which every
 * property has a default. The Factory presets override only the stitching block or the origin
 * block.
 */
package com.melsatra.prosdk.api.bean

import com.melsatra.prosdk.api.bean.options.AudioOptions
import com.melsatra.prosdk.api.bean.options.OriginOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.google.gson.annotations.SerializedName

data class PreviewParam(
    var origin: OriginOptions = OriginOptions(null, 1920, 1440, 0, 15000,false, 0),
    @SerializedName("stiching")
    var stitching: StitchingOptions = StitchingOptions(height = 960, width = 1920, lowres = 1000),
    var audio: AudioOptions = AudioOptions("aac", "s16", "stereo", 48000, 128),
    var stabilization: Boolean = true,
    ) : CommandParam() {


    object Factory {
        fun normalParam() = PreviewParam()

        fun panoParam() = PreviewParam(
            stitching = StitchingOptions(
                mode = StitchingOptions.Mode.PANO.toString(),
                height = 960,
                width = 1920
            )
        )

        fun stereoParam() = PreviewParam(
            stitching = StitchingOptions(
                mode = StitchingOptions.Mode.STEREO.toString(),
                height = 960,
                width = 1920
            )
        )

        /**
         * Copies the default origin arguments but puts logMode in the seventh slot and hdr in the
         * eighth.
         */
        fun iLogAndHdrParam(logMode: Int, hdr: Boolean? = null) = PreviewParam(
            origin = OriginOptions(null, 1920, 1440, 0, 15000, false, logMode, hdr)
        )
    }

}
