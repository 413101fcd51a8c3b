package com.branelia.network.response;

import android.text.TextUtils;

import com.branelia.BraneliaApp;
import com.branelia.network.model.GyBaseModel;
import com.cyrerex.lib.utils.ToastUtils;

/**
 * Common part of every server reply: flag 0 means success; otherwise msg tells the user why.
 */
public class GyBaseResponse extends GyBaseModel {

	public int flag;

	public String msg;

	/**
	 * Set by the request's callback when it does not want the message toast.
	 */
	public transient boolean hideToast;

	/**
	 * On failure the message is shown as a toast (posted to the main thread).
	 */
	public boolean isSuccess() {
		if (flag != 0 && !hideToast && !TextUtils.isEmpty(msg)) {
			final String message = msg;
			BraneliaApp.getHandler().post(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showToast(BraneliaApp.getInstance(), message);
				}
			});
		}
		return flag == 0;
	}

	public boolean isSuccessWithoutToast() {
		return flag == 0;
	}

	public String getMessage() {
		return msg;
	}
}
