/*
 * Opens the extensive reading screen for the scene in the detail header, but only while the
 * network is available. When offline it shows the offline-state toast and opens nothing.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.ExtensiveReadingActivity;
import com.branelia.glorymobi.R;
import com.branelia.util.NetworkUtils;
import com.cyrerex.lib.utils.ToastUtils;

class ExtensiveReadingClickListener implements View.OnClickListener {

	final SceneInfoHolder holder;
	
	ExtensiveReadingClickListener(SceneInfoHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(holder.adapter.activity)) {
			ExtensiveReadingActivity.start(holder.adapter.activity, holder.scene);
		} else {
			ToastUtils.showToast(holder.adapter.activity, R.string.offline_state);
		}
	}
}
