/*
 * Passes each ICodec call straight to one MediaCodec instance and keeps no state of its own.
 * Because the constructor is private, createDecoderByType is the only way to make one.
 */
package com.melsatra.arplayer.Codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Hardware decoder: ICodec over the platform MediaCodec.
 */
public class MCodec implements ICodec {

    private final MediaCodec codec;

    private MCodec(MediaCodec codec) {
        this.codec = codec;
    }

    /**
     * MediaCodec throws IOException when no decoder can be created for the MIME type.
     */
    public static MCodec createDecoderByType(String mimeType) throws IOException {
        return new MCodec(MediaCodec.createDecoderByType(mimeType));
    }

    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        codec.configure(format, surface, crypto, flags);
    }

    @Override
    public void start() {
        codec.start();
    }

    @Override
    public void stop() {
        codec.stop();
    }

    @Override
    public void flush() {
        codec.flush();
    }

    @Override
    public void release() {
        codec.release();
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return codec.getInputBuffer(index);
    }

    @Override
    public int dequeueInputBuffer(long timeoutUs) {
        // With a timeout of 0 this returns at once, and a negative result means no input buffer is
        // free.
        return codec.dequeueInputBuffer(timeoutUs);
    }

    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo, long timeoutUs) {
        // Negative results are MediaCodec INFO codes, such as try-again-later or output format
        // changed, not buffer indices.
        return codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        // With render true the buffer is queued to the surface given in configure; with false it
        // is dropped.
        codec.releaseOutputBuffer(index, render);
    }
}
