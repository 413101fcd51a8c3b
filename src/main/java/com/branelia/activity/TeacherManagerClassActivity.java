/*
 * Adds a new class or edits an existing one by collecting region, school, grade and class name.
 * initData reads the class to edit from the intent, where null means add, and fills the grade
 * names. setupViews fills the form from that class and wires the pickers. City and school pickers
 * return through onActivityResult with request codes 10008 and 10010, and their results update the
 * province, city, district and school fields. submit checks those fields in order, then sends a
 * create or an update request; each callback receives this activity.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.api.ClassApi;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.SchoolModel;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.DialogUtils;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class TeacherManagerClassActivity extends BaseFragmentActivity{
	@ResId(R.id.title_bar)
	private GyTitleBar titleBar;
	@ResId(R.id.add_class_district_value)
	private TextView districtView;
	@ResId(R.id.add_class_school_value)
	private TextView schoolView;
	@ResId(R.id.add_class_class_level_value)
	TextView levelView;
	@ResId(R.id.add_class_class_num_value)
	private EditText classNumInput;
	@ResId(R.id.btn_commit)
	private Button commitButton;
	
	/**
	 * Null when adding; when set, submit updates this class's id instead of creating one.
	 */
	private ClassModel editingClass;
	
	private String province;
	private String city;
	private String district;
	private SchoolModel school;
	
	/**
	 * Chosen grade text; setupViews falls back to the first grade name when it is empty.
	 */
	String classLevel;
	ArrayList<String> levelNames = new ArrayList<String>();
	
	/**
	 * Returns the level exactly as given.
	 */
	final String formatLevel(String sourceLevel) {
		return sourceLevel;
	}

	private void initData() {
		editingClass = (ClassModel) getIntent().getSerializableExtra("extra0");

		// Clearing first keeps the list at its twelve grade names even if this runs again.
		levelNames.clear();
		levelNames.add("幼儿园小");
		levelNames.add("幼儿园中");
		levelNames.add("幼儿园大");
		levelNames.add("一年级");
		levelNames.add("二年级");
		levelNames.add("三年级");
		levelNames.add("四年级");
		levelNames.add("五年级");
		levelNames.add("六年级");
		levelNames.add("七年级");
		levelNames.add("八年级");
		levelNames.add("九年级");
	}

	/**
	 * 打开添加或编辑班级页面
	 * 
	 * @param classModel 需要编辑的班级，无则添加
	 */
	public static void openClassEditor(Activity activity, ClassModel classModel, final int requestCode) {
		Intent intent = new Intent(activity, TeacherManagerClassActivity.class);
		intent.putExtra("extra0", classModel);
		ActivityLauncher.startActivityForResult(activity, intent, requestCode, TransitionType.HORIZONTAL);
	}

	private void createClass(String classlevel, String classname) {
		showLoading(true);
		ClassApi.createClass(school.id, classlevel, classname,new TeacherManageFirstCallback(this));
	}

	private void updateClass(String classlevel, String classname) {
		showLoading(true);
		ClassApi.modifyClass(editingClass.classId, school.id, classlevel, classname, new TeacherManageSecondCallback(this));
	}

	private void setupViews() {
		titleBar.setLeftVisiable(0);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new TeacherManageBackListener(this));

		// In edit mode a school model is rebuilt from the class's school id and name, so submit's
		// school check passes without a new pick.
		if (editingClass != null) {
			classLevel = editingClass.getClassLevel();
			// The region line shows city followed by district; the province is stored but not
			// shown.
			districtView.setText(editingClass.city + editingClass.district);
			schoolView.setText(editingClass.schoolName);
			levelView.setText(formatLevel(classLevel));
			classNumInput.setText(editingClass.getClassName());

			province = editingClass.province;
			city = editingClass.city;
			district = editingClass.district;
			school = new SchoolModel();
			school.id = editingClass.schoolId;
			school.name = editingClass.schoolName;
		}

		districtView.setOnClickListener(new TeacherManageFirstListener(this));
		schoolView.setOnClickListener(new TeacherManageSecondListener(this));
		if (TextUtils.isEmpty(classLevel)) {
			classLevel = levelNames.get(0);
			levelView.setText(classLevel);
		}
		levelView.setOnClickListener(new TeacherManageThirdListener(this));

		commitButton.setOnClickListener(new TeacherManageFourthListener(this));
	}

	final void pickCity() {
		startActivityForResult(CityListAcitity.class, 10008, TransitionType.HORIZONTAL);
	}

	/**
	 * A school can be picked only once all three region parts are set; otherwise a hint is shown
	 * and nothing opens.
	 */
	final void pickSchool() {
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
			showToast(R.string.select_district_hint);
			return;
		}
		SchoolListAcitity.start(this, 10010, province, city, district);
	}

	final void pickLevel() {
		DialogUtils.showListDialog(this, levelNames, new TeacherClassSelectListener(this));
	}
	
	/**
	 * Checks region, then school, then grade, then class name, and stops at the first one missing
	 * with its own hint.
	 */
	final void submit() {
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
			showToast(R.string.select_district_hint);
			return;
		}
		if (school == null) {
			showToast(R.string.select_school_hint);
			return;
		}
		if (TextUtils.isEmpty(classLevel)) {
			showToast("请选择年级");
			return;
		}
		
		String classname = classNumInput.getText().toString();
		if (TextUtils.isEmpty(classname)) {
			showToast("请输入班级名");
			return;
		}
		
		if (editingClass == null) {
			createClass(classLevel, classname);
		} else {
			updateClass(classLevel, classname);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 10008) {
				if (data != null) {
					// All three fields are replaced even when some come back empty, but the region
					// text changes only when all three are present.
					province = data.getStringExtra("extra0");
					city = data.getStringExtra("extra1");
					district = data.getStringExtra("extra2");
					GyLog.d("--------------------onActivityResult province:" + province + ", city:" + city + ", district:" + district);
					if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
						districtView.setText(city + district);
					}
				}
			} else if (requestCode == 10010) {
				if (data != null) {
					// The local name shadows the field; a null school is ignored, so the earlier
					// choice stays.
					SchoolModel school = (SchoolModel) data.getSerializableExtra("extra0");
					if (school != null) {
						this.school = school;
						schoolView.setText(this.school.name);
					}
				}
			}
		}
		// The base class is called for every result, including the two handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_add_class);
		Injector.inject(this);
		// Grade names must exist before setupViews, which may read the first entry as the default
		// grade.
		initData();
		setupViews();
	}

}
