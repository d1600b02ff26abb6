/*
 * Mirrored dip curve. The first half runs the dip-then-rise formula scaled into [0, 0.5]; the
 * second half runs its reflection, lifted into [0.5, 1].
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class BackEaseInOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        if (progress < 0.5) {
            progress *= 2;
            return (float) (0.5 * (progress * progress * progress - progress * Math.sin(progress * Math.PI)));
        } else {
            // Maps 0.5..1 onto 1..0 so the same formula can be reflected; at 0.5 this branch gives
            // exactly 0.5.
            progress = 1 - (progress * 2 - 1);
            return (float) ((1 - (progress * progress * progress - progress * Math.sin(progress * Math.PI))) * 0.5 + 0.5);
        }
    }
}
