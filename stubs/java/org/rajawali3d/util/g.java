/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.util;

/** Reads a shader from a raw resource as text. */
public class g {
    public static String a(int resourceId) { return RawShaderLoader.fetch(resourceId); }
}
