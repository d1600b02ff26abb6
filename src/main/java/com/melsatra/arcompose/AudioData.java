package com.melsatra.arcompose;

/**
 * A piece of encoded audio with its timestamp on the system clock (ns).
 */
public class AudioData {
    public byte[] data;
    /**
     * The audio is data[dataOffset, dataOffset + dataSize); the array may hold more.
     */
    public int dataOffset;
    public int dataSize;
    public long timestampNsSysClock;
}
