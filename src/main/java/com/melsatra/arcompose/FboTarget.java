/*
 * Wraps a GL framebuffer whose colour attachment is an RGBA texture, so drawing done after bind
 * lands in the texture, which can then be sampled through getTexture. Every call needs the GL
 * context that made these objects to be current on the calling thread. resize replaces both
 * objects, so ids fetched earlier go stale; release deletes them and zeroes the ids.
 */
package com.melsatra.arcompose;

import android.opengl.GLES20;

/**
 * A framebuffer with an RGBA texture of the given size attached, made on the current GL context.
 */
public class FboTarget {
    private int mWidth;
    private int mHeight;
    private int mFramebuffer;
    private int mTexture;

    public FboTarget(int width, int height) {
        create(width, height);
    }

    private void create(int width, int height) {
        // The size is recorded first because bind uses it for the viewport.
        mWidth = width;
        mHeight = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
        // Passing null data allocates width x height RGBA storage without filling it, so its
        // content is undefined until something is drawn.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // A linear min filter without mipmaps keeps the texture complete; the default mipmapped
        // min filter would leave it incomplete, and sampling it would give black.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamp to edge is also what GLES 2 requires for non-power-of-two sizes such as 1920x960.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, ids, 0);
        mFramebuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTexture, 0);
        // Both bindings are reset to 0, so create and resize leave the default framebuffer bound,
        // not whatever was bound before.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public int getFramebuffer() {
        return mFramebuffer;
    }

    public int getTexture() {
        return mTexture;
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer);
        // The viewport is set to the target's size. A caller that then draws to the screen must
        // restore its own viewport, because unbind does not.
        GLES20.glViewport(0, 0, mWidth, mHeight);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Makes the texture and framebuffer anew at the new size (ids may change). */
    public void resize(int width, int height) {
        // An unchanged size returns early and keeps the existing ids.
        if (width == mWidth && height == mHeight) return;
        release();
        create(width, height);
    }

    public void release() {
        // GL ignores id 0 in deletes, so a second release does nothing further.
        GLES20.glDeleteFramebuffers(1, new int[]{mFramebuffer}, 0);
        GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
        mFramebuffer = 0;
        mTexture = 0;
    }
}
