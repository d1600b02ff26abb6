/*
 * Lens variant with base values 200 and 13 and five fixed coefficients, the last of them zero.
 */
package com.melsatra.insta360.arutils.vo;

public class OneXWaterproofLens extends BaseFishEyeLens {

    public OneXWaterproofLens(int version, int cmode) {
        super(version, cmode, 200, 13);
        coefficients = new double[]{-0.000000014809, 0.0000018402, -0.000059584, 0.023693, 0.0};
    }
}
