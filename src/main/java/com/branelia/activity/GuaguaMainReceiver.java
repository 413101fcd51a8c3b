/*
 * Broadcast receiver that, on any intent, clears the app's stored data, logs the current user out
 * and asks ActivityStack to finish all activities. The intent's action and extras are not read.
 */
package com.branelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branelia.UserSession;
import com.branelia.util.ActivityStack;
import com.branelia.util.AppDataHelper;

class GuaguaMainReceiver extends BroadcastReceiver {
	
	final GuaguaMainActivity activity;

	GuaguaMainReceiver(GuaguaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppDataHelper.clearAppData(activity);
		UserSession.getInstance().logout();
		ActivityStack.getInstance().finishAll();
	}
}
