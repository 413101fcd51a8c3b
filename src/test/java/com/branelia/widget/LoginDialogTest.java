/*
 * Starts from a fresh session as a guest on the scenes home and taps the title bar's right button,
 * which must show a LoginDialog. A wrong password keeps the dialog open with the server's error
 * toast. The right one closes it and signs in user 1, after which the same button opens the search
 * screen.
 */
package com.branelia.widget;

import android.app.Dialog;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.activity.AccountSteps;
import com.branelia.activity.ScenesHomeActivity;
import com.branelia.activity.SearchSceneActivity;
import com.branelia.glorymobi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A guest who searches the scenes gets the login dialog and logs in there with a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest extends WithStandInServer {

    @Before
    public void setUp() {
        // With no user in the session, the title bar button leads to the login dialog instead of
        // the search.
        AppRunner.freshSession();
    }

    @Test
    public void guestLogsInFromDialog() {
        AppRunner runner = new AppRunner(false).launch(ScenesHomeActivity.class);
        runner.current().findViewById(R.id.titlebar_right_btn).performClick();
        // Idling runs the posted work that shows the dialog.
        runner.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());

        // run takes comma-separated steps, type:id=text to fill a field and click:id to tap.
        runner.run("type:login_phone=13800000001,type:login_password=12345,click:btn_login");
        // The toast "手机号或密码错误" (wrong phone or password) only appears once the server's rejection
        // arrives.
        AccountSteps.waitForToast(runner, "手机号或密码错误");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The phone field keeps its text from the first try, so only the password is typed again.
        runner.run("type:login_password=123456,click:btn_login");
        // Waits until the dialog closes, which only the successful login does here.
        AccountSteps.waitFor(runner, () -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertTrue(UserSession.getInstance().hasLoggedIn());
        // The phone 13800000001 belongs to user 1 in the seeded data.
        assertEquals(1, UserSession.getInstance().getUserId());

        // Signed in, the same button opens the search.
        runner.current().findViewById(R.id.titlebar_right_btn).performClick();
        runner.idle(0);
        assertEquals(SearchSceneActivity.class, runner.current().getClass());
    }
}
