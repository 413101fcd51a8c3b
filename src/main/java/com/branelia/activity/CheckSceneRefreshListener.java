/*
 * Connects the pull-to-refresh list to the activity: pulling down reloads the records with the
 * refresh flag set, so the list is replaced.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CheckSceneRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CheckStudentSceneActivity checkSceneActivity;

    CheckSceneRefreshListener(CheckStudentSceneActivity checkSceneActivity) {
        this.checkSceneActivity = checkSceneActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        checkSceneActivity.loadRecords(true);
    }

    /**
     * Pull-up is ignored, so nothing more is loaded from the bottom of the list.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
