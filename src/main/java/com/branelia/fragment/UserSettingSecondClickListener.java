/*
 * Forwards a click on its view to the settings fragment's confirmLogout and holds no state of its
 * own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingSecondClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingSecondClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmLogout();
	}
	
}
