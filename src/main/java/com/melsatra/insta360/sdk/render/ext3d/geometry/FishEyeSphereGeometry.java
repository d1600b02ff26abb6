/*
 * Builds a flat grid, 2·radius wide and radius high, and gives each vertex texture coordinates
 * into two fisheye lens images plus a blend weight, for a material to mix the two lenses into one
 * panorama. Each grid column stands for an azimuth and each row for a polar angle; that sphere
 * direction is rotated by rotationMatrix and offsetMatrix, then projected into the lenses. When
 * seamlessWorker allows it, UVs and weights come from its lookup maps; otherwise computeLensUVs
 * projects through each lens model directly. getTexCoord repeats the direct projection for one
 * plane point, and updateUVs recomputes everything after the matrices, mode or RSC flag change.
 */
package com.melsatra.insta360.sdk.render.ext3d.geometry;

import android.util.Log;

import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.arutils.vo.IFishEyeLens;
import com.melsatra.insta360.sdk.render.util.EaseInOutUtil;
import com.melsatra.insta360.sdk.render.util.SeamlessWorker;

import java.nio.FloatBuffer;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector2;
import org.rajawali3d.math.vector.Vector3;

public class FishEyeSphereGeometry extends FishEyeGeometryBase {
    private static String TAG = "com.melsatra.insta360.sdk.render.ext3d.geometry.c";
    private final float PI;
    protected float height;
    protected float width;
    protected int repeatCount;
    private Matrix4 rotationMatrix;
    private Matrix4 offsetMatrix;
    private FishEyeMode mode;
    protected SeamlessWorker seamlessWorker;
    protected boolean vertexRSC2Enabled;
    private boolean hasColors;
    private Vector3.Axis axis;
    private boolean generateUVs;

    /**
     * The int width and height arguments become segmentsX and segmentsY through the base
     * constructor, while the float fields width and height hold the plane size; radius 1 gives a 2
     * by 1 plane. Geometry, UVs and GL buffers are all built here, so seamlessWorker and both
     * matrices are dereferenced during construction, and mode is too unless the seamless path is
     * taken.
     */
    public FishEyeSphereGeometry(FishEyeMode FishEyeMode, float radius, int width, int height, Matrix4 rotationMatrix, Matrix4 offsetMatrix, SeamlessWorker seamlessWorker) {
        super(width, height);
        PI = 3.1415927F;

        this.seamlessWorker = seamlessWorker;
        this.rotationMatrix = rotationMatrix;
        this.offsetMatrix = offsetMatrix;
        this.mode = FishEyeMode;
        this.width = 2 * radius;
        this.height = radius;
        // With axis fixed to Z, vertices lie in the XY plane with +Z normals, and the Z branches
        // pick the index winding and the getTexCoord mapping.
        this.axis = Vector3.Axis.Z;
        this.generateUVs = true;
        // With hasColors false, no color array is built and setData receives null colors.
        this.hasColors = false;
        this.repeatCount = 1;

        this.buildGeometry();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Only the reference is stored; the new rotation takes effect at the next updateUVs or
     * getTexCoord call.
     */
    public void setRotationMatrix(Matrix4 matrix) {
        this.rotationMatrix = matrix;
    }

    /**
     * Like setRotationMatrix, this only stores the matrix for the next UV computation or
     * getTexCoord call.
     */
    public void setOffsetMatrix(Matrix4 matrix) {
        this.offsetMatrix = matrix;
    }

    /**
     * Null is ignored, and so is any change while no mode was set yet; a new mode affects lens
     * parameters only at the next updateUVs or getTexCoord call.
     */
    public void setFishEyeMode(FishEyeMode fishEyeMode) {
        if (null != this.mode && null != fishEyeMode) {
            if (!this.mode.equals(fishEyeMode)) {
                this.mode = fishEyeMode;
            }
        }
    }

    /**
     * createUVs runs before setData, so leftTexCoords already holds values when passed in, and
     * createBuffers follows to add the two extra buffers.
     */
    private void buildGeometry() {
        float[] vertices = new float[(this.segmentsX + 1) * (this.segmentsY + 1) * 3];
        float[] normals = new float[(this.segmentsX + 1) * (this.segmentsY + 1) * 3];
        float[] colors = (float[]) null;
        int[] indices = new int[this.segmentsX * this.segmentsY * 6];
        int vertexPos = 0;

        int colorPos;
        int faceLineCount;
        for (colorPos = 0; colorPos <= this.segmentsX; ++colorPos) {
            for (faceLineCount = 0; faceLineCount <= this.segmentsY; ++faceLineCount) {
                // Column and row map linearly onto -width/2..width/2 and -height/2..height/2; with
                // segmentsX 4 and width 2, column 1 gives px = (0.25 - 0.5)·2 = -0.5. Vertex k
                // sits at column·(segmentsY+1)+row, the same order the UV loops use.
                float px = ((float) colorPos / (float) this.segmentsX - 0.5F) * this.width;
                float py = ((float) faceLineCount / (float) this.segmentsY - 0.5F) * this.height;
                if (this.axis == Vector3.Axis.X) {
                    vertices[vertexPos] = 0.0F;
                    vertices[vertexPos + 1] = px;
                    vertices[vertexPos + 2] = py;
                } else if (this.axis == Vector3.Axis.Y) {
                    vertices[vertexPos] = px;
                    vertices[vertexPos + 1] = 0.0F;
                    vertices[vertexPos + 2] = py;
                } else if (this.axis == Vector3.Axis.Z) {
                    vertices[vertexPos] = px;
                    vertices[vertexPos + 1] = py;
                    vertices[vertexPos + 2] = 0.0F;
                }

                normals[vertexPos + 0] = this.axis == Vector3.Axis.X ? 1.0F : 0.0F;
                normals[vertexPos + 1] = this.axis == Vector3.Axis.Y ? 1.0F : 0.0F;
                normals[vertexPos + 2] = this.axis == Vector3.Axis.Z ? 1.0F : 0.0F;
                vertexPos += 3;
            }
        }

        if (this.generateUVs) {
            this.createUVs();
        }

        vertexPos = 0;
        // colorPos is reused as the vertex stride of one column, segmentsY + 1.
        colorPos = this.segmentsY + 1;

        for (faceLineCount = 0; faceLineCount < this.segmentsX; ++faceLineCount) {
            for (int i2 = 0; i2 < this.segmentsY; ++i2) {
                // n and n2 are neighbouring rows in one column, and n3 and n4 are the same rows in
                // the next column; with segmentsY 2 the stride is 3, so cell (1, 0) uses 3, 4, 6
                // and 7.
                int n = faceLineCount * colorPos + i2;
                int n2 = faceLineCount * colorPos + i2 + 1;
                int n3 = (faceLineCount + 1) * colorPos + i2;
                int n4 = (faceLineCount + 1) * colorPos + i2 + 1;
                // Both branches emit the same two triangles per cell with opposite winding; for
                // the Z axis they are (n3, n4, n) and (n4, n2, n).
                if (this.axis != Vector3.Axis.X && this.axis != Vector3.Axis.Z) {
                    indices[vertexPos++] = n3;
                    indices[vertexPos++] = n;
                    indices[vertexPos++] = n4;
                    indices[vertexPos++] = n4;
                    indices[vertexPos++] = n;
                    indices[vertexPos++] = n2;
                } else {
                    indices[vertexPos++] = n3;
                    indices[vertexPos++] = n4;
                    indices[vertexPos++] = n;
                    indices[vertexPos++] = n4;
                    indices[vertexPos++] = n2;
                    indices[vertexPos++] = n;
                }
            }
        }


        if (this.hasColors) {
            colors = new float[(this.segmentsX + 1) * (this.segmentsY + 1) * 4];

            for (faceLineCount = 0; faceLineCount < colors.length; faceLineCount += 4) {
                colors[faceLineCount] = 1.0F;
                colors[faceLineCount + 1] = 1.0F;
                colors[faceLineCount + 2] = 1.0F;
                colors[faceLineCount + 3] = 1.0F;
            }
        }

        this.setData(vertices, normals, this.leftTexCoords, colors, indices, true);
        this.createBuffers();
    }

    /**
     * Recomputes all three arrays for the current matrices, mode and worker state, then re-uploads
     * them into the buffers created at construction.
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
            // In the direct path, leftTexCoords and the alpha weights come from lens 1 unrotated,
            // while rightTexCoords come from lens 0 seen through a 180° turn about Z.
            IFishEyeLens lensRight = mode.getLens(1);
            Matrix4 texMatrixRight = new Matrix4();
            computeLensUVs(texMatrixRight, lensRight, this.leftTexCoords, true);
            IFishEyeLens lensLeft = mode.getLens(0);
            Matrix4 matrixLeft = new Matrix4();
            matrixLeft.rotate(Vector3.Axis.Z, 180);
            computeLensUVs(matrixLeft, lensLeft, rightTexCoords, false);
        } else {
            Log.i("xym", "use seamless method createUVs");
            long currentTimeStart = System.currentTimeMillis();
            createSeamlessUVs();
            long currentTimeEnd = System.currentTimeMillis();
            Log.i("SeamlessWorker ", "create uv:" + (currentTimeEnd - currentTimeStart) + " MS");
        }
    }

    /**
     * Walks the same grid as computeLensUVs, turns each vertex direction into panorama coordinates
     * (pU, pV) after both rotations, and reads both lens UVs and the blend weight from
     * seamlessWorker's maps at that point.
     */
    private void createSeamlessUVs() {
        int lc = 0;
        int rc = 0;
        int pc = 0;

        for (int y = 0; y <= this.segmentsX; ++y) {
            for (int x = 0; x <= this.segmentsY; ++x) {
                // Row x sets the polar angle phi from 0 to π, and column y sets the azimuth theta
                // from 2π down to 0; pz = -cos(phi) puts row 0 at (0, 0, -1), and with segmentsY 2
                // the middle row lies on the equator.
                double phi = (double) x / (double) this.segmentsY * 3.1415927410125732D;
                double pz = -Math.cos(phi);
                double radius = Math.sin(phi);
                double theta = 6.2831854820251465D * (1.0D - (double) y / (double) this.segmentsX);
                double px = Math.cos(theta) * radius;
                double py = radius * Math.sin(theta);
                Vector3 srcV = new Vector3(px, py, pz);
                this.rotationMatrix.rotateVector(srcV);
                offsetMatrix.rotateVector(srcV);
                double theta2 = Math.atan2(Math.sqrt(srcV.x * srcV.x + srcV.y * srcV.y), srcV.z);
                // Adding 2π before the modulo keeps the azimuth in [0, 2π); pU falls from 1 as the
                // azimuth grows, so direction (0, 1, 0) has azimuth π/2 and gives pU 0.75.
                float phi2 = (float) ((Math.atan2(srcV.y, srcV.x) + 6.2831854820251465) % 6.2831854820251465);
                float pU = 1.0F - phi2 / 6.2831855F;
                // The polar angle from atan2 lies in [0, π], and pV is its fraction of π; a
                // direction along +X gives pV 0.5.
                float pV = (float) ((theta2 + 3.1415927410125732) % 3.1415927410125732) / PI;
                float[] lUV = seamlessWorker.leftMap(pU, pV);
                float lU = lUV[0];
                float lV = lUV[1];
                leftTexCoords[lc] = lU;
                leftTexCoords[lc + 1] = lV;
                lc += 2;
                float[] rUV = seamlessWorker.rightMap(pU, pV);
                float rU = rUV[0];
                float rV = rUV[1];
                rightTexCoords[rc] = rU;
                rightTexCoords[rc + 1] = rV;
                rc += 2;
                // Only the first element of the left alpha map is used; it is eased and stored
                // with its complement, so each vertex's two weights add up to 1.
                float leftWeight = seamlessWorker.leftAlphaMap(pU, pV)[0];
                float alphaValue = EaseInOutUtil.easeInOut(leftWeight);
                alphaValues[pc] = alphaValue;
                alphaValues[pc + 1] = 1.0F - alphaValue;
                pc += 2;
            }
        }
    }

    /**
     * True for offset version 5 lenses when the seamless path is unavailable, which is when
     * computeLensUVs stores 0.5 - u for lens 0.
     */
    public boolean isLegacyUVMethod() {
        return mode.getLens(0).getOffsetVersion() == 5 && !seamlessWorker.canUseSeamless();
    }

    /**
     * Reads lens 0 only; computeLensUVs and getTexCoord use it to choose the u formula.
     */
    public boolean hasOffsetVersion5() {
        return mode.getLens(0).getOffsetVersion() == 5;
    }

    /**
     * Rotates each grid direction by rotationMatrix, then by a per-vertex RSC matrix or
     * offsetMatrix, then by texMatrix and the lens orientation, and maps its angle from the lens
     * axis through the lens model to pixel coordinates divided by the image size. Only the bLeft
     * pass writes alphaValues.
     */
    private void computeLensUVs(Matrix4 texMatrix, IFishEyeLens lens, float[] texCoord, boolean bLeft) {
        int index = 0;
        int pc = 0;
        // Starts with a -90° turn about Y, then undoes the lens pitch, yaw and roll in that order.
        Matrix4 lensmatrix = new Matrix4();
        lensmatrix.rotate(Vector3.Y, -90);
        lensmatrix.rotate(Vector3.Y, -lens.getPitchAngle());
        lensmatrix.rotate(Vector3.Z, -lens.getYawAngle());
        lensmatrix.rotate(Vector3.X, -lens.getRollAngle());

        for (int y = 0; y <= this.segmentsX; ++y) {
            for (int x = 0; x <= this.segmentsY; ++x) {
                double phi = (double) x / (double) this.segmentsY * 3.1415927410125732D;
                double pz = -Math.cos(phi);
                double radius = Math.sin(phi);
                double theta = 6.2831854820251465D * (1.0D - (double) y / (double) this.segmentsX);
                double px = Math.cos(theta) * radius;
                double py = radius * Math.sin(theta);
                Vector3 srcV = new Vector3(px, py, pz);
                this.rotationMatrix.rotateVector(srcV);

                // one 4x4 matrix (16 floats) per vertex; index advances by 2 per vertex
                if (bLeft) {
                    // With the flag on and matrices present, the per-vertex matrix replaces
                    // offsetMatrix; lens 1 reads getRSCMatrices and lens 0 reads getRSCMatrices2.
                    if (vertexRSC2Enabled && mGeometry.hasRSCMatrices()) {
                        FloatBuffer fb = mGeometry.getRSCMatrices();
                        // Vertex 3 has index 6, so it reads floats 48 to 63; the rewind returns
                        // the buffer to position 0 afterwards.
                        fb.position(8 * index);
                        float[] mat = new float[16];
                        fb.get(mat, 0, mat.length);
                        fb.rewind();
                        Matrix4 mat4 = new Matrix4(mat);
                        mat4.rotateVector(srcV);
                    } else {
                        offsetMatrix.rotateVector(srcV);
                    }
                } else {
                    if (vertexRSC2Enabled && mGeometry.hasRSCMatrices2()) {
                        FloatBuffer fb2 = mGeometry.getRSCMatrices2();
                        fb2.position(8 * index);
                        float[] mat = new float[16];
                        fb2.get(mat, 0, mat.length);
                        fb2.rewind();
                        Matrix4 mat4 = new Matrix4(mat);
                        mat4.rotateVector(srcV);
                    } else {
                        offsetMatrix.rotateVector(srcV);
                    }
                }

                texMatrix.rotateVector(srcV);
                lensmatrix.rotateVector(srcV);
                if (bLeft) {
                    // The angle from the lens axis (+Z) is in radians here and is converted to
                    // degrees inside computeBlendAlpha.
                    float theta2 = (float) Math.atan2(Math.sqrt(srcV.x * srcV.x + srcV.y * srcV.y), srcV.z);
                    float alphaValue = computeBlendAlpha(lens.getBlendWidth(), theta2);
                    alphaValues[pc] = alphaValue;
                    alphaValues[pc + 1] = 1.0F - alphaValue;
                    pc += 2;
                }

                // theta2 is reused for half the field of view, the angle whose mapped radius lands
                // at getCenterR.
                double theta2 = lens.getFieldOfView() / 2;
                double theta3 = (double) Math.atan2(Math.sqrt(srcV.x * srcV.x + srcV.y * srcV.y), srcV.z);
                // The angle is capped at (blendWidth + 180)/2 + 10 degrees, e.g. 105° for a blend
                // width of 10, so directions behind the lens project no farther than that angle
                // would.
                theta3 = Math.min(theta3, Math.toRadians((double) ((lens.getBlendWidth() + 180.0F) / 2 + 10.0F)));
                double phi2 = (double) Math.atan2(srcV.y, srcV.x);
                double r3d = theta3 / 3.141592653589793D * 180.0D;
                // lens.map receives the capped angle in degrees; dividing by the mapped half field
                // of view makes r equal 1 when that angle equals half of getFieldOfView, and f_r
                // scales it to pixels around (centerX, centerY).
                double f_theta = lens.map(r3d);
                double r2d = lens.map(theta2);
                double r = f_theta / r2d;
                double f_r = r * (double) lens.getCenterR();
                // r and phi2 are reused to hold the pixel x and y.
                r = (double) lens.getCenterX() + f_r * Math.cos(phi2);
                phi2 = (double) lens.getCenterY() + f_r * Math.sin(phi2);

                // For offset version 5, the lens 0 pass stores 0.5 - x/originWidth instead of
                // x/originWidth; v is always y/originHeight.
                if (hasOffsetVersion5() && !bLeft){
                    texCoord[index++] = 0.5f - (float)r / lens.getOriginWidth();
                }else {
                    texCoord[index++] = (float) r / lens.getOriginWidth();
                }

                texCoord[index++] = (float) phi2 / lens.getOriginHeight();

            }
        }

    }

    /**
     * Gives the lens 1 weight for a direction theta radians from its axis: 1 up to 90 -
     * blendWidth/2 degrees, 0 from 90 + blendWidth/2, and an eased ramp in between. With
     * blendWidth 10 and theta at 90°, (5 + 90 - 90)/10 = 0.5 before easing.
     */
    private float computeBlendAlpha(float blendWidth, float theta) {
        double leftWeight = ((double) blendWidth / 2.0D + 90.0D - (double) theta / 3.141592653589793D * 180.0D) / blendWidth;
        leftWeight = (float) Math.max(0.0D, leftWeight);
        return EaseInOutUtil.easeInOut((float) Math.min(1.0D, leftWeight));

    }

    /**
     * Read only in the direct path of computeLensUVs, so a change needs an updateUVs call to
     * affect the stored UVs.
     */
    @Override
    public void setVertexRSC2Enabled(boolean enabled) {
        this.vertexRSC2Enabled = enabled;
    }

    /**
     * Computes one eye's UV for a single plane point by turning the grid layout back into pU and
     * pV, then applying the same rotations and projection as computeLensUVs, always with
     * offsetMatrix rather than RSC matrices. Eye 0 gets the 180° Z turn, matching how
     * rightTexCoords are built.
     */
    @Override
    public Vector2 getTexCoord(Vector3 posV, int eye){
        IFishEyeLens lens = mode.getLens(eye);
        Matrix4 texMatrix = new Matrix4();

        int nEye = 0;
        if (eye == 0){
            texMatrix.rotate(Vector3.Axis.Z, 180);
            nEye = 0;
        }else {
            nEye = 1;
        }

        Matrix4 lensmatrix = new Matrix4();
        lensmatrix.rotate(Vector3.Y, -90);
        lensmatrix.rotate(Vector3.Y, -lens.getPitchAngle());
        lensmatrix.rotate(Vector3.Z, -lens.getYawAngle());
        lensmatrix.rotate(Vector3.X, -lens.getRollAngle());

        double newU = 0.0;
        double newV = 0.0;
        if (this.axis == Vector3.Axis.X) {
            newU = posV.y;
            newV = posV.z;
        } else if (this.axis == Vector3.Axis.Y) {
            newU = posV.x;
            newV = posV.z;
        } else if (this.axis == Vector3.Axis.Z) {
            newU = posV.x;
            newV = posV.y;
        }

        // Plane coordinates map back to [0, 1]; the centre (0, 0) gives pU = pV = 0.5, so phi =
        // π/2 and theta = π, the direction (-1, 0, 0) before rotation.
        double pU = (newU / (double) this.width) + 0.5;
        double pV = (newV / (double) this.height) + 0.5;

        double phi = pV * (double) PI;
        double theta = (1.0 - pU) * (2.0 * (double)PI);

        Vector3 srcV = new Vector3(Math.sin(phi) * Math.cos(theta),
                Math.sin(phi) * Math.sin(theta), -Math.cos(phi));

        rotationMatrix.rotateVector(srcV);

        offsetMatrix.rotateVector(srcV);
        texMatrix.rotateVector(srcV);
        lensmatrix.rotateVector(srcV);

        double theta3 = (double) Math.atan2(Math.sqrt(srcV.x * srcV.x + srcV.y * srcV.y), srcV.z);
        theta3 = Math.min(theta3, Math.toRadians((double) ((lens.getBlendWidth() + 180.0F) / 2 + 10.0F)));
        double phi2 = (double) Math.atan2(srcV.y, srcV.x);
        double r3d = theta3 / 3.141592653589793D * 180.0D;
        double f_theta = lens.map(r3d);
        double r2d = lens.map(lens.getFieldOfView() / 2);
        double r = f_theta / r2d;
        double f_r = r * (double) lens.getCenterR();
        r = (double) lens.getCenterX() + f_r * Math.cos(phi2);
        phi2 = (double) lens.getCenterY() + f_r * Math.sin(phi2);

        double nU = 0;
        double nV = 0;
        // Same u rule as computeLensUVs: the 0.5 - u form applies to eye 0 only under offset
        // version 5.
        if (hasOffsetVersion5() && nEye == 0) {
            nU = 0.5f - (float)r / lens.getOriginWidth();
        }else {
            nU = (float)r / lens.getOriginWidth();
        }
        nV = (float)phi2 / lens.getOriginHeight();
        return new Vector2(nU, nV);
    }
}
