/*
 * Logs the teacher out two ways, through the menu and through the relogin broadcast, and checks
 * each lands on TeacherLoginActivity with the session cleared. setUp seeds a push id on the server
 * so the menu logout can be seen clearing it, and turns off the guide so launch goes straight to
 * the main screen.
 */
package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Log out from the menu: the server forgets the push id, the session is cleared, the login screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends WithStandInServer {

    @Before
    public void setUp() {
        AppRunner.freshSession();
        // With the guide off, LaunchActivity goes straight to the signed-in main screen.
        SharedPreferencesUtils.putBoolean("show_guide", false);
        // A known push id lets the test check that logging out clears it on the server.
        server.state.find("users", "userid", 1).addProperty("clientid", "push-1");
        AccountSteps.signIn(server, 1);
    }

    @Test
    public void logoutFromMenu() {
        AppRunner runner = new AppRunner(false).launch(LaunchActivity.class).idle(1000);
        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
        // "注销" then "确认" open the menu logout and confirm it.
        runner.press("注销");
        runner.press("确认");
        AccountSteps.waitFor(runner, () -> runner.current() instanceof TeacherLoginActivity);

        assertEquals(TeacherLoginActivity.class, runner.current().getClass());
        assertEquals("", server.state.find("users", "userid", 1).get("clientid").getAsString());
        assertFalse(UserSession.getInstance().hasLoggedIn());
        // The saved user is overwritten with the text "null" rather than removed, which is why
        // this does not return the "" default.
        assertEquals("null", SharedPreferencesUtils.getString("user_data", ""));
        runner.back();
        // The login screen is the only activity left, so going back closes the app.
        assertEquals(null, runner.current());
    }

    @Test
    public void reloginBroadcastLandsOnLogin() {
        // The broadcast that the student settings' logout and an expired session send, here over the settings.
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.press("设置");
        GuaguaMainActivity.sendReloginBroadcast(runner.current());
        // Idling runs the broadcast receiver, which switches screens and clears the session.
        runner.idle(0);
        assertEquals(TeacherLoginActivity.class, runner.current().getClass());
        assertFalse(UserSession.getInstance().hasLoggedIn());
        runner.back();
        assertEquals(null, runner.current());
    }
}
