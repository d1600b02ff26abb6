package com.melsatra.insta360.arutils.vo;

/**
 * Air 2 (HJ5080) lens; maps angle to radius linearly.
 */
public class Air2Lens extends BaseFishEyeLens {

    public Air2Lens(int version, int cmode) {
        super(version, cmode, 210, 18);
        // 210 degree view, 18 degree blend band; map returns the angle unchanged.
        coefficients = new double[]{0, 0, 0, 1, 0};
    }
}
