/*
 * Holds the current user and class in a lazily created singleton that restores both from
 * preferences on first access. Only the user and the class model persist, stored as JSON under
 * user_data and class_data by saveState, which setClassModel and logout also call. setUser changes
 * only memory until saveState runs, and the pronunciation info, extra and flag are never written.
 * A stored user without a token is dropped on load, so hasLoggedIn and getUser agree after a
 * restart.
 */
package com.branelia;

import android.text.TextUtils;

import com.branelia.network.model.ClassModel;
import com.branelia.network.model.UserModel;
import com.branelia.network.response.PronounceInfoResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

public class UserSession {

	private static UserSession instance;

	/**
	 * Synchronized so that two threads cannot each build a session. The first call reads
	 * preferences, so SharedPreferencesUtils must be initialised before it.
	 */
	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	private UserModel user;
    private ClassModel classModel;
	private PronounceInfoResponse pronounceInfo;
    private String extra;
    private boolean flag = false;
	private static final long[] presetUserIds = {3,60};
	private static final long[] whitelistUserIds = {250,251};// 开启调试日志的用户ID
    private static final String[] whitelistChannels = {"27"};

	/**
	 * Static and independent of the user: returns true when the channel read by AppEnvironment
	 * equals any listed value.
	 */
	public static boolean isWhitelistedChannel() {
		if (whitelistChannels == null || whitelistChannels.length == 0)
			return false;
		for (String channel : whitelistChannels) {
			if (AppEnvironment.umengChannel.equals(channel)) {
				return true;
			}
		}
		return false;
	}

	private UserSession() {
		loadSavedState();
	}

	private void loadSavedState() {
		String json = SharedPreferencesUtils.getString("user_data", "");
		GyLog.d("---------------------------loadAppParams():", json);
		// An empty or missing entry yields a null user, since Gson returns null for empty input.
		user = GsonHelper.getGson().fromJson(json, UserModel.class);
		if (user != null && TextUtils.isEmpty(user.token)) {
			user = null;
		}

        String json2 = SharedPreferencesUtils.getString("class_data", "");
        classModel = GsonHelper.getGson().fromJson(json2, ClassModel.class);
	}

    public void setClassModel(ClassModel classModel) {
        this.classModel = classModel;
		saveState();
    }

	/**
	 * Does not persist; call saveState afterwards to keep the user across restarts.
	 */
	public void setUser(UserModel user) {
		this.user = user;
	}

    public void setPronounceInfo(PronounceInfoResponse pronounceInfo) {
        this.pronounceInfo = pronounceInfo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean hasLoggedIn() {
		return user != null && !TextUtils.isEmpty(user.token);
	}

    /**
     * Clears only the user; the class model stays and is written back by saveState.
     */
    public void logout() {
        if (user != null) {
            user = null;
        }
		saveState();
	}

	public void saveState() {
		String json = GsonHelper.toJson(user);
		GyLog.d("---------------------------saveAppParams():", json);
		SharedPreferencesUtils.putString("user_data", json);
		SharedPreferencesUtils.putString("class_data", GsonHelper.toJson(classModel));
	}

	/**
	 * Returns 0 when nobody is logged in, matching the 0 folder that AppEnvironment uses.
	 */
	public long getUserId() {
		return user != null ? user.userId : 0;
	}

	public UserModel getUser() {
		return user;
	}

	public ClassModel getClassModel(){
		return classModel;
	}

    public PronounceInfoResponse getPronounceInfo() {
        return pronounceInfo;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isFlag() {
        return flag;
    }

	/**
	 * Compares the current user's id with whitelistUserIds; returns false when there is no user.
	 */
	public boolean isWhitelistedUser() {
		long[] userIds = whitelistUserIds;
		if (user == null || userIds == null || userIds.length == 0)
			return false;
		for (long userId : userIds) {
			if (user.userId == userId)
				return true;
		}
		return false;
	}

}
