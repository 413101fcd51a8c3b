/*
 * Forwards a click on its view to the settings fragment's openAbout and holds no state of its own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingTenthClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingTenthClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openAbout();
	}
	
}
