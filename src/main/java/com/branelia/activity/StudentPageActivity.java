/*
 * Shows one student's study records on two swipeable tabs, with a filter popup opened from the
 * title bar's right button. openStudentPage packs the student id, name and class into the intent,
 * and onCreate reads them back under the same extra keys. A student-info request is made only when
 * no name arrived, and its callback receives this activity. The pager adapter owns the record
 * fragment, and showFilterPopup reads that fragment's scene type to choose which popup entry
 * starts out selected.
 */
package com.branelia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.fragment.StudySceneRecordFragment;
import com.branelia.glorymobi.R;
import com.branelia.network.api.StudentInfoApi;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTabHost;
import com.branelia.widget.GyTitleBar;
import com.branelia.widget.GyViewPager;
import com.branelia.widget.ItemPopupWindow;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class StudentPageActivity extends TtsBaseActivity {
	/**
	 * Labels for the filter popup; showFilterPopup picks its starting index from the fragment's
	 * scene type.
	 */
	private static final String[] tabTitles = new String[] { "作业", "自选", "全部" };
	@ResId(R.id.title_bar)
	GyTitleBar titleBar;
	@ResId(R.id.tab_host)
	private GyTabHost tabHost;
	@ResId(R.id.viewpager)
	private GyViewPager viewPager;

	StudentPageAdapter pagerAdapter;

	private ItemPopupWindow filterPopup;

	/**
	 * Student id from the intent; it is 0 when the extra is missing, and it is the id sent to the
	 * student-info request.
	 */
	long recordId;

	private String title;
	
	private String className;

	private void setupViews() {
		titleBar.setTitle(title);
		
		if (!TextUtils.isEmpty(className)) {
			titleBar.setClassName(className);
		}
		
		titleBar.setLeftVisiable(0);
		titleBar.getLeftBtn().setTextSize(10);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new StudentPageBackListener(this));

		titleBar.setRightVisiable(0);
		titleBar.getRightBtn().setTextSize(10);
		titleBar.setRightDrawable(R.drawable.btn_filter_normal);
		titleBar.setRightBtnListener(new StudentPageActionListener(this));

		setupTabs();
		pagerAdapter = new StudentPageAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 打开一个学生及其作业列表页面
	 * @param context
	 * @param studentId
	 * @param studentName
	 */
	public static void openStudentPage(Context context, long studentId, String studentName) {
		// Passes a null class name, which the four-argument version turns into an empty string.
		openStudentPage(context, studentId, studentName, null);
	}
	
	/**
	 * 打开一个学生及其作业列表页面
	 * 
	 * @param context
	 * @param studentId
	 * @param studentName
	 * @param classname
	 */
	public static void openStudentPage(Context context, long studentId, String studentName, String classname) {
		Intent intent = new Intent(context, StudentPageActivity.class);
		intent.putExtra("extra0", studentId);
		// Null name and class are stored as empty strings, so onCreate never reads null back from
		// these keys.
		intent.putExtra("extra1", studentName == null ? "" : studentName);
		intent.putExtra("extra2", classname == null ? "" : classname);
		ActivityLauncher.startActivity(context, intent, TransitionType.HORIZONTAL);
	}

	/**
	 * Both tabs are added before setup binds the host to the pager, and the first tab is then
	 * selected.
	 */
	private void setupTabs() {
		tabHost.addTab(R.drawable.tab_record_normal, R.drawable.tab_record_selected);
		tabHost.addTab(R.drawable.tab_voice_normal, R.drawable.tab_voice_selected);

		StudentPageTabChangeListener listener = new StudentPageTabChangeListener(this);

		tabHost.setup(viewPager, listener, R.drawable.tab_slider, 37);
		tabHost.setTabIndex(0);
	}

	/**
	 * Does nothing until the adapter has made the record fragment; otherwise it shows the pressed
	 * filter icon and opens the popup.
	 */
	final void showFilterPopup() {
		StudySceneRecordFragment fragment = pagerAdapter.getSceneRecordFragment();
		if (fragment != null) {
			titleBar.setRightDrawable(R.drawable.btn_filter_pressed);
			filterPopup = new ItemPopupWindow(this);

			int selected;
			// Scene type 0 selects the third entry, 1 the second, and any other value the first.
			if (fragment.getSceneType() == 0) {
				selected = 2;
			} else if (fragment.getSceneType() == 1) {
				selected = 1;
			} else {
				selected = 0;
			}
			filterPopup.setItemArray(tabTitles, null, selected);
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.setOutsideTouchable(true);
			filterPopup.setFocusable(true);
			// The x offset puts the popup's right edge at the screen width; for example, a 720px
			// screen and a 240px popup give an offset of 480.
			filterPopup.showAsDropDown(titleBar, AppEnvironment.screenWidth - filterPopup.getWidth(), 0);
			filterPopup.setItemSelectListener(new StudentPageFilterListener(this));
			filterPopup.setOnDismissListener(new StudentPageDismissListener(this));
		}
	}

	private void loadRecords() {
		showLoading(true);
		
		StudentInfoApi.fetchStudentInfo(recordId, new StudentInfoCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_page);
		recordId = getIntent().getLongExtra("extra0", 0);
		title = getIntent().getStringExtra("extra1");
		className = getIntent().getStringExtra("extra2");
		
		Injector.inject(this);
		
		setupViews();
		
		// The info request runs only when no student name came in the intent; with a name, the
		// title is shown and nothing is loaded here.
		if (TextUtils.isEmpty(title)) {
			loadRecords();
		}
	}

}
