package com.melsatra.prosdk.api.bean

/**
 * Frame-rate code written into the settings a QR code carries.
 */
enum class Framerate(val type: Int) {
    /**
     * The QR settings carry type, not the ordinal; keep each number fixed.
     */
    FPS5(0),
    FPS24(1),
    FPS25(2),
    FPS30(3),
    FPS60(4),
    FPS120(5),
}
