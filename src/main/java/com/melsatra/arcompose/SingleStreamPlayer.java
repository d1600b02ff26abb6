/*
 * put, called from any thread, appends packets to a locked queue. All decoder work runs on the
 * player's own HandlerThread in a loop that reposts itself every 5 ms after start. Each pass
 * starts the decoder from the first packet's codec config if needed, feeds packets while input
 * buffers are free, then drains outputs up to the held limit. Each decoded frame is tied back to
 * its packet by a made-up presentation time. postRender and release are posted to the same thread,
 * so the decoder, the time map and the held count are touched by one thread only.
 */
package com.melsatra.arcompose;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.melsatra.arcompose.Utils.DualStreamUtil;
import com.melsatra.arplayer.Codec.CodecFactory;
import com.melsatra.arplayer.Codec.ICodec;
import com.melsatra.nativeutils.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Decodes one stream of a dual-stream camera onto a surface, on its own thread. A decoded frame is
 * not shown at once: it is offered to the owner (onInput, with the frame's camera timestamp) and
 * held until the owner hands it back with postRender, so that the owner can show both streams'
 * frames of one moment together. When too many packets wait, the owner is given the queue to drop
 * from (onDropFrame); when the decoder has no free output left, the owner is asked to hand frames
 * back (onForceRender).
 */
public class SingleStreamPlayer implements SurfaceClient {
    private static final String TAG = "SingleStreamPlayer";
    /**
     * Beyond 30 queued packets, each put hands the queue to onDropFrame under the queue's lock, so
     * the owner may remove items from it directly.
     */
    private static final int MAX_CACHE_PACKETS = 30;
    /**
     * At most 5 decoded frames can be offered and not yet handed back. At that count drainOutput
     * stops taking output and calls onForceRender.
     */
    private static final int MAX_HELD_FRAMES = 5;
    private static final long LOOP_INTERVAL_MS = 5;

    public interface RenderAvailableCallback {
        void onInput(long timestampNs, DualStreamUtil.RenderInfo renderInfo);

        void onError(SingleStreamPlayer who, int error);

        void onForceRender();

        /** The owner removes from the list the packets it lets go. */
        void onDropFrame(LinkedList<ImageData> dropImageDataList);
    }

    private final String mName;
    private final RenderAvailableCallback mCallback;
    private final HandlerThread mThread;
    private final Handler mHandler;
    /**
     * This queue is shared between put's caller and the player thread, so every access is
     * synchronized on the list itself.
     */
    private final LinkedList<ImageData> mPackets = new LinkedList<>();
    /**
     * Used only on the player thread: filled in feedInput, looked up in drainOutput and emptied in
     * postRender.
     */
    private final Map<Long, ImageData> mPacketsByPts = new HashMap<>();
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private ICodec mDecoder;
    private Surface mSurface;
    private String mFormat;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mFps = 30;
    /**
     * Also used only on the player thread: raised when a frame is offered and lowered when
     * postRender lets one go.
     */
    private int mHeldFrames;
    private int mFrameIndex;
    private long mStartNs;
    private boolean mStarted;
    private boolean mReleased;
    /**
     * Volatile because postRender writes it on the player thread while getImageInfo reads it from
     * other threads.
     */
    private volatile ImageInfo mFrameInfo;

    public SingleStreamPlayer(String name, RenderAvailableCallback callback) {
        mName = name;
        mCallback = callback;
        // A thread of its own means decoding never blocks the caller, and its looper runs every
        // posted step in order.
        mThread = new HandlerThread(name);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /** "h264" or "mjpeg" */
    public void setFormat(String format) {
        mFormat = format;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public void setPreviewSurface(Surface surface) {
        mSurface = surface;
    }

    public void setPreviewSurface(SurfaceLike surface) {
        if (surface == null) {
            mSurface = null;
        } else if (surface.isSurface()) {
            mSurface = surface.asSurface();
        } else {
            // A GL target is not drawn on directly; the decoder gets the input Surface that the
            // target makes for it.
            mSurface = surface.asGlTarget().ensureInputSurface();
        }
    }

    public void start() {
        mHandler.post(() -> {
            mStarted = true;
            // The time taken here is the base of the presentation times made in feedInput.
            mStartNs = System.nanoTime();
            loop();
        });
    }

    public void put(ImageData imageData) {
        synchronized (mPackets) {
            mPackets.add(imageData);
            if (mPackets.size() > MAX_CACHE_PACKETS) {
                // The callback runs while the lock is held, so the owner's removals are done
                // before put returns and before feedInput can peek again.
                mCallback.onDropFrame(mPackets);
            }
        }
    }

    /**
     * Hands back a frame given by onInput: render shows it on the surface (else it is let go
     * unseen); update makes it the frame getImageInfo tells of.
     */
    public void postRender(DualStreamUtil.RenderInfo info, boolean render, boolean update) {
        mHandler.post(() -> {
            if (mDecoder == null) {
                return;
            }
            // This runs on the player thread like drainOutput, so the held count and the map
            // change without locks.
            mDecoder.releaseOutputBuffer(info.mIndex, render);
            mHeldFrames--;
            // With update false the packet is only forgotten, and getImageInfo keeps telling of
            // the previous frame.
            if (update) {
                ImageData packet = mPacketsByPts.remove(info.mPts);
                if (packet != null) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.timestampNs = packet.timestampNs;
                    imageInfo.gyroMatrix = packet.gyroMatrix;
                    mFrameInfo = imageInfo;
                }
            } else {
                mPacketsByPts.remove(info.mPts);
            }
        });
    }

    @Override
    public ImageInfo getImageInfo() {
        return mFrameInfo;
    }

    public void release() {
        mHandler.post(() -> {
            mReleased = true;
            if (mDecoder != null) {
                // The decoder is stopped on the thread that uses it. The thread then ends once the
                // messages already due have run; a loop or postRender that runs before that finds
                // mReleased set or a null decoder and does nothing.
                mDecoder.stop();
                mDecoder.release();
                mDecoder = null;
            }
            mThread.quitSafely();
        });
        // Blocks the caller until the player thread has ended, so the decoder is gone when release
        // returns.
        try {
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void loop() {
        // Once released, loop no longer reposts itself, which ends the 5 ms cycle.
        if (mReleased || !mStarted) {
            return;
        }
        if (mDecoder == null) {
            // Tried again on each pass until a first packet has arrived.
            startDecoder();
        }
        if (mDecoder != null) {
            // Feeds until no packet waits or no input buffer is free, and only then drains.
            while (feedInput()) {
            }
            drainOutput();
        }
        if (!mReleased) {
            mHandler.postDelayed(this::loop, LOOP_INTERVAL_MS);
        }
    }

    private void startDecoder() {
        ImageData first;
        synchronized (mPackets) {
            first = mPackets.peek();
        }
        if (first == null) {
            return;
        }
        // The first packet must carry the codec config, because it becomes csd-0 of the format.
        // Without it, or without a surface, the player marks itself released and the loop stops
        // for good.
        if (first.csd == null || mSurface == null) {
            Log.e(TAG, mName + ": no csd or no surface, cannot start the decoder");
            mCallback.onError(this, -201);
            mReleased = true;
            return;
        }
        // Any format other than "mjpeg", null included, is decoded as H.264.
        String mime = "mjpeg".equals(mFormat) ? "video/mjpeg" : MediaFormat.MIMETYPE_VIDEO_AVC;
        MediaFormat format = MediaFormat.createVideoFormat(mime, mVideoWidth, mVideoHeight);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(first.csd));
        try {
            mDecoder = CodecFactory.create(format);
            mDecoder.configure(format, mSurface, null, 0);
            mDecoder.start();
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, mName + ": failed to start the decoder: " + e);
            mDecoder = null;
            mCallback.onError(this, -201);
            mReleased = true;
        }
    }

    private boolean feedInput() {
        ImageData packet;
        synchronized (mPackets) {
            packet = mPackets.peek();
        }
        if (packet == null) {
            return false;
        }
        // A timeout of 0 returns at once. A negative index means no input buffer is free, and the
        // packet stays at the head of the queue for the next pass.
        int index = mDecoder.dequeueInputBuffer(0);
        if (index < 0) {
            return false;
        }
        synchronized (mPackets) {
            // The packet is taken off the queue only after a buffer is won, so it is not lost
            // while the decoder is full.
            mPackets.remove(packet);
        }
        // The time since start, in microseconds, is the key that ties the decoded frame back to
        // this packet; for example, 40,000,000 ns after start gives 40,000 us. The decoder carries
        // it through to the output's presentationTimeUs.
        long ptsUs = (System.nanoTime() - mStartNs) / 1000L;
        ByteBuffer buffer = mDecoder.getInputBuffer(index);
        buffer.clear();
        buffer.put(packet.data, packet.data_offset, packet.data_size);
        buffer.flip();
        mPacketsByPts.put(ptsUs, packet);
        // Of the packet's flags, only the key-frame bit is passed to the decoder.
        mDecoder.queueInputBuffer(index, 0, packet.data_size, ptsUs, packet.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME);
        return true;
    }

    private void drainOutput() {
        while (mHeldFrames < MAX_HELD_FRAMES) {
            int index = mDecoder.dequeueOutputBuffer(mBufferInfo, 0);
            if (index < 0) {
                return;
            }
            ImageData packet = mPacketsByPts.get(mBufferInfo.presentationTimeUs);
            // An output whose time no longer maps to a packet is let go unseen and is not counted
            // as held.
            if (packet == null) {
                mDecoder.releaseOutputBuffer(index, false);
                continue;
            }
            mHeldFrames++;
            // The owner gets the packet's camera timestamp so it can pair this frame with the
            // other stream's frame of the same moment.
            mCallback.onInput(packet.timestampNs, new DualStreamUtil.RenderInfo(mFrameIndex++,
                    mBufferInfo.presentationTimeUs, DualStreamUtil.isIFrame(packet)));
        }
        // This is reached only when the held limit ends the loop; when the decoder simply has no
        // output, the method returns above without asking.
        mCallback.onForceRender();
    }
}
