package com.branelia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.branelia.glorymobi.R;

/**
 * Starts activities with a TransitionType. The type's ordinal is put in the "animation_type" extra,
 * which BaseFragmentActivity reads to play the matching exit animation in finish().
 */
public class ActivityLauncher {

	public static void startActivity(Context context, Intent intent, TransitionType transitionType) {
		intent.putExtra("animation_type", transitionType.ordinal());
		context.startActivity(intent);
		playEnterTransition(context, transitionType);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode, TransitionType transitionType) {
		intent.putExtra("animation_type", transitionType.ordinal());
		activity.startActivityForResult(intent, requestCode);
		playEnterTransition(activity, transitionType);
	}

	public static void launch(Context context, Intent intent, TransitionType transitionType) {
		startActivity(context, intent, transitionType);
	}

	public static void launchForResult(Activity activity, Intent intent, int requestCode, TransitionType transitionType) {
		startActivityForResult(activity, intent, requestCode, transitionType);
	}

	public static void start(Context context, Intent intent, TransitionType transitionType) {
		startActivity(context, intent, transitionType);
	}

	/**
	 * The new screen slides in from the right or the bottom while the old one holds still. Only an
	 * Activity can set the animation; other contexts start without one.
	 */
	private static void playEnterTransition(Context context, TransitionType transitionType) {
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		if (transitionType == TransitionType.HORIZONTAL) {
			activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_hold);
		} else if (transitionType == TransitionType.VERTICAL) {
			activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_hold);
		}
	}
}
