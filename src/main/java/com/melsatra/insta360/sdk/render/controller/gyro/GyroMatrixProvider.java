package com.melsatra.insta360.sdk.render.controller.gyro;

public interface GyroMatrixProvider {
}
