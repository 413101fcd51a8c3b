/*
 * Registers a new account from a form. Fields are checked in order, and the first failure shows a
 * toast and moves focus to that field. A passing form shows loading and calls
 * UserApi.registerLegacy with a callback that holds the account and password. checkUnloginScene
 * and goToCompleteInfo form the next step: cached visitor scene ids are synchronized first if
 * there are any, and otherwise visitor data is cleared and the app moves on to
 * CompleteInfoActivity.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branelia.glorymobi.R;
import com.branelia.manager.VisitorCacheManger;
import com.branelia.network.api.UserApi;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class RegisterActivity extends BaseFragmentActivity {
	@ResId(R.id.title_bar) private GyTitleBar titleBar;
	@ResId(R.id.btn_commit) private Button commitButton;
	@ResId(R.id.register_phone) private EditText phoneInput;
	@ResId(R.id.register_pw) private EditText passwordInput;
	@ResId(R.id.register_pw_again) private EditText passwordConfirmInput;
	@ResId(R.id.register_name) private EditText nameInput;
	@ResId(R.id.register_classid) private EditText classIdInput;

	private void initViews() {
		titleBar.setLeftVisiable(View.VISIBLE);
		titleBar.setLeftDrawable(R.drawable.icon_back);
		titleBar.setLeftBtnListener(new RegisterBackListener(this));

		commitButton.setOnClickListener(new RegisterSubmitListener(this));

		// The hint shows the same default class ID that submitRegister uses when the field is left
		// empty.
		classIdInput.setHint("000001-0001");
	}

	/**
	 * An empty field reuses its own hint text as the toast, so the message matches what the field
	 * asks for.
	 */
	final void submitRegister() {
		String account = phoneInput.getText().toString();
		if (TextUtils.isEmpty(account)) {
			showToast(phoneInput.getHint().toString());
			phoneInput.requestFocus();
			return;
		}
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showToast(passwordInput.getHint().toString());
			passwordInput.requestFocus();
			return;
		}
		// A password such as "abc12", five characters long, is rejected.
		if (password.length()<6) {
			passwordInput.requestFocus();
			showToast("密码最少6位");
			return;
		}
		String passwordConfirm = passwordConfirmInput.getText().toString();
		if (TextUtils.isEmpty(passwordConfirm)) {
			showToast(passwordConfirmInput.getHint().toString());
			passwordConfirmInput.requestFocus();
			return;
		}
		// Comparison is exact and case-sensitive.
		if (!passwordConfirm.equals(password)) {
			showToast("密码不一致");
			passwordConfirmInput.requestFocus();
			return;
		}
		String name = nameInput.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showToast(nameInput.getHint().toString());
			nameInput.requestFocus();
			return;
		}
		String classId = classIdInput.getText().toString();
		// An empty class ID becomes the default shown in the hint rather than blocking submission.
		if (TextUtils.isEmpty(classId)) {
			classId = "000001-0001";
		}

		// Loading is shown before the request goes out; the callback receives the account and
		// password along with the activity.
		showLoading(true);
		UserApi.registerLegacy(account, password, name, classId, new RegisterLoginCallback(this, account, password));
	}
	
	/**
	 * Without cached visitor scene ids, the flow goes straight to the completion screen; otherwise
	 * those ids are synchronized first, with loading shown.
	 */
	final void checkUnloginScene() {
		String sceneId = VisitorCacheManger.getInstance().getUnloginSceneIds();
		if (TextUtils.isEmpty(sceneId)) {
			goToCompleteInfo();
		}
		else {
			showLoading(true);
			UserApi.synchronizeOne(sceneId, new RegisterCallback(this));
		}
	}

	/**
	 * Visitor data is cleared and synced before the next screen starts, and finish() keeps the
	 * back button from returning to this form.
	 */
	final void goToCompleteInfo() {
		//清除游客身份
		VisitorCacheManger.getInstance().clearVisitorData();
		VisitorCacheManger.getInstance().syncData();
		
		startActivity(CompleteInfoActivity.class, TransitionType.HORIZONTAL);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		Injector.inject(this);
		initViews();
	}
}
