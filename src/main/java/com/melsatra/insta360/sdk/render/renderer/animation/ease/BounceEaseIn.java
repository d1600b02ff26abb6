/*
 * Mirrors BounceEaseOut on both axes: a progress of p gives 1 - out(1 - p), so 0.25 uses
 * out(0.75).
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

/**
 * Bounces at the start: BounceEaseOut played backwards.
 */
public class BounceEaseIn implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        return 1f - new BounceEaseOut().getInterpolation(1f - progress);
    }
}
