package com.melsatra.insta360.sdk.render.util;

public class CameraProvider {
}
