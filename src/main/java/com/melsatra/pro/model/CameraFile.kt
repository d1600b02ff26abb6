/*
 * Mutable description of one directory whose fields are set after construction.
 */
package com.melsatra.pro.model

class CameraFile(val dir: String) {
    var thumbnail: String? = null
    var type: String = MediaType.UNKNOWN
    var fileInfos = ArrayList<String>()
    var count: String? = null
    var stitch: Boolean = false
}
