/*
 * Forwards a click on its view to the settings fragment's confirmClearCache and holds no state of
 * its own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingNinthClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingNinthClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmClearCache();
	}
	
}
