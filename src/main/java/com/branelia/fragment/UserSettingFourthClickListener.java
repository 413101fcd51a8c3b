/*
 * Calls the settings fragment's logout on click, keeping only a reference to that fragment and no
 * other state.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingFourthClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingFourthClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Confirm button of the logout dialog.
		fragment.logout();
	}
	
}
