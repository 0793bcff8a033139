/*
 * Encrypts and decrypts whole byte arrays with AES in CBC mode and PKCS5 padding through the JCE
 * Cipher API. Each call builds a fresh key spec and Cipher, so no state is shared between calls;
 * the two-argument forms use defaultIv, and decryption needs the same key and IV that were used to
 * encrypt.
 */
package com.gl.analytics;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	/**
	 * Sixteen bytes, the AES block size that a CBC IV must match.
	 */
	public static final byte[] defaultIv = new byte[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    
    public static byte[] encrypt(byte[] clear, byte[] raw) 
    	throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    	return encrypt(clear, raw, defaultIv);
    }
    
    public static byte[] encrypt(byte[] clear, byte[] raw, byte[] iv) 
    		throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
    	// raw must be a valid AES key length such as 16 bytes, or init throws InvalidKeyException.
    	SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
    	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    	IvParameterSpec ivParam = new IvParameterSpec(iv);
    	cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParam);
    	// PKCS5 always adds padding, so 20 bytes of input become 32 and 16 bytes also become 32.
    	byte[] encrypted = cipher.doFinal(clear);
    	return encrypted;
    }
    
    public static byte[] decrypt(byte[] encrypted, byte[] raw) 
    	throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
    	return decrypt(encrypted, raw, defaultIv);
    }
    
    public static byte[] decrypt(byte[] encrypted, byte[] raw, byte[] iv) 
    		throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
    	SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
    	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    	IvParameterSpec ivParam = new IvParameterSpec(iv);
    	cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParam);
    	// A wrong key or altered data usually fails here with BadPaddingException; input that is
    	// not a multiple of 16 bytes gives IllegalBlockSizeException.
    	byte[] original = cipher.doFinal(encrypted);
    	return original;
    }
}
