/*
 * Fills the base strategy's fields with a narrow normal view from the centre: 60 degrees, within
 * 30 to 90. The VR values match those of the other looks, and with only the no-argument
 * constructor, callers cannot replace these defaults.
 */
package com.melsatra.insta360.sdk.render.renderer.strategy;

/**
 * Slow motion: a narrow perspective view from the sphere's centre.
 */
public class SlomoStrategy extends BaseRenderEffectStrategy {

    public SlomoStrategy() {
        super();
    }

    @Override
    protected void initParams() {
        mNormalFov = 60;
        mNormalMinFov = 30;
        mNormalMaxFov = 90;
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
