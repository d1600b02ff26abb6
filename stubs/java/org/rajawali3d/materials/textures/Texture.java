/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.textures;

import android.graphics.Bitmap;

/** An image texture from a bitmap or a raw resource. */
public class Texture extends ATexture {
    private Bitmap bitmap;
    private int resourceId;

    public Texture(String managerKey, String name, Bitmap bitmap) {
        super(managerKey, TextureType.DIFFUSE, name);
        this.bitmap = bitmap;
    }

    public Texture(String managerKey, String name, int resourceId) {
        super(managerKey, TextureType.DIFFUSE, name);
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() { return bitmap; }
    public int getResourceId() { return resourceId; }
}
