package com.melsatra.extradata;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Byte helpers of the trailer reader and writer. Integers are little-endian, as in the protobuf
 * records (GyroInfo, ExposureInfo). A "hex string" carries one byte in each char (0..255), so
 * DataAccessor.writeString puts the bytes back unchanged.
 */
class Utils {

    /**
     * Reads length bytes at position; null when the position is before the start or fewer bytes
     * could be read.
     */
    public static byte[] readByte(DataAccessor da, long position, int length) throws IOException {
        // A negative position or length gives null without seeking.
        if (position < 0 || length < 0) {
            return null;
        }
        byte[] data = new byte[length];
        da.seek(position);
        // Any count other than length gives null, never a partial array.
        return da.read2(data) == length ? data : null;
    }

    public static String readString(DataAccessor da, long position, int length) throws IOException {
        byte[] data = readByte(da, position, length);
        // A failed read stays null rather than becoming an empty string.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static int toInteger(byte[] data) {
        return toInteger(data, 0, data.length);
    }

    /**
     * Little-endian value of length (at most 4) bytes from offset; one byte reads as 0..255.
     */
    public static int toInteger(byte[] data, int offset, int length) {
        int value = 0;
        // Bytes past the fourth are ignored: {0x01, 0x02} gives 0x0201 = 513. With four bytes and
        // the top one 0x80 or more, the result is negative.
        for (int i = Math.min(length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }

    public static byte[] IntToByteArray(int value) {
        // Low byte first, the reverse of toInteger: 2 gives {2, 0, 0, 0}.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static String Bytes2HexString(byte[] data) {
        // ISO-8859-1 maps each byte 0..255 to the char of the same value, so no byte is altered.
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
