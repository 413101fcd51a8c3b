/*
 * Lists scenes matching a search keyword in a pull-to-refresh list, 20 per page, with a
 * finished-state filter flag sent on every request. onCreate rejects an empty keyword with a toast
 * and finishes; otherwise it binds the views, requests page one and registers with SceneEventBus.
 * isLoading keeps a second request from starting while one is in flight, and responses go to
 * SearchResultCallback. Scene changes made elsewhere arrive through onDataChanged and are merged
 * into results, the list the adapter shows.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.branelia.UserSession;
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

public class SearchResultActivity extends BaseFragmentActivity implements DataListener<SceneModel>{

	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;
	@ResId(R.id.sceneInfo_status)
	private CheckBox statusCheckBox;
	@ResId(R.id.listview)
	PullToRefreshListView listView;
	SceneListAdapter adapter;
	
	ArrayList<SceneModel> results = new ArrayList<SceneModel>();
	int page = 1;
	private String keyword;
	/**
	 * Read on every request: true sends filter type 1 and false sends 2.
	 */
	boolean filterFinished = false;
	/**
	 * Set by loadResults and never cleared in this class, so whatever handles the response must
	 * reset it or every later load is skipped.
	 */
	boolean isLoading = false;
	boolean hasMore = true;
	boolean isRefreshing = false;
	
	private void initView(){
		titleBar.setTitle("搜索结果");
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.getLeftBtn().setTextSize(10);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new SearchResultFinishClickListener(this));
		// The class name is added to the title bar only when the session has a class.
		if(UserSession.getInstance().getClassModel() != null){
			titleBar.setClassName(UserSession.getInstance().getClassModel().getFullClassName());
		}
		statusCheckBox.setOnCheckedChangeListener(new SearchResultCheckedChangeListener(this));
		
		adapter = new SceneListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new SearchResultRefreshListener(this));
		listView.setOnLastItemVisibleListener(new SearchResultLoadMoreListener(this));
		listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
	}
	
	public static void start(Activity activity, String keyword){
		Intent intent = new Intent(activity, SearchResultActivity.class);
		intent.putExtra("keyword", keyword);
		ActivityLauncher.launch(activity, intent, TransitionType.HORIZONTAL);
	}
	
	final void loadResults(boolean flush){
		// While a request is in flight, both refreshes and next-page loads are dropped, not
		// queued.
		if(isLoading){
			return;
		}
		if (flush) {
			showLoading(true);
		}
		if(flush){
			page = 1;
		}
		// Set only once the request is certain to be sent, after the flush setup above.
		isLoading = true;
		int filterType = filterFinished ? 1 : 2;
		// flush is passed on to the callback along with this activity; the page size is fixed at
		// 20.
		SceneApi.getScenesByFilter(filterType, page, 20, keyword, new SearchResultCallback(this, flush));
	}

	/**
	 * Looks up the changed scene by sceneId and updates only the first match: NOTIFY_ADD copies
	 * sceneAdded, and any other type copies the three finish fields.
	 */
	@Override
	public void onDataChanged(EventType eType, SceneModel dataInfo) {
		if(dataInfo == null){
			return;
		}
		for(SceneModel existScene : results){
			if(existScene.sceneId == dataInfo.sceneId){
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_pulllist);
		keyword = getIntent().getStringExtra("keyword");
		// Returns before injection and registration, so a screen opened without a keyword builds
		// no views and sends no request.
		if(TextUtils.isEmpty(keyword)){
			showToast("关键词为空");
			finish();
			return;
		}
		Injector.inject(this);
		initView();
		loadResults(true);
		// Registered after the first request; unregistered in onDestroy before super runs.
		SceneEventBus.getInstance().register(this);
	}
	
	@Override
	protected void onDestroy() {
		SceneEventBus.getInstance().unregister(this);
		super.onDestroy();
	}
}
