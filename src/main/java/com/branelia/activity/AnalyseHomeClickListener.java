/*
 * Click handler that asks the owning AnalyseHomeActivity to send an email built from its current
 * classModel field.
 */
package com.branelia.activity;

import android.view.View;

class AnalyseHomeClickListener implements View.OnClickListener {
	
	final AnalyseHomeActivity activity;

	AnalyseHomeClickListener(AnalyseHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendEmail(activity.classModel);
	}
}
