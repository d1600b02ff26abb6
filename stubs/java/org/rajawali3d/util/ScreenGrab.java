/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.util;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/** Reads pixels of the bound framebuffer; with nothing drawn they are blank. */
public class ScreenGrab {
    public static ByteBuffer getBytesFromBuffer(int x, int y, int w, int h) {
        return ByteBuffer.allocateDirect(w * h * 4);
    }

    public static Bitmap getPixelsFromBuffer(int x, int y, int w, int h) {
        return Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
    }

    public static byte[] getRGBPixelsFromBuffer(int x, int y, int w, int h) {
        return new byte[w * h * 3];
    }

    public static void saveAsImage(int w, int h, String path) {
        Bitmap bitmap = getPixelsFromBuffer(0, 0, w, h);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException ignored) {
        }
    }
}
