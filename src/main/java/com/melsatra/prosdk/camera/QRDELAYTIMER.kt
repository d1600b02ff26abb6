package com.melsatra.prosdk.camera

/**
 * Self-timer in seconds for a photo set by QR code (R.array.delay_timer_qrcode); it has no OFF, the
 * camera needs time after reading the code.
 */
enum class QRDELAYTIMER(val value: Int) {
    /**
     * Position 0 here is three seconds, not OFF as in DELAYTIMER.
     */
    THREE(3),
    FIVE(5),
    TEN(10),
    TWENTY(20),
    THIRTY(30),
    SIXTY(60);
}
