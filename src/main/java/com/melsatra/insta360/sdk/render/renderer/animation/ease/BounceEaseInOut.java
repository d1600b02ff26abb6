/*
 * Splits progress at 0.5. The first half rescales progress to 0..1 for BounceEaseIn and halves the
 * result; the second half does the same with BounceEaseOut and adds 0.5.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.ease;

import android.view.animation.Interpolator;

import java.io.Serializable;

public class BounceEaseInOut implements Interpolator, Serializable {

    @Override
    public float getInterpolation(float progress) {
        if(progress < 0.5) {
            return 0.5f *(new BounceEaseIn()).getInterpolation((progress * 2));

        } else {
            // Progress of 0.75, for example, is passed on as 0.5.
            return 0.5f * (new BounceEaseOut()).getInterpolation((progress * 2 - 1)) + 0.5f;
        }
    }
}
