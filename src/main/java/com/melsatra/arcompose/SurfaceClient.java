package com.melsatra.arcompose;

/**
 * A player that draws onto a surface: tells which frame (time, gyro matrix) it shows now.
 */
public interface SurfaceClient {

    class ImageInfo {
        public long timestampNs;
        public float[] gyroMatrix;
    }

    /**
     * SingleStreamPlayer returns null until a frame is handed back with update.
     */
    ImageInfo getImageInfo();
}
