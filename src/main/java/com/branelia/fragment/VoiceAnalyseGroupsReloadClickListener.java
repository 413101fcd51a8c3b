/*
 * Reruns loadUserWords on the fragment, reached through the reload callback that built this retry
 * view.
 */
package com.branelia.fragment;

import android.view.View;

class VoiceAnalyseGroupsReloadClickListener implements View.OnClickListener {

	private final VoiceAnalyseGroupsReloadCallback callback;

	VoiceAnalyseGroupsReloadClickListener(VoiceAnalyseGroupsReloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.fragment.loadUserWords();
	}
	
}
