/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.primitives;

import org.rajawali3d.Object3D;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.d;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.util.c;

import java.util.Stack;

/** A UV sphere of the given radius (u around the Y axis, v from top to bottom). */
public class Sphere extends Object3D {
    private final float radius;
    private final int segmentsW;
    private final int segmentsH;

    public Sphere(float radius, int segmentsW, int segmentsH) {
        this.radius = radius;
        this.segmentsW = segmentsW;
        this.segmentsH = segmentsH;
        build();
    }

    private void build() {
        int n = (segmentsW + 1) * (segmentsH + 1);
        float[] vertices = new float[n * 3];
        float[] uvs = new float[n * 2];
        int[] indices = new int[segmentsW * segmentsH * 6];
        int vi = 0, ti = 0, ii = 0;
        for (int j = 0; j <= segmentsH; j++) {
            for (int i = 0; i <= segmentsW; i++) {
                Vector3 p = a((float) i / segmentsW, (float) j / segmentsH);
                vertices[vi++] = (float) p.x;
                vertices[vi++] = (float) p.y;
                vertices[vi++] = (float) p.z;
                uvs[ti++] = (float) i / segmentsW;
                uvs[ti++] = (float) j / segmentsH;
                if (i < segmentsW && j < segmentsH) {
                    int a = j * (segmentsW + 1) + i, b = a + segmentsW + 1;
                    indices[ii++] = a; indices[ii++] = b; indices[ii++] = a + 1;
                    indices[ii++] = a + 1; indices[ii++] = b; indices[ii++] = b + 1;
                }
            }
        }
        setData(vertices, null, uvs, null, indices, false);
    }

    /** The point of the sphere (object space) at texture coordinates (u, v). */
    public Vector3 a(float u, float v) {
        double phi = u * 2 * Math.PI;
        double theta = v * Math.PI;
        return new Vector3(-radius * Math.cos(phi) * Math.sin(theta), radius * Math.cos(theta), radius * Math.sin(phi) * Math.sin(theta));
    }

    /** Points of the sphere under the screen point, nearest first (empty before the first frame). */
    public Stack<Vector3> a(double screenX, double screenY, int[] viewport) {
        Stack<Vector3> out = new Stack<>();
        if (mVPMatrix == null || viewport == null) return out;
        d ray = d.a(screenX / viewport[2], screenY / viewport[3], mVPMatrix);
        Vector3[] hits = d.a(ray, getPosition(), radius);
        if (hits != null) {
            for (Vector3 h : hits) out.add(h);
        }
        return out;
    }

    /** Screen position (x, y from the top left, depth) of a world point. */
    public double[] a(Vector3 point, int[] viewport, Matrix4 vpMatrix) {
        double[] win = new double[3];
        c.a(point.x, point.y, point.z, new Matrix4().getDoubleValues(), 0, vpMatrix.getDoubleValues(), 0, viewport, 0, win, 0);
        return new double[]{win[0], viewport[3] - win[1], win[2]};
    }
}
