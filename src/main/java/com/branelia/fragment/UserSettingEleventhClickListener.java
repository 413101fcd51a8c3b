/*
 * Forwards a click on its view to the settings fragment's openFeedback and holds no state of its
 * own.
 */
package com.branelia.fragment;

import android.view.View;

class UserSettingEleventhClickListener implements View.OnClickListener {

	private final UserSettingFragment fragment;

	UserSettingEleventhClickListener(UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openFeedback();
	}
	
}
