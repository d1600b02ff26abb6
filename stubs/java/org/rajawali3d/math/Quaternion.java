/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.math;

import org.rajawali3d.math.vector.Vector3;

/** A rotation quaternion (w, x, y, z), computed for real; angles are in degrees. */
public class Quaternion implements Cloneable {
    public double w, x, y, z;

    public Quaternion() { identity(); }
    public Quaternion(double w, double x, double y, double z) { setAll(w, x, y, z); }
    public Quaternion(Quaternion q) { setAll(q); }

    public Quaternion setAll(double w, double x, double y, double z) {
        this.w = w; this.x = x; this.y = y; this.z = z; return this;
    }
    public Quaternion setAll(Quaternion q) { return setAll(q.w, q.x, q.y, q.z); }
    public Quaternion identity() { return setAll(1, 0, 0, 0); }

    public Quaternion fromAngleAxis(Vector3.Axis axis, double angle) { return fromAngleAxis(Vector3.getAxisVector(axis), angle); }
    public Quaternion fromAngleAxis(Vector3 axis, double angle) {
        Vector3 a = axis.clone();
        if (a.normalize() == 0) return identity();
        double half = Math.toRadians(angle) * 0.5;
        double s = Math.sin(half);
        return setAll(Math.cos(half), a.x * s, a.y * s, a.z * s);
    }

    /** yaw about Y, pitch about X, roll about Z, in degrees. */
    public Quaternion fromEuler(double yaw, double pitch, double roll) {
        yaw = Math.toRadians(yaw); pitch = Math.toRadians(pitch); roll = Math.toRadians(roll);
        double c1 = Math.cos(yaw * 0.5), s1 = Math.sin(yaw * 0.5);
        double c2 = Math.cos(pitch * 0.5), s2 = Math.sin(pitch * 0.5);
        double c3 = Math.cos(roll * 0.5), s3 = Math.sin(roll * 0.5);
        double c1c2 = c1 * c2, s1s2 = s1 * s2;
        w = c1c2 * c3 - s1s2 * s3;
        x = s1s2 * c3 + c1c2 * s3;
        y = s1 * c2 * c3 + c1 * s2 * s3;
        z = c1 * s2 * c3 - s1 * c2 * s3;
        return this;
    }

    public Quaternion fromMatrix(Matrix4 matrix) { return fromMatrix(matrix.getDoubleValues()); }
    public Quaternion fromMatrix(double[] m) {
        double m00 = m[0], m01 = m[4], m02 = m[8], m10 = m[1], m11 = m[5], m12 = m[9], m20 = m[2], m21 = m[6], m22 = m[10];
        double t = m00 + m11 + m22;
        if (t > 0) {
            double s = Math.sqrt(t + 1) * 2;
            return setAll(0.25 * s, (m21 - m12) / s, (m02 - m20) / s, (m10 - m01) / s);
        } else if (m00 > m11 && m00 > m22) {
            double s = Math.sqrt(1 + m00 - m11 - m22) * 2;
            return setAll((m21 - m12) / s, 0.25 * s, (m01 + m10) / s, (m02 + m20) / s);
        } else if (m11 > m22) {
            double s = Math.sqrt(1 + m11 - m00 - m22) * 2;
            return setAll((m02 - m20) / s, (m01 + m10) / s, 0.25 * s, (m12 + m21) / s);
        } else {
            double s = Math.sqrt(1 + m22 - m00 - m11) * 2;
            return setAll((m10 - m01) / s, (m02 + m20) / s, (m12 + m21) / s, 0.25 * s);
        }
    }

    public static Quaternion createFromRotationBetween(Vector3 u, Vector3 v) {
        Vector3 a = u.clone(), b = v.clone();
        a.normalize(); b.normalize();
        double d = a.dot(b);
        if (d >= 1 - 1e-9) return new Quaternion();
        if (d <= -1 + 1e-9) {
            Vector3 axis = Vector3.crossAndCreate(Vector3.X, a);
            if (axis.length() < 1e-6) axis = Vector3.crossAndCreate(Vector3.Y, a);
            return new Quaternion().fromAngleAxis(axis, 180);
        }
        Vector3 c = Vector3.crossAndCreate(a, b);
        Quaternion q = new Quaternion(1 + d, c.x, c.y, c.z);
        q.normalize();
        return q;
    }

    public Quaternion multiply(Quaternion q) {
        double nw = w * q.w - x * q.x - y * q.y - z * q.z;
        double nx = w * q.x + x * q.w + y * q.z - z * q.y;
        double ny = w * q.y + y * q.w + z * q.x - x * q.z;
        double nz = w * q.z + z * q.w + x * q.y - y * q.x;
        return setAll(nw, nx, ny, nz);
    }


    /** Rotates a copy of the vector by this quaternion. */
    public Vector3 multiply(Vector3 v) {
        Quaternion p = new Quaternion(0, v.x, v.y, v.z);
        Quaternion r = clone().multiply(p).multiply(clone().conjugate());
        return new Vector3(r.x, r.y, r.z);
    }

    public Quaternion conjugate() { x = -x; y = -y; z = -z; return this; }

    public Quaternion inverse() {
        double n = length2();
        if (n == 0) return this;
        conjugate();
        return setAll(w / n, x / n, y / n, z / n);
    }


    public double length2() { return w * w + x * x + y * y + z * z; }
    public double length() { return Math.sqrt(length2()); }

    public double normalize() {
        double l = length();
        if (l != 0 && l != 1) { w /= l; x /= l; y /= l; z /= l; }
        return l;
    }

    public double dot(Quaternion q) { return w * q.w + x * q.x + y * q.y + z * q.z; }

    public Quaternion slerp(Quaternion end, double t) {
        Quaternion to = end.clone();
        double d = dot(to);
        if (d < 0) { to.setAll(-to.w, -to.x, -to.y, -to.z); d = -d; }
        double s0, s1;
        if (d > 0.9995) { s0 = 1 - t; s1 = t; }
        else {
            double th = Math.acos(d), sn = Math.sin(th);
            s0 = Math.sin((1 - t) * th) / sn; s1 = Math.sin(t * th) / sn;
        }
        setAll(s0 * w + s1 * to.w, s0 * x + s1 * to.x, s0 * y + s1 * to.y, s0 * z + s1 * to.z);
        normalize();
        return this;
    }

    public static Quaternion slerpAndCreate(Quaternion q1, Quaternion q2, double t) {
        return q1.clone().slerp(q2, t);
    }

    /** Rotation about Z, in radians. */
    public double getRoll() { return Math.atan2(2 * (x * y + w * z), w * w + x * x - y * y - z * z); }
    /** Rotation about X, in radians. */
    public double getPitch() { return Math.atan2(2 * (y * z + w * x), w * w - x * x - y * y + z * z); }
    /** Rotation about Y, in radians. */
    public double getYaw() { return Math.asin(Math.max(-1, Math.min(1, -2 * (x * z - w * y)))); }

    public Matrix4 toRotationMatrix() { return toRotationMatrix(new Matrix4()); }
    public Matrix4 toRotationMatrix(Matrix4 matrix) {
        double[] m = new double[16];
        double x2 = x * x, y2 = y * y, z2 = z * z, xy = x * y, xz = x * z, yz = y * z, wx = w * x, wy = w * y, wz = w * z;
        m[0] = 1 - 2 * (y2 + z2); m[4] = 2 * (xy - wz);     m[8] = 2 * (xz + wy);      m[12] = 0;
        m[1] = 2 * (xy + wz);     m[5] = 1 - 2 * (x2 + z2); m[9] = 2 * (yz - wx);      m[13] = 0;
        m[2] = 2 * (xz - wy);     m[6] = 2 * (yz + wx);     m[10] = 1 - 2 * (x2 + y2); m[14] = 0;
        m[15] = 1;
        return matrix.setAll(m);
    }

    @Override
    public Quaternion clone() { return new Quaternion(w, x, y, z); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Quaternion)) return false;
        Quaternion q = (Quaternion) o;
        return q.w == w && q.x == x && q.y == y && q.z == z;
    }

    @Override
    public int hashCode() { return java.util.Arrays.hashCode(new double[]{w, x, y, z}); }

    @Override
    public String toString() { return "Quaternion <w, x, y, z>: <" + w + ", " + x + ", " + y + ", " + z + ">"; }
}
