/*
 * Reads the pixels into an int array, averages every channel over a window along each row, then
 * averages that result along each column, and writes the result to a new ARGB_8888 bitmap instead
 * of the input one.
 */
package com.melsatra.insta360.sdk.render.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Blurs a picture (used behind dialogs): two box passes of the given radius, horizontal then
 * vertical. A radius below 1 returns the picture itself.
 */
public class StackBlur {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The first pass writes tmp from pixels and the second writes back into pixels, so the two
        // arrays swap roles and no third buffer is needed.
        pass(pixels, tmp, w, h, radius, true);
        pass(tmp, pixels, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void pass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped to the line, so fewer pixels are averaged near the edges:
                // with radius 2, pixel 0 of a line averages pixels 0 to 2, so n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += Color.alpha(p);
                    r += Color.red(p);
                    g += Color.green(p);
                    b += Color.blue(p);
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Integer division truncates each channel's average; n is at least 1 because the
                // window always includes i.
                out[index] = Color.argb(a / n, r / n, g / n, b / n);
            }
        }
    }
}
