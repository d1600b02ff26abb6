/*
 * Immutable exposure settings where only mode and wbSelection are required and the other fields
 * default to null.
 */
package com.melsatra.template

data class Exposure(
        val mode: Int,
        val ev: Int? = null,

        val isoSelection: Int? = null,
        val isoCapSelection: Int? = null,

        val shutterSelection: Int? = null,

        val wbSelection: Int
)
