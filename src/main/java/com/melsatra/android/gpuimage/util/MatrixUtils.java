/*
 * Builds the standard orthographic and look-at matrices into its two 16-float arrays and
 * multiplies them on request. Both arrays start as identity, so getFinalMatrix before any setter
 * returns identity. Each setter replaces only its own matrix.
 */
package com.melsatra.android.gpuimage.util;

/**
 * Keeps a projection and a camera (view) matrix, column-major as OpenGL takes them, and gives
 * their product.
 */
public class MatrixUtils {

    private final float[] projection = identity();
    private final float[] view = identity();

    private static float[] identity() {
        return new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    }

    /**
     * Maps left..right and bottom..top onto -1..1. Example: left 0, right 2 gives m[0] = 1 and
     * m[12] = -1, so x 0 becomes -1 and x 2 becomes 1. Equal bounds divide by zero.
     */
    public void setProjectOrtho(float left, float right, float bottom, float top, float near, float far) {
        float[] m = identity();
        m[0] = 2f / (right - left);
        m[5] = 2f / (top - bottom);
        m[10] = -2f / (far - near);
        m[12] = -(right + left) / (right - left);
        m[13] = -(top + bottom) / (top - bottom);
        m[14] = -(far + near) / (far - near);
        System.arraycopy(m, 0, projection, 0, 16);
    }

    public void setCamera(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
                          float upX, float upY, float upZ) {
        // Forward vector from eye to center, scaled to unit length; eye equal to center gives zero
        // length, and the entries become NaN or infinite.
        float fx = centerX - eyeX, fy = centerY - eyeY, fz = centerZ - eyeZ;
        float rlf = 1f / (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
        fx *= rlf;
        fy *= rlf;
        fz *= rlf;
        // Side vector = forward x up. An up vector parallel to the view direction makes its length
        // zero.
        float sx = fy * upZ - fz * upY, sy = fz * upX - fx * upZ, sz = fx * upY - fy * upX;
        float rls = 1f / (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
        sx *= rls;
        sy *= rls;
        sz *= rls;
        // True up = side x forward; it is already unit length because both factors are unit length
        // and perpendicular.
        float ux = sy * fz - sz * fy, uy = sz * fx - sx * fz, uz = sx * fy - sy * fx;
        float[] m = {sx, ux, -fx, 0, sy, uy, -fy, 0, sz, uz, -fz, 0, 0, 0, 0, 1};
        // The translation is minus each rotated axis dotted with eye, so the eye point maps to the
        // origin.
        m[12] = -(m[0] * eyeX + m[4] * eyeY + m[8] * eyeZ);
        m[13] = -(m[1] * eyeX + m[5] * eyeY + m[9] * eyeZ);
        m[14] = -(m[2] * eyeX + m[6] * eyeY + m[10] * eyeZ);
        System.arraycopy(m, 0, view, 0, 16);
    }

    /** projection * view */
    public float[] getFinalMatrix() {
        float[] r = new float[16];
        for (int c = 0; c < 4; c++) {
            for (int row = 0; row < 4; row++) {
                float s = 0;
                for (int k = 0; k < 4; k++) {
                    // Column-major indexing, column * 4 + row: this sums projection row `row`
                    // times view column c. Each call returns a new array.
                    s += projection[k * 4 + row] * view[c * 4 + k];
                }
                r[c * 4 + row] = s;
            }
        }
        return r;
    }
}
