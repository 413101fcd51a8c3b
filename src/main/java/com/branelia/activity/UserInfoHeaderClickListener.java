/*
 * Click handler on the header that shows the avatar options.
 */
package com.branelia.activity;

import android.view.View;

class UserInfoHeaderClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	UserInfoHeaderClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showAvatarOptions();
	}
}
