package com.melsatra.prosdk.api.bean

/**
 * camera._deleteFile (PRO2, TITAN): the file URLs to delete.
 */
class DeleteFileParam(val fileUrls: Array<String>) : CommandParam()
