/*
 * Plays two decoded video streams, left and right, in lockstep. Each side's SingleStreamPlayer
 * reports decoded frames through its callback; those reports are posted to the callback looper,
 * matched by timestamp in mRenderInfoList, and complete pairs move to mReadyInfoList. A dedicated
 * render thread drains that queue at a paced interval and asks both players to render each pair
 * together. Output goes to plain surfaces, to a DualStreamTarget's two surfaces, or through two
 * StreamTarget GL threads that copy each frame into pooled textures and hand matched left/right
 * textures to the target. Release stops the render thread before the players and targets.
 */
package com.melsatra.arcompose;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Surface;

import com.melsatra.arcompose.Utils.DualStreamUtil;
import com.melsatra.arplayer.DualStreamShadowTexture;
import com.melsatra.arplayer.DualStreamTarget;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

public class DualStreamPlayer implements SurfaceClient {
    final private static String TAG = "OneDualStreamPlayer";

    /**
     * Created only in shadow-texture mode by the private setPreviewSurface; the render loop reads
     * their idle state only in that mode, so they stay null in the surface and plain SurfaceLike
     * modes.
     */
    private StreamTarget mLeftStreamTarget;
    private StreamTarget mRightStreamTarget;


    /**
     * Receives errors from either half-player, delivered on the callback looper.
     */
    public interface OnErrorListener {
        void onError(DualStreamPlayer mp, int err);
    }

    private SingleStreamPlayer mStreamLeftPlayer;
    private SingleStreamPlayer mStreamRightPlayer;

    private OnErrorListener mErrorListener;


    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Timestamps one stream has dropped while its partner has not yet decoded them. Read and
     * changed only under the mRenderInfoList lock; a timestamp is added by the first side to drop
     * it and removed when the other side either drops it too or decodes it.
     */
    private LinkedList<Long> mDropTimestampList = new LinkedList<>();
    /**
     * Half-filled pairs keyed by timestamp: an entry holds the side that has arrived and waits for
     * the other. Once both halves are set it leaves this map for mReadyInfoList, so no entry here
     * holds both halves.
     */
    public LongSparseArray<RenderObj> mRenderInfoList = new LongSparseArray<>();
    /**
     * Complete pairs in arrival order; its monitor also guards mReleased and mNextRenderTimeNs in
     * the render loop and release, and onInput and release notify on it.
     */
    public LinkedList<RenderObj> mReadyInfoList = new LinkedList<>();
    /**
     * Earliest System.nanoTime at which the render loop may show the next pair; it starts at 0 so
     * the first pair renders at once, and release sets it to Long.MAX_VALUE.
     */
    private long mNextRenderTimeNs;
    /**
     * Pacing gap between renders, set only by setSourceStreamFPS; the loop uses it whole or halved
     * to catch up.
     */
    private long mLeastRenderIntervalNs;

    private static class RenderObj {
        public DualStreamUtil.RenderInfo mLeft;
        public DualStreamUtil.RenderInfo mRight;
    }

    private boolean mReleased;
    private DualStreamTarget mTarget;
    /**
     * The left/right shadow textures of the frame being assembled; set by whichever StreamTarget
     * delivers first and handed off by notifyRender once both are present. Guarded by mSyncRender.
     */
    private DualStreamTarget.DualShadowObj mShadowObj;
    /**
     * Lock and condition for shadow mode: the render loop waits on it after posting a pair, and
     * notifyRender wakes it once both copied textures exist.
     */
    private Object mSyncRender = new Object();
    private boolean mDebug = false;
    /**
     * Handler on the caller's looper; all pairing work from both players is posted here, so those
     * runnables run one at a time on that looper.
     */
    private Handler mCBHandler;

    private void logd(String s) {
        if (mDebug) {
            Log.d(TAG, s);
        }
    }

    /**
     * Builds both half-players with callbacks that feed the shared pairing state, then starts the
     * render thread whose single posted runnable loops until release.
     */
    public DualStreamPlayer(Looper callbackLooper) {
        mCBHandler = new Handler(callbackLooper);
        mStreamLeftPlayer = new SingleStreamPlayer("OneL", new SingleStreamPlayer.RenderAvailableCallback() {
            @Override
            public void onInput(long timestampNs, DualStreamUtil.RenderInfo renderInfo) {
                logd("onInput: left render " + renderInfo.mIndex + " ts " + timestampNs + " renderPts " + renderInfo.mPts +
                        " iframe " + renderInfo.mIFrame);
                // Pairing runs on the callback looper rather than the reporting thread, so both
                // sides' updates to the shared maps are serialized there as well as locked.
                mCBHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mRenderInfoList) {
                            RenderObj v = mRenderInfoList.get(timestampNs);
                            // The right side arrived first for this timestamp, so this completes
                            // the pair; an entry present with no right half would mean the left
                            // side was delivered twice for the same timestamp, which is rejected.
                            if (v != null) {
                                v.mLeft = renderInfo;
                                if (v.mRight == null) {
                                    throw new IllegalArgumentException("ts " + timestampNs + "no right ");
                                }
                                // Lock order is mRenderInfoList then mReadyInfoList; moving the
                                // pair and notifying under the queue lock wakes the render loop
                                // waiting on the queue.
                                synchronized (mReadyInfoList) {
                                    mReadyInfoList.add(v);
                                    mRenderInfoList.remove(timestampNs);
                                    mReadyInfoList.notifyAll();
                                }
                            } else {
                                // No partner yet: if the right side already dropped this
                                // timestamp, this left frame will never be paired, so it is
                                // rendered alone with the same flags onForceRender uses and the
                                // drop mark is consumed.
                                if (mDropTimestampList.contains(timestampNs)) {
                                    logd("onInput: left drop over imageData.timestampNs" + timestampNs);
                                    // The long argument boxes to Long, so this removes by value,
                                    // not by index.
                                    mDropTimestampList.remove(timestampNs);
                                    mStreamLeftPlayer.postRender(renderInfo, false, true);
                                } else {
                                    // Otherwise the left half waits here for its right partner.
                                    RenderObj rv = new RenderObj();
                                    rv.mLeft = renderInfo;
                                    mRenderInfoList.append(timestampNs, rv);
                                    checkInputNum();
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onError(SingleStreamPlayer who, int error) {
                mCBHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only errors reported by this side's own current player are forwarded;
                        // mErrorListener must be set by then or this call throws.
                        if (who == mStreamLeftPlayer) {
                            mErrorListener.onError(DualStreamPlayer.this, error);
                        }
                    }
                });

            }

            @Override
            public void onForceRender() {
                // Re-posts every left half still waiting for a partner with the (false, true)
                // flags, leaving the entries in mRenderInfoList.
                synchronized (mRenderInfoList) {
                    logd("left onForceRender: mRenderInfoList.size() " + mRenderInfoList.size());
                    for (int i = 0; i < mRenderInfoList.size(); ++i) {
                        RenderObj info = mRenderInfoList.valueAt(i);
                        if (info.mLeft != null) {
                            mStreamLeftPlayer.postRender(info.mLeft, false, true);
                        }
                    }
                }

            }

            @Override
            public void onDropFrame(LinkedList<ImageData> dropImageDataList) {
                synchronized (mRenderInfoList) {
                    if (mDebug) {
                        Log.w(TAG, "left onDropFrame: mRenderInfoList.size() " + mRenderInfoList.size());
                    }
                    // Walks the candidate drops from newest to oldest. Entries left in the list
                    // are I-frames and those whose timestamp already has a partner half waiting;
                    // every other entry is removed from the list and its timestamp toggled in
                    // mDropTimestampList.
                    Iterator<ImageData> iterator = dropImageDataList.descendingIterator();
                    while (iterator.hasNext()) {
                        ImageData imageData = iterator.next();
                        RenderObj v = mRenderInfoList.get(imageData.timestampNs);
                        if (v != null) {
                            logd("left skip drop imageData.timestampNs " + imageData.timestampNs);
                            continue;
                        }

                        if (DualStreamUtil.isIFrame(imageData)) {
                            continue;
                        }

                        // If the right side already marked this timestamp, both sides have dropped
                        // it and the mark is cleared; otherwise the mark tells the right side's
                        // onInput to render its frame alone. E.g. left drops ts 100 first, so 100
                        // is added; right then decodes 100, finds the mark, removes it and renders
                        // without pairing.
                        if (mDropTimestampList.contains(imageData.timestampNs)) {
                            logd("onDropFrame: left drop over imageData.timestampNs" + imageData.timestampNs);
                            mDropTimestampList.remove(imageData.timestampNs);
                        } else {
                            logd("onDropFrame: left imageData.timestampNs " + imageData.timestampNs);
                            mDropTimestampList.add(imageData.timestampNs);

                        }
                        iterator.remove();

                    }

                }
            }
        });

        // Mirror of the left callbacks with the roles swapped: it fills mRight, checks for mLeft,
        // and consumes marks left by the left side's drops.
        mStreamRightPlayer = new SingleStreamPlayer("OneR", new SingleStreamPlayer.RenderAvailableCallback() {
            @Override
            public void onInput(long timestampNs, DualStreamUtil.RenderInfo renderInfo) {
                logd("onInput: right render " + renderInfo.mIndex + " ts " + timestampNs + " renderPts " + renderInfo.mPts +
                        " iframe " + renderInfo.mIFrame);
                mCBHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mRenderInfoList) {
                            RenderObj v = mRenderInfoList.get(timestampNs);
                            // The left half arrived first, so this completes the pair; an entry
                            // with no left half means the right side was delivered twice for this
                            // timestamp.
                            if (v != null) {
                                v.mRight = renderInfo;
                                if (v.mLeft == null) {
                                    throw new IllegalArgumentException("ts " + timestampNs + " no left ");
                                }
                                synchronized (mReadyInfoList) {
                                    mReadyInfoList.add(v);
                                    mRenderInfoList.remove(timestampNs);
                                    mReadyInfoList.notifyAll();
                                }
                            } else {
                                // The left side dropped this timestamp, so the right frame is
                                // rendered alone and the mark consumed.
                                if (mDropTimestampList.contains(timestampNs)) {
                                    logd("onInput: right drop over imageData.timestampNs" + timestampNs);
                                    mDropTimestampList.remove(timestampNs);
                                    mStreamRightPlayer.postRender(renderInfo, false, true);
                                } else {
                                    RenderObj rv = new RenderObj();
                                    rv.mRight = renderInfo;
                                    mRenderInfoList.append(timestampNs, rv);
                                    checkInputNum();
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onError(SingleStreamPlayer who, int error) {
                mCBHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (who == mStreamRightPlayer) {
                            mErrorListener.onError(DualStreamPlayer.this, error);
                        }
                    }
                });
            }

            @Override
            public void onForceRender() {
                synchronized (mRenderInfoList) {
                    logd("right onForceRender: mRenderInfoList.size() " + mRenderInfoList.size());
                    for (int i = 0; i < mRenderInfoList.size(); ++i) {
                        RenderObj info = mRenderInfoList.valueAt(i);
                        if (info.mRight != null) {
                            mStreamRightPlayer.postRender(info.mRight, false, true);
                        }
                    }
                }
            }

            @Override
            public void onDropFrame(LinkedList<ImageData> dropImageDataList) {
                synchronized (mRenderInfoList) {

                    if (mDebug) {
                        Log.w(TAG, "right onDropFrame: mRenderInfoList.size() " + mRenderInfoList.size());
                    }

                    // Same filtering as the left side: I-frames and timestamps with a waiting
                    // partner stay in the list, the rest are removed and toggled in
                    // mDropTimestampList.
                    Iterator<ImageData> iterator = dropImageDataList.descendingIterator();
                    while (iterator.hasNext()) {
                        ImageData imageData = iterator.next();
                        RenderObj v = mRenderInfoList.get(imageData.timestampNs);
                        if (v != null) {
                            logd("right skip drop imageData.timestampNs " + imageData.timestampNs);
                            continue;
                        }

                        if (DualStreamUtil.isIFrame(imageData)) {
                            continue;
                        }

                        if (mDropTimestampList.contains(imageData.timestampNs)) {
                            logd("onDropFrame: rigth drop over imageData.timestampNs " + imageData.timestampNs);
                            mDropTimestampList.remove(imageData.timestampNs);
                        } else {
                            logd("onDropFrame: right imageData.timestampNs " + imageData.timestampNs);
                            mDropTimestampList.add(imageData.timestampNs);
                        }
                        iterator.remove();
                    }
                }
            }
        });

        mHandlerThread = new HandlerThread("DualStreamPlayer");
        mHandlerThread.start();

        mHandler = new Handler(mHandlerThread.getLooper());
        // Render loop: the runnable does not return until release, so this HandlerThread serves
        // nothing else; it holds the mReadyInfoList monitor around each iteration.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    synchronized (mReadyInfoList) {
                        // On release, every pair already queued is still rendered with update
                        // true, without pacing, before the loop ends.
                        if (mReleased) {
                            if (mDebug) {
                                Log.w(TAG, "force release ready " + mReadyInfoList.size());
                            }
                            while (mReadyInfoList.size() > 0) {
                                RenderObj r = mReadyInfoList.removeFirst();
                                startRender(r, true);
                            }
                            return;
                        }

                        long await;
                        // With nothing ready the deadline is Long.MAX_VALUE; otherwise it is the
                        // paced time for the next pair. After waking, both the queue and the clock
                        // are rechecked, so a wake-up before the deadline renders nothing.
                        if (mReadyInfoList.isEmpty()) {
                            await = Long.MAX_VALUE;
                        } else {
                            await = mNextRenderTimeNs;
                        }
                        DualStreamUtil.waitUntil(mReadyInfoList, await);
                        if (mReadyInfoList.size() > 0 && System.nanoTime() >= mNextRenderTimeNs) {
                            if (mTarget != null) {
                                // Surface mode: both players render straight into the target's two
                                // surfaces, then the target is told a dual frame is out, with gyro
                                // data and pts taken from the left player.
                                if (mTarget.isSurface()) {
                                    startRender(mReadyInfoList.removeFirst(), true);
                                    mTarget.notifyDualSurfaceRender(getDualExtra());
                                } else {
                                    // Shadow mode needs a free pooled texture on both sides to
                                    // copy into; if either pool is empty the pair stays queued and
                                    // the loop retries after setMsToNs(10).
                                    if (mLeftStreamTarget.checkEmpty() || mRightStreamTarget.checkEmpty()) {
                                        Log.w(TAG, "run: no more texture left " + mLeftStreamTarget.checkEmpty() + " right " + mRightStreamTarget
                                                .checkEmpty());
                                        mNextRenderTimeNs = System.nanoTime() + DualStreamUtil.ClockUtil.setMsToNs(10);
                                        continue;
                                    }
                                    long start = System.nanoTime();
                                    // Posts the pair with update false and blocks on mSyncRender
                                    // until notifyRender reports both copied textures.
                                    // mReadyInfoList stays locked meanwhile, so onInput runnables
                                    // queuing new pairs wait until this finishes.
                                    synchronized (mSyncRender) {
                                        startRender(mReadyInfoList.removeFirst(), false);
                                        try {
                                            mSyncRender.wait();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        // Only the elapsed time is compared with the pacing
                                        // interval; a slow copy is logged, not skipped.
                                        long spend = DualStreamUtil.ClockUtil.setNsToMs(System.nanoTime() - start);
                                        if (spend > DualStreamUtil.ClockUtil.setNsToMs(mLeastRenderIntervalNs)) {
                                            Log.w(TAG, "render transfer too slow " + DualStreamUtil.ClockUtil.setNsToMs(System.nanoTime() - start));
                                        }
                                    }
                                }
                            } else {
                                // No DualStreamTarget: plain SurfaceLike outputs, rendered with
                                // update true and no handshake.
                                startRender(mReadyInfoList.removeFirst(), true);
                            }
                            if (System.nanoTime() - mNextRenderTimeNs > mLeastRenderIntervalNs * 2) {
                                if (mDebug) {
                                    Log.w(TAG, "render delay " + DualStreamUtil.ClockUtil.setNsToMs(System.nanoTime() - mNextRenderTimeNs) + " ready " +
                                            "render  " + mReadyInfoList.size());
                                }
                                mNextRenderTimeNs = System.nanoTime() + mLeastRenderIntervalNs / 2;
                            } else {
                                mNextRenderTimeNs = System.nanoTime() + mLeastRenderIntervalNs;
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Diagnostic only: once five or more half-pairs are waiting, logs each one's side, pts, index
     * and I-frame flag. An entry with neither half throws, since each entry is created with one
     * half set.
     */
    private void checkInputNum() {
        if (mRenderInfoList.size() >= 5) {
            for (int n = 0; n < mRenderInfoList.size(); ++n) {
                if (mRenderInfoList.valueAt(n).mLeft != null) {
                    Log.w(TAG, "left " + "mpts " + mRenderInfoList.valueAt(n).mLeft.mPts + " idx " + mRenderInfoList.valueAt(n).mLeft.mIndex + " iframe "
                            + mRenderInfoList.valueAt(n).mLeft.mIFrame);
                } else if (mRenderInfoList.valueAt(n).mRight != null) {
                    Log.w(TAG, "right " + "mpts " + mRenderInfoList.valueAt(n).mRight.mPts + " idx " + mRenderInfoList.valueAt(n).mRight.mIndex + " iframe "
                            + mRenderInfoList.valueAt(n).mRight.mIFrame);
                } else {
                    throw new RuntimeException("null render info");
                }
            }
        }

    }

    /**
     * Left is posted before right with the same flags; both halves are non-null for any pair taken
     * from mReadyInfoList.
     */
    private void startRender(RenderObj r, boolean update) {
        mStreamLeftPlayer.postRender(r.mLeft, true, update);
        mStreamRightPlayer.postRender(r.mRight, true, update);

    }


    /**
     * Starts both half-players; frames come in through putLeftData and putRightData.
     */
    public void start() {
        mStreamLeftPlayer.start();
        mStreamRightPlayer.start();
    }

    public void putLeftData(ImageData imageData) {
        mStreamLeftPlayer.put(imageData);
    }

    public void putRightData(ImageData imageData) {
        mStreamRightPlayer.put(imageData);
    }

    /**
     * Chooses the output mode. A DualStreamTarget passed as leftSurface takes over both sides and
     * rightSurface goes unused; its two surfaces go straight to the players, or, when it is not
     * surface-backed, two StreamTargets are built. Each player is then sized to half the width,
     * e.g. 3840x1920 gives 1920x1920 per side.
     */
    public void setPreviewSurface(SurfaceLike leftSurface, SurfaceLike rightSurface, int width, int height) {

        if (leftSurface.isDualStreamTarget()) {
            mTarget = leftSurface.asDualStreamTarget();
            if (mTarget.isSurface()) {
                logd("dual stream Surface");
                mStreamLeftPlayer.setPreviewSurface(mTarget.getSurface());
                mStreamRightPlayer.setPreviewSurface(mTarget.getSecSurface());
            } else {
                logd("dual stream shadow");
                setPreviewSurface(width, height);
            }
        } else {
            logd("setPreviewSurface SurfaceLike");
            mStreamLeftPlayer.setPreviewSurface(leftSurface);
            mStreamRightPlayer.setPreviewSurface(rightSurface);
        }


        setVideoSize(width, height);
    }

    /**
     * Must run holding the mSyncRender monitor, as both texture listeners do, because notifyAll
     * requires it. Clears mShadowObj before waking the render loop so the next frame's textures
     * start a fresh pair, then forwards the finished pair with left-player gyro data and pts.
     */
    private void notifyRender() {
        DualStreamTarget.DualShadowObj dualShadowObj = mShadowObj;
        mShadowObj = null;
        dualShadowObj.mDualExtra = getDualExtra();
        mSyncRender.notifyAll();
        mTarget.notifyFrameRender(dualShadowObj);
    }

    /**
     * Logs the EGL context current on the calling thread together with its native handle.
     */
    private void debugContext() {
        Log.d(TAG, "gl context " + ((EGL10) EGLContext.getEGL()).eglGetCurrentContext() + " handle " + JniUtils.getCurrentEglContextNativeHandle());
    }

    /**
     * Builds the extra from the left player's latest image info only; the right player's info is
     * not consulted.
     */
    private DualStreamTarget.DualExtra getDualExtra() {
        DualStreamTarget.DualExtra dualExtra = new DualStreamTarget.DualExtra();
        ImageInfo info = mStreamLeftPlayer.getImageInfo();
        dualExtra.setGyroMatrix(info.gyroMatrix);
        dualExtra.setOriginPts(info.timestampNs);
        return dualExtra;
    }

    /**
     * Both targets share the DualStreamTarget's EGL context and each renders half the width. Each
     * constructor blocks until its GL thread has created the input surface, which is then given to
     * the matching player.
     */
    private void setPreviewSurface(int width, int height) {
        mLeftStreamTarget = new StreamTarget("OneLeftTarget", mTarget.getEGLContext(), width / 2, height, new onShadowTextureAvalableListener() {
            @Override
            public void onShadowTextureAvailable(DualStreamShadowTexture gl2ShadowTexture) {
                // Whichever side's texture arrives first creates mShadowObj; the second completes
                // it and triggers notifyRender. A left texture arriving while mShadowObj has a
                // left half but no right throws.
                synchronized (mSyncRender) {
                    // After release, incoming textures go straight back through directRelease
                    // instead of being paired; here a waiting right half is only unlinked from
                    // mShadowObj.
                    if (mReleased) {
                        gl2ShadowTexture.directRelease();
                        if (mShadowObj != null && mShadowObj.mRight != null) {
                            Log.i(TAG, "left target released2");
                            mShadowObj.mRight = null;
                        }
                        return;
                    }

                    if (mShadowObj == null) {
                        mShadowObj = new DualStreamTarget.DualShadowObj();
                        mShadowObj.mLeft = gl2ShadowTexture;
                    } else {
                        mShadowObj.mLeft = gl2ShadowTexture;
                        if (mShadowObj.mRight == null) {
                            throw new IllegalArgumentException("mShadowObj.mRight unexpected null " + gl2ShadowTexture.getTextureId());
                        } else {
                            notifyRender();
                        }
                    }
                }

            }
        });
        mStreamLeftPlayer.setPreviewSurface(mLeftStreamTarget.getInputSurface());

        mRightStreamTarget = new StreamTarget("OneRightTarget", mTarget.getEGLContext(), width / 2, height, new onShadowTextureAvalableListener() {
            @Override
            public void onShadowTextureAvailable(DualStreamShadowTexture gl2ShadowTexture) {
                synchronized (mSyncRender) {
                    // After release the incoming texture is returned, and a waiting left half is
                    // returned too and mShadowObj dropped.
                    if (mReleased) {
                        gl2ShadowTexture.directRelease();
                        if (mShadowObj != null && mShadowObj.mLeft != null) {
                            Log.d(TAG, "left target released2");
                            mShadowObj.mLeft.directRelease();
                            mShadowObj = null;
                        }
                        return;
                    }
                    if (mShadowObj == null) {
                        mShadowObj = new DualStreamTarget.DualShadowObj();
                        mShadowObj.mRight = gl2ShadowTexture;
                    } else {
                        mShadowObj.mRight = gl2ShadowTexture;
                        if (mShadowObj.mLeft == null) {
                            throw new IllegalArgumentException("mShadowObj.mLeft unexpected null " + gl2ShadowTexture.getTextureId());
                        } else {
                            notifyRender();
                        }
                    }
                }

            }
        });
        mStreamRightPlayer.setPreviewSurface(mRightStreamTarget.getInputSurface());
    }

    /**
     * Each player decodes into half the full width, matching the StreamTarget sizes.
     */
    private void setVideoSize(int width, int height) {
        mStreamLeftPlayer.setVideoSize(width / 2, height);
        mStreamRightPlayer.setVideoSize(width / 2, height);
    }

    public void setFormat(String format) {
        mStreamLeftPlayer.setFormat(format);
        mStreamRightPlayer.setFormat(format);
    }

    /**
     * Maps the source rate to a base pacing value (30→20, 25→30, 20→40, 15→50, 10→80, any
     * other→10), converts it with ClockUtil.setMsToNs into mLeastRenderIntervalNs, and forwards
     * the rate to both players. Until this is called the interval is 0.
     */
    public void setSourceStreamFPS(int fps) {
        if (fps == 30) {
            mLeastRenderIntervalNs = 20;
        } else if (fps == 25) {
            mLeastRenderIntervalNs = 30;
        } else if (fps == 20) {
            mLeastRenderIntervalNs = 40;
        } else if (fps == 15) {
            mLeastRenderIntervalNs = 50;
        } else if (fps == 10) {
            mLeastRenderIntervalNs = 80;
        } else {
            mLeastRenderIntervalNs = 10;
        }
        mLeastRenderIntervalNs = DualStreamUtil.ClockUtil.setMsToNs(mLeastRenderIntervalNs);

        mStreamLeftPlayer.setFps(fps);
        mStreamRightPlayer.setFps(fps);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }


    @Override
    public ImageInfo getImageInfo() {
        return null;
    }


    /**
     * The render thread is stopped first (flag and notify under the queue lock, then quit and
     * join) so its final flush of queued pairs still has live players; only then are the players
     * and the GL targets released.
     */
    public void release() {
        Log.d(TAG, "release: ");
        synchronized (mReadyInfoList) {
            // A deadline of Long.MAX_VALUE keeps the loop from rendering normally on its last
            // wake-up, so queued pairs go only through the flush path.
            mNextRenderTimeNs = Long.MAX_VALUE;
            mReleased = true;
            mReadyInfoList.notifyAll();
        }
        mHandlerThread.quit();
        Log.d(TAG, "release: ");
        try {
            mHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mHandlerThread = null;
        if (mStreamLeftPlayer != null) {
            mStreamLeftPlayer.release();
            mStreamLeftPlayer = null;
        }

        if (mStreamRightPlayer != null) {
            mStreamRightPlayer.release();
            mStreamRightPlayer = null;
        }
        if (mLeftStreamTarget != null) {
            Log.i(TAG, "mLeftStreamTarget release:");
            mLeftStreamTarget.release();
        }
        Log.d(TAG, "release: f");
        if (mRightStreamTarget != null) {
            Log.i(TAG, "mRightStreamTarget release:");
            mRightStreamTarget.release();
        }


    }

    public interface onShadowTextureAvalableListener {
        void onShadowTextureAvailable(DualStreamShadowTexture shadowTexture);
    }

    /**
     * Per-eye offscreen copier: owns a GL thread with its own looper and an EGL context shared
     * with the target's. Decoded frames arrive on a SurfaceTexture, are drawn through an FBO into
     * one of a small pool of RGBA textures, and each filled texture goes to the listener. Textures
     * move idle to filled when used and back to idle through releaseTexutre.
     */
    private class StreamTarget {

        private final String TAG;
        private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;

        private int mWidth;
        private int mHeight;
        private boolean mReleased;

        /**
         * Read from the render thread to decide whether a copy can happen; guarded by mSyncList
         * because the GL thread moves textures between the lists.
         */
        public boolean checkEmpty() {
            synchronized (mSyncList) {
                return mIdleTexureList.isEmpty();
            }
        }

        /**
         * Moves the first idle texture to the filled list; callers check checkEmpty first, so an
         * empty pool here throws.
         */
        private DualStreamShadowTexture getTexutre() {
            synchronized (mSyncList) {
                if (mIdleTexureList.size() == 0) {
                    throw new RuntimeException(TAG + " getTexutre null");
                }
                DualStreamShadowTexture texture = mIdleTexureList.removeFirst();
                mFilledTexureList.add(texture);
                return texture;
            }
        }

        private EglCore mEglCore;
        private SurfaceTexture mSurfaceTexture;
        private Surface mSurface;
        private int mFbo;
        private int mOESTexture;
        /**
         * Binding target for the SurfaceTexture's external texture, which GLES20 does not name.
         */
        private static final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;
        private DefaultTexRendererNew mRenderer;
        /**
         * Pool size per side, so at most three copied frames per side are out with the consumer at
         * once.
         */
        public static final int mTextureCount = 3;

        private LinkedList<DualStreamShadowTexture> mIdleTexureList = new LinkedList<>();
        private LinkedList<DualStreamShadowTexture> mFilledTexureList = new LinkedList<>();
        private Object mSyncList = new Object();
        private Handler mGLHandler;
        private onShadowTextureAvalableListener mListener;
        private Thread mGLThread;

        /**
         * Runs on the GL thread: a 1x1 offscreen surface suffices because drawing goes into the
         * FBO target, and making it current binds the shared context to this thread.
         */
        private void initGL(EGLContext eglContext) {
            mEglCore = new EglCore(eglContext, false);
            mEglSurface = mEglCore.createOffscreenSurface(1, 1);
            mEglCore.makeCurrent(mEglSurface, mEglSurface);
        }

        /**
         * Called through a texture's onDirectRelease: finds the texture by id in the filled list
         * and returns it to the idle pool. After releaseGL the lists are null, so a texture
         * returned later is deleted on the spot instead. An id not in the filled list is only
         * logged.
         */
        public void releaseTexutre(int textureId) {
            synchronized (mSyncList) {
                if (mFilledTexureList == null) {
                    Log.w(TAG, "releaseTexutre: filled already release texture_id " + textureId);
                    int[] delete = new int[]{textureId};
                    GLES20.glDeleteTextures(delete.length, delete, 0);
                    return;
                }
                boolean find = false;
                for (DualStreamShadowTexture texture : mFilledTexureList) {
                    if (textureId == texture.getTextureId()) {
                        // The loop breaks right after this removal, so the iteration does not
                        // continue over the changed list.
                        mFilledTexureList.remove(texture);
                        mIdleTexureList.add(texture);
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    Log.e(TAG, "releaseTexture: fail  " + textureId);
                }
            }

        }

        /**
         * Allocates the pool: each texture gets RGBA storage at this side's size with no initial
         * data, linear filtering and edge clamping, and is wrapped as a DualStreamShadowTexture
         * whose release hands it back through releaseTexutre.
         */
        private void init() {
            for (int i = 0; i < mTextureCount; ++i) {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                GLUtils.checkGLError("glGenTextures");
                int nTex = textures[0];
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nTex);
                GLUtils.checkGLError("glBindTexture " + nTex);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth, mHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

                // Set the texture to wrap.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLUtils.checkGLError("glTexParameter");
                Log.d(TAG, "init: texture id " + nTex);
                DualStreamShadowTexture texture = DualStreamShadowTexture.createShadowTexture(nTex, mWidth, mHeight, new DualStreamShadowTexture.onShadowTexutureListener() {
                    @Override
                    public void onDirectRelease(int textureId) {
                        releaseTexutre(textureId);
                    }
                });
                mIdleTexureList.add(texture);
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLUtils.checkGLError("glBindTexture " + 0);
        }

        /**
         * Generates the framebuffer used as the renderer's target; binding then unbinding makes
         * the generated name a real framebuffer object without leaving it bound.
         */
        private void initFrameBuffer() {
            int[] value = new int[1];
            GLES20.glGenFramebuffers(1, value, 0);
            GLUtils.checkGLError("glGenFramebuffers");
            mFbo = value[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLUtils.checkGLError("glBindFramebuffer init" + mFbo);

        }

        /**
         * Creates the external texture the SurfaceTexture streams decoded frames into; it gets
         * only filter and wrap parameters, no storage allocation.
         */
        private void initOESTexutre() {
            int[] value = new int[1];
            GLES20.glGenTextures(1, value, 0);
            GLUtils.checkGLError("glGenTextures");
            int tid = value[0];
            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, tid);
            GLUtils.checkGLError("glBindTexture " + tid);

            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.checkGLError("glTexParameter");

            mOESTexture = tid;
            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, 0);
            Log.d(TAG, "initOESTexutre: textureId " + mOESTexture);
        }

        /**
         * Runs on the GL thread for one incoming frame: takes an idle texture, latches the newest
         * frame with updateTexImage (a failure is only logged and the copy proceeds), draws the
         * OES texture into it with the frame's transform matrix, and waits with glFinish so the
         * copy is complete before another context reads it; then hands it to the listener, which
         * pairs it under mSyncRender.
         */
        private void textureCopy() {
            DualStreamShadowTexture texutre = getTexutre();

            try {
                mSurfaceTexture.updateTexImage();
            } catch (Throwable throwable) {
                Log.e(TAG, "!!!!!!!!!!!!!!updateTexImage error!!");
            }

            float[] matrix = new float[16];
            mSurfaceTexture.getTransformMatrix(matrix);
            mRenderer.setTargetTexture(texutre.getTextureId());
            if (mRenderer.render(mOESTexture, matrix, null) != 0) {
                throw new RuntimeException(TAG + " render error ");
            }
            GLES20.glFinish();
            mListener.onShadowTextureAvailable(texutre);

        }

        /**
         * GL calls must run on the thread holding this context, so a frame callback arriving on
         * any other thread is posted to the GL looper.
         */
        private void invokeFrameAvailable(Runnable runnable) {
            if (Looper.myLooper() == mGLHandler.getLooper()) {
                runnable.run();
            } else {
                mGLHandler.post(runnable);
            }
        }

        /**
         * Replaces any existing renderer with one that draws an OES source at this side's size
         * into mFbo; a non-zero init result throws.
         */
        private void recreateRender() {
            if (mRenderer != null) {
                mRenderer.deInit();
                mRenderer = null;
            }
            mRenderer = new DefaultTexRendererNew(TextureType.GL2_OES, mWidth, mHeight, false);
            if (mRenderer.init() != 0) {
                throw new RuntimeException(TAG + " Renderer init failed");
            }
            mRenderer.setTargetFb(mFbo);
        }

        /**
         * Builds the input side in order: FBO, OES texture, then a SurfaceTexture and Surface on
         * it; that Surface is what the matching player decodes into.
         */
        private void createInputSurface() {
            initFrameBuffer();
            initOESTexutre();
            mSurfaceTexture = new SurfaceTexture(mOESTexture);
            Log.i(TAG, "surface w " + mWidth + " h " + mHeight);
            mSurface = new Surface(mSurfaceTexture);
            mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {

                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    invokeFrameAvailable(new Runnable() {
                        @Override
                        public void run() {
                            // without an idle texture the incoming frame is not copied
                            if (!checkEmpty()) {
                                textureCopy();
                            }
                        }
                    });
                }
            });
        }

        /**
         * Runs on the GL thread with the context still current. Only idle textures are deleted
         * here; filled ones still held by the consumer are deleted later by releaseTexutre once
         * the lists are null. The EGL surface and core go last because the deletes before them
         * need the context.
         */
        private void releaseGL() {
            Log.i(TAG, "releaseGL:");
            if (mRenderer != null) {
                mRenderer.deInit();
                mRenderer = null;
            }
            synchronized (mSyncList) {
                if (mFilledTexureList.size() > 0) {
                    Log.i(TAG, "filled size " + mFilledTexureList.size() + " idle size " + mIdleTexureList.size());
                }
                Iterator<DualStreamShadowTexture> iterator = mIdleTexureList.iterator();
                while (iterator.hasNext()) {
                    DualStreamShadowTexture t = iterator.next();
                    int[] delete = new int[]{t.getTextureId()};
                    GLES20.glDeleteTextures(delete.length, delete, 0);
                }
                mFilledTexureList.clear();
                mFilledTexureList = null;
                mIdleTexureList.clear();
                mIdleTexureList = null;

            }
            if (mSurface != null) {
                mSurfaceTexture.release();
                mSurface.release();
                mSurface = null;
                mSurfaceTexture = null;

                int[] fb = new int[]{mFbo};
                int[] tex = new int[]{mOESTexture};
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glDeleteFramebuffers(fb.length, fb, 0);
                GLES20.glDeleteTextures(tex.length, tex, 0);

            }

            if (mEglCore != null) {
                mEglCore.destroyEglSurface(mEglSurface);
                mEglSurface = EGL10.EGL_NO_SURFACE;
                mEglCore.release();
                mEglCore = null;
            }
            Log.i(TAG, "releaseGL: over");
        }

        /**
         * Starts the GL thread and blocks on the latch until GL setup, the texture pool and the
         * input surface exist, so getInputSurface returns a usable Surface as soon as the
         * constructor returns. The thread then stays in Looper.loop serving frame callbacks until
         * release quits it.
         */
        public StreamTarget(String name, EGLContext eglContext, int width, int height, onShadowTextureAvalableListener listener) {

            TAG = name;
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            mGLThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "GL thread start tid " + DualStreamUtil.getTid() + " egl instance " + EGLContext.getEGL());
                    if (eglContext == EGL10.EGL_NO_CONTEXT) {
                        Log.w(TAG, "egl no context");
                    } else {
                        Log.i(TAG, "eglContext " + eglContext);
                    }

                    Thread.currentThread().setName(TAG);
                    Looper.prepare();
                    mGLHandler = new Handler(Looper.myLooper());
                    mWidth = width;
                    mHeight = height;
                    mListener = listener;
                    initGL(eglContext);
                    init();
                    createInputSurface();
                    recreateRender();
                    countDownLatch.countDown();
                    Looper.loop();
                    Log.i(TAG, "GL thread end");
                }
            });
            mGLThread.start();

            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Set on the GL thread during construction and cleared by releaseGL.
         */
        public Surface getInputSurface() {
            return mSurface;
        }

        /**
         * Posts GL teardown and the looper quit to the GL thread and joins it, so the GL objects
         * are gone when this returns.
         */
        public void release() {
            mReleased = true;
            mGLHandler.post(new Runnable() {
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
                mGLThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Fallback for a target never released explicitly; release sets mReleased, so a released
         * target is not torn down twice.
         */
        @Override
        protected void finalize() throws Throwable {
            if (!mReleased) {
                release();
            }
            super.finalize();
        }
    }
}
