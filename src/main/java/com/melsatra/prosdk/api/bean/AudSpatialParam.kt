package com.melsatra.prosdk.api.bean

/**
 * camera._setSysSetting: spatial audio on (1) / off (0).
 */
data class AudSpatialParam(val aud_spatial: Int) : CommandParam()
