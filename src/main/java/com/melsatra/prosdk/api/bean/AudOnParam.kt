package com.melsatra.prosdk.api.bean

/**
 * camera._setSysSetting: audio on (1) / off (0).
 */
data class AudOnParam(val aud_on: Int) : CommandParam()
