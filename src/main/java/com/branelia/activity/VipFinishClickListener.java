/*
 * Back button handler that finishes the VIP screen.
 */
package com.branelia.activity;

import android.view.View;

class VipFinishClickListener implements View.OnClickListener {

	final VipActivity activity;

	VipFinishClickListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
