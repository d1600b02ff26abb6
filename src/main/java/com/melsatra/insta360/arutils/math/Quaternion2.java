package com.melsatra.insta360.arutils.math;

/**
 * A float rotation quaternion (w, x, y, z) for the gyro stabilizer; operations return new values.
 */
public class Quaternion2 {
    public final float w, x, y, z;

    public Quaternion2(float w, float x, float y, float z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** this * q */
    public Quaternion2 multiply(Quaternion2 q) {
        // This is the Hamilton product, and order matters: a.multiply(b) is not b.multiply(a) in
        // general.
        return new Quaternion2(
                w * q.w - x * q.x - y * q.y - z * q.z,
                w * q.x + x * q.w + y * q.z - z * q.y,
                w * q.y + y * q.w + z * q.x - x * q.z,
                w * q.z + z * q.w + x * q.y - y * q.x);
    }

    public Quaternion2 inverse() {
        // The conjugate divided by the squared norm also inverts non-unit quaternions; for a unit
        // one it equals the conjugate.
        float n = w * w + x * x + y * y + z * z;
        // A zero quaternion has no inverse, so it comes back as itself.
        if (n == 0) {
            return this;
        }
        return new Quaternion2(w / n, -x / n, -y / n, -z / n);
    }

    /**
     * Writes the 3x3 rotation matrix; columnMajor puts each column's three values together (the
     * OpenGL order), else each row's.
     */
    public void toMatrix(float[] m, boolean columnMajor) {
        // The matrix is a pure rotation only for a unit quaternion; m needs at least 9 elements.
        float xx = x * x, yy = y * y, zz = z * z, xy = x * y, xz = x * z, yz = y * z, wx = w * x, wy = w * y, wz = w * z;
        float[] r = {
                1 - 2 * (yy + zz), 2 * (xy - wz), 2 * (xz + wy),
                2 * (xy + wz), 1 - 2 * (xx + zz), 2 * (yz - wx),
                2 * (xz - wy), 2 * (yz + wx), 1 - 2 * (xx + yy)};
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m[columnMajor ? col * 3 + row : row * 3 + col] = r[row * 3 + col];
            }
        }
    }
}
