/*
 * Keeps named uniform values and attribute buffers alongside the parent class's own parameters and
 * uploads them to the GL program. setLocations resolves a location for each name known at that
 * moment. applyParams then uploads each value with the glUniform call that matches its runtime
 * type. Values must therefore be added before setLocations runs, because a name added later has no
 * location and is skipped. Values are held by reference, so changing a stored Matrix4 afterwards
 * changes what the next applyParams sends.
 */
package com.melsatra.insta360.sdk.render.ext3d.shader;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Iterator;

import org.rajawali3d.materials.c.c;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector2;
import org.rajawali3d.math.vector.Vector3;

public class UniformParamMaterial extends c {
    private HashMap<String, Object> uniformValues;
    /**
     * Maps each uniform name to its program location; a negative location means the program lacks
     * that uniform, and applyParams skips it.
     */
    public HashMap<String, Integer> uniformLocations;

    private HashMap<String, Integer> attribLocations;
    private HashMap<String, FloatBuffer> attribBuffers;


    public UniformParamMaterial(String tag) {
        super(tag);
        uniformLocations = new HashMap<>();
        uniformValues = new HashMap<>();


        attribLocations = new HashMap<>();
        attribBuffers = new HashMap<>();
    }


    /**
     * All setters share one map, so a later call with the same name replaces the earlier value
     * even if its type differs.
     */
    public void setParam(String key, Float value) {
        uniformValues.put(key, value);
    }

    public void setParam(String key, Integer value) {
        uniformValues.put(key, value);
    }

    public void setMatrix4(String key, Matrix4 value) {
        uniformValues.put(key, value);
    }

    @Override
    public void setLocations(int programHandle) {
        super.setLocations(programHandle);
        Iterator<String> iterator = uniformValues.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            final int uniformLocation = getUniformLocation(programHandle, key);
            uniformLocations.put(key, uniformLocation);
        }

        Iterator<String> iterator1 = attribBuffers.keySet().iterator();
        while (iterator1.hasNext()) {
            String key = iterator1.next();
            int attPositionLocation = GLES20.glGetAttribLocation(programHandle, key);
            // Each attribute array is enabled once here, at lookup time, not on every applyParams.
            GLES20.glEnableVertexAttribArray(attPositionLocation);
            attribLocations.put(key, attPositionLocation);
        }
    }

    @Override
    public void applyParams() {
        super.applyParams();
        Iterator<String> iterator = uniformValues.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // A name with no resolved location, because it was added after setLocations, is
            // skipped, as is a negative location.
            if (uniformLocations.get(key) == null) continue;
            int location = uniformLocations.get(key);
            if (location < 0) continue;
            Object value = uniformValues.get(key);
            // The upload is chosen by runtime type; a value whose type matches none of these
            // branches is not uploaded.
            if (value instanceof Float) {
                GLES20.glUniform1f(location, (Float) value);
            } else if (value instanceof Vector2) {
                final float[] vec2 = new float[2];
                vec2[0] = (float) ((Vector2) value).getX();
                vec2[1] = (float) ((Vector2) value).getY();
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(vec2));
            } else if (value instanceof Matrix4) {
                // Transpose is false, so the matrix's float array is sent in the order it is
                // stored.
                GLES20.glUniformMatrix4fv(location, 1, false, ((Matrix4) value).getFloatValues(), 0);
            } else if (value instanceof float[]) {
                // raw float arrays are uploaded as 3x3 matrices
                GLES20.glUniformMatrix3fv(location, 1, false, (float[]) value, 0);
            } else if (value instanceof Vector3) {
                final float[] vec3 = new float[3];
                vec3[0] = (float) ((Vector3) value).x;
                vec3[1] = (float) ((Vector3) value).y;
                vec3[2] = (float) ((Vector3) value).z;
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(vec3));
            } else if (value instanceof Integer) {
                GLES20.glUniform1i(location, (Integer) value);
            }
        }

        Iterator<String> iterator1 = attribBuffers.keySet().iterator();
        while (iterator1.hasNext()) {
            String key = iterator1.next();
            int location = attribLocations.get(key);
            if (location < 0) continue;
            // Each attribute is fed as two floats per vertex from its client-side FloatBuffer.
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, attribBuffers.get(key));
        }
    }
}
