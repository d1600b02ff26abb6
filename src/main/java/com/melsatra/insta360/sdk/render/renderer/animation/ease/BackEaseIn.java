/*
 * Curve that first dips below 0 and then rises to 1, computed as p³ − p·sin(πp).
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class BackEaseIn implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        // At 0.5 this gives 0.125 − 0.5 = −0.375.
        return (float) (progress * progress * progress - progress * Math.sin(progress * Math.PI));
    }
}
