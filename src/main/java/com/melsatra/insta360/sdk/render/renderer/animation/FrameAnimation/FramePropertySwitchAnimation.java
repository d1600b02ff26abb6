/*
 * Fixes the target field of view, distance and orientation when the animation is built.
 * initAnimation reads the starting values, and applyTransformation blends from start to target by
 * the eased progress: linearly for the camera, by slerp for the orientation. The camera and the
 * holder are set after construction; each part is skipped while its object is null.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.math.Quaternion;

/**
 * Moves the camera's field of view and distance, and the holder's orientation, from where they
 * are to the given values within the window.
 */
public class FramePropertySwitchAnimation extends FrameAnimation {

    private transient ATransformable3D transformable;
    private transient Camera camera;
    private final double endFov;
    private final double endDistance;
    private final Quaternion endOrientation;

    /**
     * Stay 0 if no camera was set when initAnimation ran.
     */
    private double startFov;
    private double startDistance;
    private Quaternion startOrientation;

    public FramePropertySwitchAnimation(double endFov, double endDistance, Quaternion endOrientation, double start, double end) {
        super(start, end);
        this.endFov = endFov;
        this.endDistance = endDistance;
        this.endOrientation = endOrientation;
    }

    public void setTransformable3D(ATransformable3D transformable) {
        this.transformable = transformable;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void initAnimation() {
        if (camera != null) {
            startFov = camera.getFieldOfView();
            startDistance = camera.getZ();
        }
        if (transformable != null) {
            startOrientation = transformable.getOrientation();
        }
    }

    @Override
    public void applyTransformation(double time) {
        if (camera != null) {
            // Example: a start of 90, an end of 60 and a time of 0.5 give 90 + (60 - 90) * 0.5 =
            // 75.
            camera.setFieldOfView(startFov + (endFov - startFov) * time);
            camera.setZ(startDistance + (endDistance - startDistance) * time);
        }
        if (transformable != null && startOrientation != null && endOrientation != null) {
            // Needs both orientations; slerpAndCreate makes a new quaternion on every frame.
            transformable.setOrientation(Quaternion.slerpAndCreate(startOrientation, endOrientation, time));
        }
    }
}
