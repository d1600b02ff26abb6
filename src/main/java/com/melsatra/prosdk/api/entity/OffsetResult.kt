/*
 * Holds four nullable offset strings for 3D left, 3D right and two panorama aspects.
 */
package com.melsatra.prosdk.api.entity

data class OffsetResult(
    var offset_3d_left: String? = null,
    var offset_3d_right: String? = null,
    var offset_pano_16_9: String? = null,
    var offset_pano_4_3: String? = null
)
