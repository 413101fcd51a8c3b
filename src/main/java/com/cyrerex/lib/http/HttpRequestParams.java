/*
 * Builds request parameters that are sent as a JSON body and pre-filled with fields added to every
 * request. Both constructors run initBaseParams, which adds the app version, channel and terminal
 * type. It also adds the user id, token and class id from UserSession when they exist at
 * construction time. A command name can be attached for callers to read back.
 */
package com.cyrerex.lib.http;

import com.branelia.AppEnvironment;
import com.branelia.UserSession;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.UserModel;
import com.cyrerex.lib.http.net.RequestParams;

public class HttpRequestParams extends RequestParams {

    private String mCommand;

    public HttpRequestParams() {
        super();
        initBaseParams();
    }

    public HttpRequestParams(String command) {
        super();
        setCommand(command);
        initBaseParams();
        setUseJsonStreamer(true);
    }

    /**
     * The session is read once, here: parameters built before login carry no userid or token, and
     * a later login does not update them.
     */
    private void initBaseParams() {
        setUseJsonStreamer(true);
        put("version_name", AppEnvironment.versionName);
        put("version_code", AppEnvironment.versionCode);
        put("channelid", AppEnvironment.umengChannel);
        put("terminaltype", 2);
        UserModel mUserModel = UserSession.getInstance().getUser();
        // In a logged-out state, userid and token are left out entirely, not sent as empty values.
        if (mUserModel != null) {
            put("userid", mUserModel.userId);
            put("token", mUserModel.token);
        }
        ClassModel mClassModel = UserSession.getInstance().getClassModel();
        if (mClassModel != null) {
            put("classid", mClassModel.classId);
        }
    }

    public void doAuthSigh() {

    }

    /**
     * @return the mCommand
     */
    public String getCommand() {
        return mCommand;
    }

    /**
     * @param mCommand the mCommand to set
     */
    public void setCommand(String mCommand) {
        this.mCommand = mCommand;
    }
}
