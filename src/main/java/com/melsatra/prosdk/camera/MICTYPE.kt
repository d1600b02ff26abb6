package com.melsatra.prosdk.camera

/**
 * Microphone in use, as the camera reports it in `_snd_state.type`.
 */
enum class MICTYPE(val value: Int) {
    /**
     * Look these up by value, the number the camera reports, not by ordinal.
     */
    MUTE(0),
    BUILT_IN(1),
    THREE_DOT_FIVE_MM(2),
    USB(3);
}
