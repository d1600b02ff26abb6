package com.melsatra.prosdk.api.bean

/**
 * Speaker Param
 *
 */
data class SpeakerParam(
    val speaker: Int
) : CommandParam()
