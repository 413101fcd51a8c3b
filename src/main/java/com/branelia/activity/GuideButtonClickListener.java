/*
 * Click handler for the guide's last-page button; it calls enterMainScreen on the activity reached
 * through the pager adapter.
 */
package com.branelia.activity;

import android.view.View;

class GuideButtonClickListener implements View.OnClickListener {
	
	final GuidePagerAdapter adapter;

	GuideButtonClickListener(GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.enterMainScreen();
	}
}
