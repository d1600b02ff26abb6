/* Stand-in for the maker's media exporter library (com.melsatra.arvmedia.exporter, not served by any
 * registry): only the members this app calls. */
package com.melsatra.arvmedia.exporter;

/** Drawn by the exporter on its GL thread for each decoded frame, into the framebuffer it hands in. */
public interface TextureFilter {

    class Frame {
        public int textureId;
        public int secTextureId;
        public long rawPtsMs;
        public long ptsUs;
        public boolean renderTarget;
        public int blurIndex;
        public boolean waterMarkOff;
    }

    int init(int sourceWidth, int sourceHeight, int laneHeight, int seamlessHeight, boolean isOesTexture, int fbo, boolean isBackSide);

    int filter(Frame frame);

    void deinit();
}
