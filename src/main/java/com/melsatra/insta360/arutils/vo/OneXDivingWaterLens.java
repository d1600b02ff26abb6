/*
 * Uses the same base values as OneXDivingAirLens, 200 and 16, but its own five coefficients.
 */
package com.melsatra.insta360.arutils.vo;

public class OneXDivingWaterLens extends BaseFishEyeLens  {

    public OneXDivingWaterLens(int version, int cmode) {
        super(version, cmode, 200, 16);
        coefficients = new double[]{-0.000000017215, 0.0000022326, -0.000070571, 0.0256, 0.0};
    }
}
