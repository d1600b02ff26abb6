package com.melsatra.insta360.sdk.render.renderer.strategy;

/**
 * Perspective: the camera at the sphere's centre, as the eye sees.
 * A field of view or distance given to a constructor replaces the default only when it is above 0.
 */
public class PerspectiveStrategy extends BaseRenderEffectStrategy {

    public PerspectiveStrategy() {
        super();
    }

    public PerspectiveStrategy(double normalFov, double normalDistance, double vrFov, double vrDistance) {
        super(normalFov, normalDistance, vrFov, vrDistance);
    }
    @Override
    protected void initParams() {
        mNormalFov = 75;
        mNormalMinFov = 30;
        mNormalMaxFov = 100;
        // Minimum and maximum distance are both 0, so there is no zoom range in distance; only the
        // field of view changes.
        mNormalDistance = 0;
        mNormalMinDistance = 0;
        mNormalMaxDistance = 0;
        mVRFov = 90;
        mVRMinFov = 60;
        mVRMaxFov = 110;
        mVRDistance = 0;
        mVRMinDistance = 0;
        mVRMaxDistance = 0;
        mDegreeX = 0;
    }
}
