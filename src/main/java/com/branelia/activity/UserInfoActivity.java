/*
 * Profile editing screen for the signed-in user. onCreate injects the views, copies the user's
 * name, gender, birthday, email, sign and QQ into fields, and seeds the area, school and class
 * selection from the session user. It then fills the views and attaches listener classes that call
 * back into the final methods here. Area and school are picked in other activities through
 * startActivityForResult, and onActivityResult clears the school and class choices a new pick
 * makes stale. saveUserInfo collects the edits and sends them with the school, class and photo key
 * in one request.
 */
package com.branelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.api.ClassApi;
import com.branelia.network.api.StudentInfoApi;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.SchoolModel;
import com.branelia.network.model.UserModel;
import com.branelia.util.DateUtils;
import com.branelia.util.EmailValidator;
import com.branelia.util.TransitionType;
import com.branelia.util.ViewScaleUtils;
import com.branelia.widget.GyScrollView;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class UserInfoActivity extends BaseFragmentActivity{

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
    @ResId(R.id.scrollview_layout)
    private GyScrollView scrollView;
	@ResId(R.id.user_avatar)
	ImageView avatarView;
    @ResId(R.id.input_area_layout)
    private View areaLayout;
    @ResId(R.id.input_school_layout)
    private View schoolLayout;
    @ResId(R.id.input_class_layout)
    private View classLayout;
    @ResId(R.id.input_classno_layout)
    private View classNoLayout;

    @ResId(R.id.input_area)
    TextView areaText;
    @ResId(R.id.input_school)
    TextView schoolText;
    @ResId(R.id.input_class)
    TextView classText;
    
	@ResId(R.id.input_name)
	private EditText nameInput;
    @ResId(R.id.input_classno)
    EditText classNoInput;
    @ResId(R.id.input_gender)
    TextView genderText;
    @ResId(R.id.input_birthday)
    TextView birthdayText;
	@ResId(R.id.input_email)
	private EditText emailInput;
	@ResId(R.id.input_sign)
	private EditText signInput;
	@ResId(R.id.input_qq)
	private EditText qqInput;
	@ResId(R.id.btn_upload)
	private Button uploadButton;
	
	/**
	 * These hold the values sent by saveUserInfo; sex and birthday are sent as stored here, not
	 * read back from genderText or birthdayText, and photoKey stays null until selectPhotoCallback
	 * receives a photo.
	 */
	String name;
	String photoKey;
	String sex;
	String birthday;
    private String province;
    private String city;
    private String district;
    private SchoolModel selectedSchool;
    private ClassModel selectedClass;
	private String email;
	private String sign;
	private String qq;
    /**
     * Read from the session once, when the activity is built; initSelection, bindListeners and
     * showBirthdayPicker use this copy, while loadUserInfo asks the session again.
     */
    UserModel user = UserSession.getInstance().getUser();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		Injector.inject(this);
		loadUserInfo();
		bindListeners();
	}

    /**
     * Fills the text fields and then the area, school and class selection before bindListeners
     * shows them.
     */
    private void loadUserInfo() {
		UserModel model = UserSession.getInstance().getUser();
		this.name = model.name;
		this.sex = model.sex;
		this.birthday = model.birthday;
		this.email = model.email;
		this.sign = model.sign;
		this.qq = model.qq;
        initSelection();
	}

    final void submitClassNo(String classNo) {
        // A non-empty class number shorter than 11 characters gets one toast and an empty one
        // another; only 11 or more characters are sent, so "1234567890" (10 characters) is
        // rejected.
        if (!TextUtils.isEmpty(classNo) && classNo.length() < 11) {
            showToast("请输入正确的班级号");
        } else if (TextUtils.isEmpty(classNo)) {
            showToast("班级号为空");
        } else {
            showLoading(true);
            ClassApi.changeClass(classNo, new UserInfoLoadCallback(this));
        }
    }

    final void initSelection() {
        this.province = user.province;
        this.city = user.city;
        this.district = user.district;

        // School and class are rebuilt from the user's ids, so only the school id and name and the
        // class id are known until a new pick replaces them.
        this.selectedSchool = new SchoolModel();
        this.selectedSchool.id = user.schoolId;
        this.selectedSchool.name = user.schoolName;

        this.selectedClass = new ClassModel();
        this.selectedClass.classId = user.classId;
    }

    private void bindListeners() {
		titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new UserInfoFinishListener(this));
        scrollView.setSizeChangeListener(new ClassNoChangeListener(this));
		ViewScaleUtils.scaleView(avatarView);
		ImageProxy.displayAvatar(avatarView, user.photo);
		nameInput.setText(user.name);
        // All four selection rows start hidden, and nothing in this class makes them visible
        // again.
        this.areaLayout.setVisibility(View.GONE);
        this.schoolLayout.setVisibility(View.GONE);
        this.classLayout.setVisibility(View.GONE);
        this.classNoLayout.setVisibility(View.GONE);
		nameInput.setOnEditorActionListener(new UserInfoEditorListener(this));
		genderText.setText(sex);
		birthdayText.setText(DateUtils.formatDate(birthday));
		emailInput.setText(email);
		signInput.setText(sign);
		qqInput.setText(qq);
		avatarView.setOnClickListener(new UserInfoHeaderClickListener(this));
        areaText.setOnClickListener(new CityPickClickListener(this));
        schoolText.setOnClickListener(new SchoolPickClickListener(this));
        genderText.setOnClickListener(new UserInfoPrimaryClickListener(this));
		birthdayText.setOnClickListener(new UserInfoSecondaryClickListener(this));
		uploadButton.setOnClickListener(new UserInfoSaveListener(this));
	}

    /**
     * Request codes that let onActivityResult tell the area picker result from the school picker
     * result.
     */
    private static final int CODE_SELECT_AREA = 10008;
    private static final int CODE_SELECT_SCHOOL = 10010;

    final void openCityPicker() {
        startActivityForResult(CityListAcitity.class, CODE_SELECT_AREA, TransitionType.HORIZONTAL);

    }

    final void openSchoolPicker() {
        // The school list is chosen by province, city and district, so it opens only once a city
        // and district are set; otherwise a hint toast is shown.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            showToast(R.string.select_district_hint);
        } else {
            SchoolListAcitity.start(this, CODE_SELECT_SCHOOL, province, city, district);
        }
    }

	final void showAvatarOptions() {
		showUploadPhotoOptions();
	}

	final void showGenderDialog() {
		final String[] items = new String[] { "男", "女" };
        // The displayed labels and stored values are the same strings, passed separately to
        // SexChoiceListener.
        final String[] vals = new String[] { "男", "女" };
		new AlertDialog.Builder(this).setTitle("选择性别")
				.setItems(items, new SexChoiceListener(this,vals))
				.setNegativeButton("取消",new EmptyDialogClickListener(this)).create().show();
	}
	
	final void showBirthdayPicker() {
        int year = 2000;
        int month = 1;
        int day = 1;
		// A birthday of eight characters is read as yyyyMMdd: "20051203" gives year 2005, month 11
		// and day 3, since the picker counts months from 0. Any other length keeps the defaults
		// 2000, 1, 1 as passed to the dialog.
		if (!TextUtils.isEmpty(user.birthday) && user.birthday.length() == 8) {
			year = Integer.parseInt(user.birthday.substring(0, 4));
			month = Integer.parseInt(user.birthday.substring(4, 6)) - 1;
			day = Integer.parseInt(user.birthday.substring(6, 8));
			GyLog.d("year:" + year + ", month:" + month + ", day:" + day);
		}
		DatePickerDialog tpd = new BirthdayDatePickerDialog(this, this,
				new BirthdayDateSetListener(this), year, month, day);
		// Dates after the current moment cannot be chosen.
		tpd.getDatePicker().setMaxDate(System.currentTimeMillis());
		tpd.show();
	}
	
	final void saveUserInfo() {
		name = nameInput.getText().toString();
		email = emailInput.getText().toString();
		//根据邮箱验证规则进行验证
		boolean flag=false;
		// An empty email is allowed; a non-empty one must pass EmailValidator or the save stops
		// with a toast.
		if (!TextUtils.isEmpty(email)) {
		    flag = EmailValidator.isValid(email);
		    if (!flag) {
		    	showToast("邮箱格式不正确");
		    	return;
		    }
		}
		sign = signInput.getText().toString();
		qq = qqInput.getText().toString();
		showLoading(true);
		// A missing school sends id 0 and a missing class sends null, which is the case after a
		// new area is picked.
		StudentInfoApi.updateTeachInfo(name, sex, birthday, email, sign, photoKey, selectedSchool == null ? 0 : selectedSchool.id, selectedClass == null ? null : selectedClass.classId, qq,
				new UserInfoSaveCallback(this));
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read here; every result still reaches the base class
        // afterwards.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_SELECT_AREA) {
                if (data != null) {
                    String p = data.getStringExtra("extra0");
                    String c = data.getStringExtra("extra1");
                    String d = data.getStringExtra("extra2");
                    // All three area parts must be present. A new area then clears the school,
                    // class and class number, because those were picked for the old area.
                    if (!TextUtils.isEmpty(p) && !TextUtils.isEmpty(c) && !TextUtils.isEmpty(d)) {
                        province = p;
                        city = c;
                        district = d;
                        areaText.setText(city + district);
                        selectedSchool = null;
                        selectedClass = null;
                        schoolText.setText("");
                        classText.setText("");
                        classNoInput.setText("");
                    }
                }

            } else if (requestCode == CODE_SELECT_SCHOOL) {
                if (data != null) {
                    SchoolModel school = (SchoolModel)data.getSerializableExtra("extra0");
                    if (school != null) {
                        boolean changed = false;
                        // Class and class number are cleared only when no school was chosen before
                        // or the school id differs; picking the same school again keeps them.
                        if (selectedSchool == null) {
                            changed = true;
                        } else if (selectedSchool.id != school.id) {
                            changed = true;
                        }
                        if (changed) {
                            selectedClass = null;
                            classText.setText("");
                            classNoInput.setText("");
                        }
                        selectedSchool = school;
                        schoolText.setText(selectedSchool.name);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	protected void selectPhotoCallback(String path, String value) {
		// Both the local path and the upload key must be present; the path is shown at once and
		// the key is kept for the next save.
		if (path != null && value != null) {
			ImageProxy.displayAvatar(avatarView, path);
			photoKey = value;
		}
	}

	
	
	
}
