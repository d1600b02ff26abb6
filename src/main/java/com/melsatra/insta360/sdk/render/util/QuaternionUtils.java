package com.melsatra.insta360.sdk.render.util;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;

/**
 * Euler angles of the view, in radians. angleQuaternion(x, y, z) turns about Y (heading) by y,
 * then about X (tilt) by x, then about Z (roll) by z. quaternion2euler gives the angles back in
 * the order {y, z, x}: index 0 about Y, 1 about Z, 2 about X, the order the controllers read.
 */
public class QuaternionUtils {

    public static Quaternion angleQuaternion(double x, double y, double z) {
        // Each angle goes in as radians and is passed to fromAngleAxis in degrees.
        Quaternion qy = new Quaternion().fromAngleAxis(org.rajawali3d.math.vector.Vector3.Axis.Y, Math.toDegrees(y));
        Quaternion qx = new Quaternion().fromAngleAxis(org.rajawali3d.math.vector.Vector3.Axis.X, Math.toDegrees(x));
        Quaternion qz = new Quaternion().fromAngleAxis(org.rajawali3d.math.vector.Vector3.Axis.Z, Math.toDegrees(z));
        // The product order sets the rotation order; swapping the factors changes the result
        // whenever two angles are non-zero.
        return qy.multiply(qx).multiply(qz);
    }

    public static double[] quaternion2euler(Quaternion q) {
        // Normalises a copy, so the caller's quaternion is unchanged and a non-unit one still
        // reads as a rotation.
        Quaternion n = q.clone();
        n.normalize();
        double[] m = n.toRotationMatrix(new Matrix4()).getDoubleValues();
        // m is column-major: row r, column c is m[c * 4 + r].
        double r12 = m[9];
        // Clamped because rounding can push the value just past ±1, where asin would give NaN; x
        // stays within ±π/2.
        double x = Math.asin(Math.max(-1, Math.min(1, -r12)));
        double y;
        double z;
        // Close to ±1, both atan2 pairs below tend to 0/0, so heading and roll cannot be told
        // apart.
        if (Math.abs(r12) < 0.999999) {
            y = Math.atan2(m[8], m[10]);
            z = Math.atan2(m[1], m[5]);
        } else {
            // Looking straight up or down: heading and roll turn about the same axis.
            y = Math.atan2(-m[2], m[0]);
            z = 0;
        }
        // y and z come from atan2, so they stay within ±π.
        return new double[]{y, z, x};
    }
}
