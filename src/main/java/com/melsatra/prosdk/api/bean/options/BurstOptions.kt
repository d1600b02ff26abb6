/*
 * Mutable settings pairing an enable flag with a count, disabled with count 0 by default.
 */
package com.melsatra.prosdk.api.bean.options

data class BurstOptions(
    var enable: Boolean = false,
    var count: Int = 0,
)
