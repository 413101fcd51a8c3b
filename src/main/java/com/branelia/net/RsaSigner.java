/*
 * Produces a SHA1-with-RSA signature over the UTF-8 bytes of a string using a PKCS#8 RSA private
 * key; CaptionBaseView helpers turn the key text into bytes and the signature bytes back into
 * text.
 */
package com.branelia.net;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 签名者
 *
 */
public class RsaSigner {
    /**
     * 生成签名
     */
	public static String sign(String src,String privateKeyStr) {
		// Stays null if any step throws, so callers receive null instead of an exception.
		String signed = null;
		try {
			// 根据私钥字符串转换私钥
			byte[] keyBytes = CaptionBaseView.toBytes(privateKeyStr);
			PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey privateKey = keyFactory.generatePrivate(pkcs8);
			// 生成签名
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(privateKey);
			signature.update(src.getBytes("UTF-8"));
			// 签名结果再编码
			signed = CaptionBaseView.toText(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signed;
	}
}
