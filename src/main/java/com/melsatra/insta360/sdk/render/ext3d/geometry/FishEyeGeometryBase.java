/*
 * Holds per-vertex data for a mesh drawn from two textures. leftTexCoords go into the geometry's
 * standard texture-coordinate buffer, while rightTexCoords and alphaValues live in two extra GL
 * buffers owned here. A subclass fills the three arrays, passes leftTexCoords to setData, then
 * calls createBuffers, which uploads the extra buffers and hands their handles to the attached
 * material through notifyBuffers. Later edits to the arrays reach the GPU only through
 * updateBuffers. The material may be attached before or after createBuffers, because both paths
 * call notifyBuffers.
 */
package com.melsatra.insta360.sdk.render.ext3d.geometry;

import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.insta360.sdk.render.ext3d.shader.SecondTextureAlphaMaterial;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.rajawali3d.BufferInfo;
import org.rajawali3d.Geometry3D;
import org.rajawali3d.Object3D;

public class FishEyeGeometryBase extends Object3D {

    protected int segmentsX;
    protected int segmentsY;
    protected float[] leftTexCoords;
    protected BufferInfo rightTexCoordBuffer;
    protected float[] rightTexCoords;
    protected BufferInfo alphaBuffer;
    protected float[] alphaValues;
    protected SecondTextureAlphaMaterial bufferListener;

    public FishEyeGeometryBase(int segmentsX, int segmentsY) {
        this.segmentsX = segmentsX;
        this.segmentsY = segmentsY;
        // Each array holds two floats per grid vertex; a 4 by 2 segment grid has 15 vertices and
        // so 30 floats.
        this.leftTexCoords = new float[(this.segmentsX + 1) * (this.segmentsY + 1) * 2];
        this.rightTexCoords = new float[(this.segmentsX + 1) * (this.segmentsY + 1) * 2];
        // Subclasses store each vertex's blend weight followed by its complement (1 minus the
        // weight) in these two slots.
        this.alphaValues = new float[(this.segmentsX + 1) * (this.segmentsY + 1) * 2];
        this.rightTexCoordBuffer = new BufferInfo();
        this.alphaBuffer = new BufferInfo();

        // Target and buffer type are set here, before createBuffers passes these BufferInfo
        // objects to mGeometry.createBuffer.
        this.rightTexCoordBuffer.target = 0x8892;
        this.rightTexCoordBuffer.bufferType = Geometry3D.BufferType.FLOAT_BUFFER;
        this.alphaBuffer.target = 0x8892;
        this.alphaBuffer.bufferType = Geometry3D.BufferType.FLOAT_BUFFER;
    }

    /**
     * Copies each array into a fresh direct buffer in native byte order and replaces the data of
     * the already created GL buffers from offset 0, so createBuffers must have run first.
     */
    protected void updateBuffers() {
        Log.i("Geometry", "updateBuffers");
        FloatBuffer b = ByteBuffer.allocateDirect(this.leftTexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(this.leftTexCoords);
        this.mGeometry.changeBufferData(this.mGeometry.getTexCoordBufferInfo(), b, 0);

        FloatBuffer bR = ByteBuffer.allocateDirect(this.rightTexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        bR.put(this.rightTexCoords);
        this.mGeometry.changeBufferData(this.rightTexCoordBuffer, bR, 0);

        FloatBuffer bA = ByteBuffer.allocateDirect(this.alphaValues.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        bA.put(this.alphaValues);
        this.mGeometry.changeBufferData(this.alphaBuffer, bA, 0);
    }

    /**
     * Deletes the two GL buffers created in createBuffers, drops their client-side copies and the
     * three arrays, then lets Object3D release the rest; GLES20 calls act on the GL context
     * current on the calling thread.
     */
    @Override
    public void destroy() {
        if(this.rightTexCoordBuffer != null) {
            GLES20.glDeleteBuffers(1, new int[] {this.rightTexCoordBuffer.bufferHandle}, 0);
            if(this.rightTexCoordBuffer.buffer != null) {
                this.rightTexCoordBuffer.buffer.clear();
                this.rightTexCoordBuffer.buffer = null;
            }
            this.rightTexCoordBuffer = null;
        }

        if(this.alphaBuffer != null) {
            GLES20.glDeleteBuffers(1, new int[] {this.alphaBuffer.bufferHandle}, 0);
            if(this.alphaBuffer.buffer != null) {
                this.alphaBuffer.buffer.clear();
                this.alphaBuffer.buffer = null;
            }
            this.alphaBuffer = null;
        }
        this.leftTexCoords = null;
        this.alphaValues = null;
        this.rightTexCoords = null;
        super.destroy();
    }


    /**
     * The handles written into the two BufferInfo objects by createBuffer are read by
     * notifyBuffers right afterwards, so creation must come before notification.
     */
    protected void createBuffers() {
        FloatBuffer textureBuffer = ByteBuffer.allocateDirect(rightTexCoords.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        FloatBuffer alphaBuffer = ByteBuffer.allocateDirect(alphaValues.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(rightTexCoords);
        alphaBuffer.put(alphaValues);
        this.rightTexCoordBuffer.buffer = textureBuffer;
        this.alphaBuffer.buffer = alphaBuffer;
        mGeometry.createBuffer(rightTexCoordBuffer);
        mGeometry.createBuffer(this.alphaBuffer);
        notifyBuffers();
    }

    /**
     * Does nothing until a material is attached; the handles it passes are meaningful only once
     * createBuffers has run.
     */
    protected void notifyBuffers() {
        if (bufferListener != null) {
            bufferListener.setAlphaBuffer(this.alphaBuffer.bufferHandle);
            bufferListener.setSecondTextureCoordBuffer(this.rightTexCoordBuffer.bufferHandle);
        }
    }

    public void setAlphaMaterial(SecondTextureAlphaMaterial listener) {
        this.bufferListener = listener;
        notifyBuffers();
    }
}
