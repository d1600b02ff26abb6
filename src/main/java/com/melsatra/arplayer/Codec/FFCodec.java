/*
 * Adapts a native decoder to the MediaCodec-style ICodec calls, with each method forwarding to a
 * native counterpart and turning a nonzero result into an exception. The constructor creates the
 * native instance, configure validates the format and passes mime, size, csd-0 and surface, then
 * start enables the dequeue and queue loops for input and output. Input buffers live on the Java
 * side as direct ByteBuffers, allocated lazily for each index the native side hands out and cached
 * until flush. Output metadata arrives through a BufferInfo that the native side fills and is
 * copied into the caller's MediaCodec.BufferInfo.
 */
package com.melsatra.arplayer.Codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.util.SparseArray;
import android.view.Surface;

import com.melsatra.arplayer.ARPlayer;
import com.melsatra.nativeutils.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FFCodec implements ICodec {

    private static final String TAG = "FFCodec-java";

    private long mNativeInstance;
    /**
     * Makes release idempotent, so nativeDestroy runs at most once even when finalize calls
     * release after an explicit release.
     */
    private boolean mReleased;
    /**
     * Maps a native input index to its cached direct buffer; 20 is only the initial capacity, not
     * a limit.
     */
    private SparseArray<ByteBuffer> mInputBufs = new SparseArray<>(20);
    /**
     * 3 << 20 = 3,145,728 bytes (3 MiB), the fixed capacity of every input buffer, so a larger
     * sample cannot be put into one.
     */
    static final int kInputBufferSize = 3 << 20;

    static {
        // Runs once per class load, before any native method of this class can be called.
        ARPlayer.NativeLibsLoader.load();
    }

    FFCodec() {
        nativeCreate();
    }

    /**
     * The mime type is not used here; the decoder learns its mime type later from configure.
     */
    public static FFCodec createDecoderByType(String mimeType) throws IOException {
        FFCodec codec = new FFCodec();
        return codec;
    }

    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        if (!format.containsKey(MediaFormat.KEY_MIME)) {
            throw new RuntimeException("mime not set in MediaFormat");
        }
        if (!format.containsKey(MediaFormat.KEY_WIDTH)) {
            throw new RuntimeException("width not set in MediaFormat");
        }
        if (!format.containsKey(MediaFormat.KEY_HEIGHT)) {
            throw new RuntimeException("height not set in MediaFormat");
        }
        // Only decoding is supported, so any request to configure an encoder is rejected.
        if ((flags & MediaCodec.CONFIGURE_FLAG_ENCODE) != 0) {
            throw new RuntimeException("encoder not support");
        }
        String mime = format.getString(MediaFormat.KEY_MIME);
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        byte[] extra = null;
        // The remaining bytes of csd-0 are copied into an array passed as extradata; without
        // csd-0, null is passed.
        if (format.containsKey("csd-0")) {
            ByteBuffer csd0 = format.getByteBuffer("csd-0");
            extra = new byte[csd0.remaining()];
            csd0.get(extra);
        }
        int err = nativeConfigure(mime, width, height, extra, surface);
        if (err != 0) {
            throw new IllegalStateException("configure error: " + err);
        }
    }

    @Override
    public void start() {
        int err = nativeStart();
        if (err != 0) {
            throw new IllegalStateException("start error: " + err);
        }
    }

    @Override
    public void stop() {
        int err = nativeStop();
        if (err != 0) {
            throw new IllegalStateException("stop error: " + err);
        }
    }

    @Override
    public void flush() {
        int err = nativeFlush();
        // The cache is cleared even if the native flush fails, so later dequeues allocate fresh
        // buffers for every index.
        mInputBufs.clear();
        if (err != 0) {
            throw new IllegalStateException("flush error: " + err);
        }
    }

    @Override
    public void release() {
        if (mReleased) {
            return;
        }
        nativeDestroy();
        mReleased = true;
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        // An index exists only after dequeueInputBuffer has returned it, and it stays missing
        // again after flush.
        if (mInputBufs.indexOfKey(index) < 0) {
            throw new IllegalStateException("input buffer "+index+"not exists");
        }
        return mInputBufs.get(index);
    }

    @Override
    public int dequeueInputBuffer(long timeoutUs) {
        int idx = nativeDequeueInputBuffer(timeoutUs);
        // Negative native results are passed through unchanged, and no buffer is allocated for
        // them.
        if (idx < 0) {
            return idx;
        }
        // A buffer is allocated only the first time an index appears; for native results 0, 1, 0
        // two buffers are allocated and the second 0 reuses the first.
        if (mInputBufs.indexOfKey(idx) < 0) {
            Log.i(TAG, "alloc input buffer for index: " + idx);
            ByteBuffer buf = ByteBuffer.allocateDirect(kInputBufferSize);
            mInputBufs.append(idx, buf);
        }
        return idx;
    }

    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        int idx = mInputBufs.indexOfKey(index);
        if (mInputBufs.indexOfKey(index) < 0) {
            throw new IllegalStateException("input buffer "+index+"not exists");
        }
        // The cached buffer is handed to native code together with offset and size, so the caller
        // must have filled it through getInputBuffer first.
        int err = nativeQueueInputBuffer(index, mInputBufs.valueAt(idx), offset, size, presentationTimeUs, flags);
        if (err != 0) {
            throw new IllegalStateException("queue input buffer failed: " + err);
        }
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo, long timeoutUs) {
        // A new BufferInfo is used on each call, and its fields are copied even when the index is
        // negative; offset is always reported as 0.
        BufferInfo info = new BufferInfo();
        int index = nativeDequeueOutputBuffer(info, timeoutUs);
        bufferInfo.flags = info.flags;
        bufferInfo.presentationTimeUs = info.presentationTimeUs;
        bufferInfo.offset = 0;
        bufferInfo.size = info.size;
        return index;
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        int err = nativeReleaseOutputBuffer(index, render);
        if (err != 0) {
            throw new IllegalStateException("release output buffer failed: " + index);
        }
    }

    private native void nativeCreate();
    private native void nativeDestroy();

    private native int nativeConfigure(String mime, int width, int height, byte[] extradata, Surface surface);
    private native int nativeStart();
    private native int nativeStop();
    private native int nativeFlush();

    private native int nativeDequeueInputBuffer(long timeoutUs);
    private native int nativeQueueInputBuffer(int index, ByteBuffer buffer, int offset, int size, long presentationTimeUs, int flags);

    private native int nativeDequeueOutputBuffer(BufferInfo info, long timeoutUs);
    private native int nativeReleaseOutputBuffer(int index, boolean render);
}
