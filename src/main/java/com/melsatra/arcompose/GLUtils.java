package com.melsatra.arcompose;

import android.opengl.GLES20;

/**
 * GL helpers of the pipeline.
 */
public class GLUtils {

    /** Throws when the last GL call left an error, naming the operation. */
    public static void checkGLError(String op) {
        // glGetError returns one flag per call; further pending errors stay for the next call.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
