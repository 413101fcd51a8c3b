/*
 * Handles one page of the scene list for ClassroomFragment. On a refresh reply, the fragment's
 * scenes are cleared before the page is appended. Each non-empty page advances fragment.page and
 * goes to the adapter along with the more-row flag. A failure shows a network error toast and,
 * when a refresh left the list empty, a retry view. Both paths reset fragment.loading and end the
 * pull-to-refresh state.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.glorymobi.R;
import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;

class SceneListCallback2 extends HttpCallback<ScenesResponse> {
    final ClassroomFragment fragment;
    /**
     * True when the reply should replace the current scenes, false when it should be appended to
     * them.
     */
    final boolean refresh;

    SceneListCallback2(ClassroomFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public void handleSuccess(ScenesResponse response) {
        // Reset before the view check below, so a detached fragment is not left marked as loading.
        this.fragment.loading = false;
        this.fragment.showLoading(false);
        this.fragment.onRefreshComplete(this.fragment.listView);
        if(this.fragment.getActivity() != null && this.fragment.getView() != null) {
            if(this.refresh && response.isSuccessWithoutToast()) {
                // Cleared before the new page is appended, so a refresh replaces the list instead
                // of extending it.
                this.fragment.scenes.clear();
            }

            if(response.isSuccess()) {
                // firstLoad works here as a "more pages may follow" flag. A page of 20 sets it, so
                // the "more" row shows. A page of 13, or an empty one, leaves it false, so the row
                // is hidden.
                this.fragment.firstLoad = false;
                if(response.scenes != null && response.scenes.size() > 0) {
                    // a full page means more scenes may follow
                    if(response.scenes.size() == 20) {
                        this.fragment.firstLoad = true;
                    }

                    // Advanced only for a non-empty page, so an empty reply leaves the page number
                    // where it was.
                    ++this.fragment.page;
                    this.fragment.scenes.addAll(response.scenes);
                }

                // Only a load-more that returns an empty list shows this toast; a null list shows
                // nothing.
                if(!this.refresh && response.scenes != null && response.scenes.size() == 0) {
                    this.fragment.showToast(R.string.notify_classroom_no_more);
                }

                if(this.fragment.adapter != null) {
                    this.fragment.adapter.setLoadMoreVisible(this.fragment.firstLoad);
                    this.fragment.adapter.setItems(this.fragment.scenes);
                    this.fragment.adapter.notifyDataSetChanged();
                }

                this.fragment.reloadScenes();
            }
        }

    }

    public void handleFailure(ScenesResponse response, Throwable e) {
        this.fragment.loading = false;
        this.fragment.showLoading(false);
        this.fragment.onRefreshComplete(this.fragment.listView);
        if(this.fragment.getActivity() != null) {
            this.fragment.showToast(this.fragment.getString(R.string.network_error));
        }
        // The retry view appears only when a refresh failed and nothing is listed; clicking it
        // calls loadScenes(true).
        if(this.refresh && this.fragment.scenes.size() == 0 && this.fragment.listView != null && this.fragment.getActivity() != null) {
            RetryClickListener retryListener = new RetryClickListener(this);
            this.fragment.createNetworkErrorNotifyView((AbsListView)this.fragment.listView.getRefreshableView(), retryListener);
        }

    }

    @Override
    public void onFailed(ScenesResponse response, Throwable e) {
        handleFailure(response, e);
    }

    @Override
    public void onSuccess(ScenesResponse response) {
        handleSuccess(response);
    }
}
