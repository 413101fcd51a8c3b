/*
 * Forwards a click on its view to the settings fragment's checkVersion and holds no state of its
 * own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingTwelfthClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingTwelfthClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.checkVersion();
	}
	
}
