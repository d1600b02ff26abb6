/*
 * Runs a panorama renderer on its own Looper thread, which owns one EGL context. Output goes to a
 * window surface, or, when no Surface is given, to a 1x1 pbuffer plus an FBO sized to the output.
 * The constructor blocks until that thread's Handler exists. The render, resize, surface, capture
 * and teardown methods post Runnables to that Handler, so their GL work runs on one thread in post
 * order. The setRenderer task must run first, because it creates the context, EGL surface and FBO
 * that the later tasks dereference; destroy tears these down and then quits the looper.
 */
package com.melsatra.insta360.export.offscreen;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.melsatra.arcompose.EglCore;
import com.melsatra.arcompose.FboTarget;
import com.melsatra.arcompose.JniUtils;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.util.CaptureScreenCallback;
import com.melsatra.nativeutils.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.util.ScreenGrab;

public class RenderSurface {

    static final String TAG = "RenderSurface";

    // surface
    private EGLContext mSharedContext;
    /**
     * releaseSurface compares against this value to skip destroying an EGL surface that was never
     * created or was already released.
     */
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;

    /**
     * Stays 0 until the first setRenderer task has made the context current on the GL thread.
     */
    private long mEGLContextNativeHandle;

    // core
    private EglCore mEglCore;
    protected int mWidth;
    protected int mHeight;
    private Surface mSurface;
    private Insta360PanoRenderer mRenderer;
    private FboTarget mFboTarget;
    /**
     * Makes init run once, so calling setRenderer again swaps the renderer but keeps the existing
     * context, surface and FBO.
     */
    private boolean mInitialized = false;
    /**
     * True when init had no Surface and fell back to the 1x1 pbuffer, so the visible result is
     * only in the FBO.
     */
    private boolean mIsOffscreenMode;

    private boolean mReleased;

    /**
     * Set on the GL thread before the latch opens; while it is null, runOnGLThread drops every
     * task.
     */
    private Handler mHandler;

    private Thread mThread;

    /**
     * Creates no EGL objects; it only starts the GL thread and waits for its Handler, so tasks
     * posted right after construction are not lost.
     */
    public RenderSurface(Surface surface, int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        this.mSurface = surface;
        // create egl context with EGL_NO_CONTEXT
        mSharedContext = EGL10.EGL_NO_CONTEXT;

        // open thread
        final CountDownLatch latch = new CountDownLatch(1);
        mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                Thread.currentThread().setName("RenderSurface");

                Log.i(TAG, "GL thread start : " + Thread.currentThread().getName());

                // create loop
                Looper.prepare();

                // create handler
                mHandler = new Handler(Looper.myLooper());

                // countdown latch so the constructor can return with the handler ready
                latch.countDown();

                // looping
                Looper.loop();
                // Reached only after releaseLooper quits this thread's looper.
                Log.i(TAG, "GL thread end");

            }
        });
        mThread.start();

        try {
            // If the wait is interrupted, the constructor still returns, and mHandler may still be
            // null at that point.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public Handler getGLHandler() {
        return mHandler;
    }

    /**
     * Runs on the caller's thread, and mEglCore is null until the setRenderer task has run and
     * again after destroy.
     */
    public EGLContext getEGLContext() {
        return mEglCore.getEGLContext();
    }

    /**
     * native handle
     */
    public long getEGLContextNativeHandle() {
        return mEGLContextNativeHandle;
    }

    public void setRenderer(final Insta360PanoRenderer renderer) {

        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                setRendererAndInit(renderer);
            }
        });
    }

    /**
     * The renderer lifecycle runs in this order: resume, surface created (with -1 for both sizes),
     * then size changed with mWidth and mHeight, then one drawn frame, so its GL resources exist
     * before any render task.
     */
    private void setRendererAndInit(final Insta360PanoRenderer renderer) {

        mRenderer = renderer;
        if (!mInitialized) {
            init();
            mInitialized = true;
        }

        // initialize renderer on the current context
        EGLContext eglContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        mRenderer.onResume();
        mRenderer.onRenderSurfaceCreated(null, (GL10) eglContext.getGL(), -1, -1);
        mRenderer.onRenderSurfaceSizeChanged((GL10) eglContext.getGL(), mWidth, mHeight);

        mRenderer.onRenderFrame((GL10) eglContext.getGL());
    }

    /**
     * Assumes setRenderer already ran, because mFboTarget and mRenderer are dereferenced. The FBO
     * is resized before the renderer hears the new size, and capture later reads the stored mWidth
     * and mHeight.
     */
    public void onSurfaceSizeChanged(final int width, final int height) {
        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                mWidth = width;
                mHeight = height;
                mFboTarget.resize(width, height);
                EGLContext eglContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
                mRenderer.onRenderSurfaceSizeChanged((GL10) eglContext.getGL(), mWidth, mHeight);
            }
        });
    }

    /**
     * Framebuffer 0 is the current EGL surface's default framebuffer, whether that is a window or
     * a pbuffer. The FBO choice is what capture reads back.
     */
    public void setRenderToScreen(final boolean renderToScreen) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (renderToScreen) {
                    mRenderer.getPostProcessingManager().setTargetFb(0);
                } else {
                    mRenderer.getPostProcessingManager().setTargetFb(mFboTarget.getFramebuffer());
                }
            }
        });
    }


    /**
     * Must run on the GL thread, since makeCurrent binds the context to the calling thread. The
     * context shares with none (EGL_NO_CONTEXT). Offscreen mode needs only a 1x1 pbuffer because
     * drawing goes to the FBO, whose size is independent of the EGL surface.
     */
    private void init() {

        if (mEglCore == null) {
            Log.i(TAG, "create egl context");
            mEglCore = new EglCore(mSharedContext, false);
        }

        if (mSurface != null) {
            mEglSurface = mEglCore.createWindowSurface(mSurface);
            mIsOffscreenMode = false;
            Log.i(TAG, "create  egl surface createWindowSurface");
        } else {
            Log.i(TAG, "create  egl surface createOffscreenSurface");
            mEglSurface = mEglCore.createOffscreenSurface(1, 1);
            mIsOffscreenMode = true;
        }

        // make current
        mEglCore.makeCurrent(mEglSurface, mEglSurface);

        // Reads the context that is current on this thread, so this must come after makeCurrent.
        long nativeHandle = JniUtils.getCurrentEglContextNativeHandle();
        mEGLContextNativeHandle = nativeHandle;

        // Allocated after makeCurrent because creating the FBO needs a current context.
        mFboTarget = new FboTarget(mWidth, mHeight);
    }

    /**
     * With a null surface, mEglSurface is kept and only made current again; after releaseGLSurface
     * that means EGL_NO_SURFACE.
     */
    public void resetSurface(final Surface surface) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mSurface = surface;

                if (mSurface != null) {
                    mEglSurface = mEglCore.createWindowSurface(mSurface);
                    mIsOffscreenMode = false;
                    android.util.Log.i(TAG, "create  egl surface createWindowSurface");
                }

                // make current
                mEglCore.makeCurrent(mEglSurface, mEglSurface);
            }
        });
    }

    public FboTarget getFboTarget() {
        return mFboTarget;
    }

    /**
     * Returns at once. Tasks queued earlier run before teardown, and once the looper quits, later
     * posts no longer run.
     */
    public void destroy() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                releaseGL();
            }
        });
    }

    // release
    private void releaseRenderer() {
        // Lifecycle order is pause, destroy, then surface-destroyed, which mirrors the order used
        // in setRendererAndInit.
        if (mRenderer != null) {
            mRenderer.onPause();
            mRenderer.onDestroy();
            mRenderer.onRenderSurfaceDestroyed(null);
            setRendererNull();
        }
    }

    private void setRendererNull() {
        mRenderer = null;
    }

    /**
     * Frees only the EGL surface; the context, renderer and FBO stay alive, so resetSurface can
     * attach a new window later.
     */
    public void releaseGLSurface() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mEglCore.destroyEglSurface(mEglSurface);
                mEglSurface = EGL10.EGL_NO_SURFACE;
            }
        });
    }

    /**
     * Each released field is nulled or reset, so a second call skips that step.
     */
    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEglCore.destroyEglSurface(mEglSurface);
            mEglSurface = EGL10.EGL_NO_SURFACE;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        if (mFboTarget != null) {
            mFboTarget.release();
            mFboTarget = null;
        }
    }

    private void releaseGL() {
        releaseRenderer();
        releaseSurface();
        releaseLooper();

    }

    /**
     * When called through destroy, this runs on the GL thread, so myLooper() is the GL looper, and
     * quit() discards messages still queued.
     */
    private void releaseLooper() {
        // post quit
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }

        // join, unless running on the GL thread itself (joining it there would never return)
        if (Thread.currentThread() != mThread) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        mReleased = true;
    }

    /**
     * Posts the draw and returns at once, without a swap; the frame lands in whichever framebuffer
     * the post-processing target selects.
     */
    public void render() {

        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                onRender();
            }
        });
    }

    /**
     * Blocks the caller for up to 1500 ms, including the glFinish in onRender. On a timeout it
     * only logs, and the posted frame still runs later.
     */
    public void renderAndWaitEnd() {

        final CountDownLatch done = new CountDownLatch(1);
        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                onRender();

                done.countDown();
            }
        });

        try {
            boolean bSuccess = done.await(1500, TimeUnit.MILLISECONDS);

            // Each call waits on its own latch, so a late finish on the GL thread does not let
            // the next wait return at once.
            if (!bSuccess) {
                Log.i(TAG, "renderAndWaitEnd timed out");
            }

        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * After drawing, swapBuffers presents the window surface; in offscreen mode it swaps the 1x1
     * pbuffer instead.
     */
    public void renderAndSwapBuffers() {
        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                onRender();

                if (mEglCore != null && mEglSurface != null) {
                    mEglCore.swapBuffers(mEglSurface);
                }
            }
        });
    }

    /**
     * Same 1500 ms bounded wait as renderAndWaitEnd, but the latch counts down only after the swap
     * as well.
     */
    public void renderAndSwapBuffersAndWaitEnd() {
        final CountDownLatch done = new CountDownLatch(1);
        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                onRender();

                if (mEglCore != null && mEglSurface != null) {
                    mEglCore.swapBuffers(mEglSurface);
                }

                done.countDown();

            }
        });
        try {
            boolean bSuccess = done.await(1500, TimeUnit.MILLISECONDS);

            if (!bSuccess) {
                Log.i(TAG, "renderAndSwapBuffersAndWaitEnd timed out");
            }

        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    public Insta360PanoRenderer getRenderer() {
        return mRenderer;
    }

    /**
     * glFinish blocks until the GPU has completed the frame, so the waiting variants release their
     * caller only after the frame has really been drawn.
     */
    private void onRender() {
        EGLContext eglContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
        mRenderer.onRenderFrame((GL10) eglContext.getGL());

        GLES20.glFinish();
    }

    /**
     * A null Handler or Runnable is ignored without notice. Work is always posted, never run
     * inline, even when the caller is already on the GL thread.
     */
    private void runOnGLThread(Runnable runnable) {
        if (mHandler != null) {
            if (runnable != null) {
                mHandler.post(runnable);
            }
        }
    }

    /**
     * Also removes any pending setRenderer or destroy task. Throws a NullPointerException if
     * mHandler was never set.
     */
    public void removeAllMessages() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads mWidth x mHeight pixels from (0,0) of the bound FBO through Rajawali's ScreenGrab, so
     * the bitmap shows the last frame drawn into the FBO. The callback runs on the GL thread while
     * the FBO is still bound.
     */
    public void capture(final CaptureScreenCallback callback) {

        runOnGLThread(new Runnable() {

            @Override
            public void run() {
                mFboTarget.bind();
                Bitmap bitmap = ScreenGrab.getPixelsFromBuffer(0, 0, mWidth, mHeight);
                if (callback != null) {
                    callback.onCapture(bitmap);
                }
                mFboTarget.unbind();
            }
        });
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
