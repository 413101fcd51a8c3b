/*
 * Retries after a failed refresh by calling loadRecords(true) on the callback's fragment, which
 * asks for a fresh load rather than a further page.
 */
package com.branelia.fragment;

import android.view.View;

class StudySceneRecordRetryClickListener implements View.OnClickListener {

	private final StudySceneRecordLoadCallback callback;

	StudySceneRecordRetryClickListener(StudySceneRecordLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.loadRecords(true);
	}
	
}
