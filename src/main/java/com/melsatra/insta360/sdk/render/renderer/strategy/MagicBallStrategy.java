package com.melsatra.insta360.sdk.render.renderer.strategy;

/**
 * Magic ball (crystal ball): the sphere seen from outside, as a ball.
 * A field of view or distance given to a constructor replaces the default only when it is above 0.
 */
public class MagicBallStrategy extends BaseRenderEffectStrategy {

    public MagicBallStrategy() {
        super();
    }

    public MagicBallStrategy(double normalFov, double normalDistance) {
        // VR values of 0 keep the VR defaults, since only values above 0 replace them.
        this(normalFov, normalDistance, 0, 0);
    }

    public MagicBallStrategy(double normalFov, double normalDistance, double vrFov, double vrDistance) {
        super(normalFov, normalDistance, vrFov, vrDistance);
    }
    @Override
    protected void initParams() {
        mNormalFov = 60;
        mNormalMinFov = 30;
        mNormalMaxFov = 90;
        // The default of 2000 sits midway between 1600 and 2400, so zoom can move 400 either way.
        mNormalDistance = 2000;
        mNormalMinDistance = 1600;
        mNormalMaxDistance = 2400;
        mVRFov = 90;
        mVRMinFov = 60;
        mVRMaxFov = 110;
        mVRDistance = 0;
        mVRMinDistance = 0;
        mVRMaxDistance = 0;
        // A level start: 0 pitch.
        mDegreeX = 0;
    }
}
