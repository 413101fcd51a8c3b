package com.branelia.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.branelia.AppRunner;

import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Steps shared by the scene screens' tests (no tests here). */
public final class SceneSteps {

    private SceneSteps() {
    }

    /** Signs the seeded teacher in, as a login leaves the session. */
    public static void signIn(StandInServer server) {
        AppRunner.freshSession();
        AccountSteps.signIn(server, 1);
    }

    /** The dialog of that type showing now, or null. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        }
        return null;
    }

    /** The shown view with exactly this text, in a showing dialog first, then on the screen. */
    public static View find(AppRunner runner, String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        return find(runner.current().getWindow().getDecorView(), text);
    }

    /** Taps the text as a finger would: the nearest clickable view around it gets the click. */
    public static AppRunner tap(AppRunner runner, String text) {
        View v = find(runner, text);
        if (v == null) throw new AssertionError("nothing shows " + text + " in " + runner.texts());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return runner.idle(100);
    }

    /** The list row that shows the text. */
    public static View row(AppRunner runner, String text) {
        View v = find(runner, text);
        if (v == null) throw new AssertionError("no row shows " + text + " in " + runner.texts());
        while (!(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the view of the given id inside the list row that shows the text. */
    public static AppRunner clickInRow(AppRunner runner, String text, int id) {
        row(runner, text).findViewById(id).performClick();
        return runner.idle(100);
    }

    public static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
