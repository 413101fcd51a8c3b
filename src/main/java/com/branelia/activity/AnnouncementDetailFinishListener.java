/*
 * Click handler that closes the announcement detail screen by finishing its activity.
 */
package com.branelia.activity;

import android.view.View;

class AnnouncementDetailFinishListener implements View.OnClickListener {

	final AnnouncementDetailActivity activity;

	AnnouncementDetailFinishListener(AnnouncementDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
