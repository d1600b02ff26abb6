/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.primitives;

import org.rajawali3d.Object3D;

/** A flat rectangle in the XY plane, centred on the origin. */
public class Plane extends Object3D {
    private final float width;
    private final float height;

    public Plane(float width, float height, int segmentsW, int segmentsH) {
        this.width = width;
        this.height = height;
        int n = (segmentsW + 1) * (segmentsH + 1);
        float[] vertices = new float[n * 3];
        float[] uvs = new float[n * 2];
        int[] indices = new int[segmentsW * segmentsH * 6];
        int vi = 0, ti = 0, ii = 0;
        for (int j = 0; j <= segmentsH; j++) {
            for (int i = 0; i <= segmentsW; i++) {
                vertices[vi++] = width * ((float) i / segmentsW - 0.5f);
                vertices[vi++] = height * ((float) j / segmentsH - 0.5f);
                vertices[vi++] = 0;
                uvs[ti++] = (float) i / segmentsW;
                uvs[ti++] = 1 - (float) j / segmentsH;
                if (i < segmentsW && j < segmentsH) {
                    int a = j * (segmentsW + 1) + i, b = a + segmentsW + 1;
                    indices[ii++] = a; indices[ii++] = a + 1; indices[ii++] = b;
                    indices[ii++] = a + 1; indices[ii++] = b + 1; indices[ii++] = b;
                }
            }
        }
        setData(vertices, null, uvs, null, indices, false);
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
}
