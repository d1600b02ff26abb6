package com.melsatra.insta360.arutils.vo;

/**
 * Nano S lens; maps angle to radius linearly.
 */
public class NanosLens extends BaseFishEyeLens {

    public NanosLens(int version, int cmode) {
        // 210 degree view, 18 degree blend band; map returns the angle unchanged.
        super(version, cmode, 210, 18);
        coefficients = new double[]{0, 0, 0, 1, 0};
    }
}
