/*
 * Shows a paged, pull-to-refresh list of scenes for one difficulty level and keeps its items in
 * step with scene events. onViewCreated binds the views, wires the refresh and last-item
 * listeners, loads or redraws the list, and registers on SceneEventBus until onDestroyView.
 * loadScenes allows only one request at a time through the loading flag and tells
 * SceneListCallback whether the list is being reset. Event updates patch matching items in
 * sceneList in place.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.adapter.SceneListAdapter;
import com.branelia.event.DataListener;
import com.branelia.event.EventType;
import com.branelia.event.SceneEventBus;
import com.branelia.glorymobi.R;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.SceneModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class SceneListFragment extends BaseFragment implements DataListener<SceneModel>{

	@ResId(R.id.listview)
	PullToRefreshListView listView;
	
	SceneListAdapter adapter;
	
	/**
	 * Page sent with the next request; loadScenes sets it back to 1 when the list is reset.
	 */
	int page = 1;
	
	private int level = 0;//场景难度
	private int filterType = 0;
	private int sortType = 1;
	private int listType = 2;
	
	ArrayList<SceneModel> sceneList = new ArrayList<SceneModel>();
	
	boolean loading = false;
	
	boolean hasMore = true;
	
	boolean initialized = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getArguments();
		// The level argument defaults to 1 when absent, so the field's initial 0 is always
		// overwritten here.
		level = bundle.getInt("level", 1);
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_common_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, getView());

		initList();
		showScenes();
		SceneEventBus.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		SceneEventBus.getInstance().unregister(this);
		super.onDestroyView();
	}

	private void initList()
	{
		adapter = new SceneListAdapter(getParentActivity());
		listView.setAdapter(adapter);
		
		listView.setOnRefreshListener(new SceneListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new SceneListLastItemListener(this));
		listView.setOnScrollListener(ImageProxy.getPauseOnScrollListener());
	}
	
	public void showScenes()
	{
		// The first visit with no data fetches a fresh list; otherwise the existing sceneList is
		// rebound and an empty view with the no-data message is attached.
		if(!initialized && sceneList.size() == 0)
		{
			loadScenes(true);
		}
		else
		{
			if (listView != null && listView.getRefreshableView() != null)
			{
				constructEmptyView(listView.getRefreshableView(), getString(R.string.notify_scene_list_no_data));
			}
			adapter.setData(sceneList);
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setLevel(int value)
	{
		level = value;
	}
	
	@Override
	public void onDataChanged(EventType type, SceneModel updateModel) {
		
		if(updateModel == null)
		{
			return;
		}
		// Only the first scene with the same sceneId is updated: an add event copies just
		// sceneAdded, any other type copies the finish count, status and medal, and the list is
		// redrawn only while the fragment is attached.
		for(SceneModel model : sceneList)
		{
			if(model.sceneId == updateModel.sceneId)
			{
				if(type == EventType.NOTIFY_ADD)
				{
					model.sceneAdded = updateModel.sceneAdded;
				}
				else
				{
					model.finishNum = updateModel.finishNum;
					model.finishStatus = updateModel.finishStatus;
					model.sceneMedal = updateModel.sceneMedal;
				}
				
				if(getActivity() != null && adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
				return;
			}
		}
	}
	
	public void loadScenes(boolean isResetList) {
		
		// A call made while loading is true is dropped, so a refresh or scroll cannot start a
		// second request in parallel.
		if(loading)
		{
			return;
		}
		if(isResetList)
		{
			showLoading(true);
		}
	
		if(isResetList)
		{
			page = 1;
		}
		// Requests 20 scenes for the current page, level, filter and sort type.
		loading = true;
		
		//加载场景列表
		SceneApi.getScenes(listType, page, 20/*LIMIT*/, level, filterType, sortType, new SceneListCallback(this, isResetList));
	}
	
}
