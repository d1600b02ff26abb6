/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.util;

import java.nio.FloatBuffer;

/** Array helpers. */
public class a_2 {
    /** The buffer's contents as an array (null for null). */
    public static float[] a(FloatBuffer buffer) {
        if (buffer == null) return null;
        float[] out = new float[buffer.capacity()];
        FloatBuffer d = buffer.duplicate();
        d.position(0);
        d.get(out);
        return out;
    }

    /** The rows one after another. */
    public static float[] a(float[][] rows) {
        if (rows == null) return null;
        int n = 0;
        for (float[] r : rows) n += r.length;
        float[] out = new float[n];
        int p = 0;
        for (float[] r : rows) {
            System.arraycopy(r, 0, out, p, r.length);
            p += r.length;
        }
        return out;
    }
}
