/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.util;

/** Projection of a point to window coordinates (as gluProject). */
public class c {
    public static boolean a(double x, double y, double z, double[] model, int modelOffset, double[] vp, int vpOffset,
                            int[] view, int viewOffset, double[] win, int winOffset) {
        double[] in = {x, y, z, 1};
        double[] m = new double[4];
        for (int r = 0; r < 4; r++) {
            m[r] = model[modelOffset + r] * in[0] + model[modelOffset + 4 + r] * in[1] + model[modelOffset + 8 + r] * in[2] + model[modelOffset + 12 + r] * in[3];
        }
        double[] p = new double[4];
        for (int r = 0; r < 4; r++) {
            p[r] = vp[vpOffset + r] * m[0] + vp[vpOffset + 4 + r] * m[1] + vp[vpOffset + 8 + r] * m[2] + vp[vpOffset + 12 + r] * m[3];
        }
        if (p[3] == 0) return false;
        double nx = p[0] / p[3], ny = p[1] / p[3], nz = p[2] / p[3];
        win[winOffset] = view[viewOffset] + view[viewOffset + 2] * (nx + 1) / 2;
        win[winOffset + 1] = view[viewOffset + 1] + view[viewOffset + 3] * (ny + 1) / 2;
        win[winOffset + 2] = (nz + 1) / 2;
        return true;
    }
}
