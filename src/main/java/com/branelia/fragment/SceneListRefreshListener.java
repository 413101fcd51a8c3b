/*
 * Maps the scene list's pull gestures onto SceneListFragment.loadScenes: pulling down reloads with
 * refresh true, and pulling up fetches the next page with refresh false.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

//查询场景列表
class SceneListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final SceneListFragment fragment;

    SceneListRefreshListener(SceneListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.loadScenes(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.loadScenes(false);
    }
}
