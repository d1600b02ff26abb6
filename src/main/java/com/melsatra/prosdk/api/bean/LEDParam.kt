package com.melsatra.prosdk.api.bean

/**
 * led_on is an Int flag, and its field name is kept as the wire key.
 */
data class LEDParam(val led_on: Int) : CommandParam()
