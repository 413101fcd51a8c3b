/*
 * Handles the reply to a rank list request for one RankSubFragment; refresh separates a reload
 * from a next-page load. Success and failure both clear the loading flag, hide the spinner and end
 * the pull-to-refresh first. On success the reply's rows are merged into rankModels and pushed to
 * the adapter. On failure a retry view is offered only when a refresh leaves the list empty.
 */
package com.branelia.fragment;

import com.branelia.glorymobi.R;
import com.branelia.network.response.RanksResponse;
import com.cyrerex.lib.http.HttpCallback;

class RankSubCallback extends HttpCallback<RanksResponse>{
    final RankSubFragment fragment;
    final boolean refresh;

    RankSubCallback(RankSubFragment fragment, boolean refresh){
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public void handleRanks(RanksResponse response){
        fragment.loading = false;
        fragment.showLoading(false);
        fragment.onRefreshComplete(fragment.listView);
        // If the fragment is detached by the time the reply arrives, only the loading state above
        // is reset.
        if (fragment.getActivity() != null && fragment.getView() != null) {
            // The list is cleared only when a refresh succeeds, so a refresh reported as
            // unsuccessful keeps the current rows.
            if(refresh && response.isSuccessWithoutToast()){
                fragment.rankModels.clear();
            }
            // Reset before the success check, so an unsuccessful reply or one without rows stops
            // auto-loading of further pages.
            fragment.hasMore = false;
            if (response.isSuccess()) {
                if(response.ranks != null && response.ranks.size() > 0){
                    fragment.hasMore = true;
                    // The page advances only when rows arrived, for example page 2 with 20 rows
                    // becomes 3, while an empty reply leaves it at 2.
                    fragment.page++;
                    fragment.rankModels.addAll(response.ranks);
                }
                if(!refresh){
                    // Only an empty, non-null list on a next-page load shows the no-more toast; a
                    // null list shows nothing.
                    if(response.ranks != null && response.ranks.size() == 0){
                        fragment.showToast(R.string.network_no_more_data);
                    }
                }
                if(fragment.listView!=null){
                    fragment.constructEmptyView(fragment.listView.getRefreshableView(), "还没有人上榜");
                }
                if(fragment.adapter != null){
                    fragment.adapter.setRanks(fragment.rankModels);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void handleRankError(RanksResponse response, Throwable throwable){
        fragment.loading = false;
        fragment.showLoading(false);
        fragment.onRefreshComplete(fragment.listView);
        // A failed next-page load, or a failed refresh over existing rows, leaves the list as it
        // is with no retry view.
        if (refresh && fragment.rankModels.size() == 0) {
            if (fragment.listView != null && fragment.getActivity() != null) {
                RankSubRetryListener listener = new RankSubRetryListener(this);
                fragment.createNetworkErrorNotifyView(fragment.listView.getRefreshableView(), listener);
            }
        }
    }

    @Override
    public void onFailed(RanksResponse resp, Throwable e) {
        handleRankError(resp, e);
    }

    @Override
    public void onSuccess(RanksResponse resp) {
        handleRanks(resp);
    }
}
