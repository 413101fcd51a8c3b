package com.branelia.pay.alipay;

import android.text.TextUtils;

/**
 * Result text of an Alipay payment, "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			}
		}
	}

	/**
	 * The text inside the braces of key={value}.
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	/**
	 * What to tell the user: 9000 paid, 8000 still being confirmed, 6001 cancelled, else failed.
	 */
	public String getResultInfo() {
		if (TextUtils.equals(resultStatus, "9000")) {
			return "支付成功";
		} else if (TextUtils.equals(resultStatus, "8000")) {
			return "支付结果确认中";
		} else if (TextUtils.equals(resultStatus, "6001")) {
			return "支付取消";
		}
		return "支付失败";
	}
}
