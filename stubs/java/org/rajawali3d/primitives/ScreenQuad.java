/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.primitives;

import org.rajawali3d.Object3D;

/** A quad covering the screen. */
public class ScreenQuad extends Object3D {
    public ScreenQuad() {
        setData(new float[]{-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0}, null, new float[]{0, 0, 1, 0, 0, 1, 1, 1}, null, new int[]{0, 1, 2, 1, 3, 2}, false);
    }
}
