/*
 * Maps pull-to-refresh gestures of the feedback list to FeedbackActivity.loadFeedbacks: pulling
 * down reloads with refresh true, pulling up fetches the next page with refresh false.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FeedbackRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final FeedbackActivity activity;

	FeedbackRefreshListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFeedbacks(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFeedbacks(false);
	}
}
