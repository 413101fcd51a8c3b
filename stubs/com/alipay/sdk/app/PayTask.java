// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment is made; every call answers
// as a payment the user cancelled, unless a test has set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Result of a payment the user cancelled. */
	public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

	private static volatile String answer = CANCELLED;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return answer;
	}

	/**
	 * For tests only: the result the next pay calls return; null restores the cancelled answer.
	 */
	public static void setAnswerForTest(String result) {
		answer = result == null ? CANCELLED : result;
	}
}
