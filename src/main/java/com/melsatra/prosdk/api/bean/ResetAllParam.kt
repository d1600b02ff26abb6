/*
 * Command parameter carrying a single integer field named reset_all.
 */
package com.melsatra.prosdk.api.bean

data class ResetAllParam(val reset_all: Int) : CommandParam()
