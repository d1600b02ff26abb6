/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.c.b;

/** A named shader variable. */
public class q {
    private final String name;
    private final a type;
    private q value;

    public q(String name, a type) { this.name = name; this.type = type; }

    public String getName() { return name; }
    public a getType() { return type; }

    /** Assigns the other variable to this one (name = other). */
    public void e(q other) { value = other; }
}
