/*
 * Passes pull-to-refresh gestures on the announcement list to the activity's loader, so pulling
 * down calls loadAnnouncements(true).
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AnnouncementRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    AnnouncementRefreshListener(AnnouncementActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.loadAnnouncements(true);
    }

    /**
     * A pull-up passes false, so loadAnnouncements can tell it apart from the pull-down refresh.
     */
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.loadAnnouncements(false);
    }

    final AnnouncementActivity activity;
}
