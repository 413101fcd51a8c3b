/*
 * Shows the login form and binds its three buttons to listener classes. doLogin reads phone and
 * password, shows loading and sends them to UserApi.loginWithPassword. LoginCallback receives the
 * same two values. A finished profile step (request 10001) goes on to CompleteInfoActivity and
 * closes this screen.
 */
package com.branelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.api.UserApi;
import com.branelia.util.TransitionType;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class LoginActivity extends BaseFragmentActivity {

    @ResId(R.id.login_phone)
    private EditText phoneInput;
    @ResId(R.id.login_password)
    private EditText passwordInput;
    @ResId(R.id.forgot_password)
    private TextView forgotPasswordText;
    @ResId(R.id.btn_login)
    private Button loginButton;
    @ResId(R.id.btn_register)
    private Button registerButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
        Injector.inject(this);

		bindListeners();
	}

	private void bindListeners() {
		loginButton.setOnClickListener(new LoginClickListener(this));
		forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener2(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * Sends both fields exactly as typed, with no check here. Both values also go to
	 * LoginCallback.
	 */
	final void doLogin() {//登陆
		final String phone = phoneInput.getText().toString();
		final String password = passwordInput.getText().toString();
		showLoading(true);
		UserApi.loginWithPassword(phone, password, new LoginCallback(this, phone, password));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 10001 with RESULT_OK leads to CompleteInfoActivity and closes login. Every
		// other result goes to the base class.
		if (requestCode == 10001
				&& resultCode == RESULT_OK) {//完善资料
			startActivity(CompleteInfoActivity.class, TransitionType.HORIZONTAL);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
