/*
 * Unlike the property switch, the end values come from the strategy when initAnimation runs, for
 * the given screen type. The target therefore reflects the strategy's settings at the start of the
 * run, not at construction. The camera's field of view and Z move linearly, and the holder's
 * orientation turns by slerp toward the strategy's default.
 */
package com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation;

import com.melsatra.insta360.sdk.render.renderer.strategy.IRenderEffectStrategy;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.math.Quaternion;

/**
 * Moves from the current look to an effect strategy's look: the camera's field of view and
 * distance go linearly, the holder's orientation turns (slerp) to the strategy's default.
 */
public class FrameStrategySwitchAnimation extends FrameAnimation {

    private transient ATransformable3D transformable;
    private transient Camera camera;
    private final IRenderEffectStrategy strategy;
    /**
     * Passed to the strategy's getters to choose the field of view and distance for this screen
     * type.
     */
    private final int screenType;

    private double startFov;
    private double startDistance;
    private double endFov;
    private double endDistance;
    private Quaternion startOrientation;
    private Quaternion endOrientation;

    public FrameStrategySwitchAnimation(ATransformable3D transformable, Camera camera, IRenderEffectStrategy strategy,
                                        int screenType, double start, double end) {
        super(start, end);
        this.transformable = transformable;
        this.camera = camera;
        this.strategy = strategy;
        this.screenType = screenType;
    }

    public void setTransformable3D(ATransformable3D transformable) {
        this.transformable = transformable;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /** Reads where the animation starts from; runs on the first frame inside the window. */
    @Override
    public void initAnimation() {
        // If the camera is missing here, the start values stay 0.
        if (camera != null) {
            startFov = camera.getFieldOfView();
            startDistance = camera.getZ();
        }
        // The strategy is used without a null check, so it must be given.
        endFov = strategy.getFov(screenType);
        endDistance = strategy.getCameraDistance(screenType);
        if (transformable != null) {
            startOrientation = transformable.getOrientation();
            // The strategy is handed the current orientation and returns the default orientation
            // to end at.
            endOrientation = strategy.changeDefaultOrientation(transformable.getOrientation());
        }
    }

    @Override
    public void applyTransformation(double time) {
        if (camera != null) {
            // Example: a start of 120, an end of 90 and a time of 0.25 give 120 + (90 - 120) *
            // 0.25 = 112.5.
            camera.setFieldOfView(startFov + (endFov - startFov) * time);
            camera.setZ(startDistance + (endDistance - startDistance) * time);
        }
        if (transformable != null && startOrientation != null) {
            // endOrientation is set together with startOrientation in initAnimation, so this check
            // covers both.
            transformable.setOrientation(Quaternion.slerpAndCreate(startOrientation, endOrientation, time));
        }
    }
}
