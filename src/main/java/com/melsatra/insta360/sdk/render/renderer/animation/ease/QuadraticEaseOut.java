/*
 * Decelerating quadratic −p(p − 2), that is 2p − p²; at 0.5 it gives 0.75.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class QuadraticEaseOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        return -(progress * (progress - 2));
    }
}
