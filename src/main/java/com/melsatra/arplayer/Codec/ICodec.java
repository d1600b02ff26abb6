package com.melsatra.arplayer.Codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Offers a subset of the MediaCodec API so callers can drive MCodec or FFCodec alike: configure,
 * start, fill and queue input, dequeue and release output, then flush, stop or release.
 */
public interface ICodec {

    void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags);

    void start();

    void stop();

    void flush();

    void release();

    ByteBuffer getInputBuffer(int index);

    int dequeueInputBuffer(long timeoutUs);

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);

    int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo, long timeoutUs);

    void releaseOutputBuffer(int index, boolean render);
}
