package com.melsatra.prosdk.api.bean

/**
 * camera._setSysSetting: bottom logo on (1) / off (0).
 */
data class BottomLogoParam(val set_logo: Int) : CommandParam()
