/*
 * Handles the reply to a user info save. On success it copies the edited values into the local and
 * session users, persists the session, notifies other screens and closes.
 */
package com.branelia.activity;

import android.text.TextUtils;

import com.branelia.UserSession;
import com.branelia.event.EventBus2;
import com.branelia.event.EventType;
import com.branelia.event.SceneEventBus;
import com.branelia.network.model.UserModel;
import com.branelia.network.response.StuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ImageProxy;

class UserInfoSaveCallback extends HttpCallback<StuInfoResponse> {

	final UserInfoActivity activity;

	UserInfoSaveCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	public void handleSuccess(StuInfoResponse resp) {
		activity.showLoading(false);
		if (resp.isSuccess()) {
			// An empty pending name leaves the stored name untouched.
			if (!TextUtils.isEmpty(activity.name)) {
				activity.user.name = activity.name;
			}
			if (!TextUtils.isEmpty(activity.photoKey)) {
				// The photo is taken only when a new photo key was set, and prefers teacherUser;
				// the session update below prefers user instead. With both present, the photo
				// comes from teacherUser while the session fields come from user.
				UserModel userModel = resp.teacherUser == null ? resp.user : resp.teacherUser;
				if (userModel != null) {
					activity.user.photo = userModel.photo;
					ImageProxy.displayAvatar(activity.avatarView, activity.user.photo);
				}
			}

			UserSession.getInstance().getUser().updateUserInfo(resp.user == null ? resp.teacherUser : resp.user);
			// Saving after the update persists the merged user, not the one before the save.
			UserSession.getInstance().saveState();
			activity.showToast("设置成功");
			SceneEventBus.getInstance().post(EventType.NOTIFY_REFRESH, null);
			EventBus2.getInstance().post(EventType.NOTIFY_MODIFY, UserSession.getInstance().hasLoggedIn());
			activity.finish();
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
