/*
 * Save button handler that asks the activity to save user info.
 */
package com.branelia.activity;

import android.view.View;

class UserInfoSaveListener implements View.OnClickListener {

	final UserInfoActivity activity;

	UserInfoSaveListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveUserInfo();
	}
}
