package com.melsatra.extradata;

/**
 * Trailer version fields as written before the marker: 4 bytes, little-endian.
 */
interface ExtraDataConstant {
    /**
     * Gives the bytes {2, 0, 0, 0}, low byte first.
     */
    byte[] VER = Utils.IntToByteArray(2);
    byte[] VER3 = Utils.IntToByteArray(3);
}
