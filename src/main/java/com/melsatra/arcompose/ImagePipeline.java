/*
 * Takes decoded input images, passes them to a player, and shows the result on an output surface
 * in one of two ways. In direct decoding mode the player draws straight into the caller's
 * surfaces. In the other mode the player decodes into a SurfaceSpirit, whose textures are drawn
 * with EGL into the output surface, and the same textures also feed a video recorder and
 * still-image capture. A private looper thread owns all GL, player and recorder work. Public
 * methods run on the caller's thread and post to that thread, and setSurface and resetRecord block
 * until their posted work has run. Input format, size, fps and gyro type must be set before open,
 * because open builds the player from them. Events are reported through invokeCallback.
 */
package com.melsatra.arcompose;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.melsatra.arplayer.SelfRenderableFrame;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Most fields are touched only on the looper thread. mOpened, mOutRecordState, the pending
 * surfaces and the capture queue are changed on the caller's thread.
 */
public class ImagePipeline {

    private static final String TAG = "OneImagePipeline";

    /**
     * Each method runs on the callback handler when one was given; otherwise it runs synchronously
     * on whatever thread raised the event, usually the pipeline thread.
     */
    public interface Callbacks {

        /**
         * err1 is the pipeline code: -201 when the player keeps failing after its retries, -203
         * when a renderer fails to initialise. err2 is the code from the player or the renderer.
         */
        void onPipelineError(ImagePipeline pipeline, int err1, int err2, String msg);

        void onPipelineImageCaptured(ImagePipeline pipeline, int width, int height, int quality, String path);

        void onPipelineRecordComplete(ImagePipeline pipeline);

        /**
         * After this the inner recorder stays in Error until resetRecord, the next
         * startRecordVideo or close releases it.
         */
        void onPipelineRecordError(ImagePipeline pipeline, int err);

        /**
         * Recorder info is forwarded only while the inner recorder status is Recording; anything
         * arriving in other states is dropped.
         */
        void onPipelineInfo(int type, int arg1, Object obj);
    }

    /**
     * One queued still-capture request; each texture update serves at most one request from the
     * queue.
     */
    public static class ImageCaptureParam {

        public int width;
        public int height;
        public int quality;
        public String path;

        public ImageCaptureParam(int width, int height, int quality, String path) {
            this.width = width;
            this.height = height;
            this.quality = quality;
            this.path = path;
        }
    }

    /**
     * startRecordVideo reads these fields on the pipeline thread when recording starts. hasAudio
     * stays false unless setAudioParam is called.
     */
    public static class RecordParam {
        // video
        public int width;
        public int height;
        public int fps;
        public int bitrate;
        public String format;
        public RenderWay renderWay;

        // audio
        public boolean hasAudio;
        /**
         * When true, audio is expected through putAudio and the encoder is given csd; when false,
         * the recorder's own audio recording is started.
         */
        public boolean outsideAudioSource;

        public int channels;
        public int sampleRate;
        public int audioBitrate;
        /**
         * Passed whole (offset 0, its full length) to setAudioInfo when outsideAudioSource is
         * true; its length is read there, so it must be non-null in that case.
         */
        public byte[] csd;

        public void setVideoParam(int width, int height, int fps, int bitrate, RenderWay renderWay) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.bitrate = bitrate;
            this.renderWay = renderWay;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        /**
         * Calling this is the only way through the methods to turn on hasAudio; nothing turns it
         * off again.
         */
        public void setAudioParam(boolean outsideAudioSource, int channels, int sampleRate, int audioBitrate, byte[] csd) {
            this.hasAudio = true;
            this.outsideAudioSource = outsideAudioSource;
            this.channels = channels;
            this.sampleRate = sampleRate;
            this.audioBitrate = audioBitrate;
            this.csd = csd;
        }

        public RecordParam(int width, int height, int fps, int bitrate, String format, RenderWay renderWay) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.bitrate = bitrate;
            this.format = format;
            this.renderWay = renderWay;
        }

        public RecordParam() {
        }
    }

    /**
     * open resets the counter to 0 and the check is "<=", so errors at counts 0 through 5 trigger
     * six re-inits, and the seventh error is reported as -201.
     */
    private static final int PLAYER_MAX_RETRY_COUNT = 5;

    /**
     * Recorder status on the pipeline thread: Idle → Recording on start, Recording → WaitingStop
     * on stop, WaitingStop → Idle on completion; an encoder error sets Error from any state.
     */
    private enum RecordStatus {
        Idle,
        Recording,
        WaitingStop,
        Error,
    }
    /**
     * Caller-side record state, changed at once by start, stop and reset so that public calls can
     * check their order without waiting. It can run ahead of RecordStatus.
     */
    private enum RecordState {
        Idle,
        Started,
    }

    /**
     * Chosen per recording in startRecordVideo. putAudio forwards data only for OutsideSource, and
     * InnerRecorder is passed as true to the encoder's start.
     */
    private enum AudioSourceType {
        None,
        InnerRecorder,
        OutsideSource,
    }

    private Context mContext;

    private PlayerBackend mPlayerBackend;
    private PlayerAdapter mPlayerAdapter;
    /**
     * Guards mPlayerAdapter, because putImage and putSecImage run on caller threads while the
     * pipeline thread resets or replaces the adapter.
     */
    private final Object mPlayerSyncObj = new Object();

    private Thread mThread;
    private Handler mHandler;
    private Looper mLooper;
    private Callbacks mCallbacks;
    private Handler mCallbackHandler;


    /**
     * Set by open and cleared by close; many public methods check it before posting to mHandler.
     */
    private boolean mOpened;
    private boolean mReleased;

    private RendererBridge mRenderer;
    private RenderWay mRenderMode;
    /**
     * Set when the pano offset changes or a new EGL window surface is made; the next texture
     * update then rebuilds the renderer.
     */
    private boolean mRendererDirty;
    private GyroType mGyroType = GyroType.Air;



    private String mInputFormat;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Computed when the EGL surface is created; sizes the renderer, the surface buffers and the
     * frames handed to GL targets.
     */
    private int mOutWidth;
    private int mOutHeight;

    private String mPanoOffset;


    private RecordState mOutRecordState = RecordState.Idle;

    private RecordStatus mInnerRecordStatus = RecordStatus.Idle;
    private TextureEncoder mRecorder;
    /**
     * Used only when a RecordParam has no audio, to pick the recorder's own audio recording
     * instead of none.
     */
    private boolean mHintRecordAudio;
    private String mRecordFile;


    private EglCore mEglCore;
    /**
     * The window surface on the current output target. EGL_NO_SURFACE means there is none yet, and
     * performTextureUpdate creates one on the next frame when an output is set.
     */
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;

    /**
     * Exists only outside direct decoding mode: the player decodes into its input surface, and it
     * reports each frame as a texture.
     */
    private SurfaceSpirit mSurfaceSpirit;
    private SurfaceLike mOutSurfaceLike;
    /**
     * Used only in direct decoding mode, where it is passed to the player as the second target.
     */
    private SurfaceLike mSecOutSurfaceLike;

    /**
     * Stored by setSurface before open and applied by open once the thread exists.
     */
    private SurfaceLike mPendingSurface;
    private SurfaceLike mPendingSecSurface;

    /**
     * Gyro matrix of the last frame actually drawn in GL mode.
     */
    private float[] mCurrentGyroMatrix;

    /**
     * Last image info read from the player in direct mode; returned while no adapter exists.
     */
    private SurfaceClient.ImageInfo mLatestImageInfo;

    /**
     * Set on the thread that calls onTextureUpdate and cleared on the pipeline thread after
     * drawing, so at most one texture update waits in the queue.
     */
    private volatile boolean mTextureUpdated;

    /**
     * Non-zero after a failed renderer init; preview drawing stops while it stays set.
     */
    private int mPipelineError;

    private int mPlayerErrorCount;

    /**
     * Filled by captureImage on any thread and polled on the pipeline thread, one request per
     * frame.
     */
    private ConcurrentLinkedQueue<ImageCaptureParam> mImageCaptureRequests = new ConcurrentLinkedQueue<>();
    private ImageCapture mImageCapture;
    /**
     * Context the incoming textures belong to; the EglCore shares it so texture ids can be drawn,
     * and both are rebuilt when a texture arrives from another context.
     */
    private EGLContext mSharedEglContext = EGL10.EGL_NO_CONTEXT;

    private AudioSourceType mAudioSourceType = AudioSourceType.None;
    /**
     * Passed to the player at init; 0 unless setInputFps was called.
     */
    private double mInputVideoFps = 0;

    /**
     * No thread is started here; open does that.
     */
    public ImagePipeline(Context context, PlayerBackend playerBackend, Callbacks callbacks, Handler cbhandler) {
        Log.i(TAG, "pipeline create playerBackend " + playerBackend);
        mContext = context;
        mPlayerBackend = playerBackend;
        mCallbacks = callbacks;
        mCallbackHandler = cbhandler;
        AppContextStab.setContext(mContext);
    }

    /**
     * Takes effect the next time reInitPlayer builds a player.
     */
    public void setPlayerBackend(PlayerBackend playerBackend) {
        Log.i(TAG, "set playerBackend " + playerBackend);
        mPlayerBackend = playerBackend;
    }

    /**
     * Starts the pipeline thread and waits until init() has run on it, so on return mHandler and
     * mLooper are set and the player, capture and SurfaceSpirit exist.
     */
    private void initLooper() {
        final CountDownLatch latch = new CountDownLatch(1);
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "GL thread start");
                Thread.currentThread().setName("ImagePipeline");
                Looper.prepare();
                mLooper = Looper.myLooper();
                mHandler = new Handler(Looper.myLooper());
                init();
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

    private boolean isDirectDecodingMode() {
        return mRenderMode == RenderWay.DirectDecoding;
    }

    /**
     * mRenderMode is fixed here for the whole open session. The pending surface is applied only
     * after initLooper, because setSurface posts to mHandler.
     */
    public void open(String panoOffset, RenderWay renderMode) {
        Log.i(TAG, "open: " + panoOffset);
        mOpened = true;
        mPanoOffset = panoOffset;
        mRenderMode = renderMode;
        mPlayerErrorCount = 0;
        initLooper();
        if (mPendingSurface != null) {
            setSurface(mPendingSurface, mPendingSecSurface);
        }
    }

    /**
     * Posts deInit and a looper quit to the pipeline thread and joins it, so GL and player objects
     * are released on the thread that made them before this returns.
     */
    public void close() {
        Log.i(TAG, "close");
        if (!mOpened) {
            return;
        }


        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    deInit();
                    Looper myLooper = Looper.myLooper();
                    if (myLooper != null) {
                        myLooper.quit();
                    }
                }
            });
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mHandler = null;
            mThread = null;
        }

        mOpened = false;
        mPanoOffset = null;
        mCurrentGyroMatrix = null;
        mLatestImageInfo = null;
        // The inner recorder was already released by deInit; only the caller-side state is left to
        // reset here.
        if (mOutRecordState != RecordState.Idle) {
            Log.e(TAG, "close image pipeline without stopping recorder, recorder file may corrupt!");
            mOutRecordState = RecordState.Idle;
        }
    }

    /**
     * GL mode returns the matrix of the last drawn frame. Direct mode asks the player's
     * SurfaceClient and caches the answer for use while no adapter exists; it returns null when
     * neither source has one.
     */
    public float[] getCurrentGyroMatrix() {
        if (!isDirectDecodingMode()) {
            return mCurrentGyroMatrix;
        }

        SurfaceClient.ImageInfo imageInfo = null;
        if (mPlayerAdapter != null) {
            imageInfo = mPlayerAdapter.getSurfaceClient().getImageInfo();
            mLatestImageInfo = imageInfo;
        } else {
            imageInfo = mLatestImageInfo;
        }
        if (imageInfo != null) {
            return imageInfo.gyroMatrix;
        }
        return null;
    }

    /**
     * Drops any current adapter and builds a new one for the current mode and backend. In direct
     * mode it does nothing more until an output surface is set. Holding mPlayerSyncObj keeps
     * putImage from reaching a half-built adapter.
     */
    private void reInitPlayer() {
        synchronized (mPlayerSyncObj) {
            if (mPlayerAdapter != null) {
                Log.i(TAG, "reset player adapter");
                mPlayerAdapter.reset();
                mPlayerAdapter = null;
            }

            if (isDirectDecodingMode() && mOutSurfaceLike == null) {
                Log.i(TAG, "surface not set, delay init player");
                return;
            }
            mPlayerAdapter = new PlayerAdapter();
            mPlayerAdapter.setErrorListener(new PlayerAdapter.ErrorListener() {
                @Override
                public void onError(final int err) {
                    // Example: with the counter at 5 an error still re-inits and makes it 6; the
                    // next error finds 6 > 5 and reports -201 with the player's code.
                    if (mPlayerErrorCount <= PLAYER_MAX_RETRY_COUNT) {
                        Log.e(TAG, "player met error, re-init");
                        mPlayerErrorCount++;
                        reInitPlayer();
                    } else {
                        Log.e(TAG, "player met error: " + err);
                        invokeCallback(new Runnable() {
                            @Override
                            public void run() {
                                mCallbacks.onPipelineError(ImagePipeline.this, -201, err, "");
                            }
                        });
                    }
                }
            }, mHandler);

            SurfaceLike targetSurface;
            SurfaceLike secondTarget = null;
            // In GL mode the player writes into the SurfaceSpirit, so frames come back as
            // textures; in direct mode it writes into the caller's surfaces and secondTarget may
            // stay null.
            if (isDirectDecodingMode()) {
                Log.i(TAG, "init player, direct render mode");
                targetSurface = mOutSurfaceLike;
                secondTarget = mSecOutSurfaceLike;
            } else {
                Log.i(TAG, "init player, gl render mode");
                targetSurface = mSurfaceSpirit.getInputSurface();
            }

            PlayerAdapter.PlayerImpl playerImpl = null;
            if (mPlayerBackend == PlayerBackend.ImageReaderPlayer) {
                playerImpl = PlayerAdapter.PlayerImpl.ImageReaderPlayer;
            } else if (mPlayerBackend == PlayerBackend.DualStreamPlayer) {
                playerImpl = PlayerAdapter.PlayerImpl.DualPlayer;
            } else if (mPlayerBackend == PlayerBackend.MediaCodecPlayer) {
                playerImpl = PlayerAdapter.PlayerImpl.InstaPlayer;
            } else {
                playerImpl = PlayerAdapter.PlayerImpl.ARPlayer;
            }
            // The player is given the pipeline thread's looper, along with the input settings that
            // must be set before open.
            mPlayerAdapter.init(mContext, mLooper, playerImpl, mInputFormat, mInputVideoFps, mVideoWidth, mVideoHeight, targetSurface, secondTarget);
        }

    }

    /**
     * The encoder is given mHandler; the onRecorder* methods it calls change mInnerRecordStatus,
     * which the rest of the code changes only on that thread.
     */
    private TextureEncoder createTextureEncoder() {
        return new TextureEncoder(new TextureEncoder.Callbacks() {
            @Override
            public void onError(int err) {
                onRecorderError(err);
            }

            @Override
            public void onComplete() {
                onRecorderComplete();
            }

            @Override
            public void onInfo(int type, int arg1, Object obj) {
                onRecorderInfoUpdate(type, arg1, obj);
            }
        }, mHandler);
    }


    /**
     * Runs on the pipeline thread from initLooper. In GL mode it always builds capture,
     * SurfaceSpirit and player; in direct mode it builds only a player, and only when a surface is
     * already set.
     */
    private void init() {

        if (!isDirectDecodingMode()) {
            Log.i(TAG, "init image capture");
            mImageCapture = new ImageCapture(new ImageCapture.Callbacks() {
                @Override
                public void onImageCaptured(int width, int height, int quality, String filepath) {
                    performImageCaptured(width, height, quality, filepath);
                }
            }, mHandler);
            Log.i(TAG, "init surface spirit");
            mSurfaceSpirit = new SurfaceSpirit(mVideoWidth, mVideoHeight, new SurfaceSpirit.Callbacks() {
                @Override
                public void onTextureUpdate(SurfaceSpirit spirit, final ARTexture texture) {
                    // Callbacks from a SurfaceSpirit that has since been replaced or released are
                    // ignored.
                    if (spirit != mSurfaceSpirit) {
                        return;
                    }
                    // skip frames while a previous update is still queued
                    if (!mTextureUpdated) {
                        mTextureUpdated = true;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                performTextureUpdate(texture);
                                mTextureUpdated = false;

                            }
                        });
                    }


                }
            }, null);
            // Must come after the SurfaceSpirit is created, since in GL mode the player's target
            // is its input surface.
            reInitPlayer();
        } else {
            if (mOutSurfaceLike != null) {
                reInitPlayer();
            } else {
                Log.i(TAG, "surface not set currently, won't init player");
            }
        }
    }


    /**
     * Releases resources in dependency order: the player first so no new frames arrive, then the
     * recorder, the image capture and the renderer, then the EGL surface before the EglCore that
     * owns it, and the SurfaceSpirit last.
     */
    private void deInit() {
        Log.i(TAG, "deInit");
        synchronized (mPlayerSyncObj) {
            if (mPlayerAdapter != null) {
                mPlayerAdapter.reset();
                mPlayerAdapter = null;
            }
        }

        // Any recorder not yet Idle is released without completing, so its file may be incomplete.
        if (mInnerRecordStatus != RecordStatus.Idle) {
            Log.w(TAG, "deInit: recorder status: " + mInnerRecordStatus);
            mRecorder.release();
            mRecorder = null;
            mInnerRecordStatus = RecordStatus.Idle;
        }
        if (mImageCapture != null) {
            mImageCapture.release();
            mImageCapture = null;
        }
        if (mRenderer != null) {
            mRenderer.deInit();
            mRenderer = null;
        }

        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEglCore.destroyEglSurface(mEglSurface);
            mEglSurface = EGL10.EGL_NO_SURFACE;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        if (mSurfaceSpirit != null) {
            mSurfaceSpirit.release();
            mSurfaceSpirit = null;
        }

        // Outputs are dropped with the EGL objects, so after reopening setSurface has to be called
        // again.
        mOutSurfaceLike = null;
        mPendingSurface = null;
        mTextureUpdated = false;
    }

    /**
     * close runs only if still open; mReleased then keeps finalize from calling this again.
     */
    public void release() {
        Log.i(TAG, "release");
        if (mOpened) {
            close();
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
     * Direct mode only stores the offset, as nothing there uses it for rendering. Otherwise a
     * null-safe comparison skips unchanged values: null→"a" changes, "a"→"a" and null→null do not.
     * The update is posted, so it needs the pipeline open, and the renderer is rebuilt on the next
     * frame.
     */
    public void updatePanoOffset(String offset) {
        Log.i(TAG, "update pano offset: " + offset);
        if (isDirectDecodingMode()) {
            mPanoOffset = offset;
            return;
        }
        boolean changed = offset == null ? mPanoOffset != null : mPanoOffset == null || !(offset.equals(mPanoOffset));
        if (!changed) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPanoOffset = offset;
                mRendererDirty = true;
            }
        });
    }


    /**
     * Without a callback handler the runnable runs inline on the calling thread.
     */
    private void invokeCallback(Runnable runnable) {
        if (mCallbackHandler != null) {
            mCallbackHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The recorder and a queued image capture get every frame before any rendering decision, so
     * they keep working while no output surface is set or after a pipeline error stops preview
     * rendering.
     */
    private void performTextureUpdate(final ARTexture texture) {
        if (mInnerRecordStatus == RecordStatus.Recording) {
            mRecorder.postFrame(texture);
        }
        ImageCaptureParam capture = mImageCaptureRequests.poll();
        if (capture != null) {
            mImageCapture.capture(texture, capture.width, capture.height, capture.quality, capture.path);
        }


        // Surface and core made for the old context cannot be used with textures from the new one,
        // so the surface is destroyed before its core is released.
        if (mEglCore != null &&
                mSharedEglContext != texture.eglContext) {
            // EGL context changed
            Log.i(TAG, "egl context changed");
            if (mEglSurface != EGL10.EGL_NO_SURFACE) {
                Log.i(TAG, "destroy old egl surface");
                mEglCore.destroyEglSurface(mEglSurface);
                mEglSurface = EGL10.EGL_NO_SURFACE;
            }
            Log.i(TAG, "release old egl core");

            mEglCore.release();
            mEglCore = null;
        }

        if (mEglCore == null) {
            Log.i(TAG, "create egl core");
            // create EGL core
            mSharedEglContext = texture.eglContext;
            // The new core shares the texture's context so texture.textureId can be sampled.
            mEglCore = new EglCore(mSharedEglContext, false);
        }

        // setup surface and renderer
        if (mOutSurfaceLike != null && mEglSurface == EGL10.EGL_NO_SURFACE) {


            // The output size follows from the render mode and input size; the target's buffers
            // are set to it before the window surface is created, so the drawing size matches.
            Resolution outputResolution = RendererBridge.getOutputSize(mRenderMode, mVideoWidth, mVideoHeight, 0, mVideoHeight);
            mOutWidth = outputResolution.width;
            mOutHeight = outputResolution.height;
            Log.i(TAG, "output buffer size: " + mOutWidth + "x"  + mOutHeight);

            Surface targetSurface = null;
            if (mOutSurfaceLike.isSurface()) {
                targetSurface = mOutSurfaceLike.asSurface();
            } else {
                // GL targets supply their own input surface to draw into, and receive a frame
                // notice after each swap.
                targetSurface = mOutSurfaceLike.asGlTarget().ensureInputSurface();
            }

            JniUtils.setSurfaceBufferSize(targetSurface, mOutWidth, mOutHeight);

            Log.i(TAG, "create egl surface");
            mEglSurface = mEglCore.createWindowSurface(targetSurface);
            mEglCore.makeCurrent(mEglSurface, mEglSurface);


            // The renderer is built for a fixed output size, so a new surface forces a rebuild.
            mRendererDirty = true;


        }

        if (mRendererDirty) {
            Log.i(TAG, "re-create renderer ");
            // re-init mRenderer
            if (mRenderer != null) {
                Log.i(TAG, "deInit old renderer");
                mRenderer.deInit();
            }
            mRenderer = RendererBridge.createRenderer(
                    mRenderMode, mPanoOffset, ARTexture.Type.GLES2_OES == texture.type, mOutWidth, mOutHeight, false, mGyroType);

            final int retv = mRenderer.init();
            if (retv != 0) {
                Log.e(TAG, "failed init renderer: " + retv);
                // mPipelineError is cleared when a later renderer init succeeds, so after a
                // renderer init failure the pipeline stops drawing frames until a new renderer is
                // built on a later frame. The recorder still receives frames.
                mPipelineError = -203;

                invokeCallback(new Runnable() {
                    @Override
                    public void run() {
                        mCallbacks.onPipelineError(ImagePipeline.this, mPipelineError, retv, "init renderer");
                    }
                });
            } else {
                mPipelineError = 0;
            }
            mRendererDirty = false;
        }

        // The renderer may be unusable here; capture and recorder above have already had this
        // frame.
        if (mPipelineError != 0) {
            return;
        }

        // With no output surface nothing is drawn, and mCurrentGyroMatrix keeps its last value.
        if (mEglSurface != EGL10.EGL_NO_SURFACE) {
            mEglCore.makeCurrent(mEglSurface, mEglSurface);

            mRenderer.render(texture.textureId, texture.matrix, texture.gyroMatrix);
            mEglCore.swapBuffers(mEglSurface);

            // The image is already in the target's surface after the swap; the frame object only
            // carries size, the system-clock timestamp and the gyro matrix to the target.
            if (mOutSurfaceLike.isGlTarget()) {
                Bundle extra = new Bundle();
                extra.putFloatArray("gyroMatrix", texture.gyroMatrix);
                mOutSurfaceLike.asGlTarget().
                        putFrame(new GlTextureFrame(mOutWidth, mOutHeight), texture.timestampNsSysClock, extra);
            }

            mCurrentGyroMatrix = texture.gyroMatrix;
        }

    }

    private void performImageCaptured(final int width, final int height, final int quality, final String path) {
        invokeCallback(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onPipelineImageCaptured(ImagePipeline.this, width, height, quality, path);
            }
        });
    }


    /**
     * Runs on the pipeline thread. Passing the same pair again does nothing. In GL mode only the
     * EGL surface is dropped, and the next frame recreates it or, with a null output, draws
     * nothing. In direct mode the player draws into the surfaces itself, so it is rebuilt for
     * them, or left absent when the output is null.
     */
    private void performSetSurface(SurfaceLike outSurfaceLike, SurfaceLike outSecSurfaceLike) {

        Log.i(TAG, "perform set surface: " + (outSurfaceLike != null ? outSurfaceLike.toString() : "null"));
        Log.i(TAG, "perform set second surface: " + (outSecSurfaceLike != null ? outSecSurfaceLike.toString() : "null"));

        if (SurfaceLike.isSameObject(mOutSurfaceLike, outSurfaceLike) &&
                SurfaceLike.isSameObject(mSecOutSurfaceLike, outSecSurfaceLike)) {
            Log.i(TAG, "surface not changed: " + mOutSurfaceLike + ",  " + outSurfaceLike);
            Log.i(TAG, "second surface not changed: " + mSecOutSurfaceLike + ",  " + outSecSurfaceLike);
            return;
        }

        mOutSurfaceLike = outSurfaceLike;
        mSecOutSurfaceLike = outSecSurfaceLike;
        if (!isDirectDecodingMode()) {
            Log.i(TAG, "gl render mode, outSurface: " + mOutSurfaceLike + ", egl surface: " + mEglSurface + "");


            if (mEglSurface != EGL10.EGL_NO_SURFACE) {
                Log.i(TAG, "destroy old egl surface");
                mEglCore.destroyEglSurface(mEglSurface);
                mEglSurface = EGL10.EGL_NO_SURFACE;
            }
        } else {
            // Direct render mode
            synchronized (mPlayerSyncObj) {
                if (mPlayerAdapter != null) {
                    mPlayerAdapter.reset();
                    mPlayerAdapter = null;
                }
            }
            if (mOutSurfaceLike != null) {
                reInitPlayer();
            }
        }

    }

    /**
     * Read only when a renderer or recorder is created; it does not mark the renderer dirty.
     */
    public void setGyroType(GyroType gyroType) {
        mGyroType = gyroType;
    }

    public void setInputFormat(String format) {
        mInputFormat = format;
    }

    public void setInputFps(double fps) {
        mInputVideoFps = fps;
    }

    /**
     * Read by init and reInitPlayer, so it must be set before open to reach the player or the
     * SurfaceSpirit.
     */
    public void setInputWideoResolution(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /**
     * Input is dropped while no adapter exists: before open, in direct mode before a surface is
     * set, or between a reset and a rebuild.
     */
    public void putImage(final ImageData image) {
        synchronized (mPlayerSyncObj) {
            if (mPlayerAdapter != null) {
                mPlayerAdapter.putInput(image);
            }
        }
    }

    public void putSecImage(final ImageData image) {
        synchronized (mPlayerSyncObj) {
            if (mPlayerAdapter != null) {
                mPlayerAdapter.putSecInput(image);
            }
        }
    }

    /**
     * The caller-side checks avoid posting when no outside-source recording is active. The status
     * check on the pipeline thread is still needed because the recorder may have stopped or failed
     * since.
     */
    public void putAudio(final AudioData audioData) {
        if (!mOpened) {
            return;
        }

        if (mOutRecordState != RecordState.Started) {
            return;
        }

        if (mAudioSourceType != AudioSourceType.OutsideSource) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInnerRecordStatus != RecordStatus.Recording) {
                    return;
                }
                mRecorder.putAudioData(audioData);
            }
        });
    }

    public void setSurface(Object surface) {
        setSurface(surface, null);
    }

    /**
     * Before open the surfaces are only stored. Afterwards this blocks until performSetSurface has
     * run, so it must not be called from the pipeline thread, which would then wait on itself.
     */
    public void setSurface(Object surface, Object second) {
        final SurfaceLike surfaceLike = SurfaceLike.createNullableObject(surface);
        final SurfaceLike secondLike = SurfaceLike.createNullableObject(second);

        Log.i(TAG, "set (" + (surfaceLike != null ? surfaceLike.toString() : "null") + ")");
        Log.i(TAG, "set sec(" + (secondLike != null ? secondLike.toString() : "null") + ")");


        if (!mOpened) {
            Log.i(TAG, "pending set surface: " + surface);
            mPendingSurface = surfaceLike;
            mPendingSecSurface = secondLike;
            return;
        }


        final CountDownLatch latch = new CountDownLatch(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                performSetSurface(surfaceLike, secondLike);
                latch.countDown();
            }
        });

        try {
            latch.await();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void enableRecordAudio(boolean inner) {
        mHintRecordAudio = inner;
    }

    /**
     * Throws on direct mode, when not open, or when a recording was already started. It returns as
     * soon as the work is posted; failures arrive later through onPipelineRecordError.
     */
    public void startRecordVideo(final RecordParam recordParam, final String file) {

        Log.i(TAG, "start record");
        if (isDirectDecodingMode()) {
            throw new RuntimeException("Direct Render Mode, not support to record encoded video");
        }
        if (!mOpened) {
            throw new IllegalStateException("start record video: image pipeline not open");
        }
        if (mOutRecordState != RecordState.Idle) {
            throw new IllegalStateException("start record: state: " + mOutRecordState);
        }
        mOutRecordState = RecordState.Started;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A recorder left in Error or WaitingStop is dropped without completion.
                if (mInnerRecordStatus != RecordStatus.Idle) {
                    Log.w(TAG, "start record: release previous recorder, status: " + mInnerRecordStatus);
                    mRecorder.release();
                    mRecorder = null;
                    mInnerRecordStatus = RecordStatus.Idle;
                }

                // Prefix check ignores case, so an output starting with "RTSP" or "rtmp" uses the
                // stream muxer and anything else is treated as a file.
                boolean isHttpMuxer = file.toLowerCase().startsWith("rtmp") || file.toLowerCase().startsWith("rtsp");
                mRecordFile = file;
                mRecorder = createTextureEncoder();

                // The pano offset is copied at start; later updatePanoOffset calls do not reach
                // this recorder.
                mRecorder.setInput(mPanoOffset, false, mGyroType);


                mRecorder.setOutput(recordParam.fps,
                        recordParam.width,
                        recordParam.height,
                        recordParam.bitrate,
                        recordParam.format,
                        recordParam.renderWay,
                        file,
                        isHttpMuxer);

                if (recordParam.hasAudio) {
                    if (recordParam.outsideAudioSource) {
                        Log.i(TAG, "record with outside audio source, channels=" + recordParam.channels + ", sampleRate=" + recordParam.sampleRate + ", csd size=" + recordParam.csd.length);
                        mRecorder.setAudioInfo(recordParam.channels, recordParam.sampleRate, recordParam.csd, 0, recordParam.csd.length);
                        mAudioSourceType = AudioSourceType.OutsideSource;
                    } else {
                        Log.i(TAG, "record with inner audio recorder, channels=" + recordParam.channels + ", sampleRate=" + recordParam.sampleRate);
                        mRecorder.setAudioRecordParam(recordParam.channels, recordParam.sampleRate, recordParam.audioBitrate);
                        mAudioSourceType = AudioSourceType.InnerRecorder;
                    }
                } else {
                        if (mHintRecordAudio) {
                            mAudioSourceType = AudioSourceType.InnerRecorder;
                        } else {
                            mAudioSourceType = AudioSourceType.None;
                        }
                }

                mRecorder.start(mAudioSourceType == AudioSourceType.InnerRecorder);
                mInnerRecordStatus = RecordStatus.Recording;


            }
        });
    }

    /**
     * Does not block: completion is reported through onPipelineRecordComplete once the encoder
     * finishes. If the recorder is already in Error, nothing further is reported.
     */
    public void stopRecordVideo() {
        Log.i(TAG, "stop record");
        if (!mOpened) {
            throw new IllegalStateException("start record video: image pipeline not open");
        }

        if (mOutRecordState != RecordState.Started) {
            throw new IllegalStateException("stop record video: state: " + mOutRecordState);
        }

        mOutRecordState = RecordState.Idle;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInnerRecordStatus != RecordStatus.Recording) {
                    Log.w(TAG, "stop record: current status: " + mInnerRecordStatus);
                    return;
                }
                mRecorder.stop();
                mInnerRecordStatus = RecordStatus.WaitingStop;
            }
        });

    }

    /**
     * Blocks until the pipeline thread has released any non-Idle recorder and deleted its output,
     * which covers stopped, running and failed recordings.
     */
    public void resetRecord() {
        Log.i(TAG, "reset record");
        if (!mOpened) {
            Log.i(TAG, "reset record: image pipeline not open");
            return;
        }
        mOutRecordState = RecordState.Idle;
        final CountDownLatch latch = new CountDownLatch(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInnerRecordStatus == RecordStatus.Idle) {
                    Log.w(TAG, "reset record, is idle status");
                    latch.countDown();
                    return;
                }
                if (mInnerRecordStatus == RecordStatus.Recording || mInnerRecordStatus == RecordStatus.WaitingStop) {
                    Log.w(TAG, "reset record when recorder not complete(status:" + mInnerRecordStatus + "), record file will removed");
                }


                mRecorder.release();
                mRecorder = null;
                new File(mRecordFile).delete();
                mRecordFile = null;
                mInnerRecordStatus = RecordStatus.Idle;
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "reset record complete");
    }


    /**
     * Accepted only after stopRecordVideo put the recorder into WaitingStop; a completion in any
     * other state is ignored.
     */
    private void onRecorderComplete() {
        Log.i(TAG, "on recorder complete");
        if (mInnerRecordStatus != RecordStatus.WaitingStop) {
            Log.i(TAG, "on recorder complete, status: " + mInnerRecordStatus);
            return;
        }


        mRecorder.release();
        mRecorder = null;
        mRecordFile = null;
        mInnerRecordStatus = RecordStatus.Idle;
        invokeCallback(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onPipelineRecordComplete(ImagePipeline.this);

            }
        });
    }

    /**
     * Frames and audio stop reaching the recorder because they are sent only in Recording; the
     * recorder itself is kept until a reset, restart or close.
     */
    private void onRecorderError(final int err) {
        Log.i(TAG, "on recorder error: " + err);

        mInnerRecordStatus = RecordStatus.Error;


        invokeCallback(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onPipelineRecordError(ImagePipeline.this, err);
            }
        });

    }

    private void onRecorderInfoUpdate(final int type, final int arg1, final Object obj) {
        if (mInnerRecordStatus != RecordStatus.Recording) {
            return;
        }
        invokeCallback(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onPipelineInfo(type, arg1, obj);
            }
        });
    }


    /**
     * The request is only queued and is served on the next texture update. Frames arrive only
     * while the player produces output, and each frame serves at most one request.
     */
    public void captureImage(final int width, final int height, final int quality, String file) {
        Log.i(TAG, "capture image, width: " + width + ", height: " + height);
        if (isDirectDecodingMode()) {
            throw new RuntimeException("Direct Render Mode, not support to capture image");
        }
        if (!mOpened) {
            throw new RuntimeException("capture image: image pipeline not open");
        }
        mImageCaptureRequests.add(new ImageCaptureParam(width, height, quality, file));
    }

    /**
     * Frame notice handed to GL targets after the image is already drawn. Releasing it only marks
     * it released; a second release returns -232, and release without render is logged but still
     * succeeds.
     */
    private static class GlTextureFrame extends SelfRenderableFrame {
        private boolean mReleased;

        public GlTextureFrame(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        protected int onRelease(boolean render) {
            if (mReleased) {
                Log.e(TAG, "GlTextureFrame already released");
                return -232;
            }
            if (!render) {
                Log.e(TAG, "BAD OPERATION: GlTextureFrame not support release(render=false)!");
            }
            mReleased = true;
            return 0;
        }
    }


}
