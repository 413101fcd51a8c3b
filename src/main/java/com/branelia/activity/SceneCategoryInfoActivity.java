/*
 * Shows the scenes of one category and subject in a pull-to-refresh list, 20 per page, with a
 * finished-state filter flag sent on every request. start packs the title and both ids into the
 * intent, and onCreate reads them back, binds the views, requests page one and registers with
 * SceneEventBus. Responses go to SceneCategoryCallback, while scene changes made elsewhere arrive
 * through onDataChanged and are merged into the scenes list the adapter shows. onDestroy
 * unregisters the listener so events stop once the screen is gone.
 */
package com.branelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.branelia.adapter.SceneListAdapter;
import com.branelia.event.DataListener;
import com.branelia.event.EventType;
import com.branelia.event.SceneEventBus;
import com.branelia.glorymobi.R;
import com.branelia.network.api.SceneApi;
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

public class SceneCategoryInfoActivity extends BaseFragmentActivity implements DataListener<SceneModel>{
	
	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;
	@ResId(R.id.sceneInfo_status)
	private CheckBox statusCheckBox;
	@ResId(R.id.listview)
	PullToRefreshListView listView;
	SceneListAdapter adapter;
	
	private long categoryId; 
	private long subjectId;
	/**
	 * Page sent by the next loadScenes call; loadScenes itself only ever resets it to 1 on a flush
	 * and never advances it.
	 */
	int page = 1;
	private int pageSize = 20;
	private String title;
	ArrayList<SceneModel> scenes = new ArrayList<SceneModel>();
	boolean hasMore = true;
	/**
	 * Read on every request: true sends filter type 1 and false sends 2, so changing it only
	 * affects the next load.
	 */
	boolean filterFinished = false;

	private void initView(){
		titleBar.setTitle(title);
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.getLeftBtn().setTextSize(10);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new SceneCategoryBackListener(this));
		statusCheckBox.setOnCheckedChangeListener(new SceneCategoryCheckedListener(this));
		
		adapter = new SceneListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new SceneCategoryRefreshListener(this));
		listView.setOnLastItemVisibleListener(new SceneCategoryLoadMoreListener(this));
		listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
	}
	
	public static void start(Context context, String title, long categoryId, long subjectId){
		Intent intent = new Intent(context, SceneCategoryInfoActivity.class);
		// The keys extra0 to extra2 must match the reads in onCreate; a missing id comes back as 0
		// there.
		intent.putExtra("extra0", categoryId);
		intent.putExtra("extra1", subjectId);
		intent.putExtra("extra2", title);
		ActivityLauncher.launch(context, intent, TransitionType.HORIZONTAL);
	}
	
	/**
	 * Looks up the changed scene by sceneId and updates only the first match, then refreshes the
	 * adapter; events for scenes not in the list, or a null payload, change nothing.
	 */
	@Override
	public void onDataChanged(EventType eType, SceneModel dataInfo) {
		if(dataInfo == null){
			return;
		}
		for(SceneModel existScene : scenes){
			if(existScene.sceneId == dataInfo.sceneId){
				// NOTIFY_ADD copies only sceneAdded, while every other event type copies the three
				// finish fields and leaves sceneAdded as it was.
				if(eType == EventType.NOTIFY_ADD){
					existScene.sceneAdded = dataInfo.sceneAdded;
				}else{
					existScene.finishNum = dataInfo.finishNum;
					existScene.finishStatus = dataInfo.finishStatus;
					existScene.sceneMedal = dataInfo.sceneMedal;
				}
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
	
	public void loadScenes(boolean flush){
		// A flush shows the loading indicator and restarts from page 1; a non-flush call reuses
		// whatever page currently holds.
		if (flush) {
			showLoading(true);
		}
		if(flush){
			page = 1;
		}
		int filterType = filterFinished ? 1 : 2;
		SceneApi.getScenesWithIds(filterType, categoryId, subjectId, page, pageSize, new SceneCategoryCallback(this, flush));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_pulllist);
		// Extras are read before injection and initView because initView sets the title from them
		// and loadScenes sends the ids.
		categoryId = getIntent().getLongExtra("extra0", 0);
		subjectId = getIntent().getLongExtra("extra1", 0);
		title = getIntent().getStringExtra("extra2");
		Injector.inject(this);
		initView();
		loadScenes(true);
		// Registered after the first load is requested; from here on, scene events update the list
		// in place.
		SceneEventBus.getInstance().register(this);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no scene event reaches this activity after it is
		// torn down.
		SceneEventBus.getInstance().unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
