/*
 * Base for animations that run over a sub-interval of the Animator's 0-to-1 progress. update maps
 * global progress into local progress and skips values outside the interval. It calls
 * initAnimation once, on the first in-range update, then passes the eased value to the subclass's
 * applyTransformation.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation;

import android.view.animation.Interpolator;

import com.melsatra.insta360.sdk.render.renderer.animation.ease.LinearInterpolation;

import java.io.Serializable;

public abstract class FrameAnimation implements IFrameAnimation, Serializable {

    /**
     * Linear by default; any Interpolator can be set in its place.
     */
    protected Interpolator interpolator = new LinearInterpolation();
    protected boolean started;
    protected double start, end;

    public FrameAnimation(double start, double end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void update(double time) {

        double value = transformInterpolator(time);
        float transformedRatio = (float) value;

        // Progress outside the interval arrives here as -1 and is ignored, so the subclass keeps
        // its last applied value.
        if (isVaildData(transformedRatio)) {
            if (!started) {
                started = true;
                initAnimation();
            }

            applyTransformation(interpolator.getInterpolation(transformedRatio));
        }
    }

    public abstract void initAnimation();

    @Override
    public double transformInterpolator(double time) {
        // With interval [0.2, 0.6], time 0.4 gives (0.4 - 0.2) / 0.4 = 0.5, and time 0.7 gives -1.
        double[] interval = getAnimationInterval();
        double start = interval[0];
        double end = interval[1];

        if (time < start || time > end) {
            return -1;
        } else {
            return (time - start) / (end - start);
        }
    }

    @Override
    public double[] getAnimationInterval() {
        return new double[]{start, end};
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public Interpolator getInterpolator() {
        return interpolator;
    }

    public boolean isVaildData(double data) {
        return data >= 0 && data <= 1;
    }

}
