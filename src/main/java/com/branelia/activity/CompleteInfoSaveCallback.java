/*
 * Handles the reply to saving the user's information. On success it copies each non-empty pending
 * field from the activity into the session user, merges in the user from the reply and saves the
 * session state. It then closes the screen if the session flag is set, or otherwise opens the main
 * screen after one second. A failure only hides the loading indicator.
 */
package com.branelia.activity;

import android.text.TextUtils;

import com.branelia.BraneliaApp;
import com.branelia.UserSession;
import com.branelia.network.response.StuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 信息保存回调
 * 
 */
class CompleteInfoSaveCallback extends HttpCallback<StuInfoResponse> {

	final CompleteInfoActivity activity;

	CompleteInfoSaveCallback(CompleteInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 信息保存应答
	 * 
	 * @param resp
	 *            HTTP应答
	 */
	public void handleSave(StuInfoResponse resp) {
		activity.showLoading(false);

		if (resp.isSuccess()) {
			// An empty pending value keeps the user's current field rather than overwriting it
			// with an empty string.
			if (!TextUtils.isEmpty(activity.sex)) {
				activity.user.sex = activity.sex;
			}
			if (!TextUtils.isEmpty(activity.birthdayValue)) {
			    activity.user.birthday = activity.birthdayValue;
			}
			if (!TextUtils.isEmpty(activity.emailValue)) {
                activity.user.email = activity.emailValue;
            }
			if (!TextUtils.isEmpty(activity.signValue)) {
			    activity.user.sign = activity.signValue;
			}

			// The reply's user is preferred; teacherUser is used only when user is null.
			activity.user.update(resp.user == null ? resp.teacherUser : resp.user);
			UserSession.getInstance().saveState();

			// 已设置标识时直接返回，否则去首页
			if (UserSession.getInstance().isFlag()) {
				activity.finish();
			} else {
				// The 1000 ms delay runs on the app handler; CompleteInfoFinishTask then opens the
				// main screen and finishes this activity.
				BraneliaApp.getHandler().postDelayed(new CompleteInfoFinishTask(this), 1000);
			}
		}
	}

	/**
	 * 信息保存请求失败
	 * 
	 * @param resp
	 *            HTTP应答
	 * @param e
	 *            异常
	 */
	public void handleSaveError(StuInfoResponse resp, Throwable e) {
		activity.showLoading(false);
	}

	@Override
	public void onSuccess(StuInfoResponse response) {
		handleSave(response);
	}

	@Override
	public void onFailed(StuInfoResponse response, Throwable e) {
		handleSaveError(response, e);
	}
}
