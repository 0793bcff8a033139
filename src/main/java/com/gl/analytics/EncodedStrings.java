package com.gl.analytics;

import android.util.Base64;

public class EncodedStrings {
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

	public static String decodeString(String str ) {
		try {
			byte[] strBytes = Base64.decode(str, Base64.NO_WRAP );
			byte[] decyrptedBytes = CryptoUtil.decrypt(strBytes, KeyProvider.getKey( ""));
			String decryptedString = new String(decyrptedBytes, "utf-8");
			return decryptedString;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
