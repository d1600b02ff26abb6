/*
 * Lens variant that passes 210 and 16 to the base constructor, then replaces the inherited
 * coefficients with five fixed values, the first being -8.8568e-9.
 */
package com.melsatra.insta360.arutils.vo;

public class OneWaterproofLens extends BaseFishEyeLens {

    public OneWaterproofLens(int version, int cmode) {
        super(version, cmode, 210, 16);
        coefficients = new double[]{-8.8568 * Math.pow(10, -9),
                1.1095 * Math.pow(10, -6),
                -5.045 * Math.pow(10, -5),
                2.4317 * Math.pow(10, -2),
                -2.8074 * Math.pow(10, -3)};
    }
}
