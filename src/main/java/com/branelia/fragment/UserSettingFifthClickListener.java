/*
 * Forwards a click on its view to the settings fragment's openUserInfo and holds no state of its
 * own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingFifthClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingFifthClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openUserInfo();
	}
	
}
