/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.primitives;

import org.rajawali3d.Object3D;
import org.rajawali3d.math.vector.Vector3;

import java.util.Stack;

/** A polyline through the given points. */
public class Line3D extends Object3D {
    private final float thickness;

    public Line3D(Stack<Vector3> points, float thickness, int color) {
        this.thickness = thickness;
        float[] vertices = new float[points.size() * 3];
        int[] indices = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            vertices[i * 3] = (float) points.get(i).x;
            vertices[i * 3 + 1] = (float) points.get(i).y;
            vertices[i * 3 + 2] = (float) points.get(i).z;
            indices[i] = i;
        }
        setData(vertices, null, null, null, indices, false);
        setColor(color);
        mDrawingMode = 3; // GL_LINE_STRIP
    }
}
