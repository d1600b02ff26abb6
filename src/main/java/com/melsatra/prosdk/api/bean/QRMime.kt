/*
 * Pairs each format with a fixed integer code held in type.
 */
package com.melsatra.prosdk.api.bean

enum class QRMime(
    public val type: Int,
) {
    H264(0),
    H265(1),
    JPEG(2),
    RAW(3),
}
