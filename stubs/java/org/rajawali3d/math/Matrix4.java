/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.math;

import org.rajawali3d.math.vector.Vector3;

/** A 4x4 column-major matrix (OpenGL order), computed for real; angles are in degrees. */
public class Matrix4 implements Cloneable {
    private final double[] m = new double[16];
    private final float[] f = new float[16];

    public Matrix4() { identity(); }
    public Matrix4(Matrix4 o) { setAll(o); }
    public Matrix4(double[] v) { setAll(v); }
    public Matrix4(float[] v) { setAll(v); }
    public Matrix4(Quaternion q) { q.toRotationMatrix(this); }

    public Matrix4 identity() {
        java.util.Arrays.fill(m, 0);
        m[0] = m[5] = m[10] = m[15] = 1;
        return this;
    }
    public Matrix4 setAll(Matrix4 o) { System.arraycopy(o.m, 0, m, 0, 16); return this; }
    public Matrix4 setAll(double[] v) { System.arraycopy(v, 0, m, 0, 16); return this; }
    public Matrix4 setAll(float[] v) { for (int i = 0; i < 16; i++) m[i] = v[i]; return this; }
    public Matrix4 setAll(Quaternion q) { return q.toRotationMatrix(this); }

    public double[] getDoubleValues() { return m; }
    public float[] getFloatValues() { for (int i = 0; i < 16; i++) f[i] = (float) m[i]; return f; }

    /** this = this * o */
    public Matrix4 multiply(Matrix4 o) { return setAll(mul(m, o.m)); }
    /** this = o * this */

    private static double[] mul(double[] a, double[] b) {
        double[] r = new double[16];
        for (int c = 0; c < 4; c++)
            for (int row = 0; row < 4; row++) {
                double s = 0;
                for (int k = 0; k < 4; k++) s += a[k * 4 + row] * b[c * 4 + k];
                r[c * 4 + row] = s;
            }
        return r;
    }

    /** this = this * o (same as multiply). */
    public Matrix4 dotMultiply(Matrix4 o) { return multiply(o); }

    public Vector3 getTranslation() { return new Vector3(m[12], m[13], m[14]); }

    public Matrix4 rotate(Vector3.Axis axis, double angle) { return rotate(Vector3.getAxisVector(axis), angle); }
    public Matrix4 rotate(Vector3 axis, double angle) {
        return multiply(new Quaternion().fromAngleAxis(axis, angle).toRotationMatrix());
    }
    public Matrix4 rotate(Quaternion q) { return multiply(q.toRotationMatrix()); }

    public Matrix4 translate(Vector3 v) { m[12] += v.x; m[13] += v.y; m[14] += v.z; return this; }
    public Matrix4 scale(Vector3 v) {
        for (int i = 0; i < 4; i++) { m[i] *= v.x; m[4 + i] *= v.y; m[8 + i] *= v.z; }
        return this;
    }

    /** Applies the matrix to the vector in place (as a point) and returns it. */
    public Vector3 rotateVector(Vector3 v) {
        double x = m[0] * v.x + m[4] * v.y + m[8] * v.z;
        double y = m[1] * v.x + m[5] * v.y + m[9] * v.z;
        double z = m[2] * v.x + m[6] * v.y + m[10] * v.z;
        return v.setAll(x, y, z);
    }


    public Matrix4 transpose() {
        double[] r = new double[16];
        for (int c = 0; c < 4; c++) for (int row = 0; row < 4; row++) r[row * 4 + c] = m[c * 4 + row];
        return setAll(r);
    }


    public Matrix4 inverse() {
        double[] inv = cofactors();
        double det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
        // A singular matrix (determinant exactly 0) comes back unchanged here, unlike Rajawali,
        // whose inverse() throws IllegalStateException when the matrix cannot be inverted; code
        // that relies on the exception to catch a degenerate matrix gets no signal from this stub.
        if (det == 0) return this;
        for (int i = 0; i < 16; i++) inv[i] /= det;
        return setAll(inv);
    }

    public static Matrix4 inverse(Matrix4 o) { return o.clone().inverse(); }

    private double[] cofactors() {
        double[] inv = new double[16];
        inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
        inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
        inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
        inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
        inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
        inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
        inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
        inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
        inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
        inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
        inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
        inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
        inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
        inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
        inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
        inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
        return inv;
    }

    public Matrix4 setToPerspective(double near, double far, double fov, double aspect) {
        identity();
        double f = 1.0 / Math.tan(Math.toRadians(fov) / 2.0);
        m[0] = f / aspect; m[5] = f;
        m[10] = (far + near) / (near - far); m[11] = -1;
        m[14] = 2 * far * near / (near - far); m[15] = 0;
        return this;
    }

    public Matrix4 setToOrthographic(double left, double right, double bottom, double top, double near, double far) {
        identity();
        m[0] = 2 / (right - left); m[5] = 2 / (top - bottom); m[10] = -2 / (far - near);
        m[12] = -(right + left) / (right - left); m[13] = -(top + bottom) / (top - bottom); m[14] = -(far + near) / (far - near);
        return this;
    }

    @Override
    public Matrix4 clone() { return new Matrix4(this); }

    @Override
    public String toString() { return java.util.Arrays.toString(m); }
}
