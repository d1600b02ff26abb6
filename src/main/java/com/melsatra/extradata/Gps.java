/*
 * Reads and writes a position as three little-endian doubles in a fixed 24-byte layout. create and
 * toByteString use the same field order, latitude then longitude then altitude, so a value written
 * by one reads back the same through the other.
 */
package com.melsatra.extradata;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import okio.ByteString;

/**
 * Position where the file was taken: latitude, longitude (degrees) and altitude (metres), three
 * little-endian float64 in the metadata's gps bytes.
 */
public class Gps implements Serializable {
    private double latitude;
    private double longitude;
    private double altitude;

    public Gps() {
    }

    public Gps(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    /**
     * With fewer than 24 bytes all three fields stay 0. Bytes after the first 24 are ignored, so a
     * 32-byte input reads the same as its first 24 bytes.
     */
    public static Gps create(ByteString bytes) {
        Gps gps = new Gps();
        ByteBuffer b = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        if (b.remaining() >= 24) {
            gps.latitude = b.getDouble();
            gps.longitude = b.getDouble();
            gps.altitude = b.getDouble();
        }
        return gps;
    }

    /**
     * Always gives exactly 24 bytes, even for a default (all-zero) instance.
     */
    public ByteString toByteString() {
        ByteBuffer b = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        b.putDouble(latitude).putDouble(longitude).putDouble(altitude);
        return ByteString.of(b.array());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }
}
