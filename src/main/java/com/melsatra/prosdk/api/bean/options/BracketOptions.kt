/*
 * Mutable settings: an enable flag, a count defaulting to 3, and min and max EV at 0.
 */
package com.melsatra.prosdk.api.bean.options

data class BracketOptions(
    var enable: Boolean = false,
    var count: Int = 3,
    var min_ev: Int = 0,
    var max_ev: Int = 0,
)
