package com.melsatra.insta360.sdk.render.controller.gyro;

/**
 * Gives the stabilizing gyro matrix (4x4, column-major) at a time.
 */
public interface GyroMatrixProvider {

    /**
     * 16 floats in column-major order for the given time.
     */
    float[] getMatrix(double time);

    /**
     * Says how to read the matrix getMatrix returns.
     */
    GyroMatrixType getGyroMatrixType();
}
