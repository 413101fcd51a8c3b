package com.branelia.activity;

import android.view.View;

import com.branelia.widget.VideoStateListener;

/**
 * 能见度监听
 * 
 */
class ExtensiveReadingVisibilityListener implements VideoStateListener {

	final ExtensiveReadingActivity activity;

	ExtensiveReadingVisibilityListener(ExtensiveReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoStart() {
		// The title bar is hidden while the video plays and shown again when it stops.
		activity.titleLayout.setVisibility(View.GONE);
	}

	@Override
	public void onVideoStop() {
		activity.titleLayout.setVisibility(View.VISIBLE);
	}
}
