/*
 * Builds a sphere mesh for showing two fisheye images and, for each vertex, works out where it
 * falls in each lens image plus a left/right blend weight. The constructor stores the lens mode,
 * the two matrices and the SeamlessWorker, then buildMesh makes the vertices, normals and triangle
 * indices, fills the UVs and uploads everything through setData and createBuffers. createUVs uses
 * the SeamlessWorker maps when canUseSeamless allows; otherwise it projects each direction into
 * lens 1 and lens 0 with fillUVs. Every UV pass walks the same (segmentsY+1) by (segmentsX+1) grid
 * in the same order as buildMesh, so entry k of each texture array belongs to vertex k. uvToVector
 * goes the other way, from an image coordinate back to a point on the sphere.
 */
package com.melsatra.insta360.sdk.render.ext3d.geometry;

import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.arutils.vo.IFishEyeLens;
import com.melsatra.insta360.sdk.render.util.EaseInOutUtil;
import com.melsatra.insta360.sdk.render.util.SeamlessWorker;

import java.util.Stack;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;

public class FishEyeSphere2 extends FishEyeGeometryBase {
    private float radius;
    private boolean buildUVs;
    private boolean hasColors;
    /**
     * Both matrices turn every direction before any lens lookup, rotation first and then
     * orientation; the setters change only these fields, so updateUVs must run before new values
     * show.
     */
    private Matrix4 rotation = null;
    private Matrix4 orientation = null;
    private FishEyeMode fishEyeMode;
    private SeamlessWorker seamlessWorker;
    private final float pi = (float) Math.PI;

    public FishEyeSphere2(float radius, int segmentsX, int segmentsY, boolean buildUVs, boolean hasColors, FishEyeMode fishEyeMode, Matrix4 rotation, Matrix4 orientation, SeamlessWorker seamlessWorker) {
        super(segmentsX, segmentsY);
        this.seamlessWorker = seamlessWorker;
        this.fishEyeMode = fishEyeMode;
        this.rotation = rotation;
        this.orientation = orientation;
        this.radius = radius;
        this.buildUVs = buildUVs;
        this.hasColors = hasColors;
        // In debug mode the sphere is drawn as a white wire line strip; buildUVs is cleared, so
        // buildMesh skips createUVs.
        if (FishEyeGeometryBase.DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            this.buildUVs = false;
            this.hasColors = true;
            setTransparent(false);
            setColor(0xFFFFFF);
        }
        buildMesh();
    }

    public void setPreMatrix(Matrix4 rotation) {
        this.rotation = rotation;
    }

    public void setPostMatrix(Matrix4 orientation) {
        this.orientation = orientation;
    }

    /**
     * Shorthand for a textured sphere without vertex colors.
     */
    public FishEyeSphere2(float radius, int segmentsX, int segmentsY, FishEyeMode fishEyeMode, Matrix4 r, Matrix4 o, SeamlessWorker seamlessWorker) {
        this(radius, segmentsX, segmentsY, true, false, fishEyeMode, r, o, seamlessWorker);
    }

    /**
     * A null mode is ignored and the previous mode is kept.
     */
    public void setFishEyeMode(FishEyeMode mode) {
        if (mode != null) {
            this.fishEyeMode = mode;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void buildMesh() {
        int idx = 0;

        // Each row has segmentsX+1 vertices, so the last column sits where the first does; this
        // seam column lets texture coordinates differ across the wrap.
        final int numVertices = (segmentsX + 1) * (segmentsY + 1);
        // The two pole rows each give segmentsX triangles and each of the segmentsY-2 middle rows
        // gives 2*segmentsX, so 2*segmentsX*(segmentsY-1) triangles in all; for segmentsX=4 and
        // segmentsY=3 that is 16 triangles, or 48 indices.
        final int numIndices = 2 * segmentsX * (segmentsY - 1) * 3;

        float[] vertices = new float[numVertices * 3];
        float[] normals = new float[vertices.length];
        float[] colors = null;

        int[] indices = new int[numIndices];

        float radius_inv = 1.0f / radius;

        int pos = 0;

        for (int j = 0; j <= segmentsY; ++j) {
            // Row j=0 lies at z=-radius and row j=segmentsY at z=+radius; the middle stored
            // component is -z, so this row order runs the other way in model space.
            float horangle = pi * j / segmentsY;
            float z = -radius * (float) Math.cos(horangle);
            float ringradius = radius * (float) Math.sin(horangle);

            for (int i = 0; i <= segmentsX; ++i) {
                float verangle = 2 * pi * i / segmentsX;
                float x = ringradius * (float) Math.cos(verangle);
                float y = ringradius * (float) Math.sin(verangle);
                normals[pos] = x * radius_inv;
                vertices[pos++] = x;
                normals[pos] = z * radius_inv;
                vertices[pos++] = -z;
                normals[pos] = y * radius_inv;
                vertices[pos++] = y;

                // The quad for (i, j) joins vertex i and i-1 of this row (a, b) with the same two
                // columns of the row above (d, c).
                if (i > 0 && j > 0) {
                    int a = (segmentsX + 1) * j + i;
                    int b = (segmentsX + 1) * j + i - 1;
                    int c = (segmentsX + 1) * (j - 1) + i - 1;
                    int d = (segmentsX + 1) * (j - 1) + i;

                    // On the last row a and b both sit on the pole, so only the triangle a, c, d
                    // has area.
                    if ((j == segmentsY)) {
                        indices[idx++] = (a);
                        indices[idx++] = (c);
                        indices[idx++] = (d);
                    } else if ((j == 1)) {
                        indices[idx++] = (a);
                        indices[idx++] = (b);
                        indices[idx++] = (c);
                    } else {
                        indices[idx++] = (a);
                        indices[idx++] = (b);
                        indices[idx++] = (c);
                        indices[idx++] = (a);
                        indices[idx++] = (c);
                        indices[idx++] = (d);
                    }
                }
            }
        }

        // createUVs must run before setData so the texture arrays passed below already hold their
        // values.
        if (buildUVs)
            createUVs();

        if (hasColors) {
            // Four floats per vertex give opaque white RGBA.
            int len = numVertices * 4;
            colors = new float[len];
            for (int i = 0; i < len; i += 4) {
                colors[i] = 1.0f;
                colors[i + 1] = 1.0f;
                colors[i + 2] = 1.0f;
                colors[i + 3] = 1;
            }
        }
        setData(vertices, normals, this.leftTexCoords, rightTexCoords, colors, indices, true);
        createBuffers();
    }

    /**
     * Rebuilds the UVs in the existing arrays and pushes them to the buffers; call it after a
     * matrix or lens mode change.
     */
    @Override
    protected void updateUVs() {
        createUVs();
        updateBuffers();
    }

    private void createUVs() {
        Log.i("xym", "createUVs begin");
        if (!seamlessWorker.canUseSeamless()) {
            Log.i("xym", "use normal method createUVs");
            // Lens 1 is mapped into leftTexCoords and is the only pass that writes alphaValues;
            // lens 0 goes to rightTexCoords.
            final IFishEyeLens leftLens = fishEyeMode.getLens(1);
            Matrix4 leftMatrix = new Matrix4();
            fillUVs(leftMatrix, leftLens, leftTexCoords, true);
            final IFishEyeLens rightLens = fishEyeMode.getLens(0);
            // The right pass reuses the matrix turned 180 degrees about Z, which points it at the
            // opposite side of the sphere.
            leftMatrix.rotate(Vector3.Axis.Z, 180);
            fillUVs(leftMatrix, rightLens, rightTexCoords, false);
        } else {
            Log.i("xym", "use seamless method createUVs");
            long time = System.currentTimeMillis();
            createSeamlessUVs();
            Log.i("SeamlessWorker", " create uv:" + (System.currentTimeMillis() - time) + " MS");
        }
    }

    private void createSeamlessUVs() {
        int rightPos = 0, leftPos = 0, alphaPos = 0;
        for (int j = 0; j <= segmentsY; ++j) {
            // The same unit-sphere grid as buildMesh, but with x, y, z taken straight from the
            // angles, without the radius or the swapped axis.
            double horangle = ((double) j / segmentsY) * pi;
            double z = Math.cos(horangle);
            double ringradius = Math.sin(horangle);
            for (int i = 0; i <= segmentsX; ++i) {
                double verangle = ((double) i / segmentsX) * (2 * pi);
                double x = ringradius * Math.cos(verangle);
                double y = ringradius * Math.sin(verangle);
                Vector3 v = new Vector3(x, y, z);
                rotation.rotateVector(v);
                orientation.rotateVector(v);
                // thetar is the angle from +Z, in 0..pi; phir is the angle around Z, moved into
                // 0..2pi by adding 2pi before the modulo.
                double thetar = Math.atan2(Math.sqrt(v.x * v.x + v.y * v.y), v.z);
                double phir = Math.atan2(v.y, v.x);
                phir = (phir + 2 * pi) % (2 * pi);
                // Both angles are scaled into 0..1 and phi is flipped; for v=(0,-1,0), phir is
                // -pi/2, which wraps to 3pi/2, giving 0.75 and so left_phi 0.25, with left_theta
                // 0.5.
                float left_phi = (float) phir / (float) (Math.PI * 2);
                left_phi = 1.0f - left_phi;
                thetar = (thetar + pi) % pi;
                float left_theta = (float) thetar / pi;
                float[] leftUv = seamlessWorker.leftMap(left_phi, left_theta);
                leftTexCoords[leftPos++] = leftUv[0];
                leftTexCoords[leftPos++] = leftUv[1];
                float[] rightUv = seamlessWorker.rightMap(left_phi, left_theta);
                rightTexCoords[rightPos++] = rightUv[0];
                rightTexCoords[rightPos++] = rightUv[1];
                // The eased left weight and its complement go in as a pair, so each vertex holds
                // two alpha floats that add up to 1.
                float l = EaseInOutUtil.easeInOut(seamlessWorker.leftAlphaMap(left_phi, left_theta)[0]);
                alphaValues[alphaPos++] = l;
                alphaValues[alphaPos++] = 1 - l;
            }
        }
    }

    /**
     * True only when lens 0 has offset version 5 and seamless mapping cannot be used.
     */
    public boolean usesLegacyUVs() {
        IFishEyeLens lens = fishEyeMode.getLens(0);
        return lens.getOffsetVersion() == 5 && !seamlessWorker.canUseSeamless();
    }

    public boolean isVersion5Lens() {
        IFishEyeLens lens = fishEyeMode.getLens(0);
        return lens.getOffsetVersion() == 5;
    }

    private void fillUVs(Matrix4 twistMatrix, IFishEyeLens lens, float[] texCoords, boolean getAlpha) {
        // Lens placement is a -90 degree turn about Y, then the lens pitch, yaw and roll, each
        // negated, applied in this order.
        Matrix4 offsetMatrix = new Matrix4();
        offsetMatrix.rotate(Vector3.Y, (double) (-90));
        offsetMatrix.rotate(Vector3.Y, (double) -lens.getPitchAngle());
        offsetMatrix.rotate(Vector3.Z, (double) -lens.getYawAngle());
        offsetMatrix.rotate(Vector3.X, (double) -lens.getRollAngle());

        int uvPos = 0, alphaPos = 0;
        for (int j = 0; j <= segmentsY; ++j) {
            double horangle = ((double) j / segmentsY) * pi;
            double z = Math.cos(horangle);
            double ringradius = Math.sin(horangle);
            for (int i = 0; i <= segmentsX; ++i) {
                double verangle = ((double) i / segmentsX) * (2 * pi);
                double x = ringradius * Math.cos(verangle);
                double y = ringradius * Math.sin(verangle);
                Vector3 v = new Vector3(x, y, z);
                rotation.rotateVector(v);
                orientation.rotateVector(v);
                twistMatrix.rotateVector(v);
                offsetMatrix.rotateVector(v);
                // r is the angle in radians between the turned direction and the lens axis +Z.
                double r = Math.atan2(Math.sqrt(v.x * v.x + v.y * v.y), v.z);
                if (getAlpha) {
                    float alpha = computeBlend(lens.getBlendWidth(), (float) r);
                    alphaValues[alphaPos++] = alpha;
                    alphaValues[alphaPos++] = 1 - alpha;
                }
                double theta = Math.atan2(v.y, v.x);
                final double angle = r / Math.PI * 180;
                double m = lens.map(angle);
                // The lens curve is normalized so that half the field of view gives a=1, which
                // puts it at centerR pixels from the lens center; smaller angles land nearer the
                // center according to lens.map.
                final double a = m / lens.map(lens.getFieldOfView() / 2);
                final double rn = a * lens.getCenterR();
                final double xn = rn * Math.cos(theta) + lens.getCenterX();
                final double yn = rn * Math.sin(theta) + lens.getCenterY();
                // isVersion5Lens checks lens 0 of the mode, not the lens passed in, and this form
                // applies only to the right pass, where u becomes 0.5 minus the pixel ratio.
                if (isVersion5Lens() && !getAlpha)
                    texCoords[uvPos++] = 0.5f - ((float) xn) / lens.getOriginWidth();
                else
                    texCoords[uvPos++] = ((float) xn) / lens.getOriginWidth();
                texCoords[uvPos++] = ((float) yn) / lens.getOriginHeight();
            }
        }
    }

    /**
     * Gives 1 well inside the lens, 0 well outside, and a ramp across 90 degrees plus or minus
     * half the blend width; for a width of 10, 85 degrees gives 1, 90 gives 0.5 and 95 gives 0,
     * before easing.
     */
    private float computeBlend(final float blendWidth, float r) {
        final float degrees = (float) (r / Math.PI * 180);
        float alpha = blendWidth / 2 + 90 - degrees;
        alpha /= blendWidth;
        alpha = Math.max(0, Math.min(1, alpha));
        alpha = EaseInOutUtil.easeInOut(alpha);
        return alpha;
    }

    public synchronized Stack<Vector3> pickVertices(double x, double y, int[] viewport) {
        // Returns null with no geometry, no vertices or no viewport; otherwise the stack may be
        // empty.
        if (mGeometry == null || mGeometry.getNumVertices() <= 0 || viewport == null) {
            return null;
        }
        // The screen point is divided by the viewport width and height, viewport[2] and
        // viewport[3], before use with the current view-projection matrix.
        org.rajawali3d.math.d rayPick = org.rajawali3d.math.d.a(x / viewport[2],
                y / viewport[3], mVPMatrix);
        Stack<Vector3> results = new Stack<Vector3>();
        Vector3[] vectors = org.rajawali3d.math.d.a(rayPick, this.getPosition(), this.radius);
        if (vectors != null) {
            for (Vector3 vector : vectors) {
                results.add(vector);
            }
        }
        return results;
    }

    public synchronized double[] projectToScreen(Vector3 point, int[] viewport,
                                                 Matrix4 modelMatrix) {
        if (viewport == null || modelMatrix == null)
            return null;
        // The matrices are cloned so the call below works on copies of the caller's model matrix
        // and the shared view-projection matrix.
        Matrix4 cmodelMatrix = modelMatrix.clone();
        Matrix4 vpMatrix = mVPMatrix.clone();
        double[] pos2d = new double[4];

        org.rajawali3d.util.c.a(point.x, point.y, point.z, cmodelMatrix.getDoubleValues(), 0,
                vpMatrix.getDoubleValues(), 0, viewport, 0, pos2d, 0);

        // Y is flipped against the viewport height so the result counts from the top; the third
        // value is passed through.
        double[] screenPos3d = new double[]{pos2d[0], viewport[3] - pos2d[1],
                pos2d[2]};

        return screenPos3d;
    }

    /**
     * Returns the index of the lens whose center is closest in pixels; a tie keeps the lower
     * index, and -1 comes back only when no distance is smaller than Double.MAX_VALUE, as with
     * zero lenses.
     */
    private int findNearestLens(float u, float v) {
        int lens = -1;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < fishEyeMode.getLensCount(); i++) {
            double radius = lensRadius(u, v, fishEyeMode.getLens(i));
            if (radius < min) {
                lens = i;
                min = radius;
            }
        }
        return lens;
    }

    private double lensRadius(float u, float v, IFishEyeLens fishEyeLens) {
        // distance in pixels from the lens center
        float x = u * fishEyeLens.getOriginWidth();
        float y = v * fishEyeLens.getOriginHeight();
        x -= fishEyeLens.getCenterX();
        y -= fishEyeLens.getCenterY();
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Binary search in degrees over 0..fov/2 for the angle whose normalized radius is within 1e-4
     * pixels of r, relying on the radius growing with the angle; the 1e-8 steps make the range
     * shrink every pass, and 0 is returned when no match is found.
     */
    private double findAngle(IFishEyeLens lens, double r) {
        double left = 0, right = lens.getFieldOfView() / 2, mid;
        while (left <= right) {
            mid = (left + right) / 2;
            final double a = lens.map(mid) / lens.map(lens.getFieldOfView() / 2);
            final double rn = a * lens.getCenterR();
            double result = Math.abs(rn - r);
            if (result < 1e-4)
                return mid;
            if (rn < r) {
                left = mid + 1e-8;
            } else {
                right = mid - 1e-8;
            }
        }
        return 0;
    }

    // UV -> 3D
    public Vector3 uvToVector(float u, float v) {
        Log.i("fffff", "uv:" + u + ";" + v);
        // determine what lens selected
        int selected = findNearestLens(u, v);
        if (selected == -1) {
            return null;
        }
        IFishEyeLens lens = fishEyeMode.getLens(selected);
        double r = lensRadius(u, v, lens);
        Log.i("fffff", "radius:" + r);
        // theta is the direction around the lens center in image pixels, the same angle fillUVs
        // used to place the point.
        double theta = Math.atan2(v * lens.getOriginHeight() - lens.getCenterY(), u * lens.getOriginWidth() - lens.getCenterX());
        Log.i("sssssss", " theta:" + theta);
        double angleR = findAngle(lens, r);
        double alpha = Math.toRadians(angleR);
        Log.i("sssssss", "phi:" + alpha + " r:" + r);

        float x, y, z;
        // alpha is the angle from +Z, so this places a point at that angle on a sphere of this
        // radius; y first holds the ring radius and is then reused for the y coordinate.
        z = radius * (float) Math.cos(alpha);
        y = radius * (float) Math.sin(alpha);
        x = (float) Math.cos(theta) * y;
        y = (float) Math.sin(theta) * y;

        Vector3 v1 = new Vector3(x, y, z);
        Log.i("sssssss", " x:" + x + " y :" + y + " z:" + z);
        Matrix4 offsetMatrix = new Matrix4();
        offsetMatrix.rotate(Vector3.Y, (double) (-90));
        offsetMatrix.rotate(Vector3.Y, (double) -lens.getPitchAngle());
        offsetMatrix.rotate(Vector3.Z, (double) -lens.getYawAngle());
        offsetMatrix.rotate(Vector3.X, (double) -lens.getRollAngle());
        // Inverting the same lens placement matrix used in fillUVs turns the point from lens space
        // back toward sphere space.
        offsetMatrix.inverse();
        offsetMatrix.rotateVector(v1);

        Matrix4 m2 = new Matrix4();
        // Lens 0 is the pass that had the 180 degree Z turn in fillUVs, so only it undoes that
        // turn; for other lenses m2 stays the identity.
        if (selected == 0) {
            m2.rotate(Vector3.Axis.Z, 180);
        }
        m2.inverse();
        m2.rotateVector(v1);
        return v1;
    }

}
