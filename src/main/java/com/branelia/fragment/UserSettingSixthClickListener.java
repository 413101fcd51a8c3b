/*
 * Forwards a click on its view to the settings fragment's openClassList and holds no state of its
 * own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingSixthClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingSixthClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openClassList();
	}
	
}
