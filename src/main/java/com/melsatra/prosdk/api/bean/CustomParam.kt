package com.melsatra.prosdk.api.bean

/**
 * camera._setCustom: a custom value by name.
 */
data class CustomParam(val name: String, val value: Any? = null) : CommandParam()
