/*
 * Forwards a click on its view to the settings fragment's clearCache and holds no state of its
 * own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingThirdClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingThirdClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.clearCache();
	}
	
}
