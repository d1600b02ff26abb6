/*
 * Both entry points feed bytes into a fresh MD5 digest, a file in 8 KB blocks or a string as
 * UTF-8, and format the 16-byte result as hex.
 */
package com.melsatra.checkversion.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String getFileMD5String(File file) throws IOException {
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Only the n bytes just read are added, so a short last block adds no stale bytes
                // from earlier reads.
                digest.update(buffer, 0, n);
            }
        }
        return toHex(digest.digest());
    }

    public static String getMD5String(String s) {
        return toHex(newDigest().digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is unchecked so
            // callers need not catch it.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0..255, so -1 becomes 255 and gives
            // "ff". %02x pads 10 to "0a", keeping exactly two digits per byte.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
