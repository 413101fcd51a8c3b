/*
 * HTTP callback for one page request of the feedback list; refresh marks a pull-down reload. Both
 * outcomes hide the loading indicator and end the pull-to-refresh animation; success merges the
 * page into FeedbackActivity.feedbacks and redraws through the adapter, while failure may offer a
 * retry.
 */
package com.branelia.activity;


import com.branelia.network.response.FeedbacksResponse;
import com.cyrerex.lib.http.HttpCallback;

class FeedbackLoadCallback extends HttpCallback<FeedbacksResponse> {
	
	final FeedbackActivity activity;
	final boolean refresh;
	
	FeedbackLoadCallback(FeedbackActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	public void onFeedbacksLoaded(FeedbacksResponse response) {
		activity.showLoading(false);
		activity.listView.onRefreshComplete();
		if (refresh) {
			// Clearing before appending makes a refresh replace the list, leaving it empty when
			// the new page is empty.
			activity.feedbacks.clear();
		}
		if (response.feedbacks != null && response.feedbacks.size() > 0) {
			// page advances only for a non-empty page, so an empty result leaves the same
			// page for the next pull-up.
			activity.page++;
			activity.feedbacks.addAll(response.feedbacks);
		}
		if (activity.listView.getRefreshableView() != null) {
			// Runs after every successful load, whatever the page size, with a fixed message text.
			activity.constructEmptyView(
					activity.listView.getRefreshableView(), "还没有意见反馈");
		}
		activity.adapter.notifyDataSetChanged();
	}
	
	public void onFeedbacksFailed(FeedbacksResponse response, Throwable t) {
		activity.showLoading(false);
		activity.listView.onRefreshComplete();
		// The retry view appears only for a refresh that left the list empty; a failed pull-up
		// keeps the rows already shown.
		if (refresh && activity.feedbacks.size() == 0 && activity.listView != null) {
			FeedbackRetryListener retryListener = new FeedbackRetryListener(this);
			activity.createNetworkErrorNotifyView(
					activity.listView.getRefreshableView(),
					retryListener);
		}
	}

	@Override
	public void onFailed(FeedbacksResponse data, Throwable t) {
		onFeedbacksFailed(data, t);
	}

	@Override
	public void onSuccess(FeedbacksResponse data) {
		onFeedbacksLoaded(data);
	}
}
