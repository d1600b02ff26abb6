/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.textures;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** A streaming (movie) texture fed by a player through a Surface. */
public class g extends ATexture {
    /** Told when the texture's surface is made (a) and released (b). */
    public interface a {
        void a(Surface surface);
        void b(Surface surface);
    }

    private final a surfaceListener;
    private final SurfaceTexture.OnFrameAvailableListener frameListener;
    private int updates;

    public g(String managerKey, String name, a surfaceListener, SurfaceTexture.OnFrameAvailableListener frameListener) {
        super(managerKey, TextureType.VIDEO_TEXTURE, name);
        this.surfaceListener = surfaceListener;
        this.frameListener = frameListener;
    }

    /** Sets the GL texture id the surface writes to. */
    public void a(int textureId) { mTextureId = textureId; }

    /** Takes the newest frame from the surface. */
    public void b() { updates++; }

    public int getUpdateCount() { return updates; }
}
