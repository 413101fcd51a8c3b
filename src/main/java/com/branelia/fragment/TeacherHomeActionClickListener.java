/*
 * Forwards a click to the teacher home fragment's backToMain and keeps no state besides that
 * fragment.
 */
package com.branelia.fragment;

import android.view.View;

class TeacherHomeActionClickListener implements View.OnClickListener {

	private final TeacherhHomeFragment fragment;

	TeacherHomeActionClickListener(TeacherhHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.backToMain();
	}
}
