/*
 * Oscillating curve in which each half is a sine wave scaled by a power of two. The first half
 * wobbles around 0 with growing swings; the second settles toward 1 with shrinking ones.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class ElasticEaseInOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        if(progress < 0.5f) {
            progress = 2 * progress;
            // Both halves give 0.5 at the split because sin(13π/2) is 1; the ends give exactly 0
            // and 1.
            return  (float)(0.5 * Math.sin(13 * Math.PI / 2 * progress) * Math.pow(2, 10 * (progress - 1)));
        } else {
            progress = 2 * progress - 1;
            return (float)(0.5 * (Math.sin(-13 * Math.PI / 2 * (progress + 1)) * Math.pow(2, -10 * progress) + 2));
        }
    }
}
