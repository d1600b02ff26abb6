/*
 * String constants for media kinds, held in CameraFile.type.
 */
package com.melsatra.pro.model

class MediaType {
    companion object {
        const val BURST = "burst"
        const val BRACKET = "bracket"
        const val RAW = "raw"
        const val TIMELAPSE = "timelapse"
        const val HDR = "hdr"
        const val VIDEO = "video"
        /**
         * Default for CameraFile.type until a real kind is assigned.
         */
        const val UNKNOWN = "unknown"
    }
}
