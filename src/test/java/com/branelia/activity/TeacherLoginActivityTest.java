/*
 * Covers teacher sign-in by SMS code. With no session and the guide turned off, the launch screen
 * lands on the login; a code request starts a countdown on its button; a wrong code is refused;
 * and the right code signs in and fills UserSession with the server's user 1, its token and its
 * phone. A second test checks the empty-field toasts and that an unregistered phone gets no code.
 */
package com.branelia.activity;

import android.widget.TextView;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A signed-out start lands on the teacher login, which asks for an SMS code and logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class TeacherLoginActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        AppRunner.freshSession();
        // With the guide flag off, the launch test below expects the login screen to come up
        // directly after a one-second idle.
        SharedPreferencesUtils.putBoolean("show_guide", false);
    }

    @Test
    public void codeLoginOpensMainScreen() {
        AppRunner runner = new AppRunner(false).launch(LaunchActivity.class).idle(1000);
        assertEquals(TeacherLoginActivity.class, runner.current().getClass());

        runner.run("type:login_phone=13800000001,click:get_verify_btn");
        // The code request runs in the background, so the test waits for the button to turn
        // disabled; its countdown then shows 60 seconds as its first value.
        AccountSteps.waitFor(runner, () -> !runner.view("get_verify_btn").isEnabled());
        assertEquals("60秒", ((TextView) runner.view("get_verify_btn")).getText().toString());
        assertFalse(runner.view("get_verify_btn").isEnabled());

        runner.run("type:input_sms_verify=000000,click:btn_login");
        AccountSteps.waitForToast(runner, "验证码错误");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(TeacherLoginActivity.class, runner.current().getClass());

        // Unlike the wrong code typed above, this step must supply the valid code for that phone,
        // since the login goes on to succeed and the session gets user 1.
        runner.run("sms:input_sms_verify=13800000001,click:btn_login");
        AccountSteps.waitFor(runner, () -> runner.current() instanceof GuaguaMainActivity);
        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
        assertEquals(1, UserSession.getInstance().getUserId());
        assertEquals(server.state.find("users", "userid", 1).get("token").getAsString(),
                UserSession.getInstance().getUser().token);
        assertEquals("13800000001", UserSession.getInstance().getUser().loginAccount);
    }

    @Test
    public void emptyFieldsAreNamedBeforeAnyRequest() {
        AppRunner runner = new AppRunner(false).launch(TeacherLoginActivity.class);
        runner.click("get_verify_btn");
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        runner.run("type:login_phone=13800000001,click:btn_login");
        assertEquals("Please enter the SMS code", ShadowToast.getTextOfLatestToast());
        // An unregistered phone gets no code: the button stays as it is.
        runner.run("type:login_phone=13899999999,click:get_verify_btn");
        // codeFor returning null shows the server issued no code, and the button keeps its enabled
        // state instead of starting a countdown.
        assertNull(server.state.codeFor("13899999999"));
        assertTrue(runner.view("get_verify_btn").isEnabled());
    }
}
