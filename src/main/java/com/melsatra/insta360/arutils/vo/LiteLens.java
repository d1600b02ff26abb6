package com.melsatra.insta360.arutils.vo;

/**
 * Lite lens; maps angle to radius linearly.
 */
public class LiteLens extends BaseFishEyeLens {

    public LiteLens(int version, int cmode) {
        // 200 degree view, 15 degree blend band; map returns the angle unchanged.
        super(version, cmode, 200, 15);
        coefficients = new double[]{0, 0, 0, 1, 0};
    }
}
