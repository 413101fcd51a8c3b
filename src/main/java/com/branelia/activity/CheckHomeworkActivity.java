/*
 * Shows the homework items assigned to the session's current class in a pull-to-refresh list,
 * twenty per page. onCreate requires a class from UserSession, otherwise it toasts and finishes
 * before injection; it then wires the views and loads page 1. The page counter, adapter, item list
 * and list view are package fields for the listener and callback objects that receive this
 * activity.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.view.View;

import com.branelia.UserSession;
import com.branelia.adapter.SceneAdapter;
import com.branelia.glorymobi.R;
import com.branelia.network.api.SceneApi;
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
 * 检查作业-作业列表页面
 */
public class CheckHomeworkActivity extends BaseFragmentActivity {

    private ClassModel classModel;

    SceneAdapter adapter;

    ArrayList<SceneModel> scenes = new ArrayList<>();

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.listview)
    PullToRefreshListView listView;

    int page = 1;

    /**
     * Sent as filterType with every fetch; nothing in this class changes it.
     */
    private int filterType = 1; // 查询课件的类型

    private void setupViews() {

        titleBar.setClassName(classModel.getFullClassName());
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.getLeftBtn().setTextSize(10f);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new CheckHomeworkFinishListener(this));

        adapter = new SceneAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new CheckHomeworkRefreshListener(this));
        listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());

    }

    /**
     * Always shows loading; initLoad resets page to 1, otherwise the current page is requested, so
     * the counter must be advanced before a follow-up call. initLoad is passed on to the callback.
     */
    final
    void loadHomeworks(final boolean initLoad) {

        showLoading(true);
        if (initLoad) {
            page = 1;
        }

        int pageSize = 20;

        SceneApi.fetchClassScenes(classModel.classId, filterType, page, pageSize, new CheckHomeworkScenesCallback(this, initLoad));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_homework);

        classModel = UserSession.getInstance().getClassModel();
        if (classModel == null) {
            showToast("班级信息错误");
            finish();
            return;
        }

        Injector.inject(this);
        setupViews();
        loadHomeworks(true);
    }
}
