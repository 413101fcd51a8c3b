/*
 * Pull-to-refresh handler for the homework list. Pulling down reloads with refresh set, so the
 * callback clears the list; pulling up loads more rows that are appended.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CheckHomeworkRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final CheckHomeworkActivity activity;

	CheckHomeworkRefreshListener(CheckHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadHomeworks(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadHomeworks(false);
	}
}
