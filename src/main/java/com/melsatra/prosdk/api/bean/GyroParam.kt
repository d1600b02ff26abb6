package com.melsatra.prosdk.api.bean

/**
 * camera._setSysSetting: gyroscope on (1) / off (0).
 */
data class GyroParam(val gyro_on: Int) : CommandParam()
