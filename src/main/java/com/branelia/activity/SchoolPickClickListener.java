/*
 * Click handler that opens the school picker, but only when the activity has a school text view.
 */
package com.branelia.activity;

import android.view.View;

class SchoolPickClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	SchoolPickClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.schoolText != null) {
			activity.openSchoolPicker();
		}

	}

}
