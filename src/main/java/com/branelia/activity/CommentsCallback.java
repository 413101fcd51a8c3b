/*
 * Takes the HTTP response for a page of study-record comments and writes it into the owning
 * activity's comment list, page counter and adapter. Either outcome hides the loading indicator
 * and ends the pull-to-refresh animation.
 */
package com.branelia.activity;


import com.branelia.network.response.CommentsResponse;
import com.cyrerex.lib.http.HttpCallback;

class CommentsCallback extends HttpCallback<CommentsResponse> {
    CommentsCallback(StudyRecordCommentActivity activity) {
        this.activity = activity;
    }

    public void handleComments(CommentsResponse response) {
        this.activity.showLoading(false);
        this.activity.listView.onRefreshComplete();
        // Page 1 is a fresh load, so the old comments are dropped before appending, while later
        // pages add to what is already shown.
        if (this.activity.page == 1) {
            this.activity.comments.clear();
        }
        if (response.isSuccess() && response.getCommentList() != null && response.getCommentList().size() > 0) {
            this.activity.comments.addAll(response.getCommentList());
            // page advances only when rows arrived, so after an empty or failed page 3 the next
            // request asks for page 3 again.
            this.activity.page = this.activity.page + 1;
        }
        if (this.activity.listView.getRefreshableView() != null) {
            // The empty view is set up on every success, so an empty list shows the no-comments
            // text.
            this.activity.constructEmptyView(this.activity.listView.getRefreshableView(), "还没有评论");
        }
        this.activity.adapter.setComments(this.activity.comments);
        this.activity.adapter.notifyDataSetChanged();
    }

    public void handleCommentsFailure(CommentsResponse response, Throwable throwable) {
        this.activity.showLoading(false);
        this.activity.listView.onRefreshComplete();
    }

    public void onFailed(CommentsResponse response, Throwable throwable) {
        handleCommentsFailure(response, throwable);
    }

    public void onSuccess(CommentsResponse response) {
        handleComments(response);
    }

    final StudyRecordCommentActivity activity;
}
