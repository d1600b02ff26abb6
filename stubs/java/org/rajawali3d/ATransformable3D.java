/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;

/** Something with a position, an orientation and a scale. */
public abstract class ATransformable3D {
    protected final Vector3 mPosition = new Vector3();
    protected final Quaternion mOrientation = new Quaternion();
    protected final Vector3 mScale = new Vector3(1, 1, 1);

    public Vector3 getPosition() { return mPosition; }
    public ATransformable3D setPosition(Vector3 p) { mPosition.setAll(p); return this; }
    public ATransformable3D setPosition(double x, double y, double z) { mPosition.setAll(x, y, z); return this; }
    public double getX() { return mPosition.x; }
    public double getY() { return mPosition.y; }
    public double getZ() { return mPosition.z; }
    public void setX(double x) { mPosition.x = x; }
    public void setY(double y) { mPosition.y = y; }
    public void setZ(double z) { mPosition.z = z; }

    /** A copy of the orientation. */
    public Quaternion getOrientation() { return mOrientation.clone(); }
    public Quaternion getOrientation(Quaternion out) { return out.setAll(mOrientation); }
    public ATransformable3D setOrientation(Quaternion q) { mOrientation.setAll(q); return this; }

    public ATransformable3D rotate(Vector3.Axis axis, double angle) { return rotate(Vector3.getAxisVector(axis), angle); }
    public ATransformable3D rotate(Vector3 axis, double angle) {
        mOrientation.multiply(new Quaternion().fromAngleAxis(axis, angle));
        return this;
    }
    public ATransformable3D rotate(Quaternion q) { mOrientation.multiply(q); return this; }
    public ATransformable3D setRotation(Vector3.Axis axis, double angle) { mOrientation.fromAngleAxis(axis, angle); return this; }
    public ATransformable3D setRotation(double rotX, double rotY, double rotZ) { mOrientation.fromEuler(rotY, rotX, rotZ); return this; }
    public ATransformable3D setRotX(double rotX) { mOrientation.fromAngleAxis(Vector3.Axis.X, rotX); return this; }
    public ATransformable3D setRotY(double rotY) { mOrientation.fromAngleAxis(Vector3.Axis.Y, rotY); return this; }
    public ATransformable3D setRotZ(double rotZ) { mOrientation.fromAngleAxis(Vector3.Axis.Z, rotZ); return this; }
    /**
     * The orientation is simply reset to identity, whereas Rajawali turns the object to face its
     * look-at point from its position.
     */
    public ATransformable3D resetToLookAt() { mOrientation.identity(); return this; }

    public Vector3 getScale() { return mScale; }
    public ATransformable3D setScale(double s) { mScale.setAll(s, s, s); return this; }
    public ATransformable3D setScale(double x, double y, double z) { mScale.setAll(x, y, z); return this; }
    public ATransformable3D setScale(Vector3 s) { mScale.setAll(s); return this; }
    public ATransformable3D setScaleX(double x) { mScale.x = x; return this; }
    public ATransformable3D setScaleY(double y) { mScale.y = y; return this; }
    public ATransformable3D setScaleZ(double z) { mScale.z = z; return this; }
    public double getScaleX() { return mScale.x; }
    public double getScaleY() { return mScale.y; }
    public double getScaleZ() { return mScale.z; }

    /** Scale, then rotation, then translation. */
    public Matrix4 getModelMatrix() {
        // A new matrix is built from the current fields on each call, with no parent transform,
        // whereas Rajawali returns the stored model matrix that it recomputes when marked dirty
        // and combines with the parent's.
        Matrix4 m = new Matrix4();
        m.translate(mPosition);
        m.multiply(mOrientation.toRotationMatrix());
        m.scale(mScale);
        return m;
    }
}
