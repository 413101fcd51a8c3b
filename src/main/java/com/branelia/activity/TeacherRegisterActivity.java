/*
 * Screen where a teacher registers with a phone number, an SMS code and a name. Views are injected
 * from the layout, then initViews wires the back, get-code and submit buttons to small listener
 * classes that call back into requestVerifyCode and submitRegister. Each request shows loading and
 * passes its reply to a callback class. A later RESULT_OK for request 10001 opens the
 * complete-info screen and closes this one.
 */
package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branelia.glorymobi.R;
import com.branelia.network.api.UserApi;
import com.branelia.network.api.VerifyCodeApi;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class TeacherRegisterActivity extends BaseFragmentActivity {
    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
    @ResId(R.id.login_phone)
    private EditText phoneInput;
    @ResId(R.id.login_name)
    private EditText nameInput;
    @ResId(R.id.input_sms_verify)
    private EditText smsInput;
    @ResId(R.id.get_verify_btn)
    Button getVerifyButton;
    @ResId(R.id.btn_commit)
    private Button commitButton;

    /**
     * Package-private state that is not read anywhere in this class; it is there for the helper
     * classes built with this activity, such as the countdown runnable below.
     */
    Handler handler = new Handler();
    long lastTime = 0;
    boolean isCounting = false;

    Runnable countdownRunnable = new TeacherRegisterCountdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_register);
        Injector.inject(this);
        initViews();
	}

    private void initViews() {
		titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new TeacherRegisterBackListener(this));
        getVerifyButton.setOnClickListener(new TeacherRegisterCodeListener(this));
        commitButton.setOnClickListener(new TeacherRegisterSubmitListener(this));
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result goes to the base class.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            startActivity(CompleteInfoActivity.class, TransitionType.HORIZONTAL);
            finish();
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void submitRegister() {
        final String phoneNumber = phoneInput.getText().toString();
        final String smsCode = smsInput.getText().toString();
        // Fields are checked in the order phone, code, name; the first empty one stops the submit
        // and its hint text becomes the toast.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(phoneInput.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showToast(smsInput.getHint().toString());
            return;
        }
        final String userName = nameInput.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast(nameInput.getHint().toString());
            return;
        }
        showLoading(true);
        // The phone number and SMS code are also given to the callback along with the activity.
        UserApi.register(phoneNumber, smsCode, userName,new TeacherRegisterCallback((this),phoneNumber,smsCode));
    }

    final void requestVerifyCode() {
        String phone = phoneInput.getText().toString();
        // Only emptiness is checked before the code is requested.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        }
        else {
            showLoading(true);
            VerifyCodeApi.sendBindCode(phone, new TeacherRegisterCodeCallback(this));
        }
    }
}
