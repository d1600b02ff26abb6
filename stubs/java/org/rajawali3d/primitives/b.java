/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.primitives;

/** The fork's shrunk name of the flat rectangle: the same geometry as Plane. */
public class b extends Plane {

    public b(float width, float height, int segmentsW, int segmentsH) {
        super(width, height, segmentsW, segmentsH);
    }
}
