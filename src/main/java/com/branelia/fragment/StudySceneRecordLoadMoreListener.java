package com.branelia.fragment;

import com.cyrerex.lib.utils.GyLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

class StudySceneRecordLoadMoreListener implements OnLastItemVisibleListener {

	private final StudySceneRecordFragment fragment;

	StudySceneRecordLoadMoreListener(StudySceneRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		GyLog.d("onLastItemVisible hasMore:" + fragment.hasMore);

		// Pages further only once the list holds at least one full page of 10 items and the last
		// page was non-empty.
		if (fragment.adapter.getCount() >= 10
				&& fragment.hasMore) {
			fragment.loadRecords(false);
		}
	}
}
