/*
 * Presents a login dialog with phone and password fields and buttons for login, registration,
 * forgotten password and close. Construction inflates the layout, injects the annotated views and
 * attaches one listener to each control. The login button calls login, which passes the entered
 * text to the user API along with a LoginCallback that closes the dialog on success.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.api.UserApi;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class LoginDialog extends Dialog {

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

    @ResId(R.id.dialog_scene_info_close_btn)
    private ImageView closeButton;

    private View contentView;

    public LoginDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        initView();
    }

    //初始化内容
    private void initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog,
                null);
        this.setContentView(contentView);
        // Injection must come after setContentView and before setupListeners, because
        // setupListeners uses every injected control.
        Injector.inject(this, contentView);
        setupListeners();
    }

    private void setupListeners() {
        loginButton.setOnClickListener(new LoginClickListener(this));
        forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        closeButton.setOnClickListener(new LoginDialogDismissListener(this));
    }

    protected void login() {
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The typed text is sent as is. The same phone and password also go to the callback so
        // they can be stored on the logged-in user.
        UserApi.loginWithPassword(phone, password, new LoginCallback(this, phone, password));

    }

    public void openActivity(Intent intent, TransitionType transitionType) {
        ActivityLauncher.launch(getContext(), intent, transitionType);
    }

    /**
     * Used by the register and forgot-password listeners to start a screen by class through
     * ActivityLauncher with the given transition.
     */
    public void openActivityForClass(Class activityClass, TransitionType transitionType) {
        Intent intent = new Intent(getContext(), activityClass);
        openActivity(intent, transitionType);
    }
}
