/*
 * Builds a flat grid mesh, twice as wide as it is tall, and gives each vertex two sets of texture
 * coordinates, one for each fisheye lens, so the same point can be sampled from both lens images.
 * Each grid point is read as a longitude and latitude on the unit sphere. That direction is turned
 * by the left and right rotations and by a per-lens orientation, then projected into that lens's
 * image through its mapping curve. The constructor builds the geometry and both UV sets once;
 * setMode, updateUVs and setUVBuffers later replace only the UVs.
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
import org.rajawali3d.math.vector.Vector3.Axis;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class DualFishEyeStitchPlane extends Object3D {
    private final float PI = 3.1415927f;

    protected float width;
    protected float height;
    protected int segments;
    protected int columns;

    private Axis axis;
    private boolean hasTexCoords;
    private boolean hasColor;
    protected int blendMode;
    private FishEyeMode mode;
    /**
     * Both rotations are applied, left then right, to every sphere direction for both lenses in
     * fillLensUVs.
     */
    private Matrix4 leftRotation;
    private Matrix4 rightRotation;

    /**
     * width is always twice height, a 2:1 plane that matches the 2*pi longitude and pi latitude
     * the grid is mapped to. All fields must be set before generateGeometry, which reads segments,
     * columns, axis, mode and both rotations.
     */
    public DualFishEyeStitchPlane(FishEyeMode mode, float height, int segments,
                                  int columns, Axis axis, boolean hasTexCoords,
                                  boolean hasColor, int blendMode, Matrix4 leftRotation, Matrix4 rightRotation) {
        this.leftRotation = leftRotation;
        this.rightRotation = rightRotation;
        this.mode = mode;
        this.width = height * 2;
        this.height = height;
        this.segments = segments;
        this.columns = columns;
        this.axis = axis;
        this.hasTexCoords = hasTexCoords;
        this.hasColor = hasColor;
        this.blendMode = blendMode;

        // In DEBUG the mesh is drawn as white line strips and hasTexCoords is forced off before
        // the geometry is built, so no UVs are filled.
        if (DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            this.hasTexCoords = false;
            this.hasColor = true;
            setTransparent(false);
            setColor(0xffffff);
        }

        generateGeometry();
    }

    /**
     * Defaults: the plane faces +Z, has texture coordinates, has no vertex colors and uses blend
     * mode 1.
     */
    public DualFishEyeStitchPlane(FishEyeMode mode, float height, int segments, int columns, Matrix4 leftRotation, Matrix4 rightRotation) {
        this(mode, height, segments, columns, Axis.Z, true, false, 1, leftRotation, rightRotation);
    }

    /**
     * Only stores the matrix; existing UVs keep using the old rotation until computeUVs or
     * updateUVs runs again.
     */
    public void setLeftRotation(Matrix4 leftRotation) {
        this.leftRotation = leftRotation;
    }

    public void setRightRotation(Matrix4 rightRotation) {
        this.rightRotation = rightRotation;
    }

    /**
     * A change is accepted only between two non-null, unequal modes; a null argument or a null
     * current mode leaves the field as it is. Marking the UVs dirty defers the rebuild to
     * updateUVs instead of recomputing here.
     */
    public void setMode(FishEyeMode mode) {
        if (this.mode != null
                && mode != null
                && !this.mode.equals(mode)) {
            this.mode = mode;
            setUVsDirty(true);
        }
    }

    /**
     * The grid has (segments+1)*(columns+1) points; with segments=2 and columns=2 that gives 9
     * vertices, 27 position floats, 18 floats per UV set and 2*2*6 = 24 indices.
     */
    private void generateGeometry() {
        final int vertexNum = (segments + 1) * (columns + 1);
        float vertices[] = new float[vertexNum * 3];
        float leftTexCoords[] = null;
        float rightTexCoords[] = null;
        if (hasTexCoords) {
            rightTexCoords = new float[vertexNum * 2];
            leftTexCoords = new float[vertexNum * 2];
        }
        float normals[] = new float[vertexNum * 3];
        float colors[] = null;
        if (hasColor)
            colors = new float[vertexNum * 4];
        int indices[] = new int[segments * columns * 6];

        int offset = 0;
        int vOffset = 0;
        int normalsOffset = 0;

        for (int i = 0; i <= segments; ++i) {
            for (int j = 0; j <= columns; ++j) {
                // Grid fractions run from -0.5 to +0.5, so with height 1 (width 2) i=0 gives ux=-1
                // and i=segments gives ux=+1, which centres the plane on the origin.
                float x = (float) i / segments - 0.5F;
                float y = (float) j / columns - 0.5F;

                float ux = x * width;
                float uy = y * height;

                // Only the two in-plane coordinates come from the grid, and the coordinate along
                // the axis stays 0.
                if (axis == Axis.X) {
                    vertices[vOffset] = 0;
                    vertices[vOffset + 1] = ux;
                    vertices[vOffset + 2] = uy;
                } else if (axis == Axis.Y) {
                    vertices[vOffset] = ux;
                    vertices[vOffset + 1] = 0;
                    vertices[vOffset + 2] = uy;
                } else if (axis == Axis.Z) {
                    vertices[vOffset] = ux;
                    vertices[vOffset + 1] = uy;
                    vertices[vOffset + 2] = 0;
                }

                // The normal is the unit vector along axis and is the same for every vertex.
                normals[normalsOffset++] = (axis == Axis.X) ? 1 : 0;
                normals[normalsOffset++] = (axis == Axis.Y) ? 1 : 0;
                normals[normalsOffset++] = (axis == Axis.Z) ? 1 : 0;

                vOffset += 3;
            }
        }

        // UVs depend only on the grid indices, the mode and the rotations, not on vertex
        // positions.
        if (hasTexCoords) {
            fillUVs(leftTexCoords, rightTexCoords);
        }

        // offset is the row stride; with columns=2 it is 3, so cell i=0, j=0 has a=0, b=1, c=3,
        // d=4 and yields the triangles (3,4,0) and (4,1,0).
        offset = (columns + 1);
        int k = 0;
        for (int i = 0; i < segments; ++i) {
            for (int j = 0; j < columns; ++j) {
                int aIndex = i * offset + j;
                int bIndex = i * offset + j + 1;
                int cIndex = (i + 1) * offset + j;
                int dIndex = (i + 1) * offset + j + 1;

                // Each branch winds its two triangles counterclockwise as seen from the side the
                // normal points to; the Y plane spreads the grid over X and Z, which needs the
                // other vertex order.
                if (axis == Axis.X || axis == Axis.Z) {
                    indices[k++] = cIndex;
                    indices[k++] = dIndex;
                    indices[k++] = aIndex;
                    indices[k++] = dIndex;
                    indices[k++] = bIndex;
                    indices[k++] = aIndex;
                } else {
                    indices[k++] = cIndex;
                    indices[k++] = aIndex;
                    indices[k++] = dIndex;
                    indices[k++] = dIndex;
                    indices[k++] = aIndex;
                    indices[k++] = bIndex;
                }
            }
        }

        if (hasColor) {
            for (int i = 0; i < vertexNum * 4; i += 4) {
                colors[i] = 1;
                colors[i + 1] = 1;
                colors[i + 2] = 1;
                colors[i + 3] = 1;
            }
        }

        // The left UVs are passed before the right ones, the same order setUVBuffers keeps for
        // texture buffers one and two.
        setData(vertices, normals, leftTexCoords, rightTexCoords, colors, indices, true);
    }

    /**
     * Allocates new arrays sized for the current grid and fills them from the current mode and
     * rotations; index 0 holds the left UVs and index 1 the right.
     */
    public float[][] computeUVs() {
        int vertexNum = (segments + 1) * (columns + 1);
        float[] rightTexCoords = new float[vertexNum * 2];
        float[] leftTexCoords = new float[vertexNum * 2];
        fillUVs(leftTexCoords, rightTexCoords);
        return new float[][]{leftTexCoords, rightTexCoords};
    }

    @Override
    protected void updateUVs() {
        float[][] uvs = computeUVs();
        setUVBuffers(uvs[0], uvs[1]);
    }

    /**
     * The left set samples lens 1 with no extra turn. The right set samples lens 0 after a half
     * turn about Z, which negates x and y of each direction before the lens orientation is
     * applied.
     */
    private void fillUVs(float[] leftTexCoords, float[] rightTexCoords) {
        IFishEyeLens lens = mode.getLens(1);
        fillLensUVs(new Matrix4(), lens, leftTexCoords);
        lens = mode.getLens(0);
        Matrix4 matrix = new Matrix4();
        matrix.rotate(Axis.Z, 180);
        fillLensUVs(matrix, lens, rightTexCoords);
    }

    /**
     * Each array is copied into a direct, native-order float buffer of length*4 bytes, as OpenGL
     * uploads expect, then written at offset 0 of the first or second texture coordinate buffer.
     */
    public void setUVBuffers(float[] leftBuffer, float[] rightBuffer) {
        FloatBuffer tmpTexCoordsBuffer = ByteBuffer.allocateDirect(leftBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        tmpTexCoordsBuffer.put(leftBuffer);
        mGeometry.changeBufferData(mGeometry.getTexCoordBufferInfo(), tmpTexCoordsBuffer, 0);
        FloatBuffer rightTexCoordsBuffer = ByteBuffer.allocateDirect(rightBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        rightTexCoordsBuffer.put(rightBuffer);
        mGeometry.changeBufferData(mGeometry.getTexCoordBufferInfo2(), rightTexCoordsBuffer, 0);
    }

    /**
     * Writes two floats per vertex in the same i-then-j order as the vertex loop, so texCoords
     * must hold at least 2*(segments+1)*(columns+1) floats.
     */
    private void fillLensUVs(Matrix4 matrix1, IFishEyeLens lens, float[] texCoords) {
        int uvOffset = 0;

        // The lens orientation is a fixed -90 degree turn about Y followed by the negated pitch,
        // yaw and roll. It does not depend on the grid point, so it is built once per call.
        Matrix4 matrix = new Matrix4();
        matrix.rotate(Vector3.Y, -90);
        matrix.rotate(Vector3.Y, -lens.getPitchAngle());
        matrix.rotate(Vector3.Z, -lens.getYawAngle());
        matrix.rotate(Vector3.X, -lens.getRollAngle());

        for (int i = 0; i <= segments; ++i)
            for (int j = 0; j <= columns; ++j) {

                // direction on the unit sphere for this grid point
                double theta = (double) j / columns * PI;
                // j sweeps latitude, with theta going 0..pi and vz going -1..+1, while i sweeps
                // longitude, with rho falling from 2pi to 0. At j=columns/2 and i=segments/2,
                // theta=pi/2 and rho=pi, which gives the direction (-1, ~0, ~0).
                double vz = -cos(theta);
                double st = sin(theta);
                double rho = 2 * PI * (1 - (double) i / segments);
                double vx = cos(rho) * st;
                double vy = st * sin(rho);
                Vector3 vector = new Vector3(vx, vy, vz);

                // Each call rotates vector in place, in this order: left rotation, right rotation,
                // the per-lens half turn, then the lens orientation.
                leftRotation.rotateVector(vector);
                rightRotation.rotateVector(vector);
                matrix1.rotateVector(vector);
                matrix.rotateVector(vector);

                // theta2 is the angle, in radians, between the turned direction and the lens axis
                // +Z; phi2 is the angle around that axis.
                double theta2 = atan2(sqrt(vector.x * vector.x + vector.y * vector.y), vector.z);
                double phi2 = atan2(vector.y, vector.x);
                // maxNangle caps the polar angle before it is mapped; with a blend width of 10 it
                // is (180+10)/2+10 = 105.
                double maxNangle = (180.0f + lens.getBlendWidth()) / 2.0f + 10.0f;
                // Dividing by map(fieldOfView/2) scales the radius so that a direction at half the
                // field of view lands exactly getCenterR from the centre; both angles pass through
                // lens.map, so the ratio follows the lens curve.
                double r = lens.map(Math.min(theta2, maxNangle) / Math.PI * 180) / lens.map(lens.getFieldOfView() / 2) * lens.getCenterR();

                double rx = cos(phi2) * r;
                double ry = sin(phi2) * r;

                // The pixel position (centre plus rx, ry) is divided by the source image size to
                // give normalized coordinates; for example, r=0 with centerX 960 and originWidth
                // 1920 gives u=0.5.
                texCoords[uvOffset++] = (float) (rx + lens.getCenterX()) / lens.getOriginWidth();
                texCoords[uvOffset++] = (float) (ry + lens.getCenterY()) / lens.getOriginHeight();

            }
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

}
