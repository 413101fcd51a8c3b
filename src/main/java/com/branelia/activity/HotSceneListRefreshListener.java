/*
 * Maps pull-to-refresh gestures of the hot scene list to HotSceneListActivity.loadScenes: pulling
 * down reloads with refresh true, pulling up asks for the next page with refresh false.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HotSceneListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final HotSceneListActivity activity;

	HotSceneListRefreshListener(HotSceneListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadScenes(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadScenes(false);
	}
}
