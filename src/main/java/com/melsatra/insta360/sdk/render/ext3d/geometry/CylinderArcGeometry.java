/*
 * Builds a vertical cylinder wall that covers a fraction of a full turn and is centred on the
 * origin, then hands the mesh to the Object3D base through setData. The constructors only store
 * the shape settings and call buildGeometry. buildGeometry walks the arc in equal angular steps
 * and emits two triangles per step, with no vertices shared between them. It also derives radial
 * normals and texture coordinates, where u runs 0 to 1 across the arc and v is 1 at the bottom and
 * 0 at the top, and it can add white vertex colours.
 */
package com.melsatra.insta360.sdk.render.ext3d.geometry;

import android.opengl.GLES20;
import android.util.Log;

import org.rajawali3d.Object3D;

public class CylinderArcGeometry extends Object3D {
    private float height;
    private float radius;
    private int segments;
    private float sweepFraction;
    private boolean hasTexCoords;
    private boolean hasColors;

    public CylinderArcGeometry(float radius, int segments, float height, float sweepFraction) {
        this(radius, segments, height, sweepFraction, true, false, true);
    }

    public CylinderArcGeometry(float radius, int segments, float height, float sweepFraction, boolean enableTextures, boolean enableColors, boolean createVBOs) {
        this.radius = radius;
        this.segments = segments;
        this.height = height;
        this.sweepFraction = sweepFraction;
        this.hasTexCoords = enableTextures;
        this.hasColors = enableColors;
        // In DEBUG builds the wall is drawn as an opaque white line strip, with vertex colours
        // forced on and texture coordinates dropped, whatever flags were passed.
        if (DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            this.hasTexCoords = false;
            this.hasColors = true;
            setTransparent(false);
            setColor(0xffffff);
        }
        buildGeometry(createVBOs);
    }

    protected void buildGeometry(boolean createVBOs) {
        // The arc spans 360·sweepFraction degrees, and sweep is half that arc in radians, so
        // ri/(2*sweep) maps the arc to u from 0 to 1; e.g. 0.5 gives 180°, sweep π/2, and ri = π
        // gives u = 1.
        float degrees = 360f * sweepFraction;
        double sweep = sweepFraction * Math.PI;
        float halfHeight = height / 2f;
        float tempStep = degrees / (segments);
        int vCount = (3 * segments * 4);
        float[] vertices = new float[vCount * 3];
        float[] normals, colors = null;
        float[] textures = new float[vCount * 2];
        int[] indices = new int[vCount];
        int vertexCount = 0;
        int texCount = 0;
        int indCount = 0;
        Log.i("eeeeeee", "vCount:" + vCount);
        // each step emits two triangles (six unshared vertices) for one arc segment
        for (float i = 0; Math.ceil(i) < degrees; ) {
            // The ceil in the loop test ends the walk even when float steps leave i just under
            // degrees; e.g. 3 segments over 180° run at 0, 60 and 120 and then stop at 180.
            double ri = Math.toRadians(i);
            i += tempStep;
            double ri2 = Math.toRadians(i);
            // Angle 0 lies on the -Z axis and growing angles move toward -X; triangles
            // bottom-start/top-end/top-start and bottom-start/bottom-end/top-end share the same
            // winding.
            vertices[vertexCount++] = (float) (-radius * Math.sin(ri));
            vertices[vertexCount++] = (float) -halfHeight;
            vertices[vertexCount++] = (float) (-radius * Math.cos(ri));
            textures[texCount++] = (float) ((ri) / (2 * sweep));
            textures[texCount++] = (float) (1);

            vertices[vertexCount++] = (float) (-radius * Math.sin(ri2));
            vertices[vertexCount++] = (float) (halfHeight);
            vertices[vertexCount++] = (float) (-radius * Math.cos(ri2));
            textures[texCount++] = (float) ((ri2) / (2 * sweep));
            textures[texCount++] = (float) (0);

            vertices[vertexCount++] = (float) (-radius * Math.sin(ri));
            vertices[vertexCount++] = (float) (halfHeight);
            vertices[vertexCount++] = (float) (-radius * Math.cos(ri));
            textures[texCount++] = (float) ((ri) / (2 * sweep));
            textures[texCount++] = (float) (0);

            vertices[vertexCount++] = (float) (-radius * Math.sin(ri));
            vertices[vertexCount++] = (float) (-halfHeight);
            vertices[vertexCount++] = (float) (-radius * Math.cos(ri));
            textures[texCount++] = (float) ((ri) / (2 * sweep));
            textures[texCount++] = (float) (1);

            vertices[vertexCount++] = (float) (-radius * Math.sin(ri2));
            vertices[vertexCount++] = (float) (-halfHeight);
            vertices[vertexCount++] = (float) (-radius * Math.cos(ri2));
            textures[texCount++] = (float) ((ri2) / (2 * sweep));
            textures[texCount++] = (float) (1);

            vertices[vertexCount++] = (float) (-radius * Math.sin(ri2));
            vertices[vertexCount++] = (float) (halfHeight);
            vertices[vertexCount++] = (float) (-radius * Math.cos(ri2));
            textures[texCount++] = (float) ((ri2) / (2 * sweep));
            textures[texCount++] = (float) (0);


            // Java evaluates the array index before the right-hand indCount++, so indices[k] = k
            // and triangles are drawn in emission order.
            indices[indCount] = indCount++;
            indices[indCount] = indCount++;
            indices[indCount] = indCount++;
            indices[indCount] = indCount++;
            indices[indCount] = indCount++;
            indices[indCount] = indCount++;

        }
        Log.i("eeeeeee", "indCount:" + indCount+" ,count"+vertexCount);
        normals = new float[vertices.length];
        float[] nrmls = normals;
        // Normals keep each vertex's x and z and zero its y, so they point radially outward with
        // length equal to radius rather than 1.
        for (int i = 0; i < vertices.length; i++) {
            if (i % 3 == 1) {
                nrmls[i] = 0;
            } else {
                nrmls[i] = vertices[i];
            }
        }
        if (hasColors) {
            int colCount = vCount * 4;
            colors = new float[colCount];
            for (int i = 0; i < colCount; i += 4) {
                colors[i] = 1;
                colors[i + 1] = 1;
                colors[i + 2] = 1;
                colors[i + 3] = 1;
            }
        }

        // Texture coordinates are passed only when hasTexCoords is set; colors stays null unless
        // hasColors.
        setData(vertices, normals, (!hasTexCoords ? null : textures), colors, indices, createVBOs);
    }

}
