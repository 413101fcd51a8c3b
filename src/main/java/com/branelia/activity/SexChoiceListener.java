package com.branelia.activity;

import android.content.DialogInterface;

/**
 * which must index options in dialog order; sex is set whenever the pick differs from the pending
 * value, also back to the saved one.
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
		if (!chooseSex.equals(activity.sex)) {
			activity.sex = chooseSex;
		}
	}
}
