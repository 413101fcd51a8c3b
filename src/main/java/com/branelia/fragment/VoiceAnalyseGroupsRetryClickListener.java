/*
 * Reruns loadClassWords on the fragment, reached through the first-load group callback that
 * created this listener.
 */
package com.branelia.fragment;

import android.view.View;

class VoiceAnalyseGroupsRetryClickListener implements View.OnClickListener {

	private final VoiceAnalyseGroupsCallback callback;

	VoiceAnalyseGroupsRetryClickListener(VoiceAnalyseGroupsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.loadClassWords();
	}
	
}
