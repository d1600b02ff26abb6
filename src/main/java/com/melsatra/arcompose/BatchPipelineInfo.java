package com.melsatra.arcompose;

/**
 * What a batch worker's GL pipeline gives its image filter at init: the decoded texture's size and
 * kind, the framebuffer to render into and whether the result comes out upside down.
 */
public class BatchPipelineInfo {
    public final int textureWidth;
    public final int textureHeight;
    /**
     * When true, the texture is sampled as GL_TEXTURE_EXTERNAL_OES, not as a 2D texture.
     */
    public final boolean isOesTexture;
    public final int filterRenderFBO;
    public final boolean renderResultNeedReverse;

    public BatchPipelineInfo(int textureWidth, int textureHeight, boolean isOesTexture, int filterRenderFBO,
                             boolean renderResultNeedReverse) {
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.isOesTexture = isOesTexture;
        this.filterRenderFBO = filterRenderFBO;
        this.renderResultNeedReverse = renderResultNeedReverse;
    }
}
