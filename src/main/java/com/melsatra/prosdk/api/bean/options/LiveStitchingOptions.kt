/*
 * Adds live-output fields to StitchingOptions: the eight stitching arguments pass unchanged to the
 * parent constructor, and Gson writes liveUrl under the key "_liveUrl".
 */
package com.melsatra.prosdk.api.bean.options

import com.google.gson.annotations.SerializedName

class LiveStitchingOptions(
    mime: String = Mime.H264.toString(),
    mode: String = StitchingOptions.Mode.PANO.toString(),
    width: Int? = null,
    height: Int? = null,
    framerate: Int? = null,
    bitrate: Int? = null,
    map: String = StitchingOptions.Map.FLAT.toString(),
    algorithm: String? = null,
    @SerializedName("_liveUrl")
    var liveUrl: String? = null,
    var format: String = FORMAT.RTMP.toString(),
    var liveOnHdmi: Boolean = false,
    var fileSave: Boolean = false,
    var enableOriginSave: Boolean? = null

) : StitchingOptions(mime, mode, width, height, framerate, bitrate, map, algorithm) {

    /**
     * format holds toString results, so the default FORMAT.RTMP is stored as the string "rtmp";
     * RTSP and HLS map the same way.
     */
    enum class FORMAT(private val format: String) {
        RTMP("rtmp"),
        RTSP("rtsp"),
        HLS("hls");

        override fun toString(): String {
            return format
        }
    }
}
