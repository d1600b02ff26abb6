package com.melsatra.prosdk.api.bean

/**
 * camera._setSysSetting: fan on (1) / off (0).
 */
data class FanParam(val fan_on: Int) : CommandParam()
