/*
 * Exponential ease-in 2^(10(p − 1)), returning exactly 0 for an input of 0.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class ExponentialEaseIn implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        // The formula alone gives 2^−10 ≈ 0.001 at 0, hence the special case.
        if(progress != 0) {
            return (float) Math.pow(2,10 * (progress - 1));
        }
        return progress;
    }
}
