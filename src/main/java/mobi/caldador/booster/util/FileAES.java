package mobi.caldador.booster.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-CBC encryption of the clean-rule file: a random IV, then the cipher text. */
public class FileAES {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /** The app's file key: the first 16 bytes of SHA-256 over the package name. */
    public static byte[] defaultKey() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest("mobi.caldador.booster".getBytes("UTF-8"));
            return Arrays.copyOf(digest, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void encryptFile(byte[] key, File in, File out) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        try (OutputStream stream = new FileOutputStream(out)) {
            stream.write(iv);
            stream.write(cipher.doFinal(Files.readAllBytes(in.toPath())));
        }
    }

    public static byte[] decryptFile(byte[] key, File in) throws Exception {
        byte[] data = Files.readAllBytes(in.toPath());
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }
}
