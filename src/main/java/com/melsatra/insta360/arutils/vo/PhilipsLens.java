/*
 * Lens variant with base values 210 and 25. Each coefficient is a mantissa times a power of ten,
 * such as 1.5051e-2.
 */
package com.melsatra.insta360.arutils.vo;

public class PhilipsLens extends BaseFishEyeLens {

    public PhilipsLens(int version, int cmode) {
        super(version, cmode, 210, 25);
        coefficients = new double[]{-2.0802 * Math.pow(10, -9),
                2.2256 * Math.pow(10, -7),
                -1.3445 * Math.pow(10, -5),
                1.5051 * Math.pow(10, -2),
                -8.7373 * Math.pow(10, -4)};
    }
}
