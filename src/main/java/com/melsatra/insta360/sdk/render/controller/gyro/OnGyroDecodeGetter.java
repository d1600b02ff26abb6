package com.melsatra.insta360.sdk.render.controller.gyro;

/**
 * Gets each frame's gyro matrix (null when the frame carries none).
 */
public interface OnGyroDecodeGetter {
    /**
     * Called per frame; the implementation must accept a null matrix.
     */
    void onUpdate(float[] matrix);
}
