/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/** Vertex data of an object, kept in buffers (no GL upload). */
public class Geometry3D {
    public enum BufferType { FLOAT_BUFFER, INT_BUFFER, SHORT_BUFFER, BYTE_BUFFER }

    private final BufferInfo vertexInfo = new BufferInfo();
    private final BufferInfo normalInfo = new BufferInfo();
    private final BufferInfo texCoordInfo = new BufferInfo();
    private final BufferInfo texCoordInfo2 = new BufferInfo();
    private final BufferInfo colorInfo = new BufferInfo();
    private final BufferInfo indexInfo = new BufferInfo();
    private FloatBuffer rscMatrices;
    private FloatBuffer rscMatrices2;
    private int numVertices;
    private int numIndices;

    static FloatBuffer floats(float[] a) {
        if (a == null) return null;
        FloatBuffer b = ByteBuffer.allocateDirect(a.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(a).position(0);
        return b;
    }

    static IntBuffer ints(int[] a) {
        if (a == null) return null;
        IntBuffer b = ByteBuffer.allocateDirect(a.length * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
        b.put(a).position(0);
        return b;
    }

    public void setData(float[] vertices, float[] normals, float[] textureCoords, float[] textureCoords2, float[] colors, int[] indices) {
        setVertices(vertices, true);
        normalInfo.buffer = floats(normals);
        texCoordInfo.buffer = floats(textureCoords);
        texCoordInfo2.buffer = floats(textureCoords2);
        colorInfo.buffer = floats(colors);
        setIndices(indices, true);
    }

    /**
     * The override flag is ignored in this stub, so a new direct buffer is always made; Rajawali
     * instead writes into the existing buffer when there is one and override is false.
     */
    public void setVertices(float[] vertices, boolean override) {
        vertexInfo.buffer = floats(vertices);
        numVertices = vertices == null ? 0 : vertices.length / 3;
    }

    public void setIndices(int[] indices, boolean override) {
        indexInfo.buffer = ints(indices);
        numIndices = indices == null ? 0 : indices.length;
    }

    public FloatBuffer getVertices() { return (FloatBuffer) vertexInfo.buffer; }
    public FloatBuffer getNormals() { return (FloatBuffer) normalInfo.buffer; }
    public FloatBuffer getTextureCoords() { return (FloatBuffer) texCoordInfo.buffer; }
    public FloatBuffer getTextureCoords2() { return (FloatBuffer) texCoordInfo2.buffer; }
    public Buffer getIndices() { return indexInfo.buffer; }
    public int getNumVertices() { return numVertices; }
    public int getNumIndices() { return numIndices; }

    public BufferInfo getVertexBufferInfo() { return vertexInfo; }
    public BufferInfo getTexCoordBufferInfo() { return texCoordInfo; }
    public BufferInfo getTexCoordBufferInfo2() { return texCoordInfo2; }
    public BufferInfo getIndexBufferInfo() { return indexInfo; }

    /**
     * Empty in this stub, so no GL buffer is generated or filled and bufferHandle stays -1;
     * Rajawali generates, binds and uploads a GL buffer here.
     */
    public void createBuffer(BufferInfo info) { }

    public void changeBufferData(BufferInfo info, Buffer data, int index) { changeBufferData(info, data, index, false); }
    public void changeBufferData(BufferInfo info, Buffer data, int index, boolean resize) {
        info.buffer = data;
        if (info == vertexInfo && data != null) numVertices = data.capacity() / 3;
        if (info == indexInfo && data != null) numIndices = data.capacity();
    }

    public void setRSCMatrices(float[] m) { rscMatrices = floats(m); }
    public void setRSCMatrices2(float[] m) { rscMatrices2 = floats(m); }
    public boolean hasRSCMatrices() { return rscMatrices != null; }
    public boolean hasRSCMatrices2() { return rscMatrices2 != null; }
    public FloatBuffer getRSCMatrices() { return rscMatrices; }
    public FloatBuffer getRSCMatrices2() { return rscMatrices2; }
}
