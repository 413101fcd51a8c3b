/*
 * Maps the rank list's pull gestures onto RankSubFragment.loadRanks: pulling down reloads from
 * scratch with refresh true, and pulling up asks for the next page with refresh false.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RankSubRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final RankSubFragment fragment;

    RankSubRefreshListener(RankSubFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.loadRanks(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.loadRanks(false);
    }
}
