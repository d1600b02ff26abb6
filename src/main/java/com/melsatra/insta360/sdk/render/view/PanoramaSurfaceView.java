/*
 * Stores the render mode and frame rate until setSurfaceRenderer runs. That call hands the
 * renderer this view, installs a GLSurfaceView.Renderer that forwards surface creation, size
 * changes and frames to it, then applies the stored mode. Until a renderer is set, resume, pause,
 * queueEvent and render requests do nothing.
 */
package com.melsatra.insta360.sdk.render.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GLSurfaceView (GLES 2, RGBA8888 with depth) that runs the renderer. The render mode and frame
 * rate set before the renderer are applied when it is set, since GLSurfaceView takes them only
 * once its GL thread exists.
 */
public class PanoramaSurfaceView extends GLSurfaceView implements PanoramaRenderView {

    private Insta360PanoRenderer renderer;
    private int renderMode = PanoramaView.RENDERMODE_WHEN_DIRTY;
    private double frameRate;

    public PanoramaSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        // Eight bits each for red, green, blue and alpha, a 16-bit depth buffer and no stencil.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void setSurfaceRenderer(final Insta360PanoRenderer renderer) {
        // GLSurfaceView's setRenderer may be called only once, so a second renderer is refused.
        if (this.renderer != null) {
            throw new IllegalStateException("A renderer has already been set for this view.");
        }
        this.renderer = renderer;
        renderer.setRenderSurface(this);
        if (frameRate > 0) {
            renderer.setFrameRate(frameRate);
        }
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Passing -1, -1 gives no size here; the size arrives next in onSurfaceChanged.
                renderer.onRenderSurfaceCreated(config, gl, -1, -1);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                renderer.onRenderSurfaceSizeChanged(gl, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onRenderFrame(gl);
            }
        });
        super.setRenderMode(renderMode);
    }

    @Override
    public void setFrameRate(double frameRate) {
        this.frameRate = frameRate;
        if (renderer != null && frameRate > 0) {
            renderer.setFrameRate(frameRate);
        }
    }

    @Override
    public void setRenderMode(int mode) {
        // Any value other than the view's continuous constant maps to when-dirty.
        renderMode = mode == PanoramaView.RENDERMODE_CONTINUOUSLY ? RENDERMODE_CONTINUOUSLY : RENDERMODE_WHEN_DIRTY;
        if (renderer != null) {
            super.setRenderMode(renderMode);
        }
    }

    @Override
    public void onResume() {
        if (renderer != null) {
            // The GL thread resumes before the renderer, and on pause the renderer stops before
            // the thread.
            super.onResume();
            renderer.onResume();
        }
    }

    @Override
    public void onPause() {
        if (renderer != null) {
            renderer.onPause();
            super.onPause();
        }
    }

    @Override
    public void queueEvent(Runnable runnable) {
        if (renderer != null) {
            super.queueEvent(runnable);
        }
    }

    @Override
    public void requestRenderUpdate() {
        if (renderer != null) {
            requestRender();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (renderer != null) {
            // Tells the renderer before GLSurfaceView tears down its GL thread on detach.
            renderer.onRenderSurfaceDestroyed(null);
        }
        super.onDetachedFromWindow();
    }
}
