/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.math.vector;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;

/** A 3-component double vector, computed for real. */
public class Vector3 implements Cloneable {
    public enum Axis { X, Y, Z }

    public static final Vector3 X = new Vector3(1, 0, 0);
    public static final Vector3 Y = new Vector3(0, 1, 0);
    public static final Vector3 Z = new Vector3(0, 0, 1);
    public static final Vector3 NEG_X = new Vector3(-1, 0, 0);
    public static final Vector3 NEG_Y = new Vector3(0, -1, 0);
    public static final Vector3 NEG_Z = new Vector3(0, 0, -1);

    public double x, y, z;

    public Vector3() { }
    public Vector3(double v) { this(v, v, v); }
    public Vector3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vector3(Vector3 o) { this(o.x, o.y, o.z); }
    public Vector3(double[] v) { this(v[0], v[1], v[2]); }

    public static Vector3 getAxisVector(Axis axis) {
        switch (axis) {
            case X: return new Vector3(1, 0, 0);
            case Y: return new Vector3(0, 1, 0);
            default: return new Vector3(0, 0, 1);
        }
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vector3 setX(double x) { this.x = x; return this; }
    public Vector3 setY(double y) { this.y = y; return this; }
    public Vector3 setZ(double z) { this.z = z; return this; }
    public Vector3 setAll(double x, double y, double z) { this.x = x; this.y = y; this.z = z; return this; }
    public Vector3 setAll(Vector3 o) { return setAll(o.x, o.y, o.z); }
    public Vector3 setAll(Axis axis) { return setAll(getAxisVector(axis)); }

    public Vector3 add(Vector3 o) { x += o.x; y += o.y; z += o.z; return this; }
    public Vector3 add(double ax, double ay, double az) { x += ax; y += ay; z += az; return this; }
    public Vector3 subtract(Vector3 o) { x -= o.x; y -= o.y; z -= o.z; return this; }
    public Vector3 multiply(double v) { x *= v; y *= v; z *= v; return this; }
    public Vector3 multiply(Vector3 o) { x *= o.x; y *= o.y; z *= o.z; return this; }

    /** Transforms this point by the matrix (w = 1, divided by the resulting w). */
    public Vector3 multiply(Matrix4 m) { return multiply(m.getDoubleValues()); }
    /**
     * This stub divides by the transformed w, and uses 1 when that w is 0, unlike Rajawali, whose
     * multiply(double[]) applies the matrix with no perspective divide and leaves that divide to
     * project(). With a perspective matrix the results therefore differ from the real class.
     */
    public Vector3 multiply(double[] m) {
        double vx = x, vy = y, vz = z;
        double w = m[3] * vx + m[7] * vy + m[11] * vz + m[15];
        if (w == 0) w = 1;
        x = (m[0] * vx + m[4] * vy + m[8] * vz + m[12]) / w;
        y = (m[1] * vx + m[5] * vy + m[9] * vz + m[13]) / w;
        z = (m[2] * vx + m[6] * vy + m[10] * vz + m[14]) / w;
        return this;
    }

    public static Vector3 addAndCreate(Vector3 a, Vector3 b) { return new Vector3(a).add(b); }
    public static Vector3 subtractAndCreate(Vector3 a, Vector3 b) { return new Vector3(a).subtract(b); }
    public static Vector3 scaleAndCreate(Vector3 a, double s) { return new Vector3(a).multiply(s); }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public double length2() { return x * x + y * y + z * z; }

    public double normalize() {
        double l = length();
        if (l != 0 && l != 1) { x /= l; y /= l; z /= l; }
        return l;
    }

    public Vector3 inverse() { x = -x; y = -y; z = -z; return this; }

    public double dot(Vector3 o) { return x * o.x + y * o.y + z * o.z; }
    public static double dot(Vector3 a, Vector3 b) { return a.dot(b); }

    public Vector3 cross(Vector3 o) {
        return setAll(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x);
    }
    public static Vector3 crossAndCreate(Vector3 a, Vector3 b) { return new Vector3(a).cross(b); }

    /** Angle between the two vectors in degrees. */
    public double angle(Vector3 o) {
        double d = dot(o) / (length() * o.length());
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, d))));
    }

    public Vector3 rotateBy(Quaternion q) { return setAll(q.multiply(this)); }
    /** Rotates this vector by the quaternion, in place. */
    public Vector3 transform(Quaternion q) { return rotateBy(q); }



    public double[] toArray() { return new double[]{x, y, z}; }

    @Override
    public Vector3 clone() { return new Vector3(x, y, z); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vector3)) return false;
        Vector3 v = (Vector3) o;
        return v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() { return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z); }

    @Override
    public String toString() { return "<" + x + ", " + y + ", " + z + ">"; }
}
