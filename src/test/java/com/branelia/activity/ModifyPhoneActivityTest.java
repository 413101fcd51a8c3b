/*
 * Changes the signed-in user's phone from the settings screen. An empty number, an
 * already-registered number and a wrong code each leave the stored phone as it was. The SMS code
 * the server sent then commits the change, and the app returns to settings.
 */
package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** From the settings, change the phone with an SMS code sent to the new number. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        AppRunner.freshSession();
    }

    @Test
    public void changePhoneFromSettings() {
        AccountSteps.signIn(server, 1);
        AppRunner runner = new AppRunner(false).launch(SettingsActivity.class);
        // The settings entry opens ModifyPhoneActivity on top of settings.
        runner.press("Change phone");
        assertEquals(ModifyPhoneActivity.class, runner.current().getClass());

        runner.run("click:btn_commit");
        assertEquals("Please enter the new phone number", ShadowToast.getTextOfLatestToast());
        // A number already registered gets no code.
        runner.run("type:login_phone=13900000101,click:get_verify_btn");
        // The server has no code for that number, so no SMS was sent.
        assertNull(server.state.codeFor("13900000101"));

        // A wrong code is refused, and the user's stored phone is unchanged.
        runner.run("type:login_phone=13700000001,click:get_verify_btn,type:input_sms_verify=000000,click:btn_commit");
        AccountSteps.waitForToast(runner, "验证码错误");
        assertEquals("13800000001", server.state.find("users", "userid", 1).get("phone").getAsString());

        // The sms: step is given the number, not a code, and the commit then succeeds, so the code
        // entered is the one sent to that number.
        runner.run("sms:input_sms_verify=13700000001,click:btn_commit");
        AccountSteps.waitForToast(runner, "修改成功");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000001", server.state.find("users", "userid", 1).get("phone").getAsString());
        // On success the phone screen closes, and settings is in front again.
        assertEquals(SettingsActivity.class, runner.current().getClass());
    }
}
