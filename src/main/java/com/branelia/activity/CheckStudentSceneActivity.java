/*
 * Shows one student's records for one homework item in a list that refreshes only by pulling down
 * from the top. start passes the name, student id and scene id as extras keyed extra0 to extra2,
 * and onCreate reads them back before injection and setup. The class name in the title comes from
 * UserSession, and loadRecords requests by student and scene with no page state.
 */
package com.branelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branelia.UserSession;
import com.branelia.adapter.StudyRecordAdapter2;
import com.branelia.glorymobi.R;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 老师查看学生作业详情的页面
 */
public class CheckStudentSceneActivity extends BaseFragmentActivity {

	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;

	@ResId(R.id.listview)
	PullToRefreshListView listView;

	ArrayList<StudyRecordModel> records = new ArrayList<StudyRecordModel>();

	StudyRecordAdapter2 adapter;

	private long studentId;

	private String studentName;

	private long sceneId;

	/**
	 * Keys and types must match onCreate: the name as a String and both ids as long; an absent id
	 * is read back as 0.
	 */
	public static void start(Context context, String name, long studentId, long sceneId) {
		Intent intent = new Intent(context, CheckStudentSceneActivity.class);
		intent.putExtra("extra0", name);
		intent.putExtra("extra1", studentId);
		intent.putExtra("extra2", sceneId);
		ActivityLauncher.launch(context, intent, TransitionType.HORIZONTAL);
	}

	private void setupViews() {

		titleBar.setTitle(studentName);
        // Requires UserSession to hold a class model, as getClassModel() is dereferenced directly.
        titleBar.setClassName(UserSession.getInstance().getClassModel().getFullClassName());
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.getLeftBtn().setTextSize(10f);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new CheckStudentSceneFinishListener(this));

		titleBar.setRightVisiable(View.VISIBLE);
		titleBar.getRightBtn().setTextSize(10f);

		titleBar.setRightDrawable(R.drawable.icon_teacher_home);
		// The right button gets both an icon and the "Home" label.
		titleBar.setRightText("Home");

		titleBar.setRightBtnListener(new CheckStudentSceneGuaguaListener(this));

		adapter = new StudyRecordAdapter2(this, studentId);
		listView.setAdapter(adapter);
        // PULL_FROM_START allows pull-down refresh only, with no pull-up loading, which fits the
        // unpaged request in loadRecords.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new CheckSceneRefreshListener(this));

		listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
	}

	final
	void loadRecords(final boolean initLoad) {
		// initLoad only reaches the callback; this class keeps no page counter to reset.
		showLoading(true);

		SceneApi.fetchStuSceneFinish(studentId, sceneId, new CheckSceneFinishCallback(this, initLoad));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pulllist);

		studentName = getIntent().getStringExtra("extra0");
		studentId = getIntent().getLongExtra("extra1", 0);
		sceneId = getIntent().getLongExtra("extra2", 0);
		Injector.inject(this);
		setupViews();
		loadRecords(true);
	}
}
