/*
 * Quartic ease-in-out: 8p⁴ up to 0.5, then 1 − 8(p − 1)⁴; both give 0.5 at the split.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class QuarticEaseInOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        if (progress < 0.5) {
            return 8 * progress * progress * progress * progress;
        } else {
            // At 0.75 the shift gives −0.25, so the result is 1 − 8 · 0.0039 = 0.96875.
            progress -= 1;

            return -8 * progress * progress * progress * progress + 1;
        }
    }
}
