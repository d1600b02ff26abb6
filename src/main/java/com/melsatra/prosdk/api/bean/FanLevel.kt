package com.melsatra.prosdk.api.bean

/**
 * camera._setSysSetting: fan level (TITAN).
 */
data class FanLevel(val fan_level: Int) : CommandParam()
