package com.melsatra.prosdk.camera

/**
 * Photo self-timer in seconds; the wheel position (R.array.delay_timer) is the ordinal.
 */
enum class DELAYTIMER(val value: Int) {
    /**
     * The ordinal must follow R.array.delay_timer; position 0 is OFF.
     */
    OFF(0),
    THREE(3),
    FIVE(5),
    TEN(10),
    TWENTY(20),
    THIRTY(30),
    SIXTY(60);
}
