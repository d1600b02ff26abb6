package com.melsatra.prosdk.api.bean.options

/**
 * RecordOriginOptions, Inherits from OriginOptions
 */
class RecordOriginOptions(
    mime: String = Mime.H264.toString(),
    width: Int = 2560,
    height: Int = 1440,
    framerate: Int = 30,
    bitrate: Int = 15000,
    saveOrigin: Boolean = true,
    logMode: Int = 0,
    hdr:Boolean? = null, bitDepth: Int? = null,
    var allowContentExpand: Boolean? = null
) : OriginOptions(mime, width, height, framerate, bitrate, saveOrigin, logMode, hdr, bitDepth)
