/*
 * Decelerating quartic: the product shifted³ · (1 − p) equals −(p − 1)⁴, so the result is 1 − (p −
 * 1)⁴.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class QuarticEaseOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        float shifted = progress - 1;

        // At 0.5 this gives 1 − 0.0625 = 0.9375.
        return shifted * shifted * shifted * (1 - progress) + 1;
    }
}
