/*
 * Command parameter carrying an integer array of list identifiers.
 */
package com.melsatra.prosdk.api.bean

data class ResultParam(val list_ids: IntArray) : CommandParam()
