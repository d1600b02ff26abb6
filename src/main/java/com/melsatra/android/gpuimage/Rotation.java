package com.melsatra.android.gpuimage;

/**
 * Rotation of a picture in quarter turns.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * Degrees come from the order of the constants, so ROTATION_270 gives 3 * 90 = 270. Keep that
     * order.
     */
    public int asInt() {
        return ordinal() * 90;
    }
}
