/*
 * Holds one gyroscope sample: a timestamp plus three gravity and three rotation components. It
 * converts the sample to and from a 56-byte little-endian record, a long at offset 0 followed by
 * six doubles at offsets 8 to 48. The doubles run gravity x, y, z, then rotation x, y, z. parse
 * and toBytes use the same layout, so a record written by toBytes parses back to the same field
 * values.
 */
package com.melsatra.extradata.protobuf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import okio.ByteString;

public class GyroInfo {
    /**
     * These fields are package-private, so parse assigns them directly instead of going through
     * the setters.
     */
    long timestamp;
    double gravity_x;
    double gravity_y;
    double gravity_z;
    double rotation_x;
    double rotation_y;
    double rotation_z;
    /**
     * Record length in bytes: one 8-byte long plus six 8-byte doubles, 8*7 = 56.
     */
    public final static int SIZE = 56;

    /**
     * Splits the first 56 bytes into seven 8-byte slices, and slice i fills the field at offset
     * i*8; for example, slice 4 covers bytes 32 to 39 and becomes rotation_x. Each slice gets its
     * own little-endian buffer, so getLong and getDouble read from that slice's start.
     */
    public static GyroInfo parse(ByteString array) {
        GyroInfo info = new GyroInfo();
        for (int i = 0; i < SIZE / 8; i++) {
            ByteString real = array.substring(i * 8, i * 8 + 8);
            ByteBuffer b = real.asByteBuffer();
            b.order(ByteOrder.LITTLE_ENDIAN);
            if (i == 0) {
                info.timestamp = b.getLong();
            }
            if (i == 1) {
                info.gravity_x = b.getDouble();
            }
            if (i == 2) {
                info.gravity_y = b.getDouble();
            }
            if (i == 3) {
                info.gravity_z = b.getDouble();
            }
            if (i == 4) {
                info.rotation_x = b.getDouble();
            }
            if (i == 5) {
                info.rotation_y = b.getDouble();
            }
            if (i == 6) {
                info.rotation_z = b.getDouble();
            }
        }
        return info;
    }

    public double getGravity_x() {
        return gravity_x;
    }

    public double getGravity_y() {
        return gravity_y;
    }

    public double getGravity_z() {
        return gravity_z;
    }

    public double getRotation_x() {
        return rotation_x;
    }

    public double getRotation_y() {
        return rotation_y;
    }

    public double getRotation_z() {
        return rotation_z;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setGravity_x(double gravity_x) {
        this.gravity_x = gravity_x;
    }

    public void setGravity_y(double gravity_y) {
        this.gravity_y = gravity_y;
    }

    public void setGravity_z(double gravity_z) {
        this.gravity_z = gravity_z;
    }

    public void setRotation_x(double rotation_x) {
        this.rotation_x = rotation_x;
    }

    public void setRotation_y(double rotation_y) {
        this.rotation_y = rotation_y;
    }

    public void setRotation_z(double rotation_z) {
        this.rotation_z = rotation_z;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] toBytes() {
        ByteBuffer buf = ByteBuffer.allocate(SIZE);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(0,timestamp);
        buf.putDouble(8,gravity_x);
        buf.putDouble(16,gravity_y);
        buf.putDouble(24,gravity_z);
        buf.putDouble(32,rotation_x);
        buf.putDouble(40,rotation_y);
        buf.putDouble(48,rotation_z);
        // Absolute puts leave the position unchanged, and the full backing array is returned.
        return buf.array();
    }

    @Override
    public String toString() {
        return "GyroInfo{" + "timestamp=" + timestamp + ", gravity_x=" + gravity_x +
                ", gravity_y=" + gravity_y + ", gravity_z=" + gravity_z + ", rotation_x=" +
                rotation_x + ", rotation_y=" + rotation_y + ", rotation_z=" + rotation_z + '}';
    }
}
