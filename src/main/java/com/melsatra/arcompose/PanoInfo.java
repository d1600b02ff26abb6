/*
 * Deprecated static entry point that writes panorama info into an image file through native code,
 * checking library availability first.
 */
package com.melsatra.arcompose;

import java.io.IOException;

@Deprecated
public class PanoInfo {

    static {
        NativeLibsLoader.load();
    }

    /**
     * 此接口已废弃
     */
    @Deprecated
    public static void writeImagePanoramaInfo(String imagePath) throws IOException {
        if (!ARCompose.isAvailable()) {
            throw new RuntimeException("arcompose native libs load not success, writeImagePanoramaInfo not support");
        }
        int result = nativeWriteImagePanoramaInfo(imagePath);
        // Any nonzero native result becomes an IOException carrying that code.
        if (result != 0) {
            throw new IOException("write panorama info result: " + result);
        }
    }

    private static native int nativeWriteImagePanoramaInfo(String imagePath);
}
