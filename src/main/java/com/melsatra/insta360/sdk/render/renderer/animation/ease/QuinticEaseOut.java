/*
 * Decelerating quintic (p − 1)⁵ + 1; at 0.5 it gives 1 − 0.03125 = 0.96875.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class QuinticEaseOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        progress -= 1;

        return progress * progress * progress * progress * progress + 1;
    }
}
