/*
 * Lens variant with base values 200 and 18. The trailing 0. literal is 0.0.
 */
package com.melsatra.insta360.arutils.vo;

public class OneXLens extends BaseFishEyeLens {

    public OneXLens(int version, int cmode) {
        super(version, cmode, 200, 18);
        coefficients = new double[]{-0.000000014576, 0.0000020846, -0.000074557, 0.024134, 0.};
    }
}
