/*
 * Carries a single path string as a command's parameter.
 */
package com.melsatra.prosdk.api.bean

data class ListFileParam(val path: String) : CommandParam()
