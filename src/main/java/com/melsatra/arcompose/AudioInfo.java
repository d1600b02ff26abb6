package com.melsatra.arcompose;

/**
 * Format of a recorded audio stream: sample rate, channels and the encoder's codec config (csd-0).
 */
public class AudioInfo {
    public int sampleRate;
    public int channelCount;
    public byte[] csd0;
}
