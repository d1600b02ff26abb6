/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.cameras;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.math.Matrix4;

/** A perspective camera; the view is the inverse of its transform. */
public class Camera extends ATransformable3D {
    protected double mFieldOfView = 45;
    protected double mNearPlane = 1;
    protected double mFarPlane = 120;
    protected int mWidth;
    protected int mHeight;
    protected boolean mNeedAutoResize;

    public double getFieldOfView() { return mFieldOfView; }
    public void setFieldOfView(double fov) { mFieldOfView = fov; }
    public double getNearPlane() { return mNearPlane; }
    public double getFarPlane() { return mFarPlane; }
    public void setNearPlane(double near) { mNearPlane = near; }
    public void setFarPlane(double far) { mFarPlane = far; }
    public void setNeedAutoResize(boolean needAutoResize) { mNeedAutoResize = needAutoResize; }

    public void setProjectionMatrix(int width, int height) { mWidth = width; mHeight = height; }

    public Matrix4 getProjectionMatrix() {
        double aspect = mHeight == 0 ? 1 : (double) mWidth / mHeight;
        return new Matrix4().setToPerspective(mNearPlane, mFarPlane, mFieldOfView, aspect);
    }

    public Matrix4 getViewMatrix() { return getModelMatrix().inverse(); }
}
