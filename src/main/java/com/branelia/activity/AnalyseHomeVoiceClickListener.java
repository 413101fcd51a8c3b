/*
 * Click handler that opens AnalyseVoiceActivity through its start2 entry point, passing the class
 * id of the activity's current classModel.
 */
package com.branelia.activity;

import android.view.View;

class AnalyseHomeVoiceClickListener implements View.OnClickListener {
	
	final AnalyseHomeActivity activity;

	AnalyseHomeVoiceClickListener(AnalyseHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyseVoiceActivity.start2(activity, activity.classModel.classId);
	}
}
