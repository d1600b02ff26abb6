package com.melsatra.extradata;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import okio.ByteString;

/**
 * The user's view rotation: values are yaw, pitch, roll in degrees; srcValues the quaternion
 * (w, x, y, z) it was made from. Bytes: the 3 values, then the 4 quaternion parts, each a
 * little-endian float64; without the quaternion part it is the identity.
 */
public class Euler implements Serializable {
    private double[] values = new double[]{0, 0, 0};
    private double[] srcValues = new double[]{1, 0, 0, 0};

    public Euler() {
    }

    public Euler(double yaw, double pitch, double roll) {
        values = new double[]{yaw, pitch, roll};
    }

    /**
     * Missing bytes keep the defaults: 24 bytes give the three angles with the identity
     * quaternion, and fewer than 8 bytes give all zeros.
     */
    public static Euler create(ByteString bytes) {
        Euler euler = new Euler();
        ByteBuffer b = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 3 && b.remaining() >= 8; i++) {
            euler.values[i] = b.getDouble();
        }
        // The quaternion is taken only when all four parts are present, never partly.
        if (b.remaining() >= 32) {
            for (int i = 0; i < 4; i++) {
                euler.srcValues[i] = b.getDouble();
            }
        }
        return euler;
    }

    public ByteString toByteString() {
        // Always 56 bytes: 7 float64 values of 8 bytes each, so create reads it back whole.
        ByteBuffer b = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN);
        for (double v : values) b.putDouble(v);
        for (double v : srcValues) b.putDouble(v);
        return ByteString.of(b.array());
    }

    /**
     * Returns the array itself, so writing into it changes this object.
     */
    public double[] getValues() {
        return values;
    }

    public double[] getSrcValues() {
        return srcValues;
    }

    /**
     * Locale.US keeps '.' as the decimal separator, so ids match whatever the device locale is.
     */
    public String getStringId() {
        return String.format(Locale.US, "%.4f_%.4f_%.4f", values[0], values[1], values[2]);
    }
}
