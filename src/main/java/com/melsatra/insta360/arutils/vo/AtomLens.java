package com.melsatra.insta360.arutils.vo;

/**
 * Atom lens; maps angle to radius linearly.
 */
public class AtomLens extends BaseFishEyeLens {

    public AtomLens(int version, int cmode) {
        super(version, cmode, 210, 15);
        // 210 degree view, 15 degree blend band; map returns the angle unchanged.
        coefficients = new double[]{0, 0, 0, 1, 0};
    }
}
