/*
 * Creates a HandlerThread and an EGL14 context on it once both the renderer and the texture
 * surface exist, whichever comes second. Surface creation, size changes, frames and queued events
 * all run as posts to that thread's Handler. In continuous mode, drawFrame reposts itself after
 * each frame with a delay of 1000/frameRate milliseconds; in when-dirty mode it draws once per
 * requestRenderUpdate. glThread and glHandler are null before the surface is ready and after it is
 * destroyed, and the calls that check them drop events and requests made in those gaps.
 */
package com.melsatra.insta360.sdk.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;

/**
 * A TextureView that runs the renderer on its own GL thread (EGL14, GLES 2): the thread starts
 * when the view's surface is ready and draws at the frame rate while continuous, or on request.
 */
public class PanoramaTextureView extends TextureView implements PanoramaRenderView, TextureView.SurfaceTextureListener {

    private Insta360PanoRenderer renderer;
    private int renderMode = PanoramaView.RENDERMODE_WHEN_DIRTY;
    /**
     * Defaults to 60 so the renderer and the repost delay have a rate before one is set; 60 gives
     * a 16 ms delay, since 1000/60 is truncated.
     */
    private double frameRate = 60;
    private boolean paused;

    private HandlerThread glThread;
    private Handler glHandler;
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;
    private int width;
    private int height;

    private final Runnable drawFrame = new Runnable() {
        @Override
        public void run() {
            draw();
            // Read once into a local because the UI thread can null glHandler when the surface is
            // destroyed.
            final Handler handler = glHandler;
            if (renderMode == PanoramaView.RENDERMODE_CONTINUOUSLY && !paused && handler != null) {
                // Math.max keeps the delay at most 1000 ms; frameRate 30 gives 33 ms. The loop
                // stops once paused or no longer continuous, and requestRenderUpdate restarts it.
                handler.postDelayed(this, (long) (1000 / Math.max(frameRate, 1)));
            }
        }
    };

    public PanoramaTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        setOpaque(false);
    }

    @Override
    public void setSurfaceRenderer(Insta360PanoRenderer renderer) {
        if (this.renderer != null) {
            throw new IllegalStateException("A renderer has already been set for this view.");
        }
        this.renderer = renderer;
        renderer.setRenderSurface(this);
        renderer.setFrameRate(frameRate);
        // If the texture became available before a renderer was set, the missed callback is
        // replayed here so the GL thread still starts.
        if (isAvailable()) {
            onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
        }
    }

    @Override
    public void setFrameRate(double frameRate) {
        if (frameRate > 0) {
            this.frameRate = frameRate;
            if (renderer != null) {
                renderer.setFrameRate(frameRate);
            }
        }
    }

    @Override
    public void setRenderMode(int mode) {
        // Stored as given; the frame request restarts the repost loop if the new mode is
        // continuous.
        renderMode = mode;
        requestRenderUpdate();
    }

    @Override
    public void onResume() {
        paused = false;
        if (renderer != null) {
            renderer.onResume();
        }
        // Pausing stops the repost loop, so resume posts a frame to start it again.
        requestRenderUpdate();
    }

    @Override
    public void onPause() {
        paused = true;
        if (renderer != null) {
            renderer.onPause();
        }
    }

    @Override
    public void queueEvent(Runnable runnable) {
        if (glHandler != null) {
            glHandler.post(runnable);
        }
    }

    @Override
    public void requestRenderUpdate() {
        if (glHandler != null) {
            // Removing first keeps at most one drawFrame queued, so repeated requests don't start
            // parallel repost loops.
            glHandler.removeCallbacks(drawFrame);
            glHandler.post(drawFrame);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int w, final int h) {
        // Without a renderer nothing can run yet, and setSurfaceRenderer calls back here later; a
        // live glThread means setup already happened.
        if (renderer == null || glThread != null) {
            return;
        }
        glThread = new HandlerThread("PanoramaTextureView GL");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                // EGL is made current on this thread before the renderer creates its GL objects,
                // and the size is passed after creation.
                createEgl(surfaceTexture);
                renderer.onRenderSurfaceCreated(null, null, w, h);
                width = w;
                height = h;
                renderer.onRenderSurfaceSizeChanged(null, w, h);
            }
        });
        // Posted after the setup runnable, so on this FIFO handler the first frame runs on the new
        // context.
        requestRenderUpdate();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, final int w, final int h) {
        if (glHandler != null) {
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    width = w;
                    height = h;
                    renderer.onRenderSurfaceSizeChanged(null, w, h);
                }
            });
            requestRenderUpdate();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        if (glThread != null) {
            final HandlerThread thread = glThread;
            // Teardown runs on the GL thread so the renderer frees GL objects while the context is
            // current; the thread quits only after EGL is released.
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    renderer.onRenderSurfaceDestroyed(surfaceTexture);
                    releaseEgl();
                    thread.quit();
                }
            });
            // Nulled at once so later calls stop posting to the quitting thread; the posted
            // runnable holds the thread in a local.
            glThread = null;
            glHandler = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    private void draw() {
        // Skips before EGL is set up, after it is released, and while paused.
        if (renderer == null || surface == EGL14.EGL_NO_SURFACE || paused) {
            return;
        }
        renderer.onRenderFrame(null);
        EGL14.eglSwapBuffers(display, surface);
    }

    private void createEgl(SurfaceTexture surfaceTexture) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for one config matching RGBA8888, 16-bit depth and GLES 2, and uses the first one
        // returned.
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    private void releaseEgl() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // The context is unbound before the surface and context are destroyed and the display
            // is terminated.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        surface = EGL14.EGL_NO_SURFACE;
    }
}
