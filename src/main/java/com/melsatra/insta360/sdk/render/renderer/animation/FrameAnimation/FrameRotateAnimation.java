/*
 * Rotates an attached 3D object about a fixed axis by an angle that moves from startAngle to
 * startAngle plus deltaAngle over the progress interval. Each update applies only the change since
 * the previous update, on top of the object's current orientation, so rotations made to the object
 * in between are kept. With no object attached, the angle is still tracked but nothing is rotated.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;

public class FrameRotateAnimation extends FrameAnimation {

    protected final Quaternion rotation; // The quaternion we'll use to calculate the rotation
    protected final Vector3 axis; // The axis we will rotate around
    protected double startAngle, angleDelta, lastAngle, currentAngle; // Store rotation values
    /**
     * Not serialized, so it must be attached again after deserializing.
     */
    private transient ATransformable3D transformable;

    /**
     * @param axis  The axis we will rotate around
     */
    protected FrameRotateAnimation(Vector3 axis, double start, double end) {
        super(start, end);
        this.axis = axis;
        rotation = new Quaternion();
    }

    /**
     * Starts from angle 0.
     */
    public FrameRotateAnimation(Vector3.Axis axis, double deltaAngle, double start, double end) {
        this(axis, 0, deltaAngle, start, end);
    }

    public FrameRotateAnimation(Vector3.Axis axis, double startAngle, double deltaAngle, double start, double end) {
        this(Vector3.getAxisVector(axis), startAngle, deltaAngle, start, end);
    }

    public FrameRotateAnimation(Vector3 axis, double deltaAngle, double start, double end) {
        this(axis, 0, deltaAngle, start, end);
    }

    public FrameRotateAnimation(Vector3 axis, double startAngle, double deltaAngle, double start, double end) {
        this(axis, start, end);
        this.startAngle = startAngle;
        this.angleDelta = deltaAngle;
        // Seeding lastAngle with startAngle makes the first step rotate only by the eased share of
        // deltaAngle, not by startAngle itself.
        lastAngle = this.startAngle;
    }

    public void setTransformable3D(ATransformable3D transformable) {
        this.transformable = transformable;
    }

    @Override
    public void initAnimation() {
    }

    @Override
    public void applyTransformation(double time) {
        // With startAngle 0 and deltaAngle 90, updates at eased progress 0.5 and then 1 give
        // angles 45 and 90, and each one rotates by 45.
        currentAngle = this.startAngle + angleDelta * time;
        rotation.fromAngleAxis(this.axis, currentAngle - lastAngle);
        if (transformable != null) {
            // The increment is the left factor, combined with the object's existing orientation
            // before the result is set back on the object.
            rotation.multiply(transformable.getOrientation());
            transformable.setOrientation(rotation);
        }

        lastAngle = currentAngle;
    }
}
