package com.melsatra.insta360.arutils.vo;

/**
 * B-side Huake lens, the default of an offset without a mode field; maps angle to radius linearly.
 */
public class BHuakeLens extends BaseFishEyeLens {

    public BHuakeLens(int version, int cmode) {
        super(version, cmode, 180, 10);
        // 180 degree view, 10 degree blend band; map returns the angle unchanged.
        coefficients = new double[]{0, 0, 0, 1, 0};
    }
}
