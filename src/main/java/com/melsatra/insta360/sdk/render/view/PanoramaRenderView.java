package com.melsatra.insta360.sdk.render.view;

import android.graphics.Bitmap;

import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;

import org.rajawali3d.view.ISurface;

/**
 * The GL view PanoramaView wraps (a SurfaceView or a TextureView): it runs the renderer on its GL
 * thread.
 */
public interface PanoramaRenderView extends ISurface {

    /**
     * The host's lifecycle; each implementation passes it on to the renderer only once one is set.
     */
    void onResume();

    void onPause();

    void setDrawingCacheEnabled(boolean enabled);

    Bitmap getDrawingCache();

    void setFrameRate(double frameRate);

    /** PanoramaView.RENDERMODE_WHEN_DIRTY or RENDERMODE_CONTINUOUSLY. */
    void setRenderMode(int mode);

    /**
     * Both implementations accept a renderer once; a second call throws IllegalStateException.
     */
    void setSurfaceRenderer(Insta360PanoRenderer renderer);
}
