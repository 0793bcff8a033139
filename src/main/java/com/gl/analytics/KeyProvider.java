/*
 * Static MD5 helpers. toKeyBytes returns the raw 16-byte digest of the UTF-8 text, exactly the
 * length of an AES-128 key. hashBytes and hashString render the digest as 32 lower-case hex
 * characters.
 */
package com.gl.analytics;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keys and digests of the upload protocol: an AES-128 key is the MD5 of its text, and the body
 * hash and signature are MD5 in lower-case hex.
 */
public class KeyProvider {

    public static byte[] toKeyBytes(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
    }

    public static String hashBytes(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // b & 0xff turns the signed byte into 0 to 255, so -1 becomes 255 and prints as ff.
            // %02x pads small values, so 10 prints as 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String hashString(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return hashBytes(text.getBytes("utf-8"));
    }
}
