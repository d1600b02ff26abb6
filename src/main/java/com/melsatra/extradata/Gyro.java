/*
 * Turns a GyroInfo record into a Gyro and back. create copies the timestamp and the six axis
 * values out of the parsed record, and toByteString fills a new record with them. The GyroType
 * passed to create is stored, but it never enters the bytes, so a byte round trip loses it.
 */
package com.melsatra.extradata;

import com.melsatra.extradata.protobuf.GyroInfo;

import java.io.Serializable;
import java.util.Locale;

import okio.ByteString;

/**
 * One gyro sample of a photo: gravity (ax, ay, az) and rotation (gx, gy, gz), in the 56-byte
 * layout of GyroInfo; the type says in which axis order the camera model stores them.
 */
public class Gyro implements Serializable {

    public enum GyroType {
        AIR,
        ONE,
        ONEX
    }

    private long timestamp;
    private double ax, ay, az, gx, gy, gz;
    private GyroType gyroType = GyroType.AIR;

    /**
     * When bytes is shorter than GyroInfo.SIZE, the sample keeps timestamp 0 and all six axes at
     * 0. It still takes the given type. The parse only runs once the length check has passed.
     */
    public static Gyro create(ByteString bytes, GyroType type) {
        Gyro gyro = new Gyro();
        gyro.gyroType = type;
        if (bytes.size() >= GyroInfo.SIZE) {
            GyroInfo info = GyroInfo.parse(bytes);
            gyro.timestamp = info.getTimestamp();
            gyro.ax = info.getGravity_x();
            gyro.ay = info.getGravity_y();
            gyro.az = info.getGravity_z();
            gyro.gx = info.getRotation_x();
            gyro.gy = info.getRotation_y();
            gyro.gz = info.getRotation_z();
        }
        return gyro;
    }

    public ByteString toByteString() {
        GyroInfo info = new GyroInfo();
        info.setTimestamp(timestamp);
        info.setGravity_x(ax);
        info.setGravity_y(ay);
        info.setGravity_z(az);
        info.setRotation_x(gx);
        info.setRotation_y(gy);
        info.setRotation_z(gz);
        return ByteString.of(info.toBytes());
    }

    /**
     * Narrows each double to float and orders them gravity x, y, z, then rotation x, y, z. Six
     * values always come out, even for an all-zero sample.
     */
    public float[] getGyro() {
        return new float[]{(float) ax, (float) ay, (float) az, (float) gx, (float) gy, (float) gz};
    }

    public GyroType getGyroType() {
        return gyroType;
    }

    public double getAx() { return ax; }

    public double getAy() { return ay; }

    public double getAz() { return az; }

    public double getGx() { return gx; }

    public double getGy() { return gy; }

    public double getGz() { return gz; }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The key is the type plus the six axes rounded to four decimals. The timestamp is left out,
     * so two samples that differ only in time get the same id. Locale.US keeps the decimal point a
     * '.' on every device.
     */
    public String getStringId() {
        return String.format(Locale.US, "%s_%.4f_%.4f_%.4f_%.4f_%.4f_%.4f", gyroType, ax, ay, az, gx, gy, gz);
    }
}
