/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d;

import java.nio.Buffer;

/** A GL buffer's description. */
public class BufferInfo {
    public int bufferHandle = -1;
    public Geometry3D.BufferType bufferType;
    public Buffer buffer;
    public int target;
    public int byteSize;
    public int usage;
}
