/*
 * Starts avatar picking on the information screen by calling pickAvatar on the activity whenever
 * the attached view is clicked.
 */
package com.branelia.activity;

import android.view.View;

class CompleteInfoAvatarClickListener implements View.OnClickListener {

	final CompleteInfoActivity activity;

	CompleteInfoAvatarClickListener(CompleteInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

        activity.pickAvatar();
    }
}
