/*
 * Drives a renderer offscreen and feeds each rendered frame to a texture encoder, either paced in
 * real time for a live stream or stepped frame by frame through an animation for file export.
 * startCapture builds and starts the encoder, then runs a LiveTask on a single-thread executor.
 * For each frame the task posts this object's run() to the GL thread and blocks on mSemaphore
 * until rendering has finished. It then wraps the render target's texture in an ARTexture and
 * posts it to the encoder. stopCapture and cancel set task flags and block until the task signals
 * it has ended; the encoder's error and complete callbacks release the encoder.
 */
package com.melsatra.insta360.export.offscreen;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import com.melsatra.arcompose.ARTexture;
import com.melsatra.arcompose.RenderWay;
import com.melsatra.arcompose.TextureEncoder;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.Animator;
import com.melsatra.nativeutils.Log;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.renderer.RenderTarget;

/**
 * Implements Runnable so the same instance can be queued to the GL thread as the per-frame render
 * step.
 */
public class RenderCapture implements TextureEncoder.Callbacks, Runnable {

    public static final String VIDEO_FORMAT_MP4 = "mp4";
    public static final String VIDEO_FORMAT_FRAGMENT_MP4 = "fragmented_mp4";
    public static final String VIDEO_FORMAT_FLV = "flv";
    /**
     * Passed as the texture transform of every ARTexture posted, so sampled coordinates are used
     * unchanged.
     */
    public static final float[] IDENTITY_MATRIX = {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };

    private Insta360PanoRenderer mRenderer;
    private RenderTarget mRenderTarget;
    private TextureEncoder mTextureEncoder;

    private TextureEncoder.Callbacks mCallback;

    private int mWidth;
    private int mHeight;
    private Rect mOutputRect;
    private int mFps;
    private int mBitrate;
    private String mOutput;
    private boolean mGLInitialized;
    private boolean mPushLiveStream;
    private boolean mIsFragmentMp4;
    /**
     * Starts at zero: run() releases one permit per frame in its finally block and the task
     * acquires one per frame, so the task waits for exactly one render.
     */
    private Semaphore mSemaphore = new Semaphore(0);
    private LiveTask mLiveTask;
    /**
     * With a single thread, LiveTask instances from repeated startCapture calls run one after
     * another, never at the same time.
     */
    private final ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Read only in textureEncoderInit, and only the keys Make, Model and CreateTime are turned
     * into encoder options; other keys are ignored.
     */
    private HashMap<String, Object> mOptions = new HashMap<>();
    /**
     * When null, GL work goes through the renderer's queueEvent instead.
     */
    private Handler mGLHandler;
    private Animator mAnimator;
    private RenderCaptureCallback mRenderCaptureCallback;

    public RenderCapture(Insta360PanoRenderer renderer, int fps, int width, int height, int bitrate, String output, boolean pushLiveStream) {
        this(renderer, fps, width, height, bitrate, output, pushLiveStream, false);
    }

    public RenderCapture(Insta360PanoRenderer renderer, int fps, int width, int height, int bitrate, String output, boolean pushLiveStream, boolean isFragmentMp4) {
        mRenderer = renderer;
        mFps = fps;
        mBitrate = bitrate;
        mOutput = output;
        mWidth = width;
        mHeight = height;
        // Defaults to the full capture size until setOutputRect replaces it.
        mOutputRect = new Rect(0, 0, width, height);
        mPushLiveStream = pushLiveStream;
        mIsFragmentMp4 = isFragmentMp4;
    }

    public void setOption(String key, Object value) {
        mOptions.put(key, value);
    }

    public void setGLHandler(Handler glHandler) {
        mGLHandler = glHandler;
    }

    /**
     * Rounds the rect width down to a multiple of 4, e.g. 1922 becomes 1920; a width below 4
     * becomes 0.
     */
    private int getOutputWidth(Rect outputRect) {
        int outputWidth = outputRect.right - outputRect.left;
        if (outputWidth % 4 != 0) {
            // 宽高需为4的倍数
            outputWidth = outputWidth / 4 * 4;
        }
        return outputWidth;
    }

    public void setAnimator(Animator animator) {
        mAnimator = animator;
    }

    public void setRenderCaptureCallback(RenderCaptureCallback callback) {
        mRenderCaptureCallback = callback;
    }

    public interface RenderCaptureCallback {
        void onRenderBefore();
        void onRenderAfter();
    }

    private int getOutputHeight(Rect outputRect) {
        int outputHeight = outputRect.bottom - outputRect.top;
        if (outputHeight % 4 != 0) {
            // 宽高需为4的倍数
            outputHeight = outputHeight / 4 * 4;
        }
        return outputHeight;
    }

    /**
     * Before the render target exists, only the field is updated and initGLContext picks it up;
     * afterwards the target is resized on the GL thread.
     */
    public void setOutputRect(Rect outputRect) {
        mOutputRect = outputRect;
        if (mGLInitialized) {
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    mRenderTarget.setWidth(getOutputWidth(outputRect));
                    mRenderTarget.setHeight(getOutputHeight(outputRect));
                    mRenderTarget.setOffsetX(outputRect.left);
                    // Converts the rect's top-origin bottom edge into a GL bottom-origin offset,
                    // e.g. height 1080 and bottom 1000 give 80.
                    mRenderTarget.setOffsetY(mHeight - outputRect.bottom);
                    mRenderTarget.getTexture().resize();
                    mRenderTarget.reload();
                }
            });
        }
    }

    private void runOnGLThread(Runnable runnable) {
        if (mGLHandler != null) {
            mGLHandler.post(runnable);
        } else {
            mRenderer.queueEvent(runnable);
        }
    }

    @Override
    public synchronized void onError(int type) {
        Log.i("xym", "mTextureEncoder onError:" + type);
        if (mLiveTask != null) {
            mLiveTask.error();
        }
        encoderRelease();
        deleteFile();
        if (mCallback != null) {
            mCallback.onError(type);
        }
    }

    private void deleteFile() {
        if (mOutput != null) {
            File file = new File(mOutput);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public synchronized void onComplete() {
        Log.i("xym", "mTextureEncoder onComplete");
        encoderRelease();
        // A cancelled capture still completes the encoder, but its output file is removed.
        if (mLiveTask.mCancel) {
            deleteFile();
        }
        if (mCallback != null) {
            mCallback.onComplete();
        }
    }

    public void setTextureEncoderCallback(TextureEncoder.Callbacks callback) {
        mCallback = callback;
    }

    /**
     * Creates the render target once, sized to the 4-aligned output rect; it is called from run(),
     * so creation happens on the GL thread.
     */
    private synchronized void initGLContext() {
        if (!mGLInitialized) {
            mRenderTarget = new RenderTarget(mRenderer.getId(), "live_capture", getOutputWidth(mOutputRect), getOutputHeight(mOutputRect));
            mRenderTarget.create();
            mGLInitialized = true;
        }
    }

    /**
     * Temporarily switches the screen and post-processing to the capture size and points the
     * post-processing output at the render target's framebuffer. After one frame it restores the
     * previous framebuffer, offsets and default viewport size.
     */
    private void render() {
        if (mRenderCaptureCallback != null) {
            mRenderCaptureCallback.onRenderBefore();
        }

        mRenderer.getRenderScreen().onSizeChanged(mWidth, mHeight);
        if (mRenderer.getPostProcessingManager() != null) {
            mRenderer.getPostProcessingManager().setSize(mWidth, mHeight);
        }

        int targetFb = mRenderer.getPostProcessingManager().getTargetFb();
        int targetFbOffsetX = mRenderer.getPostProcessingManager().getTargetFbOffsetX();
        int targetFbOffsetY = mRenderer.getPostProcessingManager().getTargetFbOffsetY();
        mRenderer.getPostProcessingManager().setTargetFb(mRenderTarget.getFrameBufferHandle());
        // The offsets are negated so the output rect's corner lands at the target's origin, e.g.
        // left 100 gives X offset -100, and bottom 1000 at height 1080 gives Y offset -80.
        mRenderer.getPostProcessingManager().setTargetFbOffsetX(-mOutputRect.left);
        mRenderer.getPostProcessingManager().setTargetFbOffsetY(mOutputRect.bottom - mHeight);

        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext context = egl.eglGetCurrentContext();

        // Throwables from drawing are only printed, so the restore steps below still run and the
        // task is not stalled.
        try {
            mRenderer.onRenderFrame((GL10) context.getGL());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        mRenderer.getPostProcessingManager().setTargetFb(targetFb);
        mRenderer.getPostProcessingManager().setTargetFbOffsetX(targetFbOffsetX);
        mRenderer.getPostProcessingManager().setTargetFbOffsetY(targetFbOffsetY);

        mRenderer.getRenderScreen().onSizeChanged(mRenderer.getDefaultViewportWidth(), mRenderer.getDefaultViewportHeight());
        if (mRenderer.getPostProcessingManager() != null) {
            mRenderer.getPostProcessingManager().setSize(mRenderer.getDefaultViewportWidth(), mRenderer.getDefaultViewportHeight());
        }

        if (mRenderCaptureCallback != null) {
            mRenderCaptureCallback.onRenderAfter();
        }
    }

    @Override
    public void run() {
        // glFinish makes sure drawing is complete before the task hands the texture to the encoder
        // on another thread. The finally block releases the permit even if setup or rendering
        // throws, so the waiting task never blocks forever.
        try {
            initGLContext();
            render();
            GLES20.glFinish();
        } finally {
            mSemaphore.release();
        }
    }

    @Override
    public void onInfo(int what, int arg1, Object obj) {
        if (mCallback != null) {
            mCallback.onInfo(what, arg1, obj);
        }
    }

    private void textureEncoderInit() {
        Log.i("xym", "mTextureEncoder init");
        // Encoder callbacks are delivered on the main looper's thread, not on the task or GL
        // thread.
        mTextureEncoder = new TextureEncoder(this, new Handler(Looper.getMainLooper()));
        // 0: real-time push, 1: frame-synchronous push
        if (mPushLiveStream) {
            mTextureEncoder.setFramePushMode(0);
        } else {
            mTextureEncoder.setFramePushMode(1);
        }
        // Live streaming always uses FLV; file output is fragmented MP4 only when that flag is
        // set, otherwise plain MP4.
        String format = mPushLiveStream ? VIDEO_FORMAT_FLV : mIsFragmentMp4 ? VIDEO_FORMAT_FRAGMENT_MP4 : VIDEO_FORMAT_MP4;
        mTextureEncoder.setOutput(mFps, getOutputWidth(mOutputRect), getOutputHeight(mOutputRect), mBitrate, format, RenderWay.PlanarKeep, mOutput, mPushLiveStream);
        for (String key : mOptions.keySet()) {
            Object value = mOptions.get(key);
            String option = null;
            if (key.equals("Make")) {
                option = "FFMuxer:metadata:make=" + value;
            } else if (key.equals("Model")) {
                option = "FFMuxer:metadata:model=" + value;
            } else if (key.equals("CreateTime")) {
                // CreateTime is written into the comment metadata field.
                option = "FFMuxer:metadata:comment=" + value;
            }

            if (option != null) {
                mTextureEncoder.setOption(option);
            }
        }
    }

    private void encoderStop() {
        if (mTextureEncoder != null) {
            Log.i("xym", "mTextureEncoder stop");
            mTextureEncoder.stop();
        }
    }

    private void encoderRelease() {
        if (mTextureEncoder != null) {
            Log.i("xym", "mTextureEncoder release");
            mTextureEncoder.release();
            mTextureEncoder = null;
        }
    }

    public void startCapture() {
        startCapture(false);
    }

    /**
     * The encoder is built only when none exists; after encoderRelease sets it to null, a later
     * call builds a new one. A new LiveTask is created on every call.
     */
    public void startCapture(boolean needApplyFat) {
        if (mTextureEncoder == null) {
            textureEncoderInit();
        }

        mTextureEncoder.start(needApplyFat);

        mLiveTask = new LiveTask();
        mSingleThreadExecutor.execute(mLiveTask);
    }

    public void cancel() {
        // The cancel flag is set before stopping so that onComplete deletes the output file.
        if (mLiveTask != null) {
            Log.i("xym", "cancel");
            mLiveTask.cancel();
        }
        stopCapture();
    }

    /**
     * Blocks the caller until the running task finishes; if the task has not started yet, it
     * returns at once.
     */
    public void stopCapture() {
        if (mLiveTask != null) {
            Log.i("xym", "stopCapture");
            mLiveTask.stopAndWait();
        }
    }

    class LiveTask implements Runnable {

        /**
         * Volatile because these flags are written from caller or callback threads and read by the
         * executor thread.
         */
        protected volatile boolean mNeedStop;
        protected volatile boolean mCancel;
        protected volatile boolean mIsRunning;
        protected volatile boolean mError;
        protected final Semaphore mLastSemaphore = new Semaphore(0);

        public void stopAndWait() {
            mNeedStop = true;
            // Clearing mError makes the task's finally block call encoderStop for a normal stop.
            mError = false;
            if (mIsRunning) {
                try {
                    mLastSemaphore.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only sets flags and does not wait, since it is called from the synchronized onError
         * callback.
         */
        public void error() {
            mNeedStop = true;
            mError = true;
        }

        public void cancel() {
            mCancel = true;
        }

        /**
         * Renders continuously and sleeps off whatever time remains of each frame interval. Each
         * frame's timestamp is taken from System.nanoTime when it is posted.
         */
        private void realTimeEncoder() throws Exception {
            mIsRunning = true;
            Log.i("xym", "start realTimeEncoder :" + System.nanoTime());

            // Integer arithmetic: at 30 fps, 1000000000 / 30 = 33333333 ns, then / 1000000 = 33
            // ms. An fps of 0 throws, and the exception is caught in run.
            long intervalMs = 1000000000 / mFps / 1000000L;

            long sleepTimeMs = 0;

            while (!mNeedStop) {
                long longTimeMs = System.currentTimeMillis();

                runOnGLThread(RenderCapture.this);
                mSemaphore.acquire();

                long costTimeMs = System.currentTimeMillis() - longTimeMs;
                sleepTimeMs = intervalMs - costTimeMs;
                // Stop is checked both before and after the sleep, so a stop request does not post
                // another frame.
                if (mNeedStop) {
                    break;
                }
                if (sleepTimeMs > 0) {
                    android.util.Log.i("xym", "mTextureEncoder delay :" + sleepTimeMs);
                    Thread.sleep(sleepTimeMs);
                }
                if (mNeedStop) {
                    break;
                }

                ARTexture texture = new ARTexture(mRenderTarget.getTexture().getTextureId(), ARTexture.Type.GLES2_2D, IDENTITY_MATRIX, null, mRenderer.getEGLContext(), mRenderer.getEGLContextNativeHandle(), System.nanoTime());
                if (mTextureEncoder != null) {
                    android.util.Log.i("xym", "mTextureEncoder textureEncoder :" + System.nanoTime());
                    mTextureEncoder.postFrame(texture);
                }
            }
        }

        /**
         * Steps the animator through evenly spaced times with no sleeping, so export runs as fast
         * as rendering allows. Timestamps are synthetic, so playback runs at mFps.
         */
        private void frameSureEncoder() throws Exception {
            mIsRunning = true;

            long absolutePts = System.nanoTime();
            Log.i("xym", "start frameSureEncoder :" + absolutePts);

            long frameInterval = 1000000000 / mFps;
            // Duration is in milliseconds, e.g. 5000 ms at 30 fps gives 150 frames; a fractional
            // result is truncated.
            long frameCount = (int)(mAnimator.getDuration() * mFps / 1000f);

            if (mAnimator.getAnimationListener() != null) {
                mAnimator.getAnimationListener().onAnimationStart(mAnimator);
            }
            for (long i = 1; i <= frameCount; i ++) {

                if (mNeedStop) {
                    break;
                }

                // Runs from 0 up to (n-1)/n and never reaches 1; with 150 frames the last value is
                // 149/150.
                double normalizedTime = ((i - 1) * 1.0f) / frameCount;
                mAnimator.applyTransformation(normalizedTime);

                if (mAnimator.getAnimationListener() != null) {
                    mAnimator.getAnimationListener().onAnimationProgress(mAnimator, normalizedTime);
                }

                runOnGLThread(RenderCapture.this);
                mSemaphore.acquire();

                // The first frame is stamped one interval after the start time, e.g. about 33.3 ms
                // at 30 fps.
                long pts = i * frameInterval + absolutePts;
                ARTexture texture = new ARTexture(mRenderTarget.getTexture().getTextureId(), ARTexture.Type.GLES2_2D, IDENTITY_MATRIX, null, mRenderer.getEGLContext(), mRenderer.getEGLContextNativeHandle(), pts);
                if (mTextureEncoder != null) {
                    android.util.Log.i("xym", "mTextureEncoder textureEncoder :" + pts);
                    mTextureEncoder.postFrame(texture);
                }
            }
            if (mAnimator.getAnimationListener() != null) {
                // Passes true when the loop was stopped early.
                mAnimator.getAnimationListener().onAnimationEnd(mAnimator, mNeedStop);
            }
        }

        @Override
        public void run() {
            try {
                if (mPushLiveStream) {
                    realTimeEncoder();
                } else {
                    frameSureEncoder();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                Log.i("xym", "finish encode ");
                if (!mError) {
                    encoderStop();
                }
                if (mLastSemaphore != null) {
                    mLastSemaphore.release();
                }
                mIsRunning = false;
            }
        }
    }
}
