/*
 * Lists scenes by popularity with pull-to-refresh and keeps rows in step with scene changes
 * published on SceneEventBus. onCreate() injects views, sets up the list, requests the first page
 * and registers for events, and onDestroy() unregisters. loadScenes() sends the page number, a
 * page size of 20 and the grade, book and sort filters to SceneDataApi, with HotSceneListCallback
 * receiving the results.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.branelia.UserSession;
import com.branelia.adapter.SceneListAdapter;
import com.branelia.event.DataListener;
import com.branelia.event.EventType;
import com.branelia.event.SceneEventBus;
import com.branelia.glorymobi.R;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.model.SceneModel;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 热门排行
 *
 */
public class HotSceneListActivity extends BaseFragmentActivity implements DataListener<SceneModel> {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.sceneInfo_status)
    private CheckBox statusCheckBox;

    @ResId(R.id.listview)
    PullToRefreshListView listView;
    SceneListAdapter adapter;

    ArrayList<SceneModel> scenes = new ArrayList<SceneModel>();
    int page = 1;
    private int gradeType = 0;
    private int bookType = 0;
    private int sortType = 2;
    /**
     * While loading is true, calls to loadScenes() return without sending a request.
     */
    boolean loading = false;

    private void initViews() {
        titleBar.setTitle("热门排行");
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.getLeftBtn().setTextSize(10);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new HotSceneListCloseListener(this));
        // The class name is shown only when the session has a class model.
        if (UserSession.getInstance().getClassModel() != null) {
            titleBar.setClassName(UserSession.getInstance().getClassModel().getFullClassName());
        }

        statusCheckBox.setVisibility(View.GONE);

        adapter = new SceneListAdapter(this);
        adapter.setShowIndex(true);
        listView.setAdapter(adapter);
        // Only pulling down from the top of the list is enabled for refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new HotSceneListRefreshListener(this));
        listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
    }

    final void loadScenes(boolean clear) {
        if (!loading) {
            if (clear)
                showLoading(true);
            // clear=true shows the loading indicator and restarts from page 1. Otherwise the
            // current page value is requested.
            if (clear)
                page = 1;
            loading = true;
            SceneDataApi.getSceneList(page, 20, gradeType, bookType, sortType, new HotSceneListCallback(this, clear));
        }
    }

    @Override
    public void onDataChanged(EventType type, SceneModel data) {
        // Scenes are matched by sceneId, and only the first match is updated before the loop
        // stops. Null data, or an id with no match, changes nothing. NOTIFY_ADD copies only
        // sceneAdded, and every other event type copies finishNum, finishStatus and sceneMedal.
        if (data != null) {
            for (SceneModel scene : scenes) {
                if (scene.sceneId == data.sceneId) {
                    if (type == EventType.NOTIFY_ADD) {
                        scene.sceneAdded = data.sceneAdded;
                    } else {
                        scene.finishNum = data.finishNum;
                        scene.finishStatus = data.finishStatus;
                        scene.sceneMedal = data.sceneMedal;
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_pulllist);

        Injector.inject(this);
        initViews();
        loadScenes(true);
        SceneEventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        SceneEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

}
