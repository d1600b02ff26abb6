/*
 * Drives a view rotation from a ValueAnimator. When the animation starts, it pauses a playing
 * player, and on end or cancel it restarts playback only if it paused it. Every lifecycle event is
 * forwarded to an optional delegate listener. On each update it interpolates the X and Y angles
 * linearly by the animated value and moves the current orientation one tenth of the way toward the
 * target. Both results are reported through OnOrientationUpdateListener.
 */
package com.melsatra.insta360.sdk.render.renderer.strategy;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.melsatra.insta360.sdk.render.player.PlayerDelegate;

import org.rajawali3d.math.Quaternion;

public class OrientationAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private boolean enabled = false;
    /**
     * Set only when this animator paused a playing player, so end or cancel restarts playback that
     * this animator stopped and no other.
     */
    private boolean pausedByAnimation;

    private Animator.AnimatorListener delegateListener;
    private PlayerDelegate player;

    private double startDegreeY;
    private double startDegreeX;
    private double endDegreeY;
    private double endDegreeX;

    private Quaternion currentOrientation;
    private Quaternion targetOrientation;

    private OnOrientationUpdateListener listener;

    @Override
    public void onAnimationStart(Animator animation) {
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedByAnimation = true;
        }
        if (delegateListener != null) {
            delegateListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (player != null) {
            if (pausedByAnimation) {
                player.start();
            }
        }
        if (delegateListener != null) {
            delegateListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (player != null) {
            if (pausedByAnimation) {
                player.start();
            }
        }
        if (delegateListener != null) {
            delegateListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (delegateListener != null) {
            delegateListener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!enabled) {
            return;
        }
        // The cast requires the animator to produce Float values, as ValueAnimator.ofFloat does. A
        // fraction of exactly 0 produces no update.
        float value = (float) animation.getAnimatedValue();
        if (value == 0) {
            return;
        }

        // Linear interpolation: with start 0, end 90 and an animated value of 0.5, dX is 45.
        double dX = startDegreeX + (endDegreeX - startDegreeX) * value;
        double dY = startDegreeY + (endDegreeY - startDegreeY) * value;

        // Each update slerps from the latest orientation, not the starting one, so the angle still
        // to turn shrinks by a factor of 0.9 per frame; after 10 frames about 35% remains, however
        // far the animated value has run.
        double SLERP_FACTOR = 1f / 10;
        Quaternion quaternion = Quaternion.slerpAndCreate(currentOrientation, targetOrientation, SLERP_FACTOR);
        // Normalizing keeps small numeric errors from building up across repeated slerps.
        quaternion.normalize();
        currentOrientation = quaternion;

        if (listener != null) {
            listener.onOrientationUpdate(dX, dY, currentOrientation);
        }
    }

    /**
     * Receives the interpolated angles in degrees and the slerped orientation on every update that
     * is not skipped.
     */
    public interface OnOrientationUpdateListener {
        void onOrientationUpdate(double degreeX, double degreeY, Quaternion orientation);
    }
}
