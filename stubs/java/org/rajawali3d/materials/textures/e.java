/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.textures;

import com.melsatra.arplayer.GlTarget;

/** A streaming texture fed by a player through a GL target. */
public class e extends ATexture {
    /** Told when the texture's GL target is made (a) and released (b). */
    public interface a {
        void a(GlTarget target);
        void b(GlTarget target);
    }

    private final a targetListener;
    private final GlTarget.OnFrameRenderCallback frameCallback;
    private Object[] lastFrame;
    private GlTarget target;

    public e(String managerKey, String name, a targetListener, GlTarget.OnFrameRenderCallback frameCallback) {
        super(managerKey, TextureType.VIDEO_TEXTURE, name);
        this.targetListener = targetListener;
        this.frameCallback = frameCallback;
    }

    /** Once added, its GL target (given to the player through a) reports the player's frames. */
    @Override
    void add() {
        if (target != null) return;
        target = new GlTarget();
        target.setOnFrameRenderCallback(frameCallback);
        targetListener.a(target);
    }

    @Override
    void reset() {
        super.reset();
        if (target == null) return;
        targetListener.b(target);
        target.release();
        target = null;
    }

    /** Takes the frame given (the player's shadow texture). */
    public void a(Object... frame) { lastFrame = frame; }
}
