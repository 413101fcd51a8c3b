/*
 * Pull-to-refresh handler for the student finish list. Pulling down reloads with refresh set, so
 * the callback clears the list; pulling up loads more rows that are appended.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CheckSceneRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final CheckSceneActivity activity;

	CheckSceneRefreshListener2(CheckSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFinishInfos(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFinishInfos(false);
	}
}
