/*
 * Walks a password reset from the login screen. The test requests an SMS code and checks that the
 * countdown disables the button. It triggers each input check in order by its toast, then fails
 * once on a wrong code while the stored password stays unchanged. Finally it resets with an
 * accepted code and logs in with the new password.
 */
package com.branelia.activity;

import android.widget.TextView;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** From the login screen, reset a forgotten password with an SMS code, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        AppRunner.freshSession();
    }

    @Test
    public void resetThenLogIn() {
        AppRunner runner = new AppRunner(false).launch(LoginActivity.class).click("forgot_password");
        assertEquals(ForgotPasswordActivity.class, runner.current().getClass());

        runner.run("type:input_phone=13800000001,click:get_verify_btn");
        // The verify button is disabled during the countdown and reads "60秒" at its start.
        AccountSteps.waitFor(runner, () -> !runner.view("get_verify_btn").isEnabled());
        assertEquals("60秒", ((TextView) runner.view("get_verify_btn")).getText().toString());

        // The checks, in screen order.
        runner.run("click:btn_commit");
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
        // With a code entered, the next check is the length rule: "abc" is shorter than the
        // 6-character minimum.
        runner.run("type:input_sms_verify=000000,type:input_password=abc,click:btn_commit");
        assertEquals("密码最少6位", ShadowToast.getTextOfLatestToast());
        // The two passwords differ only in their last character, which is enough to trigger the
        // mismatch toast.
        runner.run("type:input_password=abcdef,type:input_password_confirm=abcdeg,click:btn_commit");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        runner.run("type:input_password_confirm=abcdef,click:btn_commit");
        // The server rejects "000000", so the stored password must still be the original "123456".
        AccountSteps.waitForToast(runner, "验证码错误");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", server.state.find("users", "userid", 1).get("password").getAsString());

        // The sms: step fills the code field for this phone number, and because the reset then
        // succeeds, that code is one the server accepts.
        runner.run("sms:input_sms_verify=13800000001,click:btn_commit");
        AccountSteps.waitForToast(runner, "密码重置成功");
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // After the success toast the screen must return to LoginActivity within a second.
        runner.idle(1000);
        assertEquals(LoginActivity.class, runner.current().getClass());

        runner.run("type:login_phone=13800000001,type:login_password=abcdef,click:btn_login");
        AccountSteps.waitFor(runner, () -> runner.current() instanceof GuaguaMainActivity);
        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
    }
}
