/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.textures;

/** An external (OES) texture whose id is set from outside. */
public class j extends ATexture {
    public j(String managerKey, String name) {
        super(managerKey, TextureType.VIDEO_TEXTURE, name);
    }
}
