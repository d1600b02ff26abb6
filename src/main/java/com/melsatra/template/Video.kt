/*
 * Groups a video's settings into four parts, including a nested General record of selections and
 * flags.
 */
package com.melsatra.template

/**
 * Only curves is a var, so it can be reassigned in place; the other parts change through copy().
 */
data class Video(
    val general: General,
    val exposure: Exposure,
    val property: Property,
    var curves: Curves
) {

    /**
     * Omitted optional fields default to null, except saveOriginChecked, which defaults to true.
     */
    data class General(
        val modeSelection: Int,
        val contentTypeSelection: Int,
        val realTimeStitchChecked: Boolean,
        val stitchResolutionSelection: Int? = null,
        val stitchResolutionStr: String? = null,
        val bitrate: Int? = null,
        val saveOriginChecked: Boolean = true,
        val originResolutionSelection: Int,
        val originResolutionStr: String? = null,
        val flatModeChecked: Boolean,
        val interval: Int? = null,
        val tenBit: Boolean? = null
    )
}
