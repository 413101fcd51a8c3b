/*
 * Forwards a click on its view to the settings fragment's openModifyPhone and holds no state of
 * its own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingEighthClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingEighthClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openModifyPhone();
	}
	
}
