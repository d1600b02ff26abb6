package com.melsatra.prosdk.api.bean

/**
 * camera._connect: local time, UTC time and the GMT offset string, all "MMddHHmmyyyy.ss" but the
 * offset.
 */
data class ConnectParam(val time: String, val utc_time: String, val zone_time: String) : CommandParam()
