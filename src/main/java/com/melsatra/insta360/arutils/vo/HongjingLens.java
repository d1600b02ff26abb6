package com.melsatra.insta360.arutils.vo;

/**
 * Hongjing lens; maps angle to radius linearly.
 */
public class HongjingLens extends BaseFishEyeLens {

    /**
     * 200 degree view, 15 degree blend band; map returns the angle unchanged.
     */
    public HongjingLens(int version, int cmode) {
        super(version, cmode, 200, 15);
        coefficients = new double[]{0, 0, 0, 1, 0};
    }
}
