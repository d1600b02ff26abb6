/*
 * Wraps native decoders that turn compressed image or video bytes of a named format into raw pixel
 * data, optionally scaled to a requested size. decode returns a byte array and decode2 a
 * ByteBuffer. Both read width and height from a two-element array the native call fills, and both
 * return null when the native call does. The static initializer loads the native libraries before
 * any decode can run.
 */
package com.melsatra.arcompose;

import java.nio.ByteBuffer;

public class ImageDecoder {

    public static class RawImg {
        public byte[] data;
        public int width;
        public int height;
    }

    public static class RawImg2 {
        public ByteBuffer data;
        public int width;
        public int height;
    }

    public static final String FORMAT_UNKNOWN = null;

    /**
     * JPEG and MJPEG share the same string, so both select the same native format.
     */
    public static final String FORMAT_JPEG = "mjpeg";
    public static final String FORMAT_MJPEG = "mjpeg";

    public static final String FORMAT_H264 = "h264";
    public static final String FORMAT_FLV = "flv";
    public static final String FORMAT_MP4 = "mp4";

    /**
     * Flag bits passed unchanged to the native decode as flags. Every non-zero value is a distinct
     * power of two, so several can be combined with OR.
     */
    public static final int SWS_DEFAULT = 0;
    public static final int SWS_FAST_BILINEAR = 1;
    public static final int SWS_BILINEAR = 2;
    public static final int SWS_BICUBIC = 4;
    public static final int SWS_X = 8;
    public static final int SWS_POINT = 0x10;
    public static final int SWS_AREA = 0x20;
    public static final int SWS_BICUBLIN = 0x40;
    public static final int SWS_GAUSS = 0x80;
    public static final int SWS_SINC = 0x100;
    public static final int SWS_LANCZOS = 0x200;
    public static final int SWS_SPLINE = 0x400;

    static {
        NativeLibsLoader.load();
    }

    public static RawImg decode(byte[] data, int offset, int size, String format,
                                int scaleWidth, int scaleHeight, int flags) {
        // Filled by the native call: index 0 holds the width, index 1 the height.
        int[] outSize = new int[2];
        byte[] bytes = nativeDecode(data, offset, size, format, scaleWidth, scaleHeight, flags, outSize);
        if (bytes == null) {
            return null;
        }
        RawImg img = new RawImg();
        img.data = bytes;
        img.width = outSize[0];
        img.height = outSize[1];
        return img;
    }

    public static RawImg2 decode2(byte[] data, int offset, int size, String format,
                                  int scaleWidth, int scaleHeight, int flags) {
        int[] outSize = new int[2];
        ByteBuffer bytes = nativeDecode2(data, offset, size, format, scaleWidth, scaleHeight, flags, outSize);
        if (bytes == null) {
            return null;
        }
        RawImg2 img = new RawImg2();
        img.data = bytes;
        img.width = outSize[0];
        img.height = outSize[1];
        return img;
    }

    private static native byte[] nativeDecode(byte[] data, int offset, int size, String format,
                                              int scaleWidth, int scaleHeight, int flags, int[] outSize);

    private static native ByteBuffer nativeDecode2(byte[] data, int offset, int size, String format,
                                                   int scaleWidth, int scaleHeight, int flags, int[] outSize);
}
