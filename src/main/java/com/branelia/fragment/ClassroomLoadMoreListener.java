/*
 * Asks the classroom fragment for the next scene page when the last row of the list comes into
 * view.
 */
package com.branelia.fragment;

import com.cyrerex.lib.utils.GyLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class ClassroomLoadMoreListener implements OnLastItemVisibleListener {

	private final ClassroomFragment fragment;

	ClassroomLoadMoreListener(ClassroomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		GyLog.d("onLastItemVisible hasMore:" + fragment.firstLoad);

		// Both conditions must hold: at least 20 rows and firstLoad set. With 15 rows, nothing
		// loads.
		if (fragment.adapter.getCount() >= 20
				&& fragment.firstLoad) {
			fragment.loadScenes(false);
		}
	}
}
