package com.branelia.pay;

import com.branelia.net.RsaSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the Alipay order string and signs it with the merchant's RSA key (RSA with SHA-1).
 */
public class PaySigner {

	/** Merchant account and key: placeholders until real ones are configured. */
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE";

	private static PaySigner instance = new PaySigner();

	private PaySigner() {
	}

	public static PaySigner getInstance() {
		return instance;
	}

	/**
	 * The order fields, then &sign="..."&sign_type="RSA". When the key cannot sign, the order
	 * goes out unsigned and the pay service refuses it.
	 */
	public String buildOrderInfo(PayParams params) {
		String orderInfo = "partner=\"" + PARTNER + "\""
				+ "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + params.tradeNo + "\""
				+ "&subject=\"" + params.subject + "\""
				+ "&body=\"" + params.body + "\""
				+ "&total_fee=\"" + params.price + "\""
				+ "&notify_url=\"" + params.notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";

		String sign = RsaSigner.sign(orderInfo, RSA_PRIVATE);
		if (sign == null) {
			return orderInfo;
		}
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
	}
}
