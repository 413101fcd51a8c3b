package com.cyrerex.lib.utils;

/**
 * Base64 text for binary payloads (uploaded voice and photos).
 */
public class Base64 {

	/**
	 * Standard alphabet with padding and no line breaks.
	 */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
