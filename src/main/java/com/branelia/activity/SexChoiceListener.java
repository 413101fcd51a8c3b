package com.branelia.activity;

import android.content.DialogInterface;

/**
 * which must index options in dialog order; sex is set only when the pick differs from the saved
 * value.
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
		if (!chooseSex.equals(activity.user.sex)) {
			activity.sex = chooseSex;
		}
	}
}
