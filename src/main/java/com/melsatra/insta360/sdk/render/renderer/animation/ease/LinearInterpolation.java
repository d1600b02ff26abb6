package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

/**
 * No easing: the output is the progress.
 */
public class LinearInterpolation implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        // Values outside 0..1 pass through unclamped.
        return progress;
    }
}
