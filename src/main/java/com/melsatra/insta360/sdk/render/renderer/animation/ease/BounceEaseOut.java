/*
 * Piecewise-quadratic bounce built from four parabola segments split at 4/11, 8/11 and 9/10. Each
 * segment ends at 1, so the value reaches 1 several times before finishing there.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class BounceEaseOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        if (progress < 4 / 11.0) {
            // At 4/11 this gives (121 · 16/121) / 16 = 1, where the next segment begins.
            return (121 * progress * progress) / 16.0f;
        } else if (progress < 8 / 11.0) {
            // Lowest at 6/11, where it gives 2.7 − 5.4 + 3.4 = 0.7.
            return (363 / 40.0f * progress * progress) - (99 / 10.0f * progress) + 17 / 5.0f;
        } else if (progress < 9 / 10.0) {
            return (4356 / 361.0f * progress * progress) - (35442 / 1805.0f * progress) + 16061 / 1805.0f;
        } else {
            return (54 / 5.0f * progress * progress) - (513 / 25.0f * progress) + 268 / 25.0f;
        }
    }
}
