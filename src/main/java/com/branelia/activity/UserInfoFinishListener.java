/*
 * Back button handler that finishes the user info screen.
 */
package com.branelia.activity;

import android.view.View;

class UserInfoFinishListener implements View.OnClickListener {

	final UserInfoActivity activity;

	UserInfoFinishListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
