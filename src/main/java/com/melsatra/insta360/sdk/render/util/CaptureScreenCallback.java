package com.melsatra.insta360.sdk.render.util;

import android.graphics.Bitmap;

/**
 * Gets a captured picture of the rendered screen.
 */
public interface CaptureScreenCallback {
    void onCapture(Bitmap bitmap);
}
