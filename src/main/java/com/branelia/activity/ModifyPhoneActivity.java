/*
 * Changes the account's phone number using an SMS code. requestSmsCode asks VerifyCodeApi to send
 * a code to the typed number. commitPhone sends the number and code to UserApi.changePhone. The
 * handler, start time, flag and countdown runnable are the countdown state tied to this activity.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branelia.glorymobi.R;
import com.branelia.network.api.UserApi;
import com.branelia.network.api.VerifyCodeApi;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class ModifyPhoneActivity extends BaseFragmentActivity {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
    @ResId(R.id.login_phone)
    private EditText phoneInput;
    @ResId(R.id.input_sms_verify)
    private EditText smsCodeInput;
    @ResId(R.id.get_verify_btn)
    Button getVerifyButton;
    @ResId(R.id.btn_commit)
    private View commitButton;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);
		
		Injector.inject(this);
		bindListeners();
	}


	private void bindListeners() {
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new ModifyPhoneCloseClickListener(this));
        getVerifyButton.setOnClickListener(new ModifyPhoneSendCodeClickListener(this));
        commitButton.setOnClickListener(new ModifyPhoneNextClickListener(this));
	}

	/**
	 * An empty field shows that field's hint text as the toast, so the message follows the layout.
	 */
	final void commitPhone() {
		final String phone = phoneInput.getText().toString();
		final String code = smsCodeInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast(phoneInput.getHint().toString());
			return;
		}
		if (TextUtils.isEmpty(code)) {
			showToast(smsCodeInput.getHint().toString());
			return;
		}
		
		showLoading(true);
		
		UserApi.changePhone(phone, code, new ModifyPhoneCallback(this));
	}
	
	/**
	 * Countdown state for the send-code button. The runnable is built with this activity when the
	 * object is created, before onCreate runs.
	 */
	Handler handler = new Handler();
	long countdownStart = 0;
	boolean counting = false;
	Runnable countdownTask = new SendCodeCountdownRunnable(this);
	
	/**
	 * An empty number stops with a prompt. Otherwise loading is shown and SendCodeCallback
	 * receives the send result.
	 */
	final void requestSmsCode() {//验证码的获取
		final String phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号");
		} else {
			showLoading(true);
			VerifyCodeApi.sendVerifyCode(phone, new SendCodeCallback(this));
		}
	}
}
