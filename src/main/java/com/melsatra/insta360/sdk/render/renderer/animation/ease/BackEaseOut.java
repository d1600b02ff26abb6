/*
 * Overshooting curve that mirrors the dip formula as 1 − f(1 − p), so it rises past 1 before
 * settling at 1.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class BackEaseOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        progress = 1 - progress;

        // At 0.5 this gives 1 − (−0.375) = 1.375.
        return (float) (1 - (progress * progress * progress - progress * Math.sin(progress * Math.PI)));
    }
}
