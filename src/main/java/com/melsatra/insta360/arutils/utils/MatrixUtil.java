/*
 * Converts between a row-major 3x3 double matrix and a 4x4 float matrix that holds it in its
 * upper-left corner.
 */
package com.melsatra.insta360.arutils.utils;

public class MatrixUtil {
    /**
     * Values are narrowed to float; the fourth row and column are zero except for a 1 at index 15.
     */
    public static void matrix3x3To4x4(double[] matrix3x3, float[] matrix4x4) {
        matrix4x4[0] = (float) matrix3x3[0];
        matrix4x4[1] = (float) matrix3x3[1];
        matrix4x4[2] = (float) matrix3x3[2];
        matrix4x4[3] = 0;
        matrix4x4[4] = (float) matrix3x3[3];
        matrix4x4[5] = (float) matrix3x3[4];
        matrix4x4[6] = (float) matrix3x3[5];
        matrix4x4[7] = 0;
        matrix4x4[8] = (float) matrix3x3[6];
        matrix4x4[9] = (float) matrix3x3[7];
        matrix4x4[10] = (float) matrix3x3[8];
        matrix4x4[11] = 0;
        matrix4x4[12] = 0;
        matrix4x4[13] = 0;
        matrix4x4[14] = 0;
        matrix4x4[15] = 1;
    }

    /**
     * Reads indices 0–2, 4–6 and 8–10, skipping the fourth column and row, so it recovers what
     * matrix3x3To4x4 wrote, up to float precision.
     */
    public static void matrix4x4To3x3(float[] matrix4x4, double[] matrix3x3) {
        matrix3x3[0] = matrix4x4[0];
        matrix3x3[1] = matrix4x4[1];
        matrix3x3[2] = matrix4x4[2];
        matrix3x3[3] = matrix4x4[4];
        matrix3x3[4] = matrix4x4[5];
        matrix3x3[5] = matrix4x4[6];
        matrix3x3[6] = matrix4x4[8];
        matrix3x3[7] = matrix4x4[9];
        matrix3x3[8] = matrix4x4[10];

    }
}
