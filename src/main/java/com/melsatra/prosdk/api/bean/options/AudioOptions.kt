/*
 * Mutable audio settings defaulting to "aac" mime and bitrate 1000, with nullable format fields.
 */
package com.melsatra.prosdk.api.bean.options

data class AudioOptions(
    var mime: String = "aac",
    var sampleFormat: String? = null,
    var channelLayout: String? = null,
    var samplerate: Int = 0,
    var bitrate: Int = 1000,
)
