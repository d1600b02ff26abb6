/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.textures;

import org.rajawali3d.math.Matrix4;

/** A texture's name, GL id, kind and matrix; nothing is uploaded. */
public abstract class ATexture {

    public static class TextureException extends Exception {
        public TextureException(String message) { super(message); }
        public TextureException(String message, Throwable cause) { super(message, cause); }
    }

    public enum TextureType { DIFFUSE, NORMAL, SPECULAR, ALPHA, RENDER_TARGET, VIDEO_TEXTURE, CUBE_MAP }

    /** Filtering. */
    public enum a { NEAREST, LINEAR, TRILINEAR }

    /** Wrapping. */
    public enum d { CLAMP, REPEAT }

    protected String mManagerKey;
    protected String mTextureName;
    protected TextureType mTextureType;
    protected int mTextureId = -1;
    protected boolean mMipmap = true;
    protected boolean mShouldRecycle;
    protected Matrix4 mTextureMatrix = new Matrix4();

    protected ATexture(String managerKey, TextureType type, String name) {
        mManagerKey = managerKey;
        mTextureType = type;
        mTextureName = name;
    }

    public String getTextureName() { return mTextureName; }
    public void setTextureName(String name) { mTextureName = name; }
    public TextureType getTextureType() { return mTextureType; }
    public int getTextureId() { return mTextureId; }
    public void setTextureId(int id) { mTextureId = id; }
    public boolean isMipmap() { return mMipmap; }
    public void setMipmap(boolean mipmap) { mMipmap = mipmap; }
    public boolean willRecycle() { return mShouldRecycle; }
    public void shouldRecycle(boolean recycle) { mShouldRecycle = recycle; }
    public Matrix4 getTextureMatrix() { return mTextureMatrix; }
    public void setTextureMatrix(Matrix4 matrix) { mTextureMatrix = matrix; }

    /** Re-allocates the texture at its current size (after the size changed). */
    public void resize() { }

    /** Called by the manager when the texture is added. */
    void add() { }

    /** Called by the manager on its reset task. */
    void reset() { mTextureId = -1; }
}
