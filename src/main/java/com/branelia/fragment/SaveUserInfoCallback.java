/*
 * Handles the reply to saving the user's profile. Every reply first hides the loading state. On a
 * successful response it copies the returned user into the session, persists it, refreshes the
 * MenuFragment and posts a refresh event.
 */
package com.branelia.fragment;

import com.branelia.UserSession;
import com.branelia.event.EventBus2;
import com.branelia.event.EventType;
import com.branelia.network.response.StuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

//定义保存用户数据类，继承自HttpCallback<StuInfoResponse>
class SaveUserInfoCallback extends HttpCallback<StuInfoResponse> {
    final MenuFragment fragment;

    SaveUserInfoCallback(MenuFragment fragment) {
        this.fragment = fragment;
    }

    public void handleSuccess(StuInfoResponse response) {
        this.fragment.showLoading(false);
        //如果成功
        if(response.isSuccess()) {
            //学生信息为空时使用教师信息
            UserSession.getInstance().getUser().updateUserInfo(response.user == null ? response.teacherUser : response.user);
            // The session is saved only after the update, and refreshUserInfo runs after both, so
            // the menu reads the new values.
            UserSession.getInstance().saveState();
            this.fragment.refreshUserInfo();
            // 弹出消息内容
            this.fragment.showToast("设置成功");
            //通知刷新，附带当前登录状态
            EventBus2.getInstance().post(EventType.NOTIFY_REFRESH, UserSession.getInstance().hasLoggedIn());
        }

    }

    //If response fail
    public void handleFailure(StuInfoResponse response, Throwable e) {
        // A failed request only hides loading; the session keeps its old values.
        this.fragment.showLoading(false);
    }

    @Override
    public void onFailed(StuInfoResponse response, Throwable e) {
        handleFailure(response, e);
    }

    @Override
    public void onSuccess(StuInfoResponse response) {
        handleSuccess(response);
    }
}
