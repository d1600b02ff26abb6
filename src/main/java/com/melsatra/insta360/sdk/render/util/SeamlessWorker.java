package com.melsatra.insta360.sdk.render.util;

import com.melsatra.insta360.arutils.source.ImageSource;

/**
 * Seam maps for stitching two fish-eye pictures: where a point of the panorama (u, v) is sampled
 * in the left and right lens, and how much of the left lens it takes. The maps are usable once
 * seamless stitching is enabled and the worker has been set up for an image; until a seam is
 * computed they are the identity, with an even blend.
 */
public class SeamlessWorker {

    private boolean enabled;
    private boolean initialized;
    private int width;
    private int height;
    private String offset;
    private ImageSource imageSource;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void init(int width, int height, String offset) {
        this.width = width;
        this.height = height;
        this.offset = offset;
        // Usable only when both sizes are above 0 and an offset is given; a height of 0 leaves the
        // worker uninitialised.
        initialized = width > 0 && height > 0 && offset != null;
    }

    public void reinit(int width, int height, String offset) {
        // release also drops the image source, so it must be set again after reinit.
        release();
        init(width, height, offset);
    }

    public void setImageSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public boolean canUseSeamless() {
        // All three are needed: setEnabled alone does not make the maps usable.
        return enabled && initialized && imageSource != null;
    }

    public float[] leftMap(float u, float v) {
        // A new array on each call.
        return new float[]{u, v};
    }

    public float[] rightMap(float u, float v) {
        return new float[]{u, v};
    }

    public float[] leftAlphaMap(float u, float v) {
        return new float[]{0.5f};
    }

    public void release() {
        initialized = false;
        imageSource = null;
    }
}
