package com.branelia.net;

import android.util.Base64;

/**
 * Base64 text for RsaSigner: key text to bytes and signature bytes to text.
 */
class CaptionBaseView {

	/**
	 * Decodes Base64 text; line breaks and spaces in the text are skipped.
	 */
	static byte[] toBytes(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	/**
	 * Encodes to Base64 on a single line.
	 */
	static String toText(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
