/*
 * Reads frame updates and, at most once per intervalMs, asks the renderer for a scaled-down
 * capture of the whole viewport. When the bitmap comes back, report turns it into brightness
 * counts for the callback. The capturing flag allows only one capture at a time, and
 * lastCaptureTime sets the pace. destroy drops the renderer and callback, so later frames and late
 * captures do nothing.
 */
package com.melsatra.insta360.sdk.render.controller;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;

import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.util.CaptureConfig;
import com.melsatra.insta360.sdk.render.util.CaptureScreenCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposure histogram: while enabled, every interval it captures the rendered picture scaled down
 * to about size pixels wide and reports how many pixels have each brightness (0..255).
 */
public class CaptureController extends PanoramaController {

    /** Gets the histogram, and the highest count with the brightness it belongs to. */
    public interface OnCaptureCallback {
        /**
         * histogram maps a brightness to its pixel count and holds only brightness values that
         * have at least one pixel. maxCurValue is the highest count and maxCurIndex its
         * brightness.
         */
        void onResult(Map<Integer, Integer> histogram, int maxCurValue, int maxCurIndex);
    }

    private Insta360PanoRenderer renderer;
    private final int scale;
    private final long intervalMs;
    private final int size;
    private OnCaptureCallback callback;
    /**
     * -1 marks that no capture has happened yet, so the first frame captures without waiting.
     */
    private long lastCaptureTime = -1;
    /**
     * Volatile because the capture callback clears it, possibly on a different thread from the one
     * that sets it.
     */
    private volatile boolean capturing;

    public CaptureController(Insta360PanoRenderer renderer, int scale, long intervalMs, int size, OnCaptureCallback callback) {
        this.renderer = renderer;
        // A scale of 0 or less is raised to 1, so the renderer is never asked for a zero scale.
        this.scale = Math.max(scale, 1);
        this.intervalMs = intervalMs;
        this.size = size;
        this.callback = callback;
        controllerType = MESSAGE_FRAME;
    }

    @Override
    public void onUpdate(int what, Object... args) {
        // Skips the frame when the controller is disabled, the message type doesn't match, it has
        // been destroyed, or a capture is still pending.
        if (!enabled || !acceptsType(what) || renderer == null || capturing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Throttles the captures. With intervalMs 500, a frame 300 ms after the last capture is
        // skipped.
        if (lastCaptureTime >= 0 && now - lastCaptureTime < intervalMs) {
            return;
        }
        int width = renderer.getDefaultViewportWidth();
        int height = renderer.getDefaultViewportHeight();
        // Before the surface has a size there is nothing to read, and the width would make the
        // scale meaningless.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The time and flag are set before the request, so that frames arriving during the capture
        // are held back.
        lastCaptureTime = now;
        capturing = true;
        // Keeps the capture near size pixels wide: a 1000 px surface at size 250 is read at 1/4.
        int captureScale = Math.max(scale, width / Math.max(size, 1));
        CaptureConfig config = new CaptureConfig(0, 0, width, height, captureScale, new CaptureScreenCallback() {
            @Override
            public void onCapture(Bitmap bitmap) {
                capturing = false;
                report(bitmap);
            }
        });
        // If the renderer refuses the request, the callback will never run. Clearing the flag here
        // lets a later frame try again instead of blocking captures for good.
        if (!renderer.captureScreen(config)) {
            capturing = false;
        }
    }

    /**
     * Reads callback once into a local, so a destroy that happens during the loop can't turn it
     * null between the check and the call.
     */
    private void report(Bitmap bitmap) {
        OnCaptureCallback cb = callback;
        if (bitmap == null || cb == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] counts = new int[256];
        for (int pixel : pixels) {
            // Rec. 601 luma.
            int luma = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
            // The weights add up to 1000, so pure white gives (255*1000)/1000 = 255. Every luma
            // therefore stays within 0..255 and indexes the array safely.
            counts[luma]++;
        }
        Map<Integer, Integer> histogram = new HashMap<>();
        int maxValue = 0;
        int maxIndex = 0;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) {
                histogram.put(i, counts[i]);
            }
            // The strict comparison keeps the lowest brightness when counts tie. An empty bitmap
            // reports max 0 at index 0.
            if (counts[i] > maxValue) {
                maxValue = counts[i];
                maxIndex = i;
            }
        }
        cb.onResult(histogram, maxValue, maxIndex);
    }

    /**
     * Once these are null, onUpdate returns early and report drops any capture that arrives late.
     */
    @Override
    public void destroy() {
        super.destroy();
        renderer = null;
        callback = null;
    }
}
