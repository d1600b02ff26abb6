package com.melsatra.template

/**
 * Photo settings of a template: general settings, exposure, colour properties and curves.
 */
data class Photo(
    val general: General,
    val exposure: Exposure,
    val property: Property,
    var curves: Curves
) {

    /**
     * Gson bypasses these defaults. A field missing from stored content reads back null, or 0 for
     * a non-null Int.
     */
    data class General(
        val modeSelection: Int,
        val contentTypeSelection: Int? = null,
        val realTimeStitchChecked: Boolean? = null,
        val delaySelection: Int,
        val hdrStep: Int? = null,
        val raw: Boolean? = null,
        val bracketStep: Int? = null,
        val interval: Int? = null,
        val aeb: Int? = null
    )
}
