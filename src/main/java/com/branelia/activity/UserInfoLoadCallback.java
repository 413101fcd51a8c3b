/*
 * Handles the reply to a user info load. On success it refreshes the activity's user model,
 * selections and text fields, then notifies other screens through two event buses; failure only
 * hides loading.
 */
package com.branelia.activity;

import com.branelia.UserSession;
import com.branelia.event.EventBus2;
import com.branelia.event.EventType;
import com.branelia.event.SceneEventBus;
import com.branelia.network.response.StuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class UserInfoLoadCallback extends HttpCallback<StuInfoResponse> {

	final UserInfoActivity activity;

	UserInfoLoadCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	public void handleSuccess(StuInfoResponse resp) {
		activity.showLoading(false);
		if (resp.isSuccess()) {
			activity.user.updateUserInfo(resp.user);
			activity.initSelection();
			// School and class fields are filled only when areaText exists. The area shows city
			// plus district with null parts as empty, so a null district yields the city alone.
			if (activity.areaText != null) {
				activity.areaText.setText((activity.user.city != null ? activity.user.city : "")
						+ (activity.user.district != null ? activity.user.district : ""));
				activity.schoolText.setText(activity.user.schoolName);
				activity.classText.setText(activity.user.classeName);
			}

			// Scene listeners get a refresh signal, and modify listeners receive the current login
			// flag as payload.
			SceneEventBus.getInstance().post(EventType.NOTIFY_REFRESH, null);
			EventBus2.getInstance().post(EventType.NOTIFY_MODIFY, UserSession.getInstance().hasLoggedIn());
		}
	}

	public void handleFailure(StuInfoResponse resp, Throwable error) {
		activity.showLoading(false);
	}

	@Override
	public void onFailed(StuInfoResponse data, Throwable e) {
		handleFailure(data, e);
	}

	@Override
	public void onSuccess(StuInfoResponse data) {
		handleSuccess((StuInfoResponse) data);
	}

}
