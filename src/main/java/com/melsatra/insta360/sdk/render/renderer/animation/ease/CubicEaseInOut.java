/*
 * Cubic ease-in-out: 4p³ up to 0.5, then a mirrored cubic that meets it at 0.5 and ends at 1.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class CubicEaseInOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        if (progress < 0.5) {
            return 4 * progress * progress * progress;
        } else {
            // Shifts 0.5..1 onto −1..0. At 0.75 this gives −0.5, so the result is 0.5 · −0.125 + 1
            // = 0.9375.
            progress = progress * 2 - 2;

            return 0.5f * progress * progress * progress + 1;
        }
    }
}
