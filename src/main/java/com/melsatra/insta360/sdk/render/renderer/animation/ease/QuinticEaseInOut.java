/*
 * Quintic ease-in-out: 16p⁵ up to 0.5, then a mirrored quintic lifted so that it ends at 1.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class QuinticEaseInOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        if (progress < 0.5) {
            return 16 * progress * progress * progress * progress * progress;
        } else {
            // Shifts 0.5..1 onto −1..0. At 0.5 this gives 0.5 · (−1) + 1 = 0.5, matching 16 ·
            // 0.5⁵.
            progress = (progress * 2) - 2;

            return 0.5f * progress * progress * progress * progress * progress + 1;
        }
    }
}
