/*
 * Builds a flat grid mesh, twice as wide as it is tall, and gives each vertex the texture
 * coordinate in one fisheye lens image that shows the sphere direction the vertex stands for. Grid
 * index i becomes longitude and j latitude. Each direction is turned by the lens orientation and
 * projected with the lens mapping curve. The constructor builds the whole mesh through setData,
 * while setLens regenerates the UVs and positions and writes them into the existing buffers.
 */
package com.melsatra.insta360.sdk.render.ext3d.geometry;

import android.opengl.GLES20;

import com.melsatra.insta360.arutils.utils.Insta360Log;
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

public class FishEyeStitchPlane extends Object3D {
    private final float PI = 3.1415927f;

    protected float width;
    protected float height;
    protected int segments;
    protected int columns;

    private Axis axis;
    private boolean hasTexCoords;
    private boolean hasColor;
    protected int blendMode;
    /**
     * Supplies the orientation, field of view, centre, radius, source size and mapping curve used
     * for every UV; it must be non-null when geometry is built, because generateGeometry calls
     * lens.toString.
     */
    private IFishEyeLens lens;

    /**
     * width is twice height, a 2:1 plane for the 2*pi by pi unwrap; here geometry is built through
     * the setData path of generateGeometry(false).
     */
    public FishEyeStitchPlane(IFishEyeLens lens, float height, int segments, int columns, Axis axis,
                              boolean hasTexCoords, boolean hasColor, int blendMode, boolean updateUV) {
        this.lens = lens;
        this.width = height * 2;
        this.height = height;
        this.segments = segments;
        this.columns = columns;
        this.axis = axis;
        this.hasTexCoords = hasTexCoords;
        this.hasColor = hasColor;
        this.blendMode = blendMode;

        // In DEBUG hasTexCoords is forced off, so the mesh is drawn as white line strips with no
        // UVs computed.
        if (DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            this.hasTexCoords = false;
            this.hasColor = true;
            setTransparent(false);
            setColor(0xffffff);
        }

        generateGeometry(false);
    }

    /**
     * Defaults: the plane faces +Z, has texture coordinates and vertex colors, and uses blend mode
     * 1.
     */
    public FishEyeStitchPlane(IFishEyeLens lens, float height, int segments, int columns) {
        this(lens, height, segments, columns, Axis.Z, true, true, 1, false);
    }

    /**
     * A null or equal lens, or a null current lens, is ignored. Otherwise UVs and positions are
     * regenerated into the existing buffers; the grid size is unchanged, so normals, colors and
     * indices stay valid.
     */
    public void setLens(IFishEyeLens lens) {
        if (this.lens != null
                && lens != null
                && !this.lens.equals(lens)) {
            this.lens = lens;
            generateGeometry(true);
        }
    }

    /**
     * With segments=4 and columns=2 the grid has 15 vertices, 30 UV floats and 4*2*6 = 48 indices.
     */
    private void generateGeometry(boolean updateUV) {
        final int vertexNum = (segments + 1) * (columns + 1);
        float vertices[] = new float[vertexNum * 3];
        float texCoords[] = null;
        if (hasTexCoords)
            texCoords = new float[vertexNum * 2];
        float normals[] = new float[vertexNum * 3];
        float colors[] = null;
        if (hasColor)
            colors = new float[vertexNum * 4];
        int indices[] = new int[segments * columns * 6];

        Insta360Log.i("FishEyeStitchPlane", "lens=" + lens.toString() + ";" + axis);

        int offset = 0;
        int vOffset = 0;
        int uvOffset = 0;
        int normalsOffset = 0;

        for (int i = 0; i <= segments; ++i) {
            for (int j = 0; j <= columns; ++j) {
                // Grid fractions run from -0.5 to +0.5, so positions span -height..+height along
                // the width and -height/2..+height/2 along the other direction, centred on the
                // origin.
                float x = (float) i / segments - 0.5F;
                float y = (float) j / columns - 0.5F;

                float ux = x * width;
                float uy = y * height;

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

                if (hasTexCoords) {
                    // The orientation is rebuilt for each vertex but depends only on the lens: a
                    // fixed -90 degree turn about Y, then the negated pitch, yaw and roll.
                    Matrix4 matrix = new Matrix4();
                    matrix.rotate(Vector3.Y, -90);
                    matrix.rotate(Vector3.Y, -lens.getPitchAngle());
                    matrix.rotate(Vector3.Z, -lens.getYawAngle());
                    matrix.rotate(Vector3.X, -lens.getRollAngle());

                    // direction on the unit sphere for this grid point
                    double theta = (double) j / columns * PI;
                    // theta carries j from the south pole (vz=-1) at j=0 to the north pole at
                    // j=columns, and rho falls from 2pi at i=0 to 0 at i=segments, so each fixed i
                    // is one line of longitude.
                    double vz = -cos(theta);
                    double st = sin(theta);
                    double rho = 2 * PI * (1 - (double) i / segments);
                    double vx = st * cos(rho);
                    double vy = st * sin(rho);
                    Vector3 vector = new Vector3(vx, vy, vz);
                    matrix.rotateVector(vector);

                    // theta2 is the angle from the lens axis +Z and phi2 the angle around it; here
                    // theta2 is mapped without any cap.
                    double theta2 = atan2(sqrt(vector.x * vector.x + vector.y * vector.y), vector.z);
                    double phi2 = atan2(vector.y, vector.x);
                    // When theta2 equals half the field of view the ratio is 1 and r equals
                    // getCenterR, so the edge of the field of view lands on that radius around the
                    // centre.
                    double r = lens.map(theta2 / Math.PI * 180) / lens.map(lens.getFieldOfView() / 2) * lens.getCenterR();
                    double px = r * cos(phi2) + lens.getCenterX();
                    double py = r * sin(phi2) + lens.getCenterY();
                    // Dividing by the source image size turns pixel positions into normalized
                    // texture coordinates.
                    texCoords[uvOffset++] = (float) px / lens.getOriginWidth();
                    texCoords[uvOffset++] = (float) py / lens.getOriginHeight();
                }

                // The normal is the unit vector along axis and is the same for every vertex.
                normals[normalsOffset++] = (axis == Axis.X) ? 1 : 0;
                normals[normalsOffset++] = (axis == Axis.Y) ? 1 : 0;
                normals[normalsOffset++] = (axis == Axis.Z) ? 1 : 0;

                vOffset += 3;
            }
        }

        // With columns=2 the stride is 3, so the first cell uses vertices 0, 1, 3 and 4 as a, b, c
        // and d.
        offset = (columns + 1);
        int k = 0;
        for (int i = 0; i < segments; ++i) {
            for (int j = 0; j < columns; ++j) {
                int aIndex = i * offset + j;
                int bIndex = i * offset + j + 1;
                int cIndex = (i + 1) * offset + j;
                int dIndex = (i + 1) * offset + j + 1;

                // Each branch winds counterclockwise as seen from the side the normal points to;
                // the Y plane lies in X and Z and needs the other order.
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

        // The update path overwrites only the texture coordinate and vertex buffers at offset 0
        // with direct, native-order copies. texCoords must be non-null, and both arrays must keep
        // the sizes first given to setData.
        if (updateUV) {
            FloatBuffer tmpTexCoordsBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            tmpTexCoordsBuffer.put(texCoords);
            mGeometry.changeBufferData(mGeometry.getTexCoordBufferInfo(), tmpTexCoordsBuffer, 0);
            FloatBuffer mVBTmp = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            mVBTmp.put(vertices);
            mGeometry.changeBufferData(mGeometry.getVertexBufferInfo(), mVBTmp, 0);
        } else {
            // The first build hands every array to setData; texCoords and colors stay null when
            // they are disabled.
            setData(vertices, normals, texCoords, colors, indices, true);
        }
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

}
