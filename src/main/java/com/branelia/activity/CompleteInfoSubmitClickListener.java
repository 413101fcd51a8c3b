/*
 * Submits the information form: a click calls submitInfo on the activity with a null argument.
 */
package com.branelia.activity;

import android.view.View;

class CompleteInfoSubmitClickListener implements View.OnClickListener {

	final CompleteInfoActivity activity;

	CompleteInfoSubmitClickListener(CompleteInfoActivity activity) {
		this.activity = activity;
	}

    /**
     * 提交用户信息
     *
     * @param v
     */
	@Override
	public void onClick(View v) {
		activity.submitInfo(null);
	}
}
