/*
 * Shows the user's collected scenes in a pull-to-refresh list, loaded 20 per page through
 * CollectionApi.getCollections. A first load resets page to 1, and the callback receives the
 * firstTime flag. The adapter is in editable mode, and image loading pauses during scrolling
 * through ImageProxy's scroll listener.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.view.View;

import com.branelia.UserSession;
import com.branelia.adapter.SceneListAdapter;
import com.branelia.glorymobi.R;
import com.branelia.network.api.CollectionApi;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.SceneModel;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 我的收藏 - 收藏的情景列表
 * 
 */
public class CollectedSceneActivity extends BaseFragmentActivity {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
    @ResId(R.id.listview)
    PullToRefreshListView listView;

    SceneListAdapter adapter;
    ArrayList<SceneModel> scenes = new ArrayList<SceneModel>();
    /**
     * The page requested next; loadScenes resets it to 1 on a first load and otherwise leaves it
     * unchanged.
     */
    int page = 1;

    private void initViews() {
        titleBar.setTitle(R.string.my_collection);
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.getLeftBtn().setTextSize(10);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new CollectedSceneCloseClickListener(this));

        adapter = new SceneListAdapter(this);
        // Editable mode is on for this list of the user's own collections.
        adapter.setEditable(true);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new CollectedScenePullRefreshListener(this));
        listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
    }

    final void loadScenes(boolean firstTime) {
        showLoading(true);
        if (firstTime)// 第一次请求
            page = 1;
        CollectionApi.getCollections(page, 20, new CollectedSceneLoadCallback(this,
                firstTime));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pulllist);
        Injector.inject(this);

        initViews();
        loadScenes(true);
        // Each opening of this screen clears the class model held in UserSession.
        UserSession.getInstance().setClassModel((ClassModel)null);
    }
}
