/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.cameras;

import org.rajawali3d.math.Matrix4;

/** An orthographic camera sized to its destination. */
public class OrthographicCamera extends Camera {
    private double dstWidth = 1;
    private double dstHeight = 1;

    public void setDstWidthAndHeight(double width, double height) {
        dstWidth = width;
        dstHeight = height;
    }

    @Override
    public Matrix4 getProjectionMatrix() {
        return new Matrix4().setToOrthographic(-dstWidth / 2, dstWidth / 2, -dstHeight / 2, dstHeight / 2, mNearPlane, mFarPlane);
    }
}
