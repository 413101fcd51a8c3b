// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): usage statistics
// are not collected; every call returns at once so the callers run unchanged.
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics entry points used by the app. Nothing is recorded or sent.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    /** Counts a named event. */
    public static void onEvent(Context context, String eventId) {
    }

    /** Counts a named event with one label. */
    public static void onEvent(Context context, String eventId, String label) {
    }

    /** Turns the automatic per-activity duration statistics on or off. */
    public static void openActivityDurationTrack(boolean enabled) {
    }

    /** Fetches the online parameters configured for the app. */
    public static void updateOnlineConfig(Context context) {
    }

    /** Marks the start of a page view. */
    public static void onPageStart(String pageName) {
    }

    /** Marks the end of a page view. */
    public static void onPageEnd(String pageName) {
    }

    /** Session start; called from an activity's onResume. */
    public static void onResume(Context context) {
    }

    /** Session pause; called from an activity's onPause. */
    public static void onPause(Context context) {
    }
}
