/*
 * Shows the lessons of one scene, fetched through SceneApi.getSceneInfo with SceneInfoCallback
 * after start passes the scene id, type and name. While open, the activity is registered on
 * EventBus, and each lesson event for this scene marks the matching lesson finished and raises its
 * score when the new result is better. onDataChanged works on sceneInfo, the loaded response, and
 * does nothing until that holds a lesson list. The adapter is refreshed only when a lesson
 * actually changes.
 */
package com.branelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.branelia.adapter.SceneDetailAdapter;
import com.branelia.event.DataListener;
import com.branelia.event.EventBus;
import com.branelia.event.EventType;
import com.branelia.glorymobi.R;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.LessonModel;
import com.branelia.network.response.SceneInfoResponse;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class SceneInfoActivity extends BaseFragmentActivity implements DataListener<LessonModel>{
	
	@ResId(R.id.title_bar)
	GyTitleBar titleBar;
	@ResId(R.id.listview)
	ListView listView;
	SceneDetailAdapter lessonAdapter;
	
	private long sceneId;
	int sceneType;
	String sceneName;
	SceneInfoResponse sceneInfo;
	
	private void initView(){
		titleBar.setTitle(sceneName);
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new SceneInfoFinishClickListener(this));
		
		lessonAdapter = new SceneDetailAdapter(this);
		listView.setAdapter(lessonAdapter);
		listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
	}
	
	public static void start(Context context, long sceneId, int sceneType, String sceneName){
		Intent intent = new Intent(context, SceneInfoActivity.class);
		// These keys must match the reads in onCreate, where missing numbers default to 0.
		intent.putExtra("scene_id", sceneId);
		intent.putExtra("scene_type", sceneType);
		intent.putExtra("scene_name", sceneName);
		ActivityLauncher.launch(context, intent, TransitionType.HORIZONTAL);
	}
	
	final void loadSceneInfo(){
		showLoading(true);
		SceneApi.getSceneInfo(sceneId, sceneType, new SceneInfoCallback(this));
	}
	
	@Override
	public void onDataChanged(EventType eType, LessonModel dataInfo) {
		// Events for other scenes are ignored.
		if(sceneId != dataInfo.sceneId){
			return;
		}
		// Events arriving before the lessons are loaded are dropped, not queued.
		if(sceneInfo == null || sceneInfo.lessonList == null){
			return;
		}
		// Update the first matching lesson that is unfinished or got a better score
		for(LessonModel lesson : sceneInfo.lessonList){
			if(lesson.lessonId == dataInfo.lessonId){
				// Updates when the lesson is not yet finished or the new score is higher: a
				// finished lesson at 80 becomes 90 on a 90 event but stays at 80 on a 70 event.
				if(lesson.finishStatus != 1 ||
				(dataInfo.score > lesson.score)){
					lesson.finishStatus = 1;
					lesson.score = dataInfo.score;
					if(lessonAdapter != null){
						lessonAdapter.notifyDataSetChanged();
					}
					// The loop breaks only after an update, so a matching lesson that was not
					// updated lets the search continue through the rest of the list.
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		sceneId = getIntent().getLongExtra("scene_id", 0);
		sceneType = getIntent().getIntExtra("scene_type", 0);
		sceneName = getIntent().getStringExtra("scene_name");
		Injector.inject(this);
		initView();
		loadSceneInfo();
		// Registered after the load request; unregistered in onDestroy before super runs.
		EventBus.getInstance().register(this);
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
