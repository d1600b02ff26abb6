package com.melsatra.arcompose;

/**
 * Drawn by ARCompose on its GL thread: init with the decoded texture's size and kind and the
 * framebuffer to draw into, then each frame's texture straight into that framebuffer.
 */
public interface DirectTextureFilter {
    int init(int width, int height, TextureType textureType, int targetFb, boolean yRotated);

    /**
     * Draws into the framebuffer given at init; timestampUs is in microseconds.
     */
    int filterToCurrentFb(int inputTextureID, long timestampUs);

    void deInit();
}
