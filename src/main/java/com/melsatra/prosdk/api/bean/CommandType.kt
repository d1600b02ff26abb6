package com.melsatra.prosdk.api.bean

/**
 * Command code written into the settings a QR code carries.
 */
enum class CommandType(val type: Int) {
    /**
     * The QR settings carry type, not the ordinal; keep each number fixed.
     */
    PICTURE(0),
    VIDEO(1),
    LIVE(2),
}
