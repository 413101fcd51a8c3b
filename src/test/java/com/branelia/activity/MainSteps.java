package com.branelia.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.AppRunner;
import com.branelia.glorymobi.R;
import com.branelia.widget.ProgressLoadingDialog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the main screen and the class screens (no tests here). */
public final class MainSteps {

    private MainSteps() {
    }

    /**
     * Signs in the seeded teacher (userid 1), past the guide, and from then on hands the result of
     * every screen that finishes to the screen that started it, as the system does.
     */
    public static void signIn(StandInServer server) {
        AppRunner.freshSession();
        SharedPreferencesUtils.putBoolean("show_guide", false);
        AccountSteps.signIn(server, 1);
        final Map<Activity, Activity> callers = new HashMap<>();
        final Activity[] front = new Activity[1];
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { callers.put(a, front[0]); }
            public void onActivityResumed(Activity a) { front[0] = a; }
            public void onActivityPaused(Activity a) {
                Activity caller = callers.get(a);
                if (a.isFinishing() && caller != null) {
                    try {
                        shadowOf(caller).receiveResult(a.getIntent(), shadowOf(a).getResultCode(),
                                shadowOf(a).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without asking for a result
                    }
                }
            }
            public void onActivityStarted(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** The row view at a position of the (pull-to-refresh) list, grid or dropdown with that id. */
    public static View row(AppRunner runner, String listId, int position) {
        View view = runner.view(listId);
        AdapterView<?> list = (AdapterView<?>) (view instanceof PullToRefreshBase
                ? ((PullToRefreshBase<?>) view).getRefreshableView() : view);
        int index = position + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        return list.getChildAt(index - list.getFirstVisiblePosition());
    }

    /** Taps the view with childId in a row of the list (the row itself for childId null). */
    public static void tap(AppRunner runner, String listId, int position, String childId) {
        View row = row(runner, listId, position);
        (childId == null ? row : row.findViewById(id(childId))).performClick();
        runner.idle(0);
    }

    /** Pulls the pull-to-refresh list with that id down with a finger, from its top to its bottom. */
    public static void pull(AppRunner runner, String listId) {
        View list = runner.view(listId);
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        int y = 10;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        while (y < list.getHeight()) {
            y += 20;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time += 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
        runner.idle(0);
    }

    /** Picks an item of the list dialog in front (the grade list, the photo options). */
    public static void pick(AppRunner runner, int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        list.performItemClick(null, position, position);
        runner.idle(0);
    }

    /** Taps the view showing text, on a dialog in front first; a list row by the list's item click. */
    public static void tapText(AppRunner runner, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (v == null) v = find(runner.current().getWindow().getDecorView(), text);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.isClickable()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        runner.idle(0);
    }

    /** True while the loading spinner is shown. */
    public static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressLoadingDialog && dialog.isShowing();
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
