/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.c.b;

/** GLSL data types. */
public enum a {
    FLOAT, VEC2, VEC3, VEC4, MAT3, MAT4, SAMPLER2D
}
