/*
 * Loads the Android keystore, creates the AES key under a fixed alias on first use, and
 * initialises an AES/CBC/PKCS7 encrypt cipher with it in the constructor. getCryptoObject wraps
 * that cipher so the fingerprint sensor can unlock it. The key requires user authentication, so
 * the cipher becomes usable only once a fingerprint is accepted.
 */
package common;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * A cipher bound to a keystore key that needs the user's fingerprint, for the sensor's crypto
 * object. Throws where the device has no such keystore.
 */
@TargetApi(23)
public class FingerprintCryptoHelper {
    private static final String KEY_NAME = "applock_fingerprint";
    private final Cipher cipher;

    public FingerprintCryptoHelper() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded before containsAlias or getKey can be used; it takes no
        // stream or password.
        keyStore.load(null);
        if (!keyStore.containsAlias(KEY_NAME)) {
            generateKey();
        }
        cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
        } catch (KeyPermanentlyInvalidatedException e) {
            keyStore.deleteEntry(KEY_NAME);
            generateKey();
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
        }
    }

    private static void generateKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // Requiring user authentication ties each use of the key to a fresh authentication, such
        // as a fingerprint match through the crypto object.
        generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());
        generator.generateKey();
    }

    public FingerprintManagerCompat.CryptoObject getCryptoObject() {
        // Each call wraps the same cipher instance that was created in the constructor.
        return new FingerprintManagerCompat.CryptoObject(cipher);
    }
}
