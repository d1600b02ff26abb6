/*
 * Decodes a stream of compressed video packets (h264 or mjpeg) with a codec and shows the frames,
 * either straight on a Surface or as frames handed to a GlTarget. Packets come in through put and
 * pass through SmoothInputSource, whose own thread paces them out at the stream rate into
 * mVideoPackets. That queue starts dropping frames once it has stayed above five entries for 200
 * ms. A dedicated HandlerThread runs the codec loop: it creates the decoder lazily from the first
 * packet's codec-specific data and queues input with pts taken from an internal clock. It holds at
 * most one decoded output buffer, renders it once the minimum render interval has passed, and then
 * reschedules itself. stop blocks the caller until that thread has rendered any pending frame and
 * released the decoder; the first error is reported on the looper given to the constructor.
 */
package com.melsatra.arcompose;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Surface;

import com.melsatra.arplayer.Codec.CodecFactory;
import com.melsatra.arplayer.Codec.ICodec;
import com.melsatra.arplayer.GlTarget;
import com.melsatra.arplayer.SelfRenderableFrame;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class InstaPlayer implements SurfaceClient {
    private static final String TAG = "InstaPlayer";
    private static final boolean VERBOSE = false;

    private static final int MSG_LOOP_CODEC = 2;
    private static final int MSG_STOP = 3;
    /**
     * Length of the decoding queue above which putToDecodingQueue arms its drop timer.
     */
    private static final int kMaxCachePackets = 5;

    private Handler mEventHandler;
    private OnErrorListener mErrorListener;
    /**
     * First nonzero error code; once set, loopCodec stops decoding and discards every queued
     * packet on each pass.
     */
    private int mError;

    private PlayerHandler mPlayerHandler;
    private HandlerThread mThread;
    public GlTarget mGlTarget;

    private SystemClock mSystemClock;

    /**
     * Packet popped from the queue but not yet given to the codec because no input buffer was
     * free; the next fillInputSource call retries it before popping another.
     */
    private ImageData mPacket;
    /**
     * Guarded by its own monitor: filled on the pacing thread, drained on the player thread.
     */
    private final LinkedList<ImageData> mVideoPackets;
    private SmoothInputSource mInputSource;
    private boolean mStarted;
    /**
     * Codec-specific data is written only into the input buffer of the first packet queued after
     * this is false.
     */
    private boolean mCSDSent;

    private int mVideoHeight, mVideoWidth;
    private String mFormat;
    private boolean mEmptyPacketAsEos;
    private ICodec mDecoder;
    private boolean mInputEos;
    private boolean mOutputEos;

    public Surface mSurface;
    /**
     * Minimum milliseconds between two renders, set by setSourceStreamFPS; renderFrame adds it to
     * the current time to get mNextRenderTimeMs.
     */
    private int mLeastRenderIntervalMs = 10;
    /**
     * System.nanoTime at which an overfull queue starts dropping; 0 means the timer is not armed.
     */
    private long mDelayDeadline;
    /**
     * Index of the single decoded output buffer waiting to be rendered, or -1 when none; while it
     * is held, drainDecoderOutput dequeues nothing more.
     */
    private int mPendingRenderBuffer = -1;
    private long mPendingRenderPts;
    private long mFirstRenderFrameTimestamp = -1;  // NS
    private long mFrameCount;
    private long mNextRenderTimeMs;
    /**
     * Volatile because renderFrame writes it on the player thread while getImageInfo may read it
     * from any thread.
     */
    private volatile SurfaceClient.ImageInfo mFrameInfo;
    /**
     * Maps the input pts in microseconds to the packet's gyro matrix and timestamp, so a decoded
     * buffer can be matched back by its presentation time.
     */
    private LongSparseArray<SurfaceClient.ImageInfo> mFrameInfoList;
    private boolean mPlayerStopped;

    /**
     * Starts the player HandlerThread and the pacing thread at once, so release is needed to end
     * both; the pacer starts at 30 fps with a minimum cache of 3 packets.
     */
    public InstaPlayer(Looper loop) {
        mSystemClock = new SystemClock();
        mFrameInfoList = new LongSparseArray<>();
        mVideoPackets = new LinkedList<>();
        mEventHandler = new Handler(loop);
        mThread = new HandlerThread("InstaPlayer");
        mThread.start();
        mPlayerHandler = new PlayerHandler(this, mThread.getLooper());
        mInputSource = new SmoothInputSource(30, 3,
                new SmoothInputSource.InputDataAvailableCallback() {
                    @Override
                    public void onInputData(ImageData pkt) {
                        putToDecodingQueue(pkt);
                    }
                });
    }

    /**
     * May be called from any thread; the packet goes to the pacer, not straight to the decoder.
     */
    public void put(ImageData packet) {
        mInputSource.putData(packet);
    }

    /**
     * Runs on the pacing thread. With a sixth packet queued, the first call arms a deadline 200 ms
     * ahead; if a later call past that deadline still sees more than five, the queue is pruned and
     * the timer disarmed.
     */
    private void putToDecodingQueue(ImageData packet) {
        synchronized (mVideoPackets) {
            mVideoPackets.add(packet);
            if (mVideoPackets.size() > kMaxCachePackets) {
                long now = System.nanoTime();
                if (mDelayDeadline == 0) {
                    mDelayDeadline = now + 200_000_000;
                } else if (mDelayDeadline <= now) {
                    // reach max delay/catch time, start dropping frames
                    Iterator<ImageData> ite = mVideoPackets.descendingIterator();
                    // Walks from newest to oldest, so for h264 only key frames survive, whatever
                    // their position.
                    while (ite.hasNext()) {
                        ImageData item = ite.next();
                        // keep key frames and drop the rest (mjpeg: drop all)
                        if (! "mjpeg".equals(mFormat) && (item.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0)
                            continue;
                        ite.remove();
                    }
                    Log.w(TAG, "player playback to slow, drop input, remain: " + mVideoPackets.size());
                    mDelayDeadline = 0;
                }
            } else {
                // do not drop, reset timer
                mDelayDeadline = 0;
            }
        }
    }

    /**
     * Used for the MediaFormat and for every CodecFrame, so it must be set before the decoder is
     * created.
     */
    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    /**
     * Example: fps 25 gives 30 ms and fps 10 gives 80 ms; any rate not listed, such as 60, falls
     * back to 10 ms.
     */
    public void setSourceStreamFPS(int fps) {
        if (fps == 30)
            mLeastRenderIntervalMs = 20;
        else if (fps == 25)
            mLeastRenderIntervalMs = 30;
        else if (fps == 20)
            mLeastRenderIntervalMs = 40;
        else if (fps == 15)
            mLeastRenderIntervalMs = 50;
        else if (fps == 10)
            mLeastRenderIntervalMs = 80;
        else
            mLeastRenderIntervalMs = 10;
        // The pacer only stores the new rate; its wait interval changes on the next putData.
        mInputSource.setFps(fps);
        Log.i(TAG, "fps set to " + fps + " -> least render interval set to " + mLeastRenderIntervalMs);
    }

    /**
     * A non-null target leaves exactly one of mGlTarget and mSurface set, and null clears both.
     * renderFrame chooses its path by whether mSurface is null, and the surface takes effect only
     * for a decoder created afterwards, since it is passed at configure time.
     */
    public void setPreviewSurface(SurfaceLike obj) {
        if (obj == null)
            mGlTarget = null;
        else if (obj.isSurface())
            mGlTarget = null;
        else
            mGlTarget = obj.asGlTarget();
        if (obj == null)
            mSurface = null;
        else if (obj.isSurface())
            mSurface = obj.asSurface();
        else
            mSurface = null;
    }

    public void setEmptyPacketAsEos(boolean value) {
        mEmptyPacketAsEos = value;
    }

    @Override
    public SurfaceClient.ImageInfo getImageInfo() {
        return mFrameInfo;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    /**
     * The clock start sets the base for every input pts; the first loop message then reschedules
     * itself indefinitely. A repeated call is ignored.
     */
    public void start() {
        if (mStarted)
            return;
        mStarted = true;
        mSystemClock.start();
        mPlayerHandler.sendMessage(mPlayerHandler.obtainMessage(MSG_LOOP_CODEC));
    }

    /**
     * Blocks on a latch that the player thread counts down, so calling it from that thread would
     * never return. After the stop is handled, mPlayerStopped stays true and the handler ignores
     * every later loop message.
     */
    public void stop() {
        if (!mStarted)
            return;
        mStarted = false;
        TaskWaiter task = new TaskWaiter();
        mPlayerHandler.sendMessage(mPlayerHandler.obtainMessage(MSG_STOP, task));
        task.await();
    }

    /**
     * The pacer is released first so no packet reaches the decoding queue during stop; the player
     * thread quits only after the stop has completed.
     */
    public void release() {
        mInputSource.release();
        stop();
        mThread.quit();
        try {
            mThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first error is kept. The listener is called on the event looper and is dereferenced
     * without a null check, so it must be set before decoding starts.
     */
    private void notifyAndSetError(final int err) {
        if (mError != 0)
            return;  // first error cause
        mError = err;
        mEventHandler.post(new Runnable() {
            @Override
            public void run() {
                mErrorListener.onError(InstaPlayer.this, err);
            }
        });
    }

    /**
     * Renders the pending frame before the codec is stopped so that its output buffer is returned
     * first; at most one frame is pending, so the loop runs at most once.
     */
    private void onCoreStop() {
        Log.i(TAG, "onCoreStop");
        while (isFrameAvailable()) {
            renderFrame();
        }
        if (mDecoder != null) {
            mDecoder.stop();
            mDecoder.release();
            mDecoder = null;
            mVideoPackets.clear();
        }
        // Clearing the start time makes isStarted false.
        mSystemClock.reset();
        mPlayerStopped = true;
    }

    /**
     * Returns true when a packet was consumed and false when the queue is empty or no input buffer
     * is free; loopCodec repeats it until false. The pts is the clock time since start, not the
     * packet's own timestamp.
     */
    private boolean fillInputSource() {
        if (mPacket == null) {
            synchronized (mVideoPackets) {
                if (!mVideoPackets.isEmpty()) {
                    mPacket = mVideoPackets.pop();
                }
            }
        }

        if (mPacket == null)
            return false;

        final ImageData info = mPacket;
        final ICodec codec = mDecoder;
        final long pts = mSystemClock.getCurrentTimeUs();
        // Timeout 0 makes the dequeue non-blocking.
        final int ref = codec.dequeueInputBuffer(0);
        if (ref < 0)
            return false;

        // An empty packet is always consumed: it becomes end of stream or is discarded, and the
        // dequeued input buffer is used only in the end-of-stream case.
        if (info.data_size == 0) {
            // signal if receive empty package
            if (mEmptyPacketAsEos) {
                mInputEos = true;
                codec.queueInputBuffer(ref, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                Log.i(TAG, "codec input eos");
            } else {
                Log.i(TAG, "received empty packet, dropped");
            }
            mPacket = null;
            return true;
        }

        SurfaceClient.ImageInfo imageInfo = new SurfaceClient.ImageInfo();
        imageInfo.gyroMatrix = info.gyroMatrix;
        imageInfo.timestampNs = info.timestampNs;
        // Keys come from a clock that only moves forward, so each append goes at the end of the
        // sparse array.
        mFrameInfoList.append(pts, imageInfo);

        ByteBuffer buffer = codec.getInputBuffer(ref);
        buffer.clear();
        if (! mCSDSent) {
            buffer.put(info.csd);
            mCSDSent = true;
        }
        buffer.put(info.data, info.data_offset, info.data_size);
        buffer.flip();

        // Only the key-frame flag from the packet is forwarded to the codec.
        int flags = 0;
        if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0)
            flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;

        codec.queueInputBuffer(ref, 0, buffer.remaining(), pts, flags);
        mPacket = null;
        return true;
    }

    /**
     * Returns true when the caller should try again, false when nothing is ready, a frame is
     * already held, or end of stream was seen. Because loopCodec's deadline lies ten seconds
     * ahead, now minus deadline is about minus 10,000,000 microseconds, which clamps the timeout
     * to 0.
     */
    private boolean drainDecoderOutput(long deadline) {
        if (! mOutputEos && !isFramesFull()) {
            long us = (System.nanoTime() - deadline) / 1000L;
            final long timeoutUs = (us >= 0) ? us : 0;
            final ICodec codec = mDecoder;
            final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            final int ref = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
            if (ref == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && ref == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not using buffers API, deprecated in api 21, ignore
                Log.i(TAG, "decoder output buffers changed (we don't care)");
                return true;
            } else if (ref == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                return true;
            } else if (ref == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.i(TAG, "output buffers changed");
                return true;
            } else if (ref < 0) {
                Log.i(TAG, "drainDecoderOutput dequeueOutputBuffer, return " + ref);
                return true;
            } else {
                final int outBuf = ref;
                final long pts = bufferInfo.presentationTimeUs;
                putFrame(outBuf, pts);

                // The end-of-stream buffer is still kept as a pending frame before the flag stops
                // further draining.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.d(TAG, "decoder output end");
                    mOutputEos = true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A one-slot holder; drainDecoderOutput checks isFramesFull first, so the exception is not
     * reached from that path.
     */
    private void putFrame(int outBuf, long pts) {
        if (mPendingRenderBuffer != -1)
            throw new IndexOutOfBoundsException("one frame is in render list now: " + mPendingRenderBuffer);
        mPendingRenderBuffer = outBuf;
        mPendingRenderPts = pts;
    }

    private boolean isFramesFull() {
        return mPendingRenderBuffer != -1;
    }

    private boolean isFrameAvailable() {
        return mPendingRenderBuffer != -1;
    }

    /**
     * Looks up the frame info by the buffer's pts and drops the buffer without rendering if none
     * is found. On the GlTarget path the buffer is wrapped in a CodecFrame, which returns it to
     * the codec later through onRelease.
     */
    private void renderFrame() {
        if (mPendingRenderBuffer == -1)
            throw new IllegalStateException("renderFrame in frame list empty state");
        mFrameInfo = mFrameInfoList.get(mPendingRenderPts);
        mFrameInfoList.remove(mPendingRenderPts);
        if (mFrameInfo == null) {
            Log.e(TAG, "frame info lost, is decoder changed the pts(" + mPendingRenderPts + ")?");
            mDecoder.releaseOutputBuffer(mPendingRenderBuffer, false);
            mPendingRenderBuffer = -1;
            mPendingRenderPts = 0;
            return;
        }
        // mFrameCount also counts skipped frames, so frames 0 to 14 are released unrendered and
        // the 16th decoded frame is the first one shown.
        if (mFrameCount < 15) {
            // skip first n frames
            mDecoder.releaseOutputBuffer(mPendingRenderBuffer, false);
        } else {
            if (mFirstRenderFrameTimestamp == -1) {
                mFirstRenderFrameTimestamp = mFrameInfo.timestampNs;
            }
            if (mSurface != null) {
                mDecoder.releaseOutputBuffer(mPendingRenderBuffer, true);
            } else {
                Bundle extras = new Bundle();
                extras.putFloatArray("gyroMatrix", mFrameInfo.gyroMatrix);
                mGlTarget.putFrame(
                        new CodecFrame(mPendingRenderBuffer, mDecoder, mVideoWidth, mVideoHeight),
                        mFrameInfo.timestampNs, extras);
            }
        }
        mFrameCount++;
        mPendingRenderBuffer = -1;
        mPendingRenderPts = 0;
        // Example: with a 20 ms interval, a render at 1000 ms allows the next render at 1020 ms.
        mNextRenderTimeMs = System.nanoTime() / 1_000_000 + mLeastRenderIntervalMs;
    }

    private void onLoopCodec() {
        loopCodec();

        // Waits at most 10 ms; if the next render is due in 4 ms it waits 4, and if it is already
        // past due it waits 0.
        int waitTimeMs = 10;
        if (isFrameAvailable()) {
            long now = System.nanoTime();
            waitTimeMs = Math.min(waitTimeMs, (int)(mNextRenderTimeMs - now / 1_000_000));
            if (waitTimeMs < 0)
                waitTimeMs = 0;
        }

        // If loopCodec throws, this line is skipped and the loop is not rescheduled.
        mPlayerHandler.sendMessageDelayed(
                mPlayerHandler.obtainMessage(MSG_LOOP_CODEC), waitTimeMs);
    }

    /**
     * Feeds input first, then renders the pending frame if it is due, then drains output, so a
     * frame decoded on this pass waits at least until the next pass.
     */
    private void loopCodec() {
        if (mError != 0 || mInputEos) {
            synchronized (mVideoPackets) {
                if (mInputEos && mVideoPackets.size() > 0)
                    Log.e(TAG, "input eos, new packets added");
                mVideoPackets.clear();
            }
            return;
        }

        long deadline = System.nanoTime() + 10_000_000_000L;
        // The decoder is created only once a packet is queued, because its codec-specific data
        // comes from that packet.
        if (mDecoder == null) {
            startDecoder();
            if (mDecoder == null)
                return;
        }

        // if run out of input source & full output buffers, it will break & retry in next loop
        while (fillInputSource()) {
        }

        if (isFrameAvailable()) {
            // check next video frame
            long now = System.nanoTime();
            if (now / 1_000_000 >= mNextRenderTimeMs) {
                renderFrame();
            }
        }

        while (drainDecoderOutput(deadline)) {
        }
    }

    /**
     * Peeks rather than pops, so the first packet stays queued and its data still reaches the
     * codec. It reports -201 when the packet lacks codec-specific data or the codec cannot be
     * created.
     */
    private void startDecoder() {
        if (mDecoder != null)
            return;
        ImageData pkt;
        synchronized (mVideoPackets) {
            if (mVideoPackets.isEmpty()) {
                // can't start decoder because no buffer or csd currently
                return;
            }
            pkt = mVideoPackets.peek();
        }
        final byte[] csd = pkt.csd;
        if (csd == null) {
            Log.e(TAG, "no csd data, cannot init MediaCodec");
            notifyAndSetError(-201);
            return;
        }
        mDecoder = initDecoder(csd, mVideoWidth, mVideoHeight);
        if (mDecoder == null) {
            notifyAndSetError(-201);
        }
    }

    private ICodec initDecoder(byte[] csd, int width, int height) {
        if (mSurface == null && mGlTarget == null) {
            Log.e(TAG, "surface/gltarget not set when create decoder");
            throw new RuntimeException("initDecoder: surface/gltarget not set!");
        }
        // The GlTarget's input surface takes precedence when both targets are set.
        Surface surface = (mGlTarget != null) ? mGlTarget.ensureInputSurface() : mSurface;
        Log.i(TAG, "init decoder, csd size: " + csd.length);
        ByteBuffer csd0 = ByteBuffer.wrap(csd);

        final String mime;
        if ("h264".equals(mFormat))
            mime = MediaFormat.MIMETYPE_VIDEO_AVC;
        else if ("mjpeg".equals(mFormat))
            mime = "video/mjpeg";
        else
            throw new RuntimeException("input format not set");
        MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
        format.setByteBuffer("csd-0", csd0);

        // Returns null after an IOException or an IllegalStateException, releasing a created codec
        // in the latter case; an unknown format or missing target throws instead.
        ICodec codec = null;
        try {
            codec = CodecFactory.create(format);
            codec.configure(format, surface, null /* crypto */, 0 /* flags (no encode) */);
            codec.start();
        } catch (IOException ex) {
            Log.e(TAG, "failed create decoder: " + mime);
            return null;
        } catch (IllegalStateException ex) {
            Log.e(TAG, "codec IllegalStateException occurred when start: " + ex);
            if (codec != null)
                codec.release();
            return null;
        }
        return codec;
    }

    /**
     * Measures microseconds since start; a start time of 0 means the clock is not running.
     */
    private static class SystemClock {
        private long mStartTimeNs;

        public SystemClock() {
        }

        public void start() {
            mStartTimeNs = System.nanoTime();
        }

        public void reset() {
            mStartTimeNs = 0;
        }

        public boolean isStarted() {
            return mStartTimeNs != 0;
        }

        public long getCurrentTimeUs() {
            return (System.nanoTime() - mStartTimeNs) / 1_000L;
        }
    }

    private static class PlayerHandler extends Handler {
        /**
         * Weak reference, so queued messages do not keep the player alive.
         */
        WeakReference<InstaPlayer> mPlayerWeakRef;

        public PlayerHandler(InstaPlayer player, Looper loop) {
            super(loop);
            mPlayerWeakRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            final InstaPlayer player = mPlayerWeakRef.get();
            if (player == null) {
                Log.w(TAG, "DualStreamPlayer.EventHandler got msg: " + msg.what + " ,but arplayer released");
                return;
            }
            // Once stopped, the only work left is to release any stop waiter so that its caller
            // does not block.
            if (player.mPlayerStopped) {
                if (what == MSG_STOP)
                    ((TaskWaiter) msg.obj).done();
                return;
            }

            switch (what) {
                case MSG_LOOP_CODEC:
                    try {
                        player.onLoopCodec();
                    } catch (IllegalStateException ex) {
                        // decoder crash, let the upper layer to recover.
                        ex.printStackTrace();
                        Log.e(TAG, "player met error: " + ex);
                        player.notifyAndSetError(-201);
                    }
                    break;
                case MSG_STOP:
                    Log.i(TAG, "stop");
                    player.onCoreStop();
                    Log.i(TAG, "stop complete");
                    TaskWaiter task = (TaskWaiter) msg.obj;
                    task.done();
                    Log.i(TAG, "stop done");
                    break;
                default:
                    Log.w(TAG, "DualStreamPlayer.PlayerHandler Unsupported event: " + what);
                    break;
            }
        }
    }

    /**
     * One-shot latch that lets stop wait for the player thread.
     */
    private static class TaskWaiter {
        private CountDownLatch mLatch;

        public TaskWaiter() {
            mLatch = new CountDownLatch(1);
        }

        /**
         * An interrupt ends the wait early, before done has been called.
         */
        public void await() {
            try {
                mLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void done() {
            mLatch.countDown();
        }
    }

    /**
     * Holds one codec output buffer for a GlTarget. onRelease returns 0 on success, -232 on a
     * second release and -231 when the codec is no longer reachable through the weak reference.
     */
    private static class CodecFrame extends SelfRenderableFrame {
        private int mBufferId;
        private WeakReference<ICodec> mCodecWeakRef;
        private boolean mReleased;

        public CodecFrame(int bufId, ICodec codec, int width, int height) {
            this.width = width;
            this.height = height;
            mBufferId = bufId;
            mCodecWeakRef = new WeakReference<>(codec);
        }

        @Override
        protected int onRelease(boolean render) {
            if (mReleased) {
                Log.e(TAG, String.format(Locale.getDefault(), "%s frame %d, but it has released",
                            render ? "render" : "release", mBufferId));
                return -232;
            }
            mReleased = true;
            final ICodec codec = mCodecWeakRef.get();
            if (codec == null) {
                if (render)
                    Log.w(TAG, "Codec released, can't render frame: " + mBufferId);
                return -231;
            }
            codec.releaseOutputBuffer(mBufferId, render);
            return 0;
        }
    }

    /**
     * Paces packets out on its own thread at the stream interval and shortens that interval as the
     * queue grows. The callback runs while the queue lock is held.
     */
    private static class SmoothInputSource {
        private final LinkedList<ImageData> mInputQueue;
        private long mLatestFrameOutTime;
        private long mWaitTimeNs;
        private double mFps;
        private int mMinCacheSize;
        private InputDataAvailableCallback mCallback;
        private Thread mThread;
        private boolean mReleased;

        public interface InputDataAvailableCallback {
            void onInputData(ImageData pkt);
        }

        SmoothInputSource(double fps, int minCacheSize, InputDataAvailableCallback callback) {
            mInputQueue = new LinkedList<>();
            mFps = fps;
            mMinCacheSize = minCacheSize;
            mCallback = callback;
            mLatestFrameOutTime = System.nanoTime();
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        synchronized (mInputQueue) {
                            if (mReleased)
                                break;
                            // With an empty queue the deadline becomes Long.MAX_VALUE, so the
                            // thread sleeps until putData or release notifies it.
                            long deadline = mLatestFrameOutTime + mWaitTimeNs;
                            if (mInputQueue.isEmpty()) {
                                deadline = Long.MAX_VALUE;
                            }
                            waitUntil(mInputQueue, deadline);
                            if (mReleased)
                                break;
                            // A wake-up can come from a notify before the interval is over, so
                            // both conditions are checked again.
                            if (mInputQueue.isEmpty() || System.nanoTime() < (mLatestFrameOutTime + mWaitTimeNs))
                                continue;
                            ImageData pkt = mInputQueue.removeFirst();
                            mLatestFrameOutTime = System.nanoTime();
                            mCallback.onInputData(pkt);
                        }
                    }
                }
            });
            mThread.start();
        }

        void putData(ImageData packet) {
            // Example: fps 30 gives an interval of 33,333,333 ns. With a minimum cache of 3 and
            // six packets queued, the wait becomes 33,333,333 times 3 over 6, or 16,666,666 ns,
            // draining twice as fast; below three packets the full interval is used.
            long iv = (long) (1_000_000_000.0 / mFps);
            synchronized (mInputQueue) {
                mInputQueue.add(packet);
                if (mInputQueue.size() >= mMinCacheSize) {
                    mWaitTimeNs = iv * mMinCacheSize / mInputQueue.size();
                } else {
                    mWaitTimeNs = iv;
                }
                mInputQueue.notifyAll();
            }
        }

        public void setFps(double fps) {
            mFps = fps;
        }

        /**
         * Joins the pacing thread, so it must not be called from that thread or from the callback.
         */
        public void release() {
            synchronized (mInputQueue) {
                mReleased = true;
                mInputQueue.notifyAll();
            }
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void finalize() throws Throwable {
            if (!mReleased)
                release();
            super.finalize();
        }

        /**
         * The caller must hold o's monitor. The deadline is turned into a relative wait split into
         * milliseconds and nanoseconds: 2,500,000 ns becomes 2 ms and 500,000 ns. A deadline
         * already passed returns at once.
         */
        static void waitUntil(Object o, long nanoUT) {
            long timeout = nanoUT - System.nanoTime();
            if (timeout <= 0) {
                return;
            }
            long millis = timeout / 1_000_000;
            int nanos = (int) (timeout - millis * 1_000_000);
            try {
                o.wait(millis, nanos);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on the looper passed to the constructor; decoder failures use the code -201.
     */
    public interface OnErrorListener {
        void onError(InstaPlayer player, int errorCode);
    }

}
