/*
 * Applies one page of comments to the scene comments screen. On success the handler appends any
 * returned comments, advances the page and hands the whole list to the adapter. On failure it only
 * stops the loading and pull-to-refresh indicators.
 */
package com.branelia.activity;

import com.branelia.network.response.CommentsResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 评论回调
 */
class SceneCommentsCallback extends HttpCallback<CommentsResponse> {

    final SceneCommentsActivity activity;

    SceneCommentsCallback(SceneCommentsActivity activity) {
        this.activity = activity;
    }

    public void onCommentsLoaded(CommentsResponse response) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
        // This clear runs before the success check, so a first-page reply whose isSuccess() is
        // false still leaves the list empty.
        if (activity.page == 1) {
            activity.comments.clear();
        }
        if (response.isSuccess() && response.getCommentList() != null && response.getCommentList().size() > 0) {
            activity.comments.addAll(response.getCommentList());
            // page advances only when comments arrived, so an empty reply leaves the same page to
            // be requested next time.
            activity.page++;
        }

        if (activity.listView.getRefreshableView() != null) {
            activity.constructEmptyView(activity.listView.getRefreshableView(), "还没有评论");
        }
        activity.commentAdapter.setComments(activity.comments);
        activity.commentAdapter.notifyDataSetChanged();
    }

    public void onCommentsFailed(CommentsResponse response, Throwable t) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onFailed(CommentsResponse result, Throwable t) {
        onCommentsFailed(result, t);
    }

    @Override
    public void onSuccess(CommentsResponse result) {
        onCommentsLoaded(result);
    }
}
