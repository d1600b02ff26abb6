/*
 * Generic response wrapper holding a status code, time info, a payload of type T, a request id and
 * an error message.
 */
package com.melsatra.statistical

data class RecordResponse<T>(val code: Int, val timeInfo: TimeInfo, val data: T, val requestId: String, val errorMsg: String)
