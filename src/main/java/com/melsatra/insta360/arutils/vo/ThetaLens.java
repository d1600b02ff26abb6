/*
 * Lens variant with base values 220 and 20. Unlike the first three, scaled coefficients, the last
 * two are plain literals.
 */
package com.melsatra.insta360.arutils.vo;

public class ThetaLens extends BaseFishEyeLens {

    public ThetaLens(int version, int cmode) {
        super(version, cmode, 220, 20);
        coefficients = new double[]{-2.4940 * Math.pow(10, -9),
                -1.0450 * Math.pow(10, -7),
                -7.8970 * Math.pow(10, -6),
                0.0192,
                -0.0004};

    }
}
