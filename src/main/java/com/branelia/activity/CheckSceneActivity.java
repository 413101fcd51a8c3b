/*
 * Shows one homework item's title and assignment time, then a paged list of completion records for
 * the session's current class. The scene comes from start as a serializable extra under "extra0"
 * and the class from UserSession. Both must be present, since setupViews and loadFinishInfos
 * dereference them directly. onCreate injects, wires the views and loads the first page.
 */
package com.branelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.adapter.SceneCheckAdapter;
import com.branelia.glorymobi.R;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.SceneFinishInfoModel;
import com.branelia.network.model.SceneModel;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 检查作业-单一作业页面
 */
public class CheckSceneActivity extends BaseFragmentActivity {

    private SceneModel scene;

    private ClassModel classModel;

    SceneCheckAdapter adapter;

    ArrayList<SceneFinishInfoModel> finishInfos = new ArrayList<SceneFinishInfoModel>();

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.scene_name)
    private TextView sceneNameText;

    @ResId(R.id.scene_add_time)
    private TextView addTimeText;

    @ResId(R.id.listview)
    PullToRefreshListView listView;

    int page = 1;

    private void setupViews() {

        titleBar.setClassName(classModel.getFullClassName());
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new CheckSceneFinishListener(this));

        sceneNameText.setText(scene.sceneTitle);
        addTimeText.setText("布置作业时间：" + scene.getHomeworkCreatTime());

        // The adapter is built with the scene as well as this activity, before any rows are
        // loaded.
        adapter = new SceneCheckAdapter(this, scene);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new CheckSceneRefreshListener2(this));
        listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
    }

    /**
     * 页面入口
     */
    public static void start(Context context, SceneModel scene) {
        Intent intent = new Intent(context, CheckSceneActivity.class);
        intent.putExtra("extra0", scene);
        ActivityLauncher.launch(context, intent, TransitionType.HORIZONTAL);
    }

    /**
     * Loading is always shown, page resets to 1 only on initLoad, twenty rows per page, and the
     * request is keyed by both the class id and the scene id.
     */
    final
    void loadFinishInfos(final boolean initLoad) {

        showLoading(true);
        if (initLoad) {
            page = 1;
        }

        int pageSize = 20;

        SceneApi.fetchSceneFinishInfo(classModel.classId, scene.sceneId, page, pageSize, new CheckSceneStudentsCallback(this, initLoad));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_scene);

        // getExtras() is null when the intent carries no extras at all, so this screen should be
        // opened through start, which puts the scene under "extra0".
        scene = (SceneModel) getIntent().getExtras().getSerializable("extra0");
        classModel = UserSession.getInstance().getClassModel();
        Injector.inject(this);
        setupViews();
        loadFinishInfos(true);
    }
}
