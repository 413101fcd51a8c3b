/*
 * Back button handler that finishes the web page screen.
 */
package com.branelia.activity;

import android.view.View;

class WebPageFinishClickListener implements View.OnClickListener {

	final WebPageActivity activity;

	WebPageFinishClickListener(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
