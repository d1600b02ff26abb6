/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.textures;

import com.melsatra.arvmedia.previewer.VideoTexture;

/** A streaming texture fed by the media previewer through a VideoTexture. */
public class l extends ATexture {
    /** Told when the VideoTexture is made (a) and released (b). */
    public interface a {
        void a(VideoTexture videoTexture);
        void b(VideoTexture videoTexture);
    }

    private final a listener;
    private VideoTexture.OnVideoTextureRenderCallback renderCallback;
    private boolean secondary;
    private long sharedInstanceId;
    private long frameSrcTime;
    private long repeatMediaTimeOffset;

    public l(String managerKey, String name, a listener, boolean secondary) {
        super(managerKey, TextureType.VIDEO_TEXTURE, name);
        this.listener = listener;
        this.secondary = secondary;
    }

    public l(String managerKey, String name, a listener, VideoTexture.OnVideoTextureRenderCallback renderCallback) {
        super(managerKey, TextureType.VIDEO_TEXTURE, name);
        this.listener = listener;
        this.renderCallback = renderCallback;
    }

    /** Takes the newest decoded frame. */
    public void a() { }

    /** Shares the main texture's native instance with this (secondary) one. */
    public void a(long nativeInstanceId) { sharedInstanceId = nativeInstanceId; }

    /** Source time of the current frame. */
    public long b() { return frameSrcTime; }

    /** Media time offset of the current repeat. */
    public long c() { return repeatMediaTimeOffset; }
}
