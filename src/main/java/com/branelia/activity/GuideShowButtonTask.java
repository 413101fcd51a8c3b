/*
 * Delayed task posted by GuidePageChangeListener that makes the guide's start button visible,
 * doing nothing if the last page has not yet created it.
 */
package com.branelia.activity;

import android.view.View;

class GuideShowButtonTask implements Runnable {
	
	final GuidePageChangeListener listener;

	GuideShowButtonTask(GuidePageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.activity.startButton != null) {
			listener.activity.startButton.setVisibility(View.VISIBLE);
		}
	}
}
