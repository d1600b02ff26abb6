/*
 * Immutable value pairing two integers with a timezone ID string.
 */
package com.melsatra.statistical

data class TimeInfo(val timezone: Int, val rawOffset: Int, val timezoneID: String)
