/*
 * Holds one capture request, set once in the constructor. The pixel format, blur flag and radius
 * are fixed at ARGB_8888, no blur and radius 0, so only the region, scale and callback differ
 * between captures.
 */
package com.melsatra.insta360.sdk.render.util;

import android.graphics.Bitmap;

/**
 * What part of the screen a capture reads (in surface pixels), how much it is scaled down, and
 * whether the result is blurred.
 */
public class CaptureConfig {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int scale;
    private final CaptureScreenCallback callback;
    private final Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private final boolean needBlur = false;
    private final int radius = 0;

    public CaptureConfig(int x, int y, int width, int height, int scale, CaptureScreenCallback callback) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // A scale below 1 becomes 1, so the stored scale is at least 1: 0 or -3 both give 1.
        this.scale = Math.max(scale, 1);
        this.callback = callback;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getScale() { return scale; }
    public Bitmap.Config getConfig() { return config; }
    public boolean isNeedBlur() { return needBlur; }
    public int getRadius() { return radius; }
    public CaptureScreenCallback getCallback() { return callback; }
}
