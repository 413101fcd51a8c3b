/*
 * Logs a teacher in with a phone number and an SMS code. Clicking the code button asks for a code
 * for the entered phone. Clicking login checks both fields and sends them, and the login callback
 * receives the phone and code. A countdown task built on this activity shares the handler,
 * countdown and counting fields. A successful result for request 10001 opens the main page and
 * closes this one.
 */
package com.branelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.branelia.glorymobi.R;
import com.branelia.network.api.UserApi;
import com.branelia.network.api.VerifyCodeApi;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class TeacherLoginActivity extends BaseFragmentActivity {
	@ResId(R.id.login_phone)
	private EditText phoneInput;
	@ResId(R.id.input_sms_verify)
	private EditText smsInput;
	@ResId(R.id.get_verify_btn)
	Button getVerifyButton;
	@ResId(R.id.btn_login)
	private Button loginButton;
	@ResId(R.id.btn_register)
	private Button registerButton;
	
	/**
	 * Shared with the countdown task; the handler is created on the thread that builds this
	 * activity.
	 */
	Handler handler = new Handler();
	
	/**
	 * Countdown state shared with the countdown task and the code callback; it starts at 0 and not
	 * counting.
	 */
	long countdown = 0;
	boolean counting = false;

	Runnable countdownTask = new TeacherLoginCountdownTask(this);
	
	private void bindListeners() {
		getVerifyButton.setOnClickListener(new TeacherLoginCodeListener(this));
		loginButton.setOnClickListener(new TeacherLoginSubmitListener(this));
		registerButton.setOnClickListener(new TeacherLoginRegisterListener(this));
	}

	/**
	 * An empty phone shows a hint; otherwise the loader is shown and a code request is sent for
	 * that number.
	 */
	final void requestSmsCode() {
		String phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast(R.string.input_phone);
		} else {
			showLoading(true);
			VerifyCodeApi.sendResetCode(phone, new TeacherLoginCodeCallback(this));
		}
	}

	final void login() {
		String phone = phoneInput.getText().toString();
		String verify = smsInput.getText().toString();
		// The phone is checked before the code, so with both empty only the phone hint shows.
		if (TextUtils.isEmpty(phone)) {
			showToast(R.string.input_phone);
		} else if (TextUtils.isEmpty(verify)) {
			showToast(R.string.input_sms_verify);
		} else {
			showLoading(true);
			UserApi.loginByPhoneCode(phone, verify, new TeacherLoginCallback(this, phone, verify));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 10001 with RESULT_OK opens the main page and finishes; every other result
		// goes to the base class.
		if (requestCode == 10001 && resultCode == RESULT_OK) {
			GuaguaMainActivity.start(this);
			this.finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_login);
		Injector.inject(this);
		bindListeners();
	}

}
