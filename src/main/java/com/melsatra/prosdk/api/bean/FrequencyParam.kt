package com.melsatra.prosdk.api.bean

/**
 * camera._setSysSetting: anti-flicker frequency, 0 = 50 Hz, 1 = 60 Hz.
 */
data class FrequencyParam(val flicker: Int) : CommandParam()
