/*
 * Open, mutable holder of stream settings; defaults describe 1920x960 at 30 framerate, with hdr
 * and bitDepth unset.
 */
package com.melsatra.prosdk.api.bean.options

open class OriginOptions(
    var mime: String? = Mime.H264.toString(),
    var width: Int = 1920,
    var height: Int = 960,
    var framerate: Int = 30,
    var bitrate: Int = 1000,
    var saveOrigin: Boolean = false,
    var logMode: Int = 0,
    var hdr:Boolean? = null,
    var bitDepth: Int? = null,
)
