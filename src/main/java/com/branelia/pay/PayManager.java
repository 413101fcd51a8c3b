package com.branelia.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs Alipay payments. The result text goes to the caller's handler as what 1, obj the result
 * string (parsed with pay.alipay.PayResult).
 */
public class PayManager {

	/** Message.what of an Alipay result. */
	public static final int SDK_PAY_FLAG = 1;

	private static PayManager instance = new PayManager();

	private PayManager() {
	}

	public static PayManager getInstance() {
		return instance;
	}

	/**
	 * alipayData is the order number the server gave the new order. The order string is signed
	 * here, and the pay call, which blocks until the user leaves the pay screen, runs on its own
	 * thread.
	 */
	public void pay(final Activity activity, final Handler handler, String alipayData, String content,
			String money, String notifyUrl) {
		PayParams params = new PayParams(alipayData);
		params.subject = content;
		params.body = content;
		params.price = money;
		params.notifyUrl = notifyUrl;
		final String orderInfo = PaySigner.getInstance().buildOrderInfo(params);

		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);

				Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
				handler.sendMessage(msg);
			}
		}).start();
	}
}
