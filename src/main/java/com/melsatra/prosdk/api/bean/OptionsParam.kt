/*
 * Names one property with an optional untyped value for a command.
 */
package com.melsatra.prosdk.api.bean

data class OptionsParam(val property: String, val value: Any? = null) : CommandParam()
