/*
 * Closes the extensive reading screen: a click on the attached view calls finish on the activity.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 返回监听
 * 
 */
class ExtensiveReadingCloseClickListener implements View.OnClickListener {

	final ExtensiveReadingActivity activity;

	ExtensiveReadingCloseClickListener(ExtensiveReadingActivity activity) {
		this.activity = activity;
	}
/**
 * 返回
 * @param v
 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
