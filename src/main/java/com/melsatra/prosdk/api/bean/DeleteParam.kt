package com.melsatra.prosdk.api.bean

/**
 * camera.delete (PRO): the file URLs to delete.
 */
class DeleteParam(val fileUrls: Array<String>) : CommandParam()
