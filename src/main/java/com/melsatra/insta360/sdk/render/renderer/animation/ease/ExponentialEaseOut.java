/*
 * Exponential ease-out 1 − 2^(−10p), returning exactly 1 for an input of 1.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class ExponentialEaseOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        // The formula alone gives 1 − 2^−10 at 1; at 0.5 it gives 0.96875.
        if(progress != 1) {
            return (float) (1 - Math.pow(2,-10 * progress));
        }
        return progress;
    }
}
