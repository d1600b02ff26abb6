package com.melsatra.prosdk.camera

/**
 * Number of frames in an AEB (bracket) shot; the wheel position is the ordinal, the camera gets
 * value.
 */
enum class AEB(val value: Int) {
    /**
     * The ordinal must follow the wheel order; the camera gets value, e.g. FIVE sends 5.
     */
    THREE(3),
    FIVE(5),
    SEVEN(7),
    NINE(9);
}
