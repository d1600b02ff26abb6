package com.melsatra.extradata;

import java.io.Serializable;

import okio.ByteString;

/**
 * The camera's orientation bytes of the metadata, kept as they are and written back unchanged.
 */
public class Orientation implements Serializable {
    /**
     * Empty until create sets it, so toByteString then gives zero bytes.
     */
    private byte[] data = new byte[0];

    public static Orientation create(ByteString bytes) {
        Orientation orientation = new Orientation();
        // Takes any length, including empty, without checking it.
        orientation.data = bytes.toByteArray();
        return orientation;
    }

    public ByteString toByteString() {
        return ByteString.of(data);
    }
}
