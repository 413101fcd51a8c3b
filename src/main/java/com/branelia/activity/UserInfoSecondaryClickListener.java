/*
 * Click handler that shows the birthday picker.
 */
package com.branelia.activity;

import android.view.View;

class UserInfoSecondaryClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	UserInfoSecondaryClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showBirthdayPicker();
	}

}
