package com.melsatra.insta360.sdk.render.controller.gyro;

public enum GyroMatrixType {
}
