package com.branelia.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;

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

    /** The list row that shows the text. */
    public static View row(AppRunner runner, String text) {
        View v = runner.find(text);
        if (v == null) throw new AssertionError("no row shows " + text + " in " + runner.texts());
        while (!(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the view of the given id inside the list row that shows the text. */
    public static AppRunner clickInRow(AppRunner runner, String text, int id) {
        row(runner, text).findViewById(id).performClick();
        return runner.idle(100);
    }
}
