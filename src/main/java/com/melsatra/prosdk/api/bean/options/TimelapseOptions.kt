/*
 * Data holder for timelapse: disabled by default, with zero interval.
 */
package com.melsatra.prosdk.api.bean.options

data class TimelapseOptions(
    var enable: Boolean = false,
    var interval: Long = 0
)
