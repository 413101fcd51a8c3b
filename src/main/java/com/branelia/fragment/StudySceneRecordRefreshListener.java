/*
 * Routes a pull-down on the record list to loadRecords(true) and a pull-up to loadRecords(false).
 * Both gestures go through the same fragment method, with the flag as the only difference.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class StudySceneRecordRefreshListener implements OnRefreshListener2<ListView> {

	private final StudySceneRecordFragment fragment;

	StudySceneRecordRefreshListener(StudySceneRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.loadRecords(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadRecords(false);
	}
}
