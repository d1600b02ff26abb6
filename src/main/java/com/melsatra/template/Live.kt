/*
 * Groups settings into data classes whose generated equals and copy work on constructor values;
 * only curves can be reassigned after construction.
 */
package com.melsatra.template

data class Live(
    val general: General,
    val exposure: Exposure,
    val property: Property,
    var curves: Curves

) {

    /**
     * Nullable fields default to null, so callers must pass only the mode, content type,
     * projection, origin resolution pair and both save flags.
     */
    data class General(
        val modeSelection: Int,
        val contentTypeSelection: Int,
        val projectionSelection: Int,
        val formatSelection: Int? = null,
        val stitchResolutionSelection: Int? = null,
        val stitchResolutionStr: String? = null,
        val framerate: Int? = null,
        val bitrate: Int? =null,
        val originResolutionSelection: Int,
        val originResolutionStr: String,
        val liveUrl: String? = null,
        val saveOriginChecked: Boolean,
        val saveStitchChecked: Boolean,
        val server: String? = null,
        val key: String? = null
    )
}
