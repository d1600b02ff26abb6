package com.melsatra.arcompose;

/**
 * One encoded video packet as the camera's stream hands it to the players: the bytes, the codec
 * config (csd) sent in front of the first packet, the MediaCodec buffer flags, the gyro matrix of
 * the frame and its timestamp. An empty packet (data_size 0) marks the end of the stream.
 */
public class ImageData {
    public byte[] data;
    /**
     * The payload is data[data_offset, data_offset + data_size); bytes outside it are ignored.
     */
    public int data_offset;
    public int data_size;
    public byte[] csd;
    public int flags;
    public float[] gyroMatrix;
    public long timestampNs;
}
