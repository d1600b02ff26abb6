/*
 * Holds an error code and its description, both read as strings.
 */
package com.melsatra.prosdk.api.entity

data class ErrorEntity(val code: String, val description: String)
