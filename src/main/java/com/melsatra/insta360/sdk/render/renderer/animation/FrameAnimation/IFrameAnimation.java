package com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation;

import android.view.animation.Interpolator;

/**
 * One part of an Animator's run: it works inside its own window of the animator's 0..1 time.
 */
public interface IFrameAnimation {

    /** Called with the animator's time, 0..1. */
    void update(double time);

    /** This animation's own progress (0..1) at the animator's time, or -1 outside its window. */
    double transformInterpolator(double time);

    /** {start, end} of the window in the animator's time. */
    double[] getAnimationInterval();

    /** Applies the eased progress (0..1). */
    void applyTransformation(double time);

    /**
     * The easing applied between transformInterpolator's progress and applyTransformation.
     */
    void setInterpolator(Interpolator interpolator);

    Interpolator getInterpolator();
}
