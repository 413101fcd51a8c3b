/*
 * Lets the user pick a school from those of a region, city and type passed in the intent, and
 * hands the choice back to the caller. start launches it for a result with the caller's request
 * code, and onCreate binds the views, reads the extras and requests the schools through ClassApi
 * with SchoolSearchCallback. filterSchools narrows allSchools into filteredSchools by keyword
 * without a network call, and a tap on a row returns that school under extra0 with RESULT_OK and
 * closes the screen.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.branelia.glorymobi.R;
import com.branelia.network.api.ClassApi;
import com.branelia.network.model.SchoolModel;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.KeyboardUtils;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class SchoolListAcitity extends BaseFragmentActivity implements OnItemClickListener {
	
	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;
	@ResId(R.id.search_input)
    private EditText searchInput;
	@ResId(R.id.search_commit)
	private ImageView searchButton;
	@ResId(R.id.listview)
	ListView listView;
	SchoolListAdapter schoolAdapter;
	
	private String regionId;
	private String cityId;
	private String typeId;
	SchoolModel defaultSchool;
	/**
	 * Full set of loaded schools; filtering only reads it.
	 */
	ArrayList<SchoolModel> allSchools = new ArrayList<SchoolModel>();
	/**
	 * Rows that tap positions index into, rebuilt on each filter.
	 */
	ArrayList<SchoolModel> filteredSchools = new ArrayList<SchoolModel>();
	
	private void initData(){
		regionId = getIntent().getStringExtra("extra0");
		cityId = getIntent().getStringExtra("extra1");
		typeId = getIntent().getStringExtra("extra2");
		defaultSchool = new SchoolModel();
		defaultSchool.id = 1;
		defaultSchool.name = "示范中学";
	}
	
	public static void start(Activity activity, int reqCode, String regionId, String cityId, String typeId){
		Intent intent = new Intent(activity, SchoolListAcitity.class);
		intent.putExtra("extra0", regionId);
		intent.putExtra("extra1", cityId);
		intent.putExtra("extra2", typeId);
		// Started for a result so the picked school comes back to the caller with reqCode.
		ActivityLauncher.launchForResult(activity, intent, reqCode, TransitionType.HORIZONTAL);
	}
	
	private void initView(){
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new SchoolListFinishClickListener(this));
		searchButton.setOnClickListener(new SchoolListRefreshClickListener(this));
		schoolAdapter = new SchoolListAdapter(this);
		listView.setAdapter(schoolAdapter);
		listView.setOnItemClickListener(this);
	}
	
	final void loadSchools(){
		showLoading(true);
		ClassApi.getSchoolsByArea(regionId, cityId, typeId, new SchoolSearchCallback(this));
	}
	
	final void filterSchools(){
		// Hides the soft keyboard so the filtered list is not covered.
		KeyboardUtils.hideSoftInput(this);
		String keyword = searchInput.getText().toString();
		// Cleared first so repeated searches replace rather than accumulate.
		filteredSchools.clear();
		if(TextUtils.isEmpty(keyword)){
			filteredSchools.addAll(allSchools);
		}else{
			for(SchoolModel school : allSchools){
				// Plain, case-sensitive substring match: keyword "North" keeps "North Lake School"
				// but not "north lake school".
				if(school.name.indexOf(keyword) != -1){
					filteredSchools.add(school);
				}
			}
		}
		schoolAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_list);
		// Injection runs before initView, which sets listeners on the injected views.
		Injector.inject(this);
		initData();
		initView();
		loadSchools();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// position is an index into filteredSchools, so the rows shown must come from that list in
		// the same order.
		SchoolModel school = filteredSchools.get(position);
		GyLog.d("--------------------SchoolListActivity onItemClick:" + GsonHelper.toJson(school));
		Intent intent = new Intent();
		// The caller reads the chosen school back under the key extra0.
		intent.putExtra("extra0", school);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
}
