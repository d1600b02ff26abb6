/* Stand-in for the maker's video editor library (com.melsatra.arveditor, not served by any registry):
 * only the members this app calls. */
package com.melsatra.arveditor.filter;

/** Drawn by the editor on its GL thread for each decoded frame. */
public interface TextureFilter {

    class Frame {
        public int textureId;
        public long rawPtsMs;
        public long ptsUs;
    }

    int init(int width, int height, boolean isOESTexture, int targetFrameBuffer, boolean rotate180);

    int filter(Frame frame);

    void deinit();
}
