/*
 * Command parameter carrying one path string, compared by value as a data class.
 */
package com.melsatra.prosdk.api.bean

data class StorageSpeedTestParam(
    val path:String
) : CommandParam()
