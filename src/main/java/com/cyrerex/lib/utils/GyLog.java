/*
 * Debug logging helpers that write under one fixed tag. d and e join their string arguments in
 * order into one message and log it only when AppConfig.debug is true. A null or empty argument
 * list logs nothing.
 */
package com.cyrerex.lib.utils;

import android.util.Log;

import com.branelia.AppConfig;

public class GyLog {

	private static final String APP_TAG = "BraneliaApp";

	public static void d(String... objs) {
		if (AppConfig.debug && objs != null && objs.length != 0) {
			if (objs.length == 1) {
				Log.d(APP_TAG, objs[0]);
			} else {
				// For example, d("size=", "3") logs "size=3". A null in a later position is
				// appended as the text "null".
				StringBuffer sb = new StringBuffer(objs[0]);
				int length = objs.length;
				for (int i = 1; i < length; i++) {
					sb.append(objs[i]);
				}
				Log.d(APP_TAG, sb.toString());
			}
		}
	}

	public static void e(String... objs) {
		if (AppConfig.debug && objs != null && objs.length != 0) {
			if (objs.length == 1) {
				Log.e(APP_TAG, objs[0]);
			} else {
				StringBuffer sb = new StringBuffer(objs[0]);
				int length = objs.length;
				for (int i = 1; i < length; i++) {
					sb.append(objs[i]);
				}
				Log.e(APP_TAG, sb.toString());
			}
		}
	}
}
