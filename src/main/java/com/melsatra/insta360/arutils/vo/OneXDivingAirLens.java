/*
 * Lens variant that passes 200 and 16 upward and sets five fixed coefficients, the last of them 0.
 */
package com.melsatra.insta360.arutils.vo;

public class OneXDivingAirLens extends BaseFishEyeLens {

    public OneXDivingAirLens(int version, int cmode) {
        super(version, cmode, 200, 16);
        coefficients = new double[]{-0.000000014266, 0.0000020052, -0.0000686, 0.024029, 0.0};
    }

}
