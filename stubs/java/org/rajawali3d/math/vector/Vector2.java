/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.math.vector;

/** A 2-component double vector. */
public class Vector2 {
    private double x, y;

    public Vector2() { }
    public Vector2(double x, double y) { this.x = x; this.y = y; }

    public double getX() { return x; }
    public double getY() { return y; }
    public void setX(double x) { this.x = x; }
    public void setY(double y) { this.y = y; }
    public void setAll(double x, double y) { this.x = x; this.y = y; }

    @Override
    public String toString() { return "<" + x + ", " + y + ">"; }
}
