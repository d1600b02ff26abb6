package com.melsatra.insta360.arutils.vo;

/**
 * Air (HJ5069D) lens; maps angle to radius linearly.
 */
public class AirLens extends BaseFishEyeLens {

    public AirLens(int version, int cmode) {
        super(version, cmode, 210, 18);
        // 210 degree view, 18 degree blend band; map returns the angle unchanged.
        coefficients = new double[]{0, 0, 0, 1, 0};
    }
}
