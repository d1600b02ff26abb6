/*
 * One named event with its device data and a millisecond timestamp.
 */
package com.melsatra.statistical

data class Record(val event: String, val data: Data, val timestamp: Long)
