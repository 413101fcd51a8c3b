/*
 * Resets a password by phone. The user requests an SMS code, then submits the phone number, the
 * code and the new password twice. requestSmsCode() and resetPassword() check the fields in a
 * fixed order and stop at the first bad field with a toast. Only after every check passes do they
 * show the loading indicator and call the API, with a callback that receives this activity. Below
 * the phone field, a hint line ends with an inline phone icon and a clickable span that opens the
 * dialler.
 */
package com.branelia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.api.UserApi;
import com.branelia.network.api.VerifyCodeApi;
import com.branelia.widget.ColoredClickableSpan;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class ForgotPasswordActivity extends BaseFragmentActivity {
    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.input_phone)
    private EditText phoneEdit;

    @ResId(R.id.input_notify)
    private TextView noticeText;

    @ResId(R.id.input_sms_verify)
    private EditText codeEdit;

    @ResId(R.id.input_password)
    private EditText passwordEdit;

    @ResId(R.id.input_password_confirm)
    private EditText confirmPasswordEdit;

    @ResId(R.id.get_verify_btn)
    Button sendCodeButton;

    @ResId(R.id.btn_commit)
    private View commitButton;

    /**
     * codeSentTime, destroyed and countdownTask are shared with the countdown task through the
     * handler. destroyed becomes true only in onDestroy().
     */
    Handler countdownHandler = new Handler();
    long codeSentTime = 0;
    boolean destroyed = false;
    Runnable countdownTask = new CountdownTask(this);

    private void initViews() {
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new ForgotPasswordCloseListener(this));

        // The hint is built in three appends: plain text, then the placeholder "phone" covered by
        // an ImageSpan so that the icon is drawn instead of those letters, then "联系客服" in a
        // coloured clickable span.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("如不能收到验证码，请确认手机号是否正确，如有问题，请");

        Bitmap bmp = ImageUtils.loadImage(getResources(), R.drawable.icon_phone);
        // Each span covers the half-open range [start, end) of the text just appended. For
        // example, if the prefix is N characters long, the icon span covers N to N+5.
        int start = ssb.length();
        ssb.append("phone");
        int end = ssb.length();
        ssb.setSpan(new ImageSpan(this, bmp), start, end, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

        start = ssb.length();
        ssb.append("联系客服");
        end = ssb.length();
        ColoredClickableSpan clickSpan = new ColoredClickableSpan(getResources().getColor(R.color.blue07), new ForgotPasswordClickListener(this));
        ssb.setSpan(clickSpan, start, end, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
        noticeText.setText(ssb);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span.
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());

        sendCodeButton.setOnClickListener(new ForgotPasswordSecondClickListener(this));
        commitButton.setOnClickListener(new ForgotPasswordThirdClickListener(this));
    }

    final void callCustomerService() {
        Intent phoneIntent = new Intent();
        // ACTION_DIAL opens the dialler with the number filled in and does not place the call
        // itself.
        phoneIntent.setAction(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:01055501234"));
        startActivity(phoneIntent);
    }

    final void requestSmsCode() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            // The field's hint text is also used as the message for an empty phone number.
            showToast(phoneEdit.getHint().toString());
        } else {
            showLoading(true);
            VerifyCodeApi.sendRegisterCode(phone, new ForgotPasswordCodeCallback(this));
        }
    }

    /**
     * Checks run in this order: phone not empty, code not empty, password not empty, password at
     * least 6 characters, confirmation not empty, confirmation equal to the password. For example,
     * "abc12" fails the length check, and "abc123" with a confirmation of "abc124" fails the match
     * check.
     */
    final void resetPassword() {
        final String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(phoneEdit.getHint().toString());
        } else {
            final String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showToast("验证码为空");
                codeEdit.requestFocus();
            } else {
                final String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast("新密码为空");
                    passwordEdit.requestFocus();
                } else if (password.length() < 6) {
                    passwordEdit.requestFocus();
                    showToast("密码最少6位");
                } else {
                    final String password_confirm = confirmPasswordEdit.getText().toString();
                    if (TextUtils.isEmpty(password_confirm)) {
                        showToast("确认密码为空");
                        confirmPasswordEdit.requestFocus();
                    } else if (!password.equals(password_confirm)) {
                        showToast("密码不一致");
                        confirmPasswordEdit.requestFocus();
                    } else {
                        showLoading(true);
                        UserApi.resetPassword(phone, code, password, new ForgotPasswordResetCallback(this));
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Injector.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // This is the only place where destroyed becomes true.
        destroyed = true;
        super.onDestroy();
    }
}
