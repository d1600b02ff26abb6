/* Stand-in for the maker's native utility library (com.melsatra.nativeutils, not served by any registry):
 * only the members this app calls. There is no native EGL context here: the handle is 0. */
package com.melsatra.nativeutils;

public class NativeGlUtils {
    public static long getCurrentEglContextNativeHandle() {
        return 0;
    }
}
