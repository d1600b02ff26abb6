/*
 * Mutable settings holding an enable flag, interval and count, all disabled or zero by default.
 */
package com.melsatra.prosdk.api.bean.options

data class AutoConnectOptions(
    var enable: Boolean = false,
    var interval: Int = 0,
    var count: Int = 0,
)
