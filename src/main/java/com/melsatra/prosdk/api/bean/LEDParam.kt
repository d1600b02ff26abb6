package com.melsatra.prosdk.api.bean

import com.google.gson.annotations.SerializedName

/**
 * led_on is an Int flag, sent under the key the camera reports it by in its system settings.
 */
data class LEDParam(@SerializedName("light_on") val led_on: Int) : CommandParam()
