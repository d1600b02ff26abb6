/*
 * Spherically interpolates between two quaternions over the progress interval and keeps the latest
 * result. Callers read it through getCurrentQuaternion, which returns null until the first
 * in-range update.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation;

import org.rajawali3d.math.Quaternion;

public class FrameQuaternionAnimation extends FrameAnimation {

    private Quaternion startQuaternion, endQuaternion, currentQuaternion;

    /**
     * Takes the end quaternion before the start one; the interval defaults to the whole range from
     * 0 to 1.
     */
    public FrameQuaternionAnimation(Quaternion endQuaternion, Quaternion startQuaternion) {
        super(0, 1);
        this.endQuaternion = endQuaternion;
        this.startQuaternion = startQuaternion;
    }

    public FrameQuaternionAnimation(Quaternion endQuaternion, Quaternion startQuaternion, double start, double end) {
        super(start, end);
        this.endQuaternion = endQuaternion;
        this.startQuaternion = startQuaternion;
    }

    @Override
    public void initAnimation() {
    }

    @Override
    public void applyTransformation(double time) {
        // Builds a new quaternion on each step and normalizes it so that rounding does not drift
        // its length away from 1.
        currentQuaternion = Quaternion.slerpAndCreate(startQuaternion, endQuaternion, time);
        currentQuaternion.normalize();
    }

    public Quaternion getCurrentQuaternion() {
        return currentQuaternion;
    }

}
