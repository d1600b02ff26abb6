/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.shaders;

public class FragmentShader extends AShader {
    public FragmentShader() { }
    public FragmentShader(int resourceId) { super(resourceId); }
    public FragmentShader(String source) { super(source); }
}
