/*
 * Immutable value describing one storage volume, with constants for its kind.
 */
package com.melsatra.pro.model

data class Storage(
    val index: Int? = null,
    val type: String,
    val path: String,
    val name: String,
    val free: Double,
    val total: Double,
    val test: Boolean,
    val mounttype: String? = null
) {
    companion object {
        /**
         * Candidate values for the type field.
         */
        const val SD = "sd"
        const val USB = "usb"
    }
}
