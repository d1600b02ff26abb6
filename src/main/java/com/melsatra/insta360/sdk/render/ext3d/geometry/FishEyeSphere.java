/*
 * Builds a UV sphere whose vertices carry two sets of texture coordinates, each mapping sphere
 * directions into the image of one fisheye lens. buildSphere lays out positions, normals and
 * triangle indices once. computeTexCoords then runs computeLensUVs for lens 1 into the first set
 * and for lens 0, turned 180° about Z, into the second. Both sets read fishEyeMode, preMatrix and
 * postMatrix, which must be non-null whenever coordinates are computed. updateLens swaps the lens
 * mode and marks the UVs dirty, and updateUVs recomputes both sets and overwrites the existing
 * buffers in place.
 */
package com.melsatra.insta360.sdk.render.ext3d.geometry;

import android.opengl.GLES20;

import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.arutils.vo.IFishEyeLens;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.rajawali3d.Object3D;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;

public class FishEyeSphere extends Object3D {
    private final float PI = (float) Math.PI;

    private float radius;
    private int slices;
    private int stacks;
    private boolean hasSecondTexCoords;
    private boolean hasColors;

    private FishEyeMode fishEyeMode;
    private Matrix4 preMatrix;
    private Matrix4 postMatrix;


    public static float maxU = Float.MIN_VALUE;
    public static float minU = Float.MAX_VALUE;


    public FishEyeSphere(float radius, int slices, int stackCount, FishEyeMode fishEyeMode, Matrix4 preMatrix, Matrix4 postMatrix) {
        this(radius, slices, stackCount,true, false,fishEyeMode,preMatrix,postMatrix);
    }

    /**
     * Only stores the matrix; texture coordinates already uploaded stay as they are until they are
     * next computed, for example after updateLens.
     */
    public void setPreMatrix(Matrix4 preMatrix) {
        this.preMatrix = preMatrix;
    }

    public void setPostMatrix(Matrix4 postMatrix) {
        this.postMatrix = postMatrix;
    }




    public FishEyeSphere(float radius, int slices, int stackCount, boolean enableUvs, boolean enableColors,FishEyeMode fishEyeMode, Matrix4 preMatrix, Matrix4 postMatrix) {
        this.fishEyeMode = fishEyeMode;
        this.preMatrix = preMatrix;
        this.postMatrix = postMatrix;
        this.radius = radius;
        this.slices = slices;
        this.stacks = stackCount;
        this.hasSecondTexCoords = enableUvs;
        this.hasColors = enableColors;
        // Turning hasSecondTexCoords off here means buildSphere creates neither texture coordinate
        // set.
        if (DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            this.hasSecondTexCoords = false;
            this.hasColors = true;
            setTransparent(false);
            setColor(0xffffff);
        }
        buildSphere();
    }


    public void updateLens(FishEyeMode fishEyeMode){
        // A null mode is ignored and the current lens data is kept.
        if(fishEyeMode!=null){
            this.fishEyeMode=fishEyeMode;
            setUVsDirty(true);
        }
    }

    private void buildSphere() {

        int i, j;
        float x, y, z;
        float rho, theta;
        final float iRadius = 1f / radius;
        int vertCount = (slices + 1) * (stacks + 1);                                // the top and bottom must be counted
        // Pole rows need one triangle per quad and the other rows two, giving 2·(stacks−1)
        // triangles per slice; e.g. slices 4, stacks 3 gives 4 + 8 + 4 = 16 triangles, 48 indices.
        int indCount = 2 * slices * (stacks - 1) * 3;
        float[] positions = new float[vertCount * 3], normals = new float[vertCount * 3], colors = null;
        int[] indices = new int[indCount];
        int p = 0, i2 = 0;

        // Create sphere positions and normals
        for (j = 0; j <= stacks; j++) {
            // Row j = 0 is rho 0 and the last row is rho π; the stored position y is
            // radius·cos(rho), so row 0 sits at +radius.
            rho = (float) (j * PI / stacks);
            y = -radius * (float) Math.cos(rho);
            rho = (float) Math.sin(rho);

            for (i = 0; i <= slices; i++) {
                // Column slices lands at theta 2π, repeating column 0's position, so each row has
                // slices + 1 vertices and closes its own seam.
                theta = (float) (i * 2f * PI / slices);
                x = (float) Math.cos(theta) * (radius * rho);
                z = (float) Math.sin(theta) * (radius * rho);

                normals[p] = x * iRadius;
                positions[p++] = x;
                normals[p] = y * iRadius;
                positions[p++] = -y;
                normals[p] = z * iRadius;
                positions[p++] = z;

                // Calculate indices
                if (i > 0 && j > 0) {
                    int a = (slices + 1) * j + i;
                    int b = (slices + 1) * j + i - 1;
                    int c = (slices + 1) * (j - 1) + i - 1;
                    int d = (slices + 1) * (j - 1) + i;

                    // We now have a,b,c,d as the four points on the current slice
                    // The two triangles needed to form a square for the current slice
                    // are abc and acd (the slice can be thought as a cylinder)

                    if (j == stacks) {
                        // In the last row a and b are both the bottom pole, so only a-c-d is kept;
                        // in the first row c and d are both the top pole, so only a-b-c.
                        indices[i2++] = a;
                        indices[i2++] = c;
                        indices[i2++] = d;
                    } else if (j == 1) {
                        indices[i2++] = a;
                        indices[i2++] = b;
                        indices[i2++] = c;
                    } else {
                        indices[i2++] = a;
                        indices[i2++] = b;
                        indices[i2++] = c;
                        indices[i2++] = a;
                        indices[i2++] = c;
                        indices[i2++] = d;
                    }
                }
            }
        }
        float[] textureCoords = null;
        float[] secondTextureCoords = null;
        if (hasSecondTexCoords) {
            // Two floats per vertex; updateUVs uses the same size so changeBufferData can
            // overwrite the buffers created here.
            int vcount = (stacks + 1) * (slices + 1) * 2;
            textureCoords = new float[vcount];
            secondTextureCoords = new float[vcount];
            computeTexCoords(textureCoords, secondTextureCoords);
        }

        if (hasColors) {
            int colCount = (vertCount) * 4;
            colors = new float[colCount];
            for (i = 0; i < colCount; i += 4) {
                colors[i] = 1;
                colors[i + 1] = 1;
                colors[i + 2] = 1;
                colors[i + 3] = 1;
            }
        }
        // Positions, normals and indices never change after this; only the two texture coordinate
        // buffers are refreshed later.
        setData(positions, normals, textureCoords, secondTextureCoords, colors, indices, true);
    }

    @Override
    protected void updateUVs() {
        int vcount = (stacks + 1) * (slices + 1) * 2;
        float[] textureCoords = new float[vcount];
        float[] secondTextureCoords = new float[vcount];;
        computeTexCoords(textureCoords, secondTextureCoords);
        uploadTexCoords(textureCoords, secondTextureCoords);
    }

    private void computeTexCoords(float[] textureCoords, float[] secondTextureCoords) {
        // Lens 1 fills the first set with an identity matrix, and the same matrix is then turned
        // 180° about Z before lens 0 fills the second set.
        IFishEyeLens lens = fishEyeMode.getLens(1);
        Matrix4 postMatrix = new Matrix4();
        computeLensUVs(postMatrix, lens, textureCoords);
        lens = fishEyeMode.getLens(0);
        postMatrix.rotate(Vector3.Axis.Z, 180);
        computeLensUVs(postMatrix, lens, secondTextureCoords);
    }

    protected void uploadTexCoords(float[] textureCoords, float[] secondTextureCoords) {
        // The byte size is length·4, because Float.SIZE is 32 bits, and native order is used as GL
        // requires; the data replaces the existing buffer contents from offset 0.
        FloatBuffer textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * Float.SIZE / 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(textureCoords);
        mGeometry.changeBufferData(mGeometry.getTexCoordBufferInfo(), textureBuffer, 0);

        FloatBuffer secondTextureBuffer = ByteBuffer.allocateDirect(secondTextureCoords.length * Float.SIZE / 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        secondTextureBuffer.put(secondTextureCoords);
        mGeometry.changeBufferData(mGeometry.getTexCoordBufferInfo2(), secondTextureBuffer, 0);

    }

    private void computeLensUVs(Matrix4 postMatrix, IFishEyeLens lens, float[] textureCoords) {
        int p = 0;
        Matrix4 lensMatrix = new Matrix4();
        // A base −90° turn about Y, followed by the lens's pitch, yaw and roll, each negated,
        // brings sphere directions into the frame in which angles are measured below.
        lensMatrix.rotate(Vector3.Y, -90);
        lensMatrix.rotate(Vector3.Y, -lens.getPitchAngle());
        lensMatrix.rotate(Vector3.Z, -lens.getYawAngle());
        lensMatrix.rotate(Vector3.X, -lens.getRollAngle());
        for (int j = 0; j <= stacks; j++) {
            // Unit directions use the same (j, i) grid as buildSphere, so coordinate pair p
            // belongs to vertex p.
            double rho = (double) j / stacks * PI;
            double y = Math.cos(rho);
            rho = Math.sin(rho);

            for (int i = 0; i <= slices; i++) {
                double theta = 2 * PI * ((double) i / slices);
                double x = rho * Math.cos(theta);
                double z = rho * Math.sin(theta);

                // the polar axis (cos of the stack angle) goes to the vector's z component
                Vector3 vector = new Vector3(x, z, y);
                // The order is preMatrix, then the field postMatrix, then the per-lens postMatrix
                // parameter that shadows the field, then the lens rotation.
                preMatrix.rotateVector(vector);
                this.postMatrix.rotateVector(vector);
                postMatrix.rotateVector(vector);
                lensMatrix.rotateVector(vector);


                // This is the angle between the direction and +Z, from 0 to π; it is the off-axis
                // angle that the lens projection turns into image radius.
                double longitude = Math.atan2(Math.sqrt(vector.x * vector.x + vector.y * vector.y), vector.z);


                // This is the azimuth of the direction around Z, used as the polar angle of the
                // point in the image.
                double latitude = Math.atan2(vector.y, vector.x);


                double radius = lens.getCenterR();
                // The radius scales so that a direction whose angle in degrees equals half of
                // getFieldOfView() lands exactly getCenterR() pixels from the lens centre; other
                // angles scale by the ratio of their lens.map values.
                radius = lens.map(longitude / Math.PI * 180) / lens.map(lens.getFieldOfView() / 2) * radius;
                double u = radius * Math.cos(latitude);
                u += lens.getCenterX();
                double v = radius * Math.sin(latitude);
                v += lens.getCenterY();
                // Pixel coordinates divided by the source image size give normalized texture
                // coordinates.
                textureCoords[p++] = (float) u / lens.getOriginWidth();
                textureCoords[p++] = (float) v / lens.getOriginHeight();
            }
        }

    }
}
