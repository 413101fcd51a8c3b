/*
 * Handles the reply to an announcement page request. Both outcomes hide loading and end the
 * pull-to-refresh animation; success merges the batch into the activity's list and redraws, and
 * failure may show a retry view.
 */
package com.branelia.activity;


import com.branelia.network.response.AnnouncementsResponse;
import com.cyrerex.lib.http.HttpCallback;

class AnnouncementsLoadCallback extends HttpCallback<AnnouncementsResponse> {

	final boolean refresh;
	final AnnouncementActivity activity;

	AnnouncementsLoadCallback(AnnouncementActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	public void handleSuccess(AnnouncementsResponse resp) {
		activity.showLoading(false);
		activity.listView.onRefreshComplete();
		// A refresh drops the old rows first, so the new batch replaces them instead of being
		// appended.
		if (refresh) {
			activity.announcements.clear();
		}
		// The page counter only advances when a batch has rows, so a null or empty batch leaves
		// page unchanged.
		if (resp.announcements != null && resp.announcements.size() > 0) {
			activity.page++;
			activity.announcements.addAll(resp.announcements);
		}

		if (activity.listView.getRefreshableView() != null) {
			activity.constructEmptyView(activity.listView.getRefreshableView(), "暂无公告");
		}
		activity.adapter.notifyDataSetChanged();
	}

	public void handleFailure(AnnouncementsResponse resp, Throwable error) {
		activity.showLoading(false);
		activity.listView.onRefreshComplete();
		// The retry view only appears for a failed refresh with nothing on screen; a failed
		// load-more keeps the rows already shown.
		if (refresh && activity.announcements.size() == 0 && activity.listView != null) {
			AnnouncementRetryListener listener = new AnnouncementRetryListener(this);
			activity.createNetworkErrorNotifyView(activity.listView.getRefreshableView(), listener);
		}
	}

	@Override
	public void onFailed(AnnouncementsResponse data, Throwable e) {
		handleFailure(data, e);
	}

	@Override
	public void onSuccess(AnnouncementsResponse data) {
		handleSuccess((AnnouncementsResponse) data);
	}
}
