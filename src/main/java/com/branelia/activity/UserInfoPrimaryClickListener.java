/*
 * Click handler that shows the gender dialog.
 */
package com.branelia.activity;

import android.view.View;

class UserInfoPrimaryClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	UserInfoPrimaryClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showGenderDialog();
	}

}
