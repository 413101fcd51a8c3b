package com.branelia.activity;

import android.app.Dialog;

import com.branelia.widget.ProgressLoadingDialog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Steps shared by the tests of the main screen and the class screens (no tests here). */
public final class MainSteps {

    private MainSteps() {
    }

    /** Signs in the seeded teacher (userid 1), past the guide. */
    public static void signIn(StandInServer server) {
        SharedPreferencesUtils.putBoolean("show_guide", false);
        SceneSteps.signIn(server);
    }

    /** True while the loading spinner is shown. */
    public static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressLoadingDialog && dialog.isShowing();
    }
}
