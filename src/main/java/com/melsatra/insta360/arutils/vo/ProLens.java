/*
 * Lens variant with base values 200 and 20. The last two coefficients are plain literals, 0.0331
 * and -0.001.
 */
package com.melsatra.insta360.arutils.vo;

public class ProLens extends BaseFishEyeLens {

    public ProLens(int version, int cmode) {
        super(version, cmode, 200, 20);
        coefficients = new double[]{-3.2436 * Math.pow(10, -9),
                1.3047 * Math.pow(10, -7),
                -1.6306 * Math.pow(10, -5),
                0.0331,
                -0.001};
    }
}
