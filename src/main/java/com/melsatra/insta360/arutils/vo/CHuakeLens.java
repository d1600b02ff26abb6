package com.melsatra.insta360.arutils.vo;

/**
 * C-side Huake lens; maps angle to radius linearly.
 */
public class CHuakeLens extends BaseFishEyeLens {

    /**
     * 200 degree view, 10 degree blend band; map returns the angle unchanged.
     */
    public CHuakeLens(int version, int cmode) {
        super(version, cmode, 200, 10);
        coefficients = new double[]{0, 0, 0, 1, 0};
    }
}
