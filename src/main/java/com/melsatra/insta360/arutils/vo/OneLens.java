package com.melsatra.insta360.arutils.vo;

/**
 * ONE (LAO8O) lens; maps angle to radius linearly.
 */
public class OneLens extends BaseFishEyeLens {

    public OneLens(int version, int cmode) {
        // 210 degree view, 20 degree blend band; map returns the angle unchanged.
        super(version, cmode, 210, 20);
        coefficients = new double[]{0, 0, 0, 1, 0};
    }
}
