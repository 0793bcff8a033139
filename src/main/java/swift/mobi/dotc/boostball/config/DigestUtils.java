/*
 * Provides MD5 hashing with lowercase hex output, plus AES-CBC encryption and decryption whose
 * 128-bit key is the MD5 digest of a caller's key string. encrypt(String, String) returns Base64
 * text, and decryptDat reverses it. decrypt takes raw ciphertext bytes, and doDecryptFile streams
 * raw ciphertext through a CipherInputStream. Every cipher call shares one fixed IV, so data only
 * round-trips when the decrypt side is given the same key string and the same form (Base64 or raw)
 * that the encrypt side produced.
 */
package swift.mobi.dotc.boostball.config;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import swift.mobi.dotc.boostball.utils.Logger;

public class DigestUtils {

    private final static String ALGORITHM = "AES";
    private final static String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private final static String UTF8 = "UTF-8";
    /**
     * Shared by every encrypt and decrypt call in this class; the decrypt methods recover data
     * only if it was encrypted with this same IV.
     */
    private final static IvParameterSpec IV = new IvParameterSpec(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0 });

    private static byte[] getHash(String algorithm, String input) {
        try {
            // Key strings are hashed from their UTF-8 bytes, so the derived AES key does not
            // depend on the platform default charset.
            return getHash(algorithm, input.getBytes(UTF8));
        } catch (Exception e) {
            // Checked failures such as an unknown algorithm or charset are rethrown unchecked,
            // keeping only the message text.
            throw new RuntimeException(e.getMessage());
        }

    }

    private static byte[] getHash(String algorithm, byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(input);
            return digest.digest();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static String encrypt(String input, String key) {
        try {
            // Null or empty input yields an empty string without creating a cipher.
            return !TextUtils.isEmpty(input) ? encrypt(input.getBytes(UTF8), key) : "";
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static final byte[] md5(byte[] input) {
        return getHash("MD5", input);
    }

    /**
     * Hashes the string's bytes in the platform default charset, unlike the UTF-8 overload of
     * getHash; the result is always 32 lowercase hex characters.
     */
    public static final String md5Hex(String input) {
        return bytesToHex(getHash("MD5", input.getBytes()));
    }

    public static final String md5Hex(byte[] input) {
        return bytesToHex(getHash("MD5", input));
    }

    private final static char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    /**
     * Each byte becomes two hex digits, high nibble first: for example byte 0xA7 masks to 167, 167
     * >>> 4 = 10 picks 'a', and 167 & 0x0F = 7 picks '7', giving "a7".
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF maps negative bytes to 0..255, so the shifted value is a valid
            // index into the 16-entry table.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    private static String encrypt(byte[] clean, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The 16-byte MD5 digest of the key string serves as an AES-128 key.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getHash("MD5", key), ALGORITHM), IV);
            // NO_WRAP keeps the Base64 output on a single line with no newline characters.
            byte[] encrypted = Base64.encode(cipher.doFinal(clean), Base64.NO_WRAP);
            return new String(encrypted, UTF8);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Expects raw ciphertext, not Base64. Unlike decryptDat, any failure, such as a wrong key or
     * bad padding, is printed and an empty string is returned. The decrypted text is also written
     * to the log.
     */
    public static String decrypt(byte[] encrypted, String key) {
        String text = "";
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getHash("MD5", key), ALGORITHM), IV);
            byte[] decryptByte = cipher.doFinal(encrypted);
            text = new String(decryptByte, UTF8);
            Logger.log(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String decryptDat(String input, String key) {
        try {
            return !TextUtils.isEmpty(input) ? decryptDat(input.getBytes(UTF8), key) : "";
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static String decryptDat(byte[] encrypted, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getHash("MD5", key), ALGORITHM), IV);
            // Decodes Base64 before decrypting, so this accepts the output of encrypt(String,
            // String); DEFAULT decoding also tolerates line breaks.
            byte[] clean = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            return new String(clean, UTF8);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns without doing anything when either stream is null. On success it closes the output,
     * cipher and input streams, and exceptions are printed rather than rethrown.
     */
    public static void doEncryptFile(String key, InputStream is, OutputStream outputStream) {
        if (is == null || outputStream == null) {
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance(DigestUtils.TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getHash("MD5", key), DigestUtils.ALGORITHM), IV);
            CipherInputStream cin = new CipherInputStream(is, cipher);
            byte buf[] = new byte[1024];
            int l = -1;
            // The loop ends at end of input, when read returns -1; ciphertext is written and
            // flushed one chunk at a time.
            while ((l = cin.read(buf)) > 0) {
                outputStream.write(buf, 0, l);
                outputStream.flush();
            }
            outputStream.close();
            cin.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null stream. Cipher setup and read failures propagate to the caller, and
     * on success both the cipher stream and the input stream are closed.
     */
    public static String doDecryptFile(String key, InputStream is) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        if (is == null) {
            return null;
        }

        Cipher cipher = Cipher.getInstance(DigestUtils.TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getHash("MD5", key), DigestUtils.ALGORITHM), IV);
        CipherInputStream cin = new CipherInputStream(is, cipher);
        byte buf[] = new byte[1024];
        int l = -1;
        StringBuilder sb = new StringBuilder();
        while ((l = cin.read(buf)) > 0) {
            // Each chunk of up to 1024 bytes is converted to text separately, using the platform
            // default charset.
            sb.append(new String(buf, 0, l));
        }

        cin.close();
        is.close();
        return sb.toString();
    }
}
