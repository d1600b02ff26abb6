package com.melsatra.insta360.sdk.render.renderer.strategy;

/**
 * Little star (tiny planet): a very wide view from the sphere's edge, looking straight down.
 * A field of view or distance given to a constructor replaces the default only when it is above 0.
 */
public class LittleStarStrategy extends BaseRenderEffectStrategy {

    public LittleStarStrategy() {
        super();
    }

    public LittleStarStrategy(double normalFov, double normalDistance, double vrFov, double vrDistance) {
        super(normalFov, normalDistance, vrFov, vrDistance);
    }

    /** degreeY is the yaw the view starts at. */
    public LittleStarStrategy(double normalFov, double normalDistance, double vrFov, double vrDistance, double degreeY) {
        this(normalFov, normalDistance, vrFov, vrDistance);
        // Only this constructor sets the starting yaw; initParams leaves it alone.
        mDegreeY = degreeY;
    }

    @Override
    protected void initParams() {
        mNormalFov = 140;
        mNormalMinFov = 90;
        mNormalMaxFov = 160;
        // 800 is both the default and the maximum, so zooming only moves the camera inward, down
        // to 400.
        mNormalDistance = 800;
        mNormalMinDistance = 400;
        mNormalMaxDistance = 800;
        mVRFov = 90;
        mVRMinFov = 60;
        mVRMaxFov = 110;
        mVRDistance = 0;
        mVRMinDistance = 0;
        mVRMaxDistance = 0;
        // A pitch of -90 is the straight-down look; the other effects start level at 0.
        mDegreeX = -90;
    }
}
