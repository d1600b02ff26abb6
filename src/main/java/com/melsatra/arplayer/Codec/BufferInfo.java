package com.melsatra.arplayer.Codec;

/**
 * desc: 用于 native 存放 BufferInfo
 */
public class BufferInfo {
    /**
     * Filled by the native side on each output dequeue and copied into a MediaCodec.BufferInfo; it
     * carries no offset field.
     */
    public int flags;

    public long presentationTimeUs;

    public int size;
}
