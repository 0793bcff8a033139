/*
 * Turns text into a lowercase hex SHA-256 digest, the form LockSettings stores and compares.
 */
package common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hash under which passwords and security answers are stored.
 */
public class PasswordHasher {

    public static String hash(String text) {
        try {
            // Text is hashed as its UTF-8 bytes, so the same password gives the same digest on any
            // device.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 32 bytes becomes two hex digits, negative bytes as their unsigned
                // value, so byte -1 gives "ff" and the result is 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // SHA-256 and UTF-8 are always present on Java platforms, so this only wraps checked
            // exceptions that should not occur.
            throw new IllegalStateException(e);
        }
    }
}
