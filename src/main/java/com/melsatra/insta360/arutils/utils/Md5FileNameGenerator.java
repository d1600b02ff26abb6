/*
 * Derives a name from a string by MD5-hashing its bytes in the platform default charset and
 * writing the absolute value of the hash in base 36.
 */
package com.melsatra.insta360.arutils.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator{

    public String generate(String imageUri) {
        byte[] md5 = getMD5(imageUri.getBytes());
        // The digest is read as a signed two's-complement number, and abs keeps the name free of a
        // minus sign; leading zeros vanish, so names vary in length up to 25 characters.
        BigInteger bi = new BigInteger(md5).abs();
        return bi.toString(36);
    }

    private byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            Insta360Log.e("error", e.toString());
        }
        return hash;
    }
}
