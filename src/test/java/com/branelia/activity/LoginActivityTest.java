/*
 * Logs in twice against the server: a wrong password keeps LoginActivity in front with no session,
 * then the right one opens GuaguaMainActivity with the session holding user 1.
 */
package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Log in with phone and password on the login screen (the guests' dialog: widget/LoginDialogTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        // UserSession is a singleton, so each test clears it to start logged out.
        AppRunner.freshSession();
    }

    @Test
    public void passwordLoginOpensMainScreen() {
        AppRunner runner = new AppRunner(false).launch(LoginActivity.class);
        // Each comma-separated step types into or clicks a view by its id name.
        runner.run("type:login_phone=13800000001,type:login_password=654321,click:btn_login");
        AccountSteps.waitForToast(runner, "手机号或密码错误");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, runner.current().getClass());
        assertFalse(UserSession.getInstance().hasLoggedIn());

        runner.run("type:login_password=123456,click:btn_login");
        // The login reply arrives asynchronously, so the test waits until the main screen is in
        // front.
        AccountSteps.waitFor(runner, () -> runner.current() instanceof GuaguaMainActivity);
        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
        assertEquals(1, UserSession.getInstance().getUserId());
        // The session keeps the typed password as loginPassword, along with the server's role.
        assertEquals("123456", UserSession.getInstance().getUser().loginPassword);
        assertEquals(1, UserSession.getInstance().getUser().loginRole);
    }
}
