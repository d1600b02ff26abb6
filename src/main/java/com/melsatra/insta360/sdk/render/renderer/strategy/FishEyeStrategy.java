package com.melsatra.insta360.sdk.render.renderer.strategy;

/**
 * Fish-eye: a wide view from behind the sphere's centre, so more of the panorama fits.
 * A field of view or distance given to a constructor replaces the default only when it is above 0.
 */
public class FishEyeStrategy extends BaseRenderEffectStrategy {

    public FishEyeStrategy() {
        super();
    }

    public FishEyeStrategy(double normalFov, double normalDistance) {
        // VR values of 0 keep the VR defaults, since only values above 0 replace them.
        this(normalFov, normalDistance, 0, 0);
    }

    public FishEyeStrategy(double normalFov, double normalDistance, double vrFov, double vrDistance) {
        super(normalFov, normalDistance, vrFov, vrDistance);
    }
    @Override
    protected void initParams() {
        mNormalFov = 100;
        mNormalMinFov = 60;
        mNormalMaxFov = 130;
        // The camera starts 400 from the centre and zooms between 0, the centre itself, and 600.
        mNormalDistance = 400;
        mNormalMinDistance = 0;
        mNormalMaxDistance = 600;
        mVRFov = 90;
        mVRMinFov = 60;
        mVRMaxFov = 110;
        // In VR the camera stays at the centre: default, minimum and maximum distance are all 0.
        mVRDistance = 0;
        mVRMinDistance = 0;
        mVRMaxDistance = 0;
        mDegreeX = 0;
    }
}
