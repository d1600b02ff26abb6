package com.melsatra.arcompose;

import javax.microedition.khronos.egl.EGLContext;

/**
 * A GL texture handed between pipeline stages, with the context it lives in, its texture matrix,
 * the gyro matrix of its frame and its timestamp (system clock, ns).
 */
public class ARTexture implements Cloneable {

    public enum Type {
        GLES2_2D,
        GLES2_OES
    }

    /**
     * This is a shared public array, so it must not be written.
     */
    public static final float[] IDENTITY_MATRIX = {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };

    public final int textureId;
    public final Type type;
    public final float[] matrix;
    public final float[] gyroMatrix;
    public final EGLContext eglContext;
    public final long nativeEglContext;
    public final long timestampNsSysClock;

    public ARTexture(int textureId, Type type, float[] matrix, float[] gyroMatrix, EGLContext eglContext,
                     long nativeEglContext, long timestampNsSysClock) {
        this.textureId = textureId;
        this.type = type;
        this.matrix = matrix;
        this.gyroMatrix = gyroMatrix;
        this.eglContext = eglContext;
        this.nativeEglContext = nativeEglContext;
        this.timestampNsSysClock = timestampNsSysClock;
    }

    @Override
    public Object clone() {
        // Only the matrices are copied. The id and contexts are shared, so a clone still names the
        // same GL texture.
        return new ARTexture(textureId, type, matrix == null ? null : matrix.clone(),
                gyroMatrix == null ? null : gyroMatrix.clone(), eglContext, nativeEglContext, timestampNsSysClock);
    }
}
