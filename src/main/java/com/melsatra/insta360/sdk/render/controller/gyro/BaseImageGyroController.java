package com.melsatra.insta360.sdk.render.controller.gyro;

public abstract class BaseImageGyroController extends com.melsatra.insta360.sdk.render.controller.PanoramaController {
}
