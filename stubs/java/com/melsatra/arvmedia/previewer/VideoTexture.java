/* Stand-in for the maker's media previewer library (com.melsatra.arvmedia.previewer, not served by any registry):
 * only the members this app calls. It holds the GL texture id that decoded frames would go to. */
package com.melsatra.arvmedia.previewer;

public class VideoTexture {

    public interface OnVideoTextureRenderCallback {
        void onTextureRender(VideoTexture videoTexture);
    }

    private static long nextId = 1;

    private final int textureId;
    private final long nativeInstanceId;

    public VideoTexture(int textureId) {
        this.textureId = textureId;
        synchronized (VideoTexture.class) {
            this.nativeInstanceId = nextId++;
        }
    }

    public int getTextureId() { return textureId; }

    public long getNativeInstanceId() { return nativeInstanceId; }
}
