/*
 * Hosts three scene tabs as radio buttons over a ViewPager whose pages come from
 * SceneListPagerAdapter, with back and search buttons in the title bar. The selected index is kept
 * in currentTab, restored from the "scene_level" preference in onCreate and written back in
 * onDestroy, so the list reopens on the tab it was closed on. Each tab button and the pager have
 * their own listener class that holds this activity.
 */
package com.branelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.branelia.glorymobi.R;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.branelia.util.ViewScaleUtils;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class SceneListActivity extends BaseFragmentActivity{
	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;
	@ResId(R.id.scenelist_tabhost)
	private RadioGroup tabGroup;
	
	@ResId(R.id.scenelist_tabitem1)
	RadioButton tabItem1;
	@ResId(R.id.scenelist_tabitem2)
	RadioButton tabItem2;
	@ResId(R.id.scenelist_tabitem3)
	RadioButton tabItem3;
	@ResId(R.id.viewpager)
	ViewPager viewPager;
	
	/**
	 * Index of the selected tab, 0 to 2, loaded from preferences before initView reads it.
	 */
	int currentTab = 0;
	public static int defaultTab = 2;
	SceneListPagerAdapter pagerAdapter;

	private void initView(){
		// Scales the tab strip's layout size before anything else is set up on it.
		ViewScaleUtils.scaleLayoutSize(tabGroup);
		titleBar.setTitle(R.string.scenes);
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.getLeftBtn().setTextSize(10);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new SceneListFinishClickListener(this));
		titleBar.setRightVisiable(View.VISIBLE);
		titleBar.getRightBtn().setTextSize(10);
		titleBar.setRightDrawable(R.drawable.icon_search);
		titleBar.setRightBtnListener(new SceneListSearchClickListener(this));
		tabItem1.setOnClickListener(new SceneListFirstTabClickListener(this));
		tabItem2.setOnClickListener(new SceneListSecondTabClickListener(this));
		tabItem3.setOnClickListener(new SceneListThirdTabClickListener(this));
		pagerAdapter = new SceneListPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new SceneListPageChangeListener(this));
		// A value outside 0 to 2 checks no radio button but is still passed to setCurrentItem.
		if(currentTab == 0){
			tabItem1.setChecked(true);
		}else if(currentTab == 1){
			tabItem2.setChecked(true);
		}else if(currentTab == 2){
			tabItem3.setChecked(true);
		}
		// Must follow setAdapter, as the pager can only move to a page once it has an adapter.
		viewPager.setCurrentItem(currentTab);
		// A limit of 5 pages on each side exceeds the three tabs, so every tab's page stays alive
		// while swiping.
		viewPager.setOffscreenPageLimit(5);
	}
	
	public static void start(Context context){
		Intent intent = new Intent(context, SceneListActivity.class);
		ActivityLauncher.launch(context, intent, TransitionType.HORIZONTAL);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_list);
		new BaseFragmentActivity();
		// Defaults to the first tab when nothing has been saved yet.
		currentTab = SharedPreferencesUtils.getInt("scene_level", 0);
		Injector.inject(this);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves whatever currentTab holds at destroy time for the next onCreate.
		SharedPreferencesUtils.putInt("scene_level", currentTab);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
