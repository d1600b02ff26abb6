/*
 * Blends the input frame with a second blur texture that the caller supplies. That texture is
 * bound on unit 3, and the blend weight goes to the shader's mixturePercent uniform. Both are set
 * through setters, and bindExtraTextures reads them again on every draw.
 */
package com.melsatra.android.gpuimage;

import android.content.Context;
import android.opengl.GLES20;

import com.melsatra.android.gpuimage.util.ShaderLoader;

public class GPUImageMotionBlurBlendFilter extends GPUImageFilter {

    private int blurTextureId = -1;
    private int blurTextureLocation;

    private float mixPercent;
    private int mixPercentLocation;

    public GPUImageMotionBlurBlendFilter(Context context) {
        super(GPUImageFilter.NO_FILTER_VERTEX_SHADER, ShaderLoader.fetch(context, R.raw.filter_motion_blur));
    }

    @Override
    public void onInit() {
        super.onInit();
        blurTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        mixPercentLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
    }

    @Override
    protected void bindExtraTextures() {
        if (blurTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blurTextureId);
            GLES20.glUniform1i(blurTextureLocation, 3);
            GLES20.glUniform1f(mixPercentLocation, mixPercent);
        }
    }

    /**
     * The id is only stored here and is bound at the next draw. Passing -1 turns the blend inputs
     * off, so neither unit 3 nor mixturePercent is set.
     */
    public void setBlurTexture(int textureId) {
        blurTextureId = textureId;
    }

    /**
     * The value is not clamped and reaches the shader as given, but only while a blur texture is
     * set.
     */
    public void setMixPercent(float mixPercent) {
        this.mixPercent = mixPercent;
    }
}
