/*
 * Click handler that closes HotSceneListActivity by calling its finish method on each tap.
 */
package com.branelia.activity;

import android.view.View;

class HotSceneListCloseListener implements View.OnClickListener {
	
	final HotSceneListActivity activity;

	HotSceneListCloseListener(HotSceneListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
