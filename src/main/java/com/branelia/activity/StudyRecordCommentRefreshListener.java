/*
 * Passes pull-to-refresh gestures on the comment list to the activity's loader.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StudyRecordCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    StudyRecordCommentRefreshListener(StudyRecordCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Pulling down calls loadComments(true).
     */
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.loadComments(true);
    }

    /**
     * Pulling up calls loadComments(false), so the loader can tell the two apart.
     */
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.loadComments(false);
    }

    final StudyRecordCommentActivity activity;
}
