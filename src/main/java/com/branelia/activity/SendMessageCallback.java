/*
 * Handles the reply to sending a class circle message. On success it clears the input and hides
 * both the face keyboard and the soft keyboard. It then schedules a message reload after 1.5
 * seconds and does not hide the loading indicator itself. Any other outcome only hides the loading
 * indicator.
 */
package com.branelia.activity;

import com.branelia.BraneliaApp;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.KeyboardUtils;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 消息发送回调
 * 
 * 
 */
class SendMessageCallback extends HttpCallback<GyBaseResponse> {

	final ClassCircleActivity activity;

	SendMessageCallback(ClassCircleActivity activity) {
		this.activity = activity;
	}

	/**
	 * 消息发送返回
	 * 
	 * @param resp
	 *            返回信息
	 */
	public void handleSend(GyBaseResponse resp) {
		if (resp.isSuccess()) {
			// 把输入框清空
			activity.inputEdit.setText("");
			// 把表情框隐藏
			activity.showFaceKeyboard(false);
			KeyboardUtils.hideSoftInput(activity);
			// 延迟1.5s后刷新
			BraneliaApp.getHandler().postDelayed(new SendMessageDelayedRefreshTask(this), 1500);
		} else {
			// A reply that reaches onSuccess but reports failure keeps the typed text in the input
			// and leaves both keyboards as they were.
			activity.showLoading(false);
		}
	}

	/**
	 * 请求失败
	 * 
	 * @param resp
	 * @param e
	 */
	public void handleSendError(GyBaseResponse resp, Throwable e) {
		activity.showLoading(false);
	}

	/**
	 * http请求成功
	 * 
	 * @param response
	 */
	@Override
	public void onSuccess(GyBaseResponse response) {
		handleSend(response);
	}

	/**
	 * http 请求失败
	 * 
	 * @param response
	 * @param e
	 */
	@Override
	public void onFailed(GyBaseResponse response, Throwable e) {
		handleSendError(response, e);
	}
}
