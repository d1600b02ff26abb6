/*
 * Two exponential halves joined at 0.5, returning exactly 0 and 1 at the ends.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class ExponentialEaseInOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        // Without this check the formulas give 0.5 · 2^−10 at 0 and 1 − 0.5 · 2^−10 at 1.
        if(progress == 0 || progress ==1) {
            return progress;
        }
        if(progress < 0.5f) {
            // Both branches give 0.5 at the split.
            return (float) (0.5 * Math.pow(2, 20 * progress - 10));
        } else {
            return (float) (-0.5 * Math.pow(2, -20 * progress + 10) + 1);
        }
    }
}
