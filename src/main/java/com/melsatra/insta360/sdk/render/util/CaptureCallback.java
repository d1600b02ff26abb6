package com.melsatra.insta360.sdk.render.util;

import java.nio.ByteBuffer;

/**
 * Result of rendering a model into an off-screen picture: the RGBA pixels, or the failure.
 */
public interface CaptureCallback {
    /**
     * Runs before the capture render, ahead of either result.
     */
    void onBeforeRender();

    void onSuccess(ByteBuffer pixels);

    void onFailed(Throwable throwable);
}
