/*
 * Builds a scrollable catalogue of sounds grouped by category and lets the user open a detail pane
 * for any one of them. On create, the view fields are bound and an empty detail fragment is placed
 * in the container. loadData then opens a cancellable loading dialog and starts a
 * PronounceDownloadTask. showPronounceList turns a response into header images, rows of tappable
 * cells and dividers, then posts a delayed runnable. The task, the dialog and that runnable are
 * held in fields so that onDestroy can cancel, dismiss and unpost them.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.glorymobi.R;
import com.branelia.network.model.PronounceListModel;
import com.branelia.network.model.PronounceModel;
import com.branelia.network.response.PronounceListsResponse;
import com.branelia.util.DialogUtils;
import com.branelia.widget.GyTitleBar;
import com.branelia.widget.ProgressBarDialog;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class PronounceListActivity extends TtsBaseActivity {
	@ResId(R.id.title_bar) private GyTitleBar titleBar;
	@ResId(R.id.linearlayout) LinearLayout listLayout;
	@ResId(R.id.container) private RelativeLayout container;

	/**
	 * The task currently in flight. loadData cancels the previous one before replacing this
	 * reference, and onDestroy cancels whatever is left.
	 */
	PronounceDownloadTask loadTask;
	/**
	 * requestType and requestValue are handed to each newly opened dialog by setLoading(true), so
	 * a fresh dialog starts from the last recorded progress rather than from blank.
	 */
	int requestType;
	int requestValue;
	/**
	 * Null whenever no dialog is showing; setLoading keeps at most one open at a time.
	 */
	ProgressBarDialog loadingDialog = null;
	private PronounceInfoFragment infoFragment;
	private Runnable showProgressRunnable;
	private final String cancelLoadingText = "取消加载";
	private final String loadCanceledText = "加载取消";
	private final String loadFailedText = "加载失败，请重试";
	
	private View.OnClickListener itemClickListener = new PronounceItemClickListener(this);
	
	/**
	 * Progress reported while no dialog is open is simply dropped.
	 */
	void setLoadingProgress(int type,int value)
	{
		if (loadingDialog!=null)
			loadingDialog.setProgress(value,type);
	}
	
	/**
	 * A null model is ignored. Otherwise a new fragment carrying the model under "pronounce"
	 * replaces whatever is in the container, and the container is made visible. Committing with
	 * state loss lets this run even after the activity's state has been saved.
	 */
	void showPronounceInfo(PronounceModel pm)
	{
		if (pm!=null)
		{
			infoFragment = new PronounceInfoFragment();
			Bundle args = new Bundle();
			args.putSerializable("pronounce", pm);
			infoFragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, infoFragment).commitAllowingStateLoss();
			container.setVisibility(View.VISIBLE);
		}
	}

	void showPronounceList(PronounceListsResponse list,boolean awardAnim)
	{
		// The list stays hidden while views are added; nothing in this method makes it visible
		// again.
		listLayout.setVisibility(View.INVISIBLE);
		
		String dir = AppEnvironment.getPronouncesDir();
		int margin6 = DisplayUtil.dip2px(this, 6);
		// Each LayoutParams object is shared by every view of its kind, which works because none
		// of them is changed after it is added.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams1.bottomMargin = margin6;
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int image44 = DisplayUtil.dip2px(this, 44);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(image44, image44);
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(1, DisplayUtil.dip2px(this, 15));
		// Cells wrap against the screen width minus the list's horizontal padding, not against the
		// list's measured width, which is not known yet.
		final int screenWidth =  AppEnvironment.screenWidth-listLayout.getPaddingLeft()-listLayout.getPaddingRight();
		for (PronounceListModel pm : list.sortList )
		{
			int columnIndex = 0;
			
			ImageView imageView = new ImageView(this);
			listLayout.addView(imageView, layoutParams1);
			ImageProxy.displayImage(imageView, dir + pm.categoryName);
			
			LinearLayout columnContiner = new LinearLayout(this);
			listLayout.addView(columnContiner, layoutParams2);
			
			for (PronounceModel pm1:pm.pronounces)
			{
				// For example, at 720 px of usable width with 88 px cells, cells start at 0, 88,
				// …, 616; the ninth would start at 704, and 704 + 88 = 792 > 720, so a new row
				// begins and each row holds 8 cells.
				if (columnIndex+image44>screenWidth)//换行判断
				{
					columnIndex = 0;
					columnContiner = new LinearLayout(this);
					listLayout.addView(columnContiner, layoutParams2);
				}

				// The sound's picture is a plain placeholder named after the sound's symbol, which is
				// written over it.
				FrameLayout cell = new FrameLayout(this);
				columnContiner.addView(cell, layoutParams3);
				ImageView item = new ImageView(this);
				cell.addView(item);
				TextView symbol = new TextView(this);
				// The label is the key name up to its last dot, so a key of "a.png" shows "a".
				symbol.setText(pm1.keyName.substring(0, pm1.keyName.lastIndexOf('.')));
				symbol.setGravity(Gravity.CENTER);
				cell.addView(symbol, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// The model rides on the view's tag so that the single shared listener can tell
				// which sound was tapped.
				item.setTag(pm1);
				item.setOnClickListener(itemClickListener);
				ImageProxy.displayImage(item, dir + pm1.keyName);
				columnIndex+=image44;
			}
			
			View divider = new View(this);
			listLayout.addView(divider, layoutParams4);
		}

		// The runnable is kept so onDestroy can remove it. It waits 3000 ms when the award
		// animation is on and 100 ms otherwise.
		showProgressRunnable = new PronounceListShowProgressRunnable(this);
		BraneliaApp.getHandler().postDelayed(showProgressRunnable, awardAnim?3000:100);
	}
	
	/**
	 * Any open dialog is always dismissed first, so true replaces the dialog and false only closes
	 * it.
	 */
	void setLoading(final boolean loading) {
		if (null != loadingDialog) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (loading) {
			loadingDialog = DialogUtils.showLoadingDialog(this, "加载中...", cancelLoadingText,
					new PronounceListCancelListener(this));
			setLoadingProgress(requestType,requestValue);
		}
	}
	
	/**
	 * The fragment placed here has empty arguments; the container's visibility is left as the
	 * layout sets it.
	 */
	private void initView()
	{
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new PronounceListBackListener(this));
		infoFragment = new PronounceInfoFragment();
		Bundle args = new Bundle();
		infoFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, infoFragment).commitAllowingStateLoss();
	}
	
	/**
	 * The dialog opens before the old task is cancelled and a new one is started, so only one
	 * download runs at a time.
	 */
	private void loadData() {
		setLoading(true);

		cancelTask(loadTask);
		loadTask = new PronounceDownloadTask(this);
		loadTask.execute();
	}
	
	/**
	 * The fragment is removed only if one is held, but the transaction is committed either way.
	 */
	public void hideInfoFragment()
	{
		container.setVisibility(View.GONE);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (infoFragment != null)
			ft.remove(infoFragment);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Injection must follow setContentView, since it binds views from that layout, and must
	 * precede initView, which uses those fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pronounce);
		Injector.inject(this);
		
		initView();
		loadData();

		checkTtsData();
	}
	
	/**
	 * Cancelling the task and unposting the runnable before teardown keeps neither from reaching
	 * this activity after it is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		cancelTask(loadTask);
		setLoading(false);
		if (showProgressRunnable != null)
			BraneliaApp.getHandler().removeCallbacks(showProgressRunnable);
		super.onDestroy();
	}
}
