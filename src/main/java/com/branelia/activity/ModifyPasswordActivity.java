/*
 * Changes the user's password. The title bar's back action and the commit button are bound to
 * listener classes. commitPasswordChange checks the three fields locally before calling
 * UserApi.updatePassword, and UpdatePasswordCallback receives the new password along with the
 * result.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.branelia.glorymobi.R;
import com.branelia.network.api.UserApi;
import com.branelia.util.KeyboardUtils;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class ModifyPasswordActivity extends BaseFragmentActivity {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;
    @ResId(R.id.password_old)
    private EditText oldPasswordInput;
    @ResId(R.id.password_new)
    private EditText newPasswordInput;
    @ResId(R.id.password_confirm)
    private EditText confirmPasswordInput;
    @ResId(R.id.btn_commit)
    private View commitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		
        Injector.inject(this);
		bindListeners();
	}

	
	private void bindListeners() {
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new ModifyPasswordCloseClickListener(this));

        commitButton.setOnClickListener(new ModifyPasswordSubmitClickListener(this));
    }

	/**
	 * The checks run in order: old, new and confirm must each be non-empty, then new must equal
	 * confirm. The first failure shows one toast, focuses that field and stops. For example, new
	 * "ab1" with confirm "ab2" reports the mismatch and focuses the confirm field. The comparison
	 * is exact, so spaces count.
	 */
	final void commitPasswordChange() {
		final String oldPassword = oldPasswordInput.getText().toString();
		if (TextUtils.isEmpty(oldPassword)) {
			showToast("原始密码为空");
			oldPasswordInput.requestFocus();
			return;
		}
		final String newPassword = newPasswordInput.getText().toString();
		if (TextUtils.isEmpty(newPassword)) {
			showToast("新密码为空");
			newPasswordInput.requestFocus();
			return;
		}
		final String confirmPassword = confirmPasswordInput.getText().toString();
		if (TextUtils.isEmpty(confirmPassword)) {
			showToast("确认密码为空");
			confirmPasswordInput.requestFocus();
			return;
		}
		if (!newPassword.equals(confirmPassword)) {
			showToast("密码不一致");
			confirmPasswordInput.requestFocus();
			return;
		}
		// The keyboard is hidden and loading shown only once every check has passed.
		KeyboardUtils.hideKeyboard(this);
		showLoading(true);
		UserApi.updatePassword(oldPassword, newPassword, new UpdatePasswordCallback(this, newPassword));
	}
}
