/*
 * Lets the user review and complete a profile: avatar, area, school, class, gender, birthday,
 * email, signature and QQ, prefilled from UserSession's user. Field initializers copy sex,
 * birthday, email, sign and qq when the activity is created. initData makes working copies of the
 * area, the school id and name, and the class id. Choosing a new area clears the school and class,
 * and choosing a different school clears the class. submitInfo checks the email and sends
 * everything through StudentInfoApi.updateTeachInfo. The back key is consumed, so back cannot
 * leave this screen.
 */
package com.branelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.api.StudentInfoApi;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.SchoolModel;
import com.branelia.network.model.UserModel;
import com.branelia.util.DateUtils;
import com.branelia.util.EmailValidator;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * @Description: 完善信息
 */
public class CompleteInfoActivity extends BaseFragmentActivity {

    @ResId(R.id.input_avatar)
    private ImageView avatar;

    @ResId(R.id.input_avatar_layout)
    private View avatarLayout;

    @ResId(R.id.input_area)
    private TextView area;

    @ResId(R.id.input_school)
    private TextView school;

    @ResId(R.id.input_class)
    private TextView classText;

    @ResId(R.id.input_gender)
    TextView gender;

    @ResId(R.id.input_birthday)
    private TextView birthday;

    @ResId(R.id.input_email)
    private EditText email;

    @ResId(R.id.input_sign)
    private EditText sign;

    @ResId(R.id.input_qq)
    private EditText qqInput;

    @ResId(R.id.btn_commit)
    private Button commitButton;

    /**
     * Null until selectPhotoCallback gets both a local path and an uploaded URL.
     */
    private String avatarPath;

    private String province;
    private String city;
    private String district;

    private SchoolModel selectedSchool;
    private ClassModel selectedClass;

    /**
     * Read at construction, so the session must already hold a user; the copies below are taken
     * from it at the same moment.
     */
    UserModel user = UserSession.getInstance().getUser();

    String sex = user.sex;

    String birthdayValue = user.birthday;

    String emailValue = user.email;

    String signValue = user.sign;
    private String qq = user.qq;

    /**
     * Sets up working copies that this screen edits. selectedSchool and selectedClass are new models that
     * carry only the saved ids and the school name.
     */
    private void initData() {
        UserModel userModel = UserSession.getInstance().getUser();
        province = userModel.province;
        city = userModel.city;
        district = userModel.district;
        selectedSchool = new SchoolModel();
        selectedSchool.id = userModel.schoolId;
        selectedSchool.name = userModel.schoolName;

        selectedClass = new ClassModel();
        selectedClass.classId = userModel.classId;
    }

    final void setBirthdayText(String birthday) {
        this.birthday.setText(DateUtils.formatDate(birthday));
    }

    private void initViews() {
        ImageProxy.displayAvatar(avatar, user.photo);
        // City and district are joined with no separator, matching what onActivityResult writes
        // after an area change.
        area.setText(user.city + user.district);
        school.setText(user.schoolName);
        classText.setText(user.classeName);
        gender.setText(user.sex);
        setBirthdayText(user.birthday);

        email.setText(user.email);
        sign.setText(user.sign);
        qqInput.setText(user.qq);

        // Area, school and class are drawn in the c_93 colour; only their pickers' results change
        // them.
        area.setTextColor(getResources().getColor(R.color.c_93));
        school.setTextColor(getResources().getColor(R.color.c_93));
        classText.setTextColor(getResources().getColor(R.color.c_93));

        avatarLayout.setOnClickListener(new CompleteInfoAvatarClickListener(this));

        gender.setOnClickListener(new CompleteInfoSexClickListener(this));

        birthday.setOnClickListener(new CompleteInfoDateClickListener(this));

        commitButton.setOnClickListener(new CompleteInfoSubmitClickListener(this));
    }

    /**
     * name comes from the caller and is sent as the name. Email is optional, but a filled-in email must pass
     * EmailValidator; otherwise focus returns to the field and nothing is sent. sex and
     * birthdayValue start as the user's saved values. avatarPath is the URL from
     * selectPhotoCallback, or null if no photo was chosen.
     */
    final void submitInfo(String name) {
        emailValue = email.getText().toString();
        if (!TextUtils.isEmpty(emailValue)) {
            // 验证email
            if (!EmailValidator.isValid(emailValue)) {
                email.requestFocus();
                showToast(R.string.notify_email_invalid);
                return;
            }
        }

        signValue = sign.getText().toString();
        qq = qqInput.getText().toString();
        showLoading(true);
        // After an area change both selections are null, so the school id goes as 0 and the class
        // id as null.
        StudentInfoApi.updateTeachInfo(name, sex, birthdayValue, emailValue, signValue, avatarPath,
                selectedSchool == null ? 0 : selectedSchool.id, selectedClass == null ? null : selectedClass.classId, qq, new CompleteInfoSaveCallback(this));
    }

    final void pickAvatar() {
        showUploadPhotoOptions();
    }

    @Override
    protected void selectPhotoCallback(String photoPath, String photoUrl) {
        // A result missing either the path or the URL is ignored, and any earlier choice stays in
        // place.
        if (photoPath == null || photoUrl == null) {
            return;
        }
        // The preview uses the local path, while the URL is what submitInfo uploads.
        ImageProxy.displayAvatar(avatar, photoPath);
        avatarPath = photoUrl;
    }

    final void showGenderDialog() {
        String[] sexSequences = {"男", "女"};
        // Labels and stored values are the same two strings, so the chosen label is sent as sex.
        final String[] sexes = {"男", "女"};
        new AlertDialog.Builder(this).setTitle("选择性别").setItems(sexSequences, new CompleteInfoSexChoiceListener(this, sexes))
                .setNegativeButton("取消", new CompleteInfoDialogCancelListener(this)).create().show();
    }

    final void showBirthdayPicker() {
        // Used unchanged when the saved birthday is empty or not 8 characters: year 2000, month
        // index 1, day 1.
        int year = 2000;
        int month = 1;
        int dayOfMonth = 1;
        if (!TextUtils.isEmpty(user.birthday) && user.birthday.length() == 8) {
            year = Integer.parseInt(user.birthday.substring(0, 4));
            // DatePicker months are zero-based: "19991231" gives year 1999, month 11, day 31.
            // Non-digit characters make parseInt throw NumberFormatException.
            month = Integer.parseInt(user.birthday.substring(4, 6)) - 1;
            dayOfMonth = Integer.parseInt(user.birthday.substring(6, 8));
            GyLog.d("year:" + year + ", month:" + month + ", day:" + dayOfMonth);
        }
        DatePickerDialog pickDialog = new CompleteInfoDatePickerDialog(this, this, new CompleteInfoDateSetListener(this),
                year, month, dayOfMonth);
        // Birthdays later than the current moment cannot be picked.
        pickDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        pickDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The keys match those written by CityListAcitity's finish. The area is replaced only
            // when all three values are non-empty; otherwise the old area stays.
            if (requestCode == 10008) {
                if (data != null) {
                    GyLog.d("--------------------onActivityResult province:" + this.province + ", city:" + city + ", district:" + district);

                    String province = data.getStringExtra("extra0");
                    String city = data.getStringExtra("extra1");
                    String district = data.getStringExtra("extra2");
                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
                        this.province = province;
                        this.city = city;
                        this.district = district;
                        this.area.setText(this.city + district);
                        this.selectedSchool = null;
                        this.selectedClass = null;
                        this.school.setText("");
                        this.classText.setText("");
                    }
                }
            } else if (requestCode == 10010) {
                if (data != null) {
                    SchoolModel schoolModel = (SchoolModel) data.getSerializableExtra("extra0");
                    if (schoolModel != null) {
                        // Picking the same school id again keeps the class; a different school or
                        // no previous school clears it.
                        if (selectedSchool == null || selectedSchool.id != schoolModel.id) {
                            this.selectedClass = null;
                            this.classText.setText("");
                        }
                        this.selectedSchool = schoolModel;
                        this.school.setText(selectedSchool.name);
                    }
                }
            }
        }

        // Every result also reaches the base class, which may handle the photo requests behind
        // selectPhotoCallback.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        Injector.inject(this);
        initData();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true swallows the back key entirely; other keys go to the default
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
