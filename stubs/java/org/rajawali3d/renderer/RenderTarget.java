/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.renderer;

import android.graphics.Bitmap;

import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.Texture;

/** An off-screen framebuffer and its texture; nothing is allocated. */
public class RenderTarget {
    private final String name;
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private final ATexture texture;
    private int frameBufferHandle;

    public RenderTarget(String managerKey, String name, int width, int height) {
        this(managerKey, name, width, height, 0, 0, false, false, 0x0DE1, Bitmap.Config.ARGB_8888, ATexture.a.LINEAR, ATexture.d.CLAMP);
    }

    /**
     * Stencil, mipmaps, glType, config, filter and wrap go unused here.
     */
    public RenderTarget(String managerKey, String name, int width, int height, int offsetX, int offsetY,
                        boolean stencil, boolean mipmaps, int glType, Bitmap.Config config,
                        ATexture.a filter, ATexture.d wrap) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.texture = new Texture(managerKey, name + "FBTex", null);
    }

    /**
     * These are empty, so getFrameBufferHandle stays 0; Rajawali's create generates the GL
     * framebuffer and bind makes it current.
     */
    public void create() { }
    public void createAndCatchException() throws ATexture.TextureException { }
    public void reload() { }
    public void deinit() { }
    public void bind() { }
    public void unbind() { }

    public ATexture getTexture() { return texture; }
    public int getFrameBufferHandle() { return frameBufferHandle; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setOffsetX(int offsetX) { this.offsetX = offsetX; }
    public void setOffsetY(int offsetY) { this.offsetY = offsetY; }
    public String getName() { return name; }
}
