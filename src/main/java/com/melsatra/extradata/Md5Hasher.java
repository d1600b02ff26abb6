/*
 * Hashes the default-charset bytes of a string with MD5 and writes the digest as a base-36 number.
 * The digest bytes are read as a signed BigInteger, and its absolute value is used.
 */
package com.melsatra.extradata;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Hasher {
	private byte[] md5(byte[] bytes) {
		try {
			MessageDigest myMsgDigest = null;
			myMsgDigest = MessageDigest.getInstance("MD5");
			myMsgDigest.update(bytes);
			return myMsgDigest.digest();
		} catch (NoSuchAlgorithmException e) { 
			Log.e("error",e.toString());
			return null;
		}
	}

	public String hash(String stringToHash) {
		byte[] bytesFromByteArray = md5(stringToHash.getBytes());
		BigInteger bigInt = new BigInteger(bytesFromByteArray);
		return bigInt.abs().toString(36); 
	}
}
