package com.melsatra.arcompose;

import android.opengl.GLES20;

/**
 * A DefaultTexRenderer that draws into a texture chosen before each render: the texture is
 * attached to the target framebuffer as its colour buffer.
 */
public class DefaultTexRendererNew extends DefaultTexRenderer {
    /**
     * This is 0 until set, and attaching 0 detaches the colour buffer.
     */
    private int mTargetTexture;

    public DefaultTexRendererNew(TextureType type, int width, int height, boolean isCrop) {
        super(type, width, height, isCrop);
    }

    public void setTargetTexture(int textureId) {
        mTargetTexture = textureId;
    }

    @Override
    public int render(int texId, float[] view, float[] proj) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, getTargetFb());
        // The texture is attached on every render, so a new target takes effect on the next draw.
        // The viewport still uses the constructor's width and height.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTargetTexture, 0);
        return super.render(texId, view, proj);
    }
}
