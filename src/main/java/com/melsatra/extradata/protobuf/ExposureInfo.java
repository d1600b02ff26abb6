/*
 * Holds one exposure record, a timestamp and a shutter speed, and converts it to and from a
 * 16-byte little-endian layout: a long at offset 0, then a double at offset 8.
 */
package com.melsatra.extradata.protobuf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import okio.ByteString;

public class ExposureInfo {

    public final static int SIZE = 16;
    private long mTimestamp;
    private double mShutterSpeed;

    /**
     * Reads the first 16 bytes as two 8-byte slices, the first as the timestamp and the second as
     * the shutter speed; any bytes past 16 are ignored.
     */
    public static ExposureInfo parse(ByteString array) {
        ExposureInfo info = new ExposureInfo();
        for (int i = 0; i < 2; i++) {
            ByteString real = array.substring(i * 8, i * 8 + 8);
            ByteBuffer b = real.asByteBuffer();
            b.order(ByteOrder.LITTLE_ENDIAN);
            if (i == 0) {
                info.setTimestamp(b.getLong());
            }
            if (i == 1) {
                info.setShutterSpeed(b.getDouble());
            }
        }
        return info;
    }

    public double getShutterSpeed() {
        return mShutterSpeed;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setShutterSpeed(double shutterSpeed) {
        mShutterSpeed = shutterSpeed;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public byte[] toBytes() {
        ByteBuffer buf = ByteBuffer.allocate(SIZE);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(0,mTimestamp);
        buf.putDouble(8,mShutterSpeed);
        // Absolute puts leave the buffer position at 0, and array returns the whole 16-byte
        // backing array.
        return buf.array();
    }

    @Override
    public String toString() {
        return "ExposureInfo{" + "timestamp=" + mTimestamp + ", shutterSpeed=" + mShutterSpeed +
                '}';
    }
}
