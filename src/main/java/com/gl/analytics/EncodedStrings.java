/*
 * Provides string constants kept as encrypted Base64 text and decoded once, when the class
 * initializes. decodeString Base64-decodes its argument, decrypts the bytes with CryptoUtil's
 * default-IV decrypt under key bytes from KeyProvider.toKeyBytes, and reads the result as UTF-8;
 * the named fields only alias the numbered ones.
 */
package com.gl.analytics;

import android.util.Base64;

public class EncodedStrings {
	/**
	 * Static fields initialize top to bottom, so these must stay above the aliases that copy them;
	 * an alias moved above its source would copy null.
	 */
	public static final String constant01 = decodeString("");
	public static final String constant02 = decodeString("");
	public static final String constant03 = decodeString("");
	public static final String constant04 = decodeString("");
	public static final String constant05 = decodeString("");	
	public static final String constant06 = decodeString("");
	public static final String constant07 = decodeString("");
	public static final String constant08 = decodeString("");
	public static final String constant09 = decodeString("");
	public static final String constant10 = decodeString("");
	public static final String constant11 = decodeString("");
	public static final String constant12 = decodeString("");
	public static final String constant13 = decodeString("");
	public static final String constant14 = decodeString("");
	public static final String constant15 = decodeString("");
	public static final String constant16 = decodeString("");
	public static final String constant17 = decodeString("");
	public static final String constant18 = decodeString("");
	public static final String constant19 = decodeString("");

	// The names BaseTask reads, in the order it reads them; each is one of the encoded constants.
	public static final String KEY_SALT = constant01;
	public static final String HEADER_IMSI = constant02;
	public static final String HEADER_BODY_HASH = constant03;
	public static final String HEADER_VERSION_CODE = constant04;
	public static final String HEADER_SDK_VERSION = constant05;
	public static final String HEADER_DEVICE_ID = constant06;
	public static final String HEADER_PLATFORM = constant07;
	public static final String HEADER_PACKAGE = constant08;
	public static final String HEADER_BUILD_NUMBER = constant09;
	public static final String HEADER_CLIENT = constant10;
	public static final String CLIENT_NAME = constant11;
	public static final String HEADER_ENCRYPT = constant12;
	public static final String ENCRYPT_TYPE = constant13;
	public static final String HEADER_TRACKING_ID = constant14;
	public static final String HEADER_TIMESTAMP = constant15;
	public static final String SIGN_SECRET = constant16;
	public static final String HEADER_SIGN = constant17;
	public static final String RESPONSE_KEY = constant18;

	public static String decodeString(String str ) {
		try {
			// Bad Base64 throws IllegalArgumentException, which is caught below like any decrypt
			// failure.
			byte[] strBytes = Base64.decode(str, Base64.NO_WRAP );
			byte[] decyrptedBytes = CryptoUtil.decrypt(strBytes, KeyProvider.toKeyBytes( ""));
			String decryptedString = new String(decyrptedBytes, "utf-8");
			return decryptedString;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure gives an empty string instead of an exception, so a failed constant
			// becomes empty text rather than an error that stops class loading.
			return "";
		}
	}
}
