package com.melsatra.insta360.sdk.render.controller.gyro;

/**
 * How a camera's gyro matrix is laid out: ONE for the ONE family, AIR for the others.
 */
public enum GyroMatrixType {
    /**
     * The two layouts differ, so a matrix must be read with its own type.
     */
    ONE, AIR
}
