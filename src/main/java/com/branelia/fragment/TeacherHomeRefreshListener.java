/*
 * Reloads the teacher's classes on a pull-down gesture only.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class TeacherHomeRefreshListener implements OnRefreshListener2<ListView> {

	private final TeacherhHomeFragment fragment;

	TeacherHomeRefreshListener(TeacherhHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadClasses();
	}

	/**
	 * Left empty, so a pull-up on this list starts no load and leaves the refresh state to the
	 * library.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
