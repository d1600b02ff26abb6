/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.c;

import org.rajawali3d.materials.shaders.FragmentShader;

/** The default fragment shader, built from source text. */
public class c extends FragmentShader {
    public c() { }
    public c(String source) { super(source); }
    public c(int resourceId) { super(resourceId); }
}
