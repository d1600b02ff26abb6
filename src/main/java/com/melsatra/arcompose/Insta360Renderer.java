package com.melsatra.arcompose;

import android.content.Context;

/**
 * Renderers of the camera's pictures.
 */
public class Insta360Renderer {

    /**
     * Stitches the two fisheye halves of a frame into a 2:1 planar (equirectangular) picture with
     * the lens offset, through the native fisheye renderer; the output height is the source
     * height.
     */
    public static class PlanarStitchingRenderer implements Renderer {
        private final NativeFisheyeRenderer mImpl;

        public PlanarStitchingRenderer(Context context, String offset, int srcWidth, int srcHeight,
                                       boolean isVideoOES, boolean isCrop, GyroType gyroType) {
            // The output is sized from srcHeight; at 2:1, a source 1920 high gives a 3840 x 1920
            // picture.
            mImpl = new NativeFisheyeRenderer(offset, srcHeight, isVideoOES, false);
        }

        @Override
        public int init() {
            return mImpl.init();
        }

        @Override
        public void deInit() {
            mImpl.deInit();
        }

        @Override
        public void setTargetFb(int fb) {
            mImpl.setTargetFb(fb);
        }

        @Override
        public int render(int texId, float[] view, float[] proj) {
            return mImpl.render(texId, view, proj);
        }
    }
}
