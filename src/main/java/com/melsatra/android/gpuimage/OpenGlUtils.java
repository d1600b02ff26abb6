/*
 * Wraps GLES20 calls that must run on a thread with a current GL context. loadTexture makes or
 * refills a 2D texture from a Bitmap or from a raw RGBA buffer. loadProgram compiles two shaders
 * through loadShader and links them. Failures are reported by a 0 return and a debug log, not by
 * exceptions.
 */
package com.melsatra.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.Buffer;

/**
 * GL helpers: texture upload and program linking.
 */
public class OpenGlUtils {
    /**
     * Marks that there is no texture yet, which tells loadTexture to generate one.
     */
    public static final int NO_TEXTURE = -1;

    /**
     * Uploads the bitmap into a new texture, or into usedTexId when it is not NO_TEXTURE.
     */
    public static int loadTexture(final Bitmap img, final int usedTexId, final boolean recycle) {
        // A one-slot array because glGenTextures writes into an array; on reuse it just carries
        // usedTexId back.
        int[] textures = new int[1];
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            setLinearClamp();
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            // texSubImage2D keeps the texture's existing size and format, so the bitmap must fit
            // inside the image first uploaded; the filter settings from the first upload stay in
            // place.
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, img);
            textures[0] = usedTexId;
        }
        // The bitmap can be recycled here because texImage2D has already copied its pixels into GL
        // storage.
        if (recycle) {
            img.recycle();
        }
        return textures[0];
    }

    /**
     * Uploads RGBA pixels of the given size.
     */
    public static int loadTexture(final Buffer data, final int width, final int height, final int usedTexId) {
        int[] textures = new int[1];
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            setLinearClamp();
            // A null data buffer allocates width x height storage without filling it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            // The same fit rule applies: width and height must lie inside the texture's current
            // size.
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
            textures[0] = usedTexId;
        }
        return textures[0];
    }

    /**
     * Acts on whichever texture is bound, so callers bind first; clamping keeps samples near 0 or
     * 1 from wrapping to the opposite edge.
     */
    private static void setLinearClamp() {
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public static int loadShader(final String source, final int type) {
        int[] compiled = new int[1];
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile logs GL's info log and returns 0, which GL never uses as a shader name.
        if (compiled[0] == 0) {
            Log.d("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shader));
            return 0;
        }
        return shader;
    }

    /**
     * Compiles both shaders and links them; 0 when any step fails.
     */
    public static int loadProgram(final String vertexSource, final String fragmentSource) {
        int[] link = new int[1];
        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        if (vertexShader == 0) {
            Log.d("Load Program", "Vertex Shader Failed");
            return 0;
        }
        int fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            Log.d("Load Program", "Fragment Shader Failed");
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, link, 0);
        // A link status of 0 means the link failed, and the caller gets 0.
        if (link[0] <= 0) {
            Log.d("Load Program", "Linking Failed");
            return 0;
        }
        // After a successful link the shaders can be deleted; GL keeps them attached until the
        // program itself is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }
}
