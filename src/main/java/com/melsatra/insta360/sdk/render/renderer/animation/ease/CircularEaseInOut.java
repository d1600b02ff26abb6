/*
 * Eases with two quarter-circle arcs, the first rising from 0 to 0.5 and the second from 0.5 to 1.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class CircularEaseInOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        if(progress < 0.5)
        {
            // At 0.25 this gives 0.5 · (1 − √0.75) ≈ 0.067.
            return (float) (0.5 * (1 - Math.sqrt(1 - 4 * (progress * progress))));
        }
        else
        {
            // At 0.5 the product under the root is 0, giving 0.5; at 1 it is 1, giving 1.
            return (float) (0.5 * (Math.sqrt(-((2 * progress) - 3) * ((2 * progress) - 1)) + 1));
        }
    }
}
