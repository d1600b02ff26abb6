/*
 * Renders one texture as a full-screen quad with its own GL program. init compiles and links the
 * program for the texture type and builds the quad buffer, returning 0 or a negative code; deInit
 * deletes the program. render binds the framebuffer chosen by setTargetFb, draws, and returns -3
 * when GL reports an error. All calls need the same current GL context, and render before a
 * successful init returns -1.
 */
package com.melsatra.arcompose;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D or external (OES) texture over the whole target framebuffer (width x height), with the
 * texture matrix given to render (the view argument; the second matrix is not used).
 */
public class DefaultTexRenderer implements Renderer {
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "}\n";
    private static final String FRAGMENT_2D =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "void main() { gl_FragColor = texture2D(uTexture, vTexCoord); }\n";
    private static final String FRAGMENT_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES uTexture;\n" +
            "void main() { gl_FragColor = texture2D(uTexture, vTexCoord); }\n";
    /**
     * Interleaved x, y, s, t in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right. Texture (0, 0) therefore lands at the viewport's bottom-left.
     */
    private static final float[] QUAD = {
            // x, y, s, t
            -1, -1, 0, 0,
            1, -1, 1, 0,
            -1, 1, 0, 1,
            1, 1, 1, 1
    };
    /**
     * Stands in for the texture matrix when render gets a null view.
     */
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private final TextureType mType;
    protected final int mWidth;
    protected final int mHeight;
    private final boolean mCrop;
    private int mProgram;
    /**
     * Stays 0 until set, and 0 binds the current surface's default framebuffer.
     */
    private int mTargetFb;
    private FloatBuffer mQuad;

    public DefaultTexRenderer(TextureType type, int width, int height, boolean isCrop) {
        mType = type;
        mWidth = width;
        mHeight = height;
        mCrop = isCrop;
    }

    @Override
    public int init() {
        int vs = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        // External textures need samplerExternalOES and the extension line, so each type gets its
        // own fragment shader.
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, mType == TextureType.GL2_OES ? FRAGMENT_OES : FRAGMENT_2D);
        if (vs == 0 || fs == 0) {
            return -1;
        }
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vs);
        GLES20.glAttachShader(mProgram, fs);
        GLES20.glLinkProgram(mProgram);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linked, 0);
        // Once linked, the program holds its own reference to the shaders. They are deleted
        // whether or not the link succeeded.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        if (linked[0] == 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
            return -2;
        }
        // A direct buffer in native byte order is required because GL reads the vertex data from
        // native memory; each float is 4 bytes.
        mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(QUAD).position(0);
        return 0;
    }

    private static int compile(int kind, String source) {
        int shader = GLES20.glCreateShader(kind);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] ok = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ok, 0);
        if (ok[0] == 0) {
            // A shader that fails to compile is deleted here, and 0 tells init to give up.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    @Override
    public void deInit() {
        // The check lets deInit run twice, or before init, without deleting program 0.
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    @Override
    public void setTargetFb(int fb) {
        mTargetFb = fb;
    }

    protected int getTargetFb() {
        return mTargetFb;
    }

    @Override
    public int render(int texId, float[] view, float[] proj) {
        if (mProgram == 0) {
            return -1;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTargetFb);
        // Set on every call because other renderers on the same context may have changed the
        // viewport.
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glUseProgram(mProgram);
        int target = mType == TextureType.GL2_OES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        // Unit 0 matches the value given to the uTexture uniform just below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false,
                view != null ? view : IDENTITY, 0);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        mQuad.position(0);
        // A stride of 16 bytes is one vertex of four floats. position(2) makes the texture
        // coordinates start at the third float.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(position);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
        // glGetError returns a single pending flag, so an error left by an earlier call on this
        // context also yields -3.
        return GLES20.glGetError() == GLES20.GL_NO_ERROR ? 0 : -3;
    }
}
