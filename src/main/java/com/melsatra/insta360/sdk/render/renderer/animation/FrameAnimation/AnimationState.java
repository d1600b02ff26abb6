/*
 * Holds one camera keyframe: field of view, z distance, either two axis angles or an orientation
 * quaternion with optional per-layer quaternions, and a time stamp. Instances sort by time through
 * compareTo. A copy made by clone or the copy constructor gets its own quaternion clones, so
 * changing the copy leaves the source untouched.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation;

import java.io.Serializable;

import org.rajawali3d.math.Quaternion;

public class AnimationState implements Serializable, Comparable<AnimationState> {

    private double fov;
    private double zDistance;
    private double xAxisAngle;
    private double yAxisAngle;

    /**
     * Position of this state on the timeline, and the only value that compareTo and setTime touch.
     */
    private double time;

    private Quaternion orientation;
    private Quaternion layer0Quaternion;
    private Quaternion layer1Quaternion;

    /**
     * Angle-based form, in which all three quaternions stay null.
     */
    public AnimationState(double fov, double zDistance, double xAxisAngle, double yAxisAngle, double time) {
        this.fov = fov;
        this.zDistance = zDistance;
        this.xAxisAngle = xAxisAngle;
        this.yAxisAngle = yAxisAngle;
        this.time = time;
    }

    /**
     * Quaternion form, in which both axis angles stay 0 and the layer quaternions stay null.
     */
    public AnimationState(double fov, double zDistance, Quaternion orientation, double time) {
        this.fov = fov;
        this.zDistance = zDistance;
        this.orientation = orientation;
        this.time = time;
    }

    public AnimationState(double fov, double zDistance, Quaternion orientation, Quaternion layer0Quaternion, Quaternion layer1Quaternion, double time) {
        this.fov = fov;
        this.zDistance = zDistance;
        this.orientation = orientation;
        this.layer0Quaternion = layer0Quaternion;
        this.layer1Quaternion = layer1Quaternion;
        this.time = time;
    }

    /**
     * Each non-null quaternion is cloned and each null one stays null, so a state built from
     * angles alone copies without error.
     */
    public AnimationState(AnimationState state) {
        this.fov = state.fov;
        this.zDistance = state.zDistance;
        this.xAxisAngle = state.xAxisAngle;
        this.yAxisAngle = state.yAxisAngle;
        if (state.orientation != null) {
            this.orientation = state.orientation.clone();
        }
        if (state.layer0Quaternion != null) {
            this.layer0Quaternion = state.layer0Quaternion.clone();
        }
        if (state.layer1Quaternion != null) {
            this.layer1Quaternion = state.layer1Quaternion.clone();
        }
        this.time = state.time;
    }

    public double getZDistance() {
        return zDistance;
    }

    public double getFov() {
        return fov;
    }

    public double getXAxisAngle() {
        return xAxisAngle;
    }

    public double getYAxisAngle() {
        return yAxisAngle;
    }

    public double getTime() {
        return time;
     }

    @Override
    public AnimationState clone(){
        return new AnimationState(this);
    }

    public Quaternion getOrientation() {
        return orientation;
    }

    public Quaternion getLayer0Quaternion() {
        return layer0Quaternion;
    }

    public Quaternion getLayer1Quaternion() {
        return layer1Quaternion;
    }

    public void setTime(double time) {
        this.time = time;
    }

    /**
     * Orders by time alone, ascending. A state at time 2 compared with one at time 5 returns -1,
     * and two states at equal time compare as 0 even when their views differ.
     */
    @Override
    public int compareTo(AnimationState animationState) {
        if(animationState.time > time) {
            return -1;
        } else if(animationState.time < time) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "AnimationState{" +
                "mFov=" + fov +
                ", mZDistance=" + zDistance +
                ", mXAxisAngle=" + xAxisAngle +
                ", mYAxisAngle=" + yAxisAngle +
                ", mTime=" + time +
                ", mQuaternion=" + orientation +
                ", mLayer0Quaternion=" + layer0Quaternion +
                ", mLayer1Quaternion=" + layer1Quaternion +
                '}';
    }
}
