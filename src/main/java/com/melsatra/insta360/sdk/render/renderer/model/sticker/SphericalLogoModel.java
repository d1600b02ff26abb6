/*
 * Draws a logo on a UV sphere instead of a flat quad. buildMesh builds the sphere and maps the
 * texture radially from one pole, and a custom fragment shader receives the texture size, half
 * diagonal, angle, rotation, alpha and matrices on every draw. The fields come from the spherical
 * sticker base. The touch, hit-test and screen-rectangle methods are stubs that return false, 0 or
 * null or do nothing. initModel copies the root's pre and post matrices once before building the
 * mesh.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import android.opengl.GLES30;
import android.util.Log;
import android.view.MotionEvent;

import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import java.util.Stack;

import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;

public class SphericalLogoModel extends SphericalStickerModel {

    private static final String logTag = "SphericalLogoModel";

    /**
     * Rotation that takes the centre point onto +Y; sent as uOffsetMatrix and replaced by
     * setRotationCenter.
     */
    protected Matrix4 offsetMatrix = new Matrix4();

    public SphericalLogoModel(String owner,
                              float radius, int segments,
                              int textureWidth, int textureHeight,
                              float halfDiagonal, double angle, float rotation, float alpha,
                              ATexture texture) {
        super(owner, radius, segments,
                textureWidth, textureHeight,
                halfDiagonal, angle, rotation, alpha,
                texture);
        // Mirrored on X, turned 90 degrees about Y, and drawn from both sides.
        setScaleX(-1);
        rotate(Vector3.Axis.Y, 90);
        setDoubleSided(true);
    }

    @Override
    protected void setAngleClamped(double angle) {
        Log.i("SphericalSticker", "angle:" + angle);
        angleRad = (float) Math.toRadians(angle);
    }

    @Override
    public double getAngle() {
        return Math.toDegrees(angleRad);
    }

    @Override
    public void initMaterial() {

        if (!materialReady) {

            // Built once; frameCounter restarts at 0 and is sent as uFrameCounter.
            frameCounter = 0;
            materialReady = true;

            VertexShader vertexShader = new VertexShader(R.raw.simple_vertex_shader);

            // A -90 degree turn about Y, sent as uMatrix.
            Matrix4 matrix = new Matrix4();
            matrix.rotate(Vector3.Axis.Y, -90);

            FragmentShader fragmentShader = new FragmentShader(R.raw.simple_spherical_logo_shader) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    setUniform1i("uFrameCounter", frameCounter);
                    setUniform1f("uCircleWidth", 1.0f * textureWidth);
                    setUniform1f("uCircleHeight", 1.0f * textureHeight);
                    setUniform1f("uCircleRadius", 1.0f * halfDiagonal);
                    setUniform1f("uRotation", 1.0f * rotation);
                    setUniform1f("uAngle", 1.0f * angleRad);
                    setUniformMatrix4fv("uMatrix", matrix.getFloatValues());
                    setUniformMatrix4fv("uPreMatrix", preMatrix.getFloatValues());
                    setUniformMatrix4fv("uPostMatrix", postMatrix.getFloatValues());
                    setUniform1f("uAlpha", 1.0f * shaderAlpha);
                    setUniformMatrix4fv("uOffsetMatrix", offsetMatrix.getFloatValues());
                    setUniform1f("uCenterTheta", getCenterTheta());
                    setUniform1i("uHorizontalMirrorImage", 0);
                }
            };
            // The material uses the inherited namespace and takes the raw shader sources without
            // generated code.
            Material material = new Material(namespace, vertexShader, fragmentShader);
            vertexShader.setNeedsBuild(false);
            fragmentShader.setNeedsBuild(false);
            material.setColorInfluence(0);
            material.setColor(0);

            // A failing texture add is logged, and the material is set without it.
            try {
                material.addTexture(texture);
            } catch (ATexture.TextureException aTextureCantBeAddedException) {
                Log.e(logTag, aTextureCantBeAddedException.getMessage());
            }

            setMaterial(material);

        }

    }

    @Override
    public float getCenterTheta() {
        // Returns only -90, 180 or 0: -90 when the centre is exactly +Y or -Y, otherwise 180 for
        // negative x and 0 for the rest; for example, (-0.5, 0.2, 0) gives 180.
        if (centerPoint.equals(Vector3.Y) || centerPoint.equals(Vector3.NEG_Y)) {
            return -90;
        } else {
            if (centerPoint.x < 0) {
                return 180f;
            } else {
                return 0f;
            }
        }
    }

    @Override
    public void setRotationAndUpdate(float rotation) {
        // Wraps into degrees: -30 gives 330 and 370 gives 10; values below -360 stay negative
        // because Java's % keeps the dividend's sign.
        this.rotation = (rotation + 360) % 360;
    }

    @Override
    public void setRotationCenter(Vector3 position) {
        // The position is copied, so later changes to the argument do not move the centre; the
        // offset quaternion is normalised before it is turned into a matrix.
        this.centerPoint = new Vector3(position.x, position.y, position.z);
        Quaternion offset = Quaternion.createFromRotationBetween(centerPoint, Vector3.Y);
        offset.normalize();
        offsetMatrix = offset.toRotationMatrix();
    }

    @Override
    public synchronized Stack<Vector3> object3DToScreenRect(int[] vp, float canvasHeight) {
        return null;
    }

    public void initModel(RenderModel root) {

        // Builds once; the root's matrices are cloned, so the logo starts with the same pre and
        // post transforms.
        if (!modelInitialized) {
            preMatrix = root.getPreMatrix().clone();
            postMatrix = root.getPostMatrix().clone();
            buildMesh();
            modelInitialized = true;
        }

    }

    @Override
    public boolean contains(int[] vp, float touchX, float touchY, Vector3 intersectPoint) {
        return false;
    }

    @Override
    public boolean isLogoMode() {
        return true;
    }

    @Override
    public Matrix4 getPreMatrix() {
        return preMatrix;
    }

    @Override
    public void setPreMatrix(Matrix4 matrix) {
        // Keeps the caller's matrix itself rather than a copy, so the caller's later edits reach
        // the shader.
        preMatrix = matrix;
    }

    @Override
    public void setPostMatrix(Matrix4 matrix) {
        postMatrix = matrix;
    }

    @Override
    public Matrix4 getPostMatrix() {
        return postMatrix;
    }

    @Override
    public boolean onAreaMultiTouched(MotionEvent event) {
        return false;
    }

    @Override
    public void setUnselected() {
    }

    @Override
    public int onAreaTouched(MotionEvent event, RenderModel root, int[] vp) {
        return 0;
    }

    @Override
    protected void updateUVs() {
    }

    @Override
    public void updateVertices() {
    }

    /** Creates the mesh for a UV sphere. */
    @Override
    protected void buildMesh() {

        // width counts vertices per ring, with the seam vertex repeated, and height counts bands;
        // segments 64 gives 65 per ring, 32 bands, 65 * 33 = 2145 vertices and 12288 index slots.
        int width = segments + 1;
        int height = (int) (segments / 2f);
        int numVertices = width * (height + 1);
        int numIndices = 2 * segments * height * 3;

        float[] vertices = new float[numVertices * 3];
        float[] normals = new float[numVertices * 3];
        int[] indices = new int[numIndices];

        // UVs are filled separately and only when generateUVs is on; otherwise the uvCoords
        // already held go to setData.
        fillMesh(height, vertices, normals, indices);

        if (generateUVs)
            allocateUVs(height, numVertices * 2);

        float[] colors = null;
        if (useVertexColors) {
            colors = new float[numVertices * 4];
            for (int i = 0; i < colors.length; i += 4) {
                colors[i] = 1.0f;
                colors[i + 1] = 1.0f;
                colors[i + 2] = 1.0f;
                colors[i + 3] = 1.0f;
            }
        }

        // UVs are uploaded with a stream usage hint; everything else is static.
        setData(vertices, GLES30.GL_STATIC_DRAW, normals, GLES30.GL_STATIC_DRAW, uvCoords,
                GLES30.GL_STREAM_DRAW, colors, GLES30.GL_STATIC_DRAW, indices, GLES30.GL_STATIC_DRAW, true);

    }

    private void fillMesh(int height, float[] vertices, float[] normals, int[] indices) {

        // Dividing by the radius turns each position into a unit normal.
        float inverseRadius = 1.0f / radius;
        int vertexIndex = 0;
        int iIndex = 0;

        for (int lat = 0; lat <= height; ++lat) {

            // Polar angle runs from 0 at the +Y pole to pi at the -Y pole; each ring has radius
            // radius * sin and height radius * cos.
            double offset = (float) Math.PI * lat / height;
            float y = radius * (float) Math.cos(offset);
            float radiusAtY = radius * (float) Math.sin(offset);

            for (int lon = 0; lon <= segments; ++lon) {

                double radian = 2.0f * (float) Math.PI * lon / segments;
                float x = radiusAtY * (float) Math.cos(radian);
                float z = radiusAtY * (float) Math.sin(radian);

                normals[vertexIndex] = x * inverseRadius;
                vertices[vertexIndex++] = x;
                normals[vertexIndex] = y * inverseRadius;
                vertices[vertexIndex++] = y;
                normals[vertexIndex] = z * inverseRadius;
                vertices[vertexIndex++] = z;

                // Each vertex after the first row and column closes the cell to its upper left: a
                // is this vertex, b the previous one in the ring, and c and d the matching
                // vertices one ring back.
                if (lon > 0 && lat > 0) {

                    int a = (segments + 1) * lat + lon;
                    int b = (segments + 1) * lat + lon - 1;
                    int c = (segments + 1) * (lat - 1) + lon - 1;
                    int d = (segments + 1) * (lat - 1) + lon;

                    // In the last band a and b both lie on the bottom pole, so only triangle a-c-d
                    // has area; in the first band c and d share the top pole, so only a-b-c is
                    // kept.
                    if (lat == height) {
                        indices[iIndex++] = a;
                        indices[iIndex++] = c;
                        indices[iIndex++] = d;
                    } else if (lat == 1) {
                        indices[iIndex++] = a;
                        indices[iIndex++] = b;
                        indices[iIndex++] = c;
                    } else {
                        indices[iIndex++] = a;
                        indices[iIndex++] = b;
                        indices[iIndex++] = c;

                        indices[iIndex++] = a;
                        indices[iIndex++] = c;
                        indices[iIndex++] = d;
                    }

                }

            }

        }

    }

    private void allocateUVs(int height, int numUVs) {
        uvCoords = new float[numUVs];
        fillUVs(height);
    }

    private void fillUVs(int height) {

        int uvIndex = 0;

        for (int lat = 0; lat <= height; lat++) {

            // Same polar angle per ring as fillMesh.
            double offset = (double) lat / (double) height * (float) Math.PI;
            double cosOfset = Math.cos(offset);
            double sinOfset = Math.sin(offset);

            // Longitude is walked from segments down to 0, so the UV stored for mesh vertex lon is
            // computed at segments - lon, which reverses the direction around the axis.
            for (int lon = segments; lon >= 0; lon--) {

                double radian = 2 * (float) Math.PI * ((double) lon / segments);
                double x = sinOfset * Math.cos(radian);
                double y = sinOfset * Math.sin(radian);
                double z = cosOfset;

                Vector3 vector3 = new Vector3(x, y, z);
                // theta is the longitude shifted by pi; longitude 0 gives theta = pi, which points
                // toward the image's left edge.
                double theta = Math.atan2(vector3.y, vector3.x) + (float) Math.PI;

                // Distance from the texture centre grows linearly with the polar angle.
                double dist = offset / (float) Math.PI * halfDiagonal;

                // dist grows from 0 at the first pole to halfDiagonal at the other, so the first
                // pole maps to the image centre and each ring to a circle around it.
                double px = dist * Math.cos(theta);
                double py = dist * Math.sin(theta);

                // For a 300 x 400 image with halfDiagonal 250, the equator at theta = pi gives
                // dist 125, px = 25, u = 25/300 ≈ 0.083 and v = 0.5; near the far pole u and v
                // fall outside 0 to 1.
                px += textureWidth / 2.0;
                py += textureHeight / 2.0;

                uvCoords[uvIndex++] = (float) px / textureWidth;
                uvCoords[uvIndex++] = (float) py / textureHeight;

            }

        }

    }

}
