// Stand-in for the maker's native helpers of arcompose (libarcompose, not served by any registry):
// the members this app calls, in Java.
package com.melsatra.arcompose;

import android.opengl.EGL14;
import android.view.Surface;

/**
 * Helpers that the maker's native library gave: the native handle of the current EGL context,
 * and the buffer size of a surface. Here the handle comes from EGL14; a surface's buffer size can
 * not be set from Java (ANativeWindow_setBuffersGeometry), so that call leaves it as the surface
 * has it.
 */
public class JniUtils {

    public static long getCurrentEglContextNativeHandle() {
        return EGL14.eglGetCurrentContext().getNativeHandle();
    }

    public static void setSurfaceBufferSize(Surface surface, int width, int height) {
    }
}
