/*
 * Builds a settings page as a vertical list of four icon-and-label rows, each 44dp tall, with a
 * 60dp spacer at the bottom. Every row's click listener receives this activity and calls one of
 * its package-level methods: change phone, confirm cache clearing, check version, or open the
 * about page. Cache clearing runs as a background task held in cacheTask, and a new run cancels
 * the one before it.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.util.DialogUtils;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseFragmentActivity {
	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;
	@ResId(R.id.container)
	private LinearLayout container;

	/**
	 * Holds the latest cache-clearing task so that starting another one can cancel it first.
	 */
	private SettingsClearCacheTask cacheTask;
	
	// 设置项的view
	private View createItemView(int resId, String text) {
		// The row is inflated with no parent, so its size comes from the layout params passed to
		// addView in setupViews.
		LayoutInflater inflater = LayoutInflater.from(this);
		View rootView = inflater.inflate(R.layout.item_user_setting, null);
		ImageView itemIcon = (ImageView) rootView.findViewById(R.id.setting_item_icon);
		TextView itemName = (TextView) rootView.findViewById(R.id.setting_item_name);
		itemIcon.setImageResource(resId);
		itemName.setText(text);
		return rootView;
	}
	
	private void setupViews() {
		titleBar.setLeftVisiable(0);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new SettingsFinishClickListener(this));
		
		// One params object is shared by all four rows, so each is full width and 44dp tall; the
		// bottom spacer gets its own 60dp params.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 44));
		View pwdItemView = createItemView(R.drawable.setting_modify_password, getString(R.string.modify_phone));
		container.addView(pwdItemView, itemParams);
		pwdItemView.setOnClickListener(new SettingsFirstOptionClickListener(this));
		
		View cacheItemView = createItemView(R.drawable.setting_clear_cache, getString(R.string.clear_cache));
		container.addView(cacheItemView, itemParams);
		cacheItemView.setOnClickListener(new SettingsSecondOptionClickListener(this));
		
		View versionItemView = createItemView(R.drawable.setting_version, getString(R.string.check_version));
		container.addView(versionItemView, itemParams);
		versionItemView.setOnClickListener(new SettingsFirstClickListener(this));
		
		View aboutItemView = createItemView(R.drawable.setting_about, getString(R.string.about_us));
		container.addView(aboutItemView, itemParams);
		aboutItemView.setOnClickListener(new SettingsSecondClickListener(this));
		
		LinearLayout.LayoutParams finalParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 60));
		View space = LayoutInflater.from(this).inflate(R.layout.view_main_bottom_space, null);
		container.addView(space, finalParams);
	}

	final void openModifyPhone() {
		//修改绑定手机号
		startActivity(ModifyPhoneActivity.class, TransitionType.HORIZONTAL);
	}
	
	/**
	 * The cancel button has no listener, so it only closes the dialog; the confirm button's
	 * listener receives this activity.
	 */
	final void confirmClearCache() {
		DialogUtils.showConfirmDialog(this, "是否清除缓存？", "取消", null, "确认", new SettingsThirdClickListener(this));
	}

	/**
	 * An earlier task still held in cacheTask is cancelled before a new one is made and run, so a
	 * second tap starts the work again.
	 */
	final void startClearCache() {
		cancelTask(cacheTask);
		cacheTask = new SettingsClearCacheTask(this);
		cacheTask.execute();
	}

	final void checkVersion() {
		requestCheckVersion(false);
	}

	final void openAbout() {
		startActivity(AboutActivity.class, TransitionType.HORIZONTAL);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Injector.inject(this);
		setupViews();
	}

}
