package com.melsatra.prosdk.api.bean

/**
 * Video Fragment
 *
 */
data class VideoFragmentParam(
    val video_fragment: Int
) : CommandParam()
