/*
 * Forwards a click on its view to the settings fragment's openPayOrVip and holds no state of its
 * own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingFirstClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingFirstClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openPayOrVip();
	}
	
}
