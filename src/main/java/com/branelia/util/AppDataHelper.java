package com.branelia.util;

import android.app.Activity;
import android.content.Intent;

import com.branelia.activity.TeacherLoginActivity;
import com.branelia.manager.LessonCacheManager;

/**
 * Login entry and the clean-up done when the user has to log in again.
 */
public class AppDataHelper {

	/**
	 * Opens the teacher login screen.
	 */
	public static void startLogin(Activity activity) {
		activity.startActivity(new Intent(activity, TeacherLoginActivity.class));
	}

	/**
	 * Drops the signed-in user's current lesson state and opens the login screen. The caller then
	 * logs the user out and finishes the open activities.
	 */
	public static void clearAppData(Activity activity) {
		LessonCacheManager.getInstance().clearData();
		startLogin(activity);
	}
}
