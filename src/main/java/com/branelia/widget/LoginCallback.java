/*
 * Receives the result of a password login started by the login dialog. On a successful response it
 * copies the entered account and password onto the returned user and sets its role to 1. It then
 * stores and saves that user in the session, clears visitor cache data and closes the dialog. A
 * request failure shows a network error toast.
 */
package com.branelia.widget;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.manager.VisitorCacheManger;
import com.branelia.network.response.LoginResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ToastUtils;

class LoginCallback
    extends HttpCallback<LoginResponse>
{

    public void onLoginSuccess(LoginResponse response)
    {
        // A response that arrives but is not successful does nothing: no toast is shown and the
        // dialog stays open.
        if(response.isSuccess())
        {
            response.user.loginAccount = account;
            response.user.loginPassword = password;
            response.user.loginRole = 1;
            UserSession.getInstance().setUser(response.user);
            UserSession.getInstance().saveState();
            VisitorCacheManger.getInstance().clearAllData();
            dialog.dismiss();
        }
    }

    public void onLoginFailed(LoginResponse response, Throwable throwable)
    {
        ToastUtils.showToast(dialog.getContext(), R.string.network_error);
    }

    public void onFailed(LoginResponse data, Throwable throwable)
    {
        onLoginFailed(data, throwable);
    }

    public void onSuccess(LoginResponse data)
    {
        onLoginSuccess(data);
    }

    final LoginDialog dialog;
    final String password;
    final String account;

    LoginCallback(LoginDialog loginDialog, String account, String password)
    {
        super();
        dialog = loginDialog;
        this.account = account;
        this.password = password;
    }
}
