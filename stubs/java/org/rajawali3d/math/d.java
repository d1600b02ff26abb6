/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.math;

import org.rajawali3d.math.vector.Vector3;

/** A ray (origin, direction) picked from normalized screen coordinates. */
public class d {
    public final Vector3 origin;
    public final Vector3 direction;

    public d(Vector3 origin, Vector3 direction) {
        this.origin = origin;
        this.direction = direction;
    }

    /** Ray through (sx, sy), both in 0..1 from the top left, for the view-projection matrix. */
    public static d a(double sx, double sy, Matrix4 vpMatrix) {
        Matrix4 inv = vpMatrix.clone().inverse();
        double nx = sx * 2 - 1, ny = 1 - sy * 2;
        Vector3 near = new Vector3(nx, ny, -1).multiply(inv);
        Vector3 far = new Vector3(nx, ny, 1).multiply(inv);
        Vector3 dir = Vector3.subtractAndCreate(far, near);
        dir.normalize();
        return new d(near, dir);
    }

    /** Where the ray meets the sphere, nearest first; null when it misses. */
    public static Vector3[] a(d ray, Vector3 center, double radius) {
        Vector3 oc = Vector3.subtractAndCreate(ray.origin, center);
        double b = oc.dot(ray.direction);
        double c = oc.dot(oc) - radius * radius;
        double disc = b * b - c;
        if (disc < 0) return null;
        double s = Math.sqrt(disc);
        double t1 = -b - s, t2 = -b + s;
        Vector3 p1 = Vector3.addAndCreate(ray.origin, Vector3.scaleAndCreate(ray.direction, t1));
        Vector3 p2 = Vector3.addAndCreate(ray.origin, Vector3.scaleAndCreate(ray.direction, t2));
        return s == 0 ? new Vector3[]{p1} : new Vector3[]{p1, p2};
    }
}
