/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.c;

import org.rajawali3d.materials.shaders.VertexShader;

/** The default vertex shader. */
public class e extends VertexShader {
    public e() { }
    public e(int resourceId) { super(resourceId); }
}
