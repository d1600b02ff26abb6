/*
 * Quadratic ease-in-out: 2p² up to 0.5, then −2p² + 4p − 1, which meets it at 0.5 and ends at 1.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class QuadraticEaseInOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        if (progress < 0.5) {
            return 2 * progress * progress;
        } else {
            // At 0.75 this gives −1.125 + 3 − 1 = 0.875.
            return -2 * progress * progress + 4 * progress - 1;
        }
    }
}
