/*
 * Runs a private GL thread that receives frames through a GlTarget, redraws each one into an
 * offscreen framebuffer texture, and hands that texture to a listener as an ARTexture. The
 * constructor starts the thread and blocks until initGL has created the EGL context, the GlTarget
 * and the renderer. Frame work afterwards is posted to that thread's Looper, so it runs where the
 * context is current. release posts the teardown plus a Looper quit, then joins the thread.
 */
package com.melsatra.arcompose;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import com.melsatra.arplayer.GlTarget;
import com.melsatra.arplayer.ShadowTexture;
import com.melsatra.nativeutils.Log;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

public class SurfaceSpirit {

    public static final String TAG = "SurfaceSpirit";

    private static final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;

    private static final float IDENTITY_MATRIX[] = new float[] { 1, 0, 0, 0,
                                                                0, 1, 0, 0,
                                                                0, 0, 1, 0,
                                                                0, 0, 0, 1 };

    public interface Callbacks {
        void onTextureUpdate(SurfaceSpirit self, ARTexture newTextureInfo);
    }

    private int mWidth;
    private int mHeight;

    private boolean mReleased;
    private Callbacks mCallbacks;
    private Handler mCallbacksHandler;

    private Thread mGLThread;
    private Handler mGLHandler;
    private EglCore mEglCore;
    private long mEGLContextNativeHandle;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;

    private GlTarget mGlTarget;
    private Renderer mRenderer;
    private FboTarget mFboTarget;
    private SurfaceLike mInputSurface;

    public SurfaceSpirit(int width, int height, Callbacks callback, Handler handler) {
        mWidth = width;
        mHeight = height;
        mCallbacks = callback;
        mCallbacksHandler = handler;

        // The latch makes the constructor return only after initGL has finished or thrown. Its
        // countDown/await pair also makes the fields set on the GL thread visible to the caller.
        final CountDownLatch latch = new CountDownLatch(1);

        mGLThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "GL thread start");

                Thread.currentThread().setName(TAG);

                Looper.prepare();

                // The handler exists before initGL runs, so the frame callback registered there
                // can post to it at once.
                mGLHandler = new Handler(Looper.myLooper());

                try {
                    initGL();
                } finally {
                    latch.countDown();
                }

                Looper.loop();

                Log.i(TAG, "GL thread end");
            }
        });
        mGLThread.start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until the GL thread has run releaseGL and its Looper has exited, so it must not be
     * called from the GL thread itself.
     */
    public void release() {
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseGL();

                Looper currLooper = Looper.myLooper();
                if (currLooper != null) {
                    currLooper.quit();
                }
            }
        });

        try {
            mGLThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mReleased = true;
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            release();
        }
        super.finalize();
    }

    public SurfaceLike getInputSurface() {
        return mInputSurface;
    }

    /**
     * Tears down any previous renderer and FBO first. It then builds a 2D renderer of the spirit's
     * size whose target is a fresh FBO of the same size; a non-zero init result aborts with a
     * RuntimeException.
     */
    private void recreateRenderer() {
        if (mRenderer != null) {
            mRenderer.deInit();
            mRenderer = null;
        }
        if (mFboTarget != null) {
            mFboTarget.release();
            mFboTarget = null;
        }

        mRenderer = new DefaultTexRenderer(TextureType.GL2_2D, mWidth, mHeight, false);
        if (mRenderer.init() != 0) {
            throw new RuntimeException("Renderer init failed");
        }

        mFboTarget = new FboTarget(mWidth, mHeight);
        mFboTarget.bind();
        mRenderer.setTargetFb(mFboTarget.getFramebuffer());
        Log.i(TAG, "renderer created");
    }

    private void initGL() {
        mEglCore = new EglCore(EGL10.EGL_NO_CONTEXT, false);
        // The 1x1 pbuffer only serves to make the context current; all drawing goes into the FBO.
        mEglSurface = mEglCore.createOffscreenSurface(1, 1);
        mEglCore.makeCurrent(mEglSurface, mEglSurface);

        mGlTarget = new GlTarget();
        mGlTarget.setOnFrameRenderCallback(new GlTarget.OnFrameRenderCallback() {
            @Override
            public void onFrameRender(final GlTarget glTarget, final ShadowTexture shadowTexture) {
                // The frame callback may arrive on another thread, so drawing is deferred to the
                // GL thread, where this EGL context is current.
                mGLHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFrameUpdated(glTarget, shadowTexture);
                    }
                });
            }
        });
        mInputSurface = SurfaceLike.createNullableObject(mGlTarget);

        // Captured while the context is current, so each ARTexture can carry the native handle of
        // the context that owns the FBO texture.
        mEGLContextNativeHandle = JniUtils.getCurrentEglContextNativeHandle();
        // Anything thrown here propagates out of run(); the latch is still counted down.
        recreateRenderer();
    }

    private void releaseGL() {
        if (mRenderer != null) {
            mRenderer.deInit();
            mRenderer = null;
        }
        if (mFboTarget != null) {
            mFboTarget.release();
            mFboTarget = null;
        }
        if (mGlTarget != null) {
            mGlTarget.release();
            mGlTarget = null;
        }

        mEglCore.destroyEglSurface(mEglSurface);
        mEglSurface = EGL10.EGL_NO_SURFACE;
        mEglCore.release();
        mEglCore = null;
    }

    private void onFrameUpdated(GlTarget glTarget, ShadowTexture shadowTexture) {
        // Drops frames from any GlTarget other than the current one, including frames posted after
        // releaseGL has set mGlTarget to null.
        if (mGlTarget != glTarget) {
            return;
        }

        int textureId = shadowTexture.acquire();
        // A texture id of 0 is treated as no frame: nothing is drawn or reported.
        if (textureId == 0) {
            return;
        }

        float[] gyroMatrix = shadowTexture.getOpaqueObject().getFloatArray("gyroMatrix");

        mFboTarget.bind();
        mRenderer.render(textureId, IDENTITY_MATRIX, null);
        // The source texture is handed back once the draw is queued. glFinish then waits for the
        // FBO draw to complete before its texture goes to a consumer.
        shadowTexture.insertGlSyncAndRelease();
        GLES20.glFinish();

        // The same FBO texture id is sent with every frame, so the next frame overwrites what this
        // ARTexture refers to.
        final ARTexture texture = new ARTexture(mFboTarget.getTexture(),
                                                ARTexture.Type.GLES2_2D,
                                                ARTexture.IDENTITY_MATRIX,
                                                gyroMatrix,
                                                mEglCore.getEGLContext(),
                                                mEGLContextNativeHandle,
                                                shadowTexture.getOriginPts());

        // With no callback handler, the listener runs directly on the GL thread.
        if (mCallbacksHandler != null) {
            mCallbacksHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbacks.onTextureUpdate(SurfaceSpirit.this, texture);
                }
            });
        } else {
            mCallbacks.onTextureUpdate(this, texture);
        }
    }
}
