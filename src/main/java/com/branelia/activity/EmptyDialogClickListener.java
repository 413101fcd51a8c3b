/*
 * Dialog click handler with an empty body, so a button wired to it does no extra work.
 */
package com.branelia.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;

	EmptyDialogClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
