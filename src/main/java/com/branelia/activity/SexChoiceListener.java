package com.branelia.activity;

import android.content.DialogInterface;

/**
 * which must index options in dialog order; the pick becomes the pending sex, also back to the
 * saved one.
 */
class SexChoiceListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;
	final String[] options;

	SexChoiceListener(UserInfoActivity activity, String[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String chooseSex = options[which];
		activity.genderText.setText(chooseSex);
		activity.sex = chooseSex;
	}
}
