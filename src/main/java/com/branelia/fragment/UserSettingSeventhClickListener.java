/*
 * Forwards a click on its view to the settings fragment's openModifyPassword and holds no state of
 * its own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingSeventhClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingSeventhClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openModifyPassword();
	}
	
}
