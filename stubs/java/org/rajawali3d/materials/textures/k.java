/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.textures;

/** A 2D texture of a given size whose id is set from outside. */
public class k extends ATexture {
    private final int width;
    private final int height;

    public k(String managerKey, String name, int width, int height) {
        super(managerKey, TextureType.DIFFUSE, name);
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
