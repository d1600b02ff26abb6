package com.melsatra.template

/**
 * Colour properties of a template.
 */
data class Property(
    val brightness: Int,
    val saturation: Int,
    val contrast: Int,
    val sharpness: Int
)
