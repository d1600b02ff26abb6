/*
 * Draws a GL texture into an offscreen framebuffer on a private looper thread, reads the pixels
 * back, saves them as a JPEG with pano info and reports the result on the caller's handler. The
 * constructor blocks until that thread's handler exists, and capture only posts work to it.
 * performCapture lazily builds, on that thread, an EGL context shared with the texture's context,
 * a 1x1 surface, a framebuffer of the requested size and a renderer. release posts the GL teardown
 * plus looper exit and waits for the thread to end, after which posted captures no longer run.
 */
package com.melsatra.arcompose;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import com.melsatra.nativeutils.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

public class ImageCapture {

    private static final String TAG = "ImageCapture";

    /**
     * Invoked only through mCallbackHandler, so callbacks run on that handler's thread, never on
     * the capture thread.
     */
    private Callbacks mCallbacks;
    private Handler mCallbackHandler;
    private Handler mHandler;
    private Thread mThread;
    private EglCore mEglCore;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    private ARTexture mCurrentTexture;

    private DefaultTexRenderer mRenderer;
    private FboTarget mFboTarget;
    private int mTargetWidth;
    private int mTargetHeight;
    private boolean mReleased;

    public interface Callbacks {
        void onImageCaptured(int width, int height, int vrMode, String filepath);
    }

    public ImageCapture(Callbacks cbk, Handler cbkHandler) {
        mCallbacks = cbk;
        mCallbackHandler = cbkHandler;

        // mHandler is assigned on the new thread, so the latch holds the constructor until it is
        // set, because capture and release use it directly. If the wait is interrupted, the
        // constructor returns and mHandler may still be null.
        final CountDownLatch latch = new CountDownLatch(1);
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "GL thread start");
                Thread.currentThread().setName(TAG);
                Looper.prepare();
                mHandler = new Handler(Looper.myLooper());
                latch.countDown();
                Looper.loop();
                Log.i(TAG, "GL thread end");
            }
        });
        mThread.start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Teardown runs on the capture thread, which owns the EGL objects; quitting its looper is
        // what lets the join below return.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseGL();

                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
        });
        try {
            mThread.join();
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

    /**
     * Deletes the renderer and framebuffer before the surface and context they were made in.
     * Clearing mCurrentTexture forces the next capture to build a new context.
     */
    private void releaseGL() {
        if (mRenderer != null) {
            mRenderer.deInit();
            mRenderer = null;
        }
        if (mFboTarget != null) {
            mFboTarget.release();
            mFboTarget = null;
        }
        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEglCore.destroyEglSurface(mEglSurface);
            mEglSurface = EGL10.EGL_NO_SURFACE;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
        mCurrentTexture = null;
    }

    public void capture(ARTexture glTexture, final int width, final int height, final int vrMode, final String filepath) {
        // The capture works on a clone taken now, since it runs later on another thread.
        final ARTexture tex = (ARTexture) glTexture.clone();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                performCapture(tex, width, height, vrMode, filepath);
            }
        });
    }

    /** 传入的纹理可能来自不同的egl context，需要动态重建egl */
    private void performCapture(final ARTexture texture, final int w, final int h, final int vrMode, final String filepath) {
        // 创建或重建egl context
        if (mCurrentTexture == null || mCurrentTexture.nativeEglContext != texture.nativeEglContext) {
            // A texture from a different native EGL context needs a context shared with that one,
            // so everything built in the old context is torn down first.
            Log.i(TAG, "create or recreate egl context");
            if (mEglCore != null) {
                releaseGL();
            }
            // Sharing with the texture's context is what lets its texture id be sampled here.
            mEglCore = new EglCore(texture.eglContext, false);
        }
        mCurrentTexture = texture;
        if (mEglSurface == EGL10.EGL_NO_SURFACE) {
            Log.i(TAG, "create  egl surface");
            // The 1x1 offscreen surface only serves to make the context current; the pixels are
            // drawn into the framebuffer object.
            mEglSurface = mEglCore.createOffscreenSurface(1, 1);
        }
        mEglCore.makeCurrent(mEglSurface, mEglSurface);

        // 创建或重建fbo
        if (mFboTarget == null ||mTargetWidth != w || mTargetHeight != h) {
            // A size change replaces only the framebuffer.
            if (mFboTarget != null) {
                mFboTarget.release();
                mFboTarget = null;
            }
            mTargetWidth = w;
            mTargetHeight = h;
            mFboTarget = new FboTarget(mTargetWidth, mTargetHeight);
        }

        // 创建renderer
        if (mRenderer == null) {
            // Created once per context with the size at that moment and not rebuilt when only the
            // size changes. A non-zero init result throws on the capture thread.
            mRenderer = new DefaultTexRenderer(TextureType.GL2_2D, mTargetWidth, mTargetHeight, true);
            if (mRenderer.init() != 0) {
                throw new RuntimeException("render init failed");
            }
        }

        // render
        mFboTarget.bind();
        mRenderer.render(mCurrentTexture.textureId, mCurrentTexture.matrix, null);

        // copy pixel
        ByteBuffer buffer = ByteBuffer.allocateDirect(mTargetWidth * mTargetHeight * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, mTargetWidth, mTargetHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        ImageUtils.compressToJpeg(buffer, mTargetWidth, mTargetHeight, mTargetWidth * 4, filepath);

        // write pano info
        ImageUtils.writePanoInfo(filepath);

        // The callback reads mTargetWidth and mTargetHeight when it runs, not when it is posted.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onImageCaptured(mTargetWidth, mTargetHeight, vrMode, filepath);
            }
        });
    }

    /**
     * Writes the buffer's full capacity to path. get reads from the current position, so the
     * position must be 0. Write errors are logged, not thrown.
     */
    private static void saveFile(ByteBuffer buffer, String path) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            byte[] data = new byte[buffer.capacity()];
            Log.i(TAG, "buffer size: " + buffer.remaining());
            buffer.get(data);
            fos.write(data);
        } catch (IOException e) {
            Log.e(TAG, "write failed: " + e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
