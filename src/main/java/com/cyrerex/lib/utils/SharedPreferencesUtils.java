package com.cyrerex.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branelia.UserSession;

/**
 * One preferences file for the whole app, opened by initPreferences at start-up.
 */
public class SharedPreferencesUtils {

	private static SharedPreferences preferences;

	public static void initPreferences(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * A key of the signed-in user, in the form SceneCacheManager uses: user 5 and "LCM" give
	 * "user5_LCM".
	 */
	public static String getPrivateKey(String key) {
		return "user" + UserSession.getInstance().getUserId() + "_" + key;
	}

	public static String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
