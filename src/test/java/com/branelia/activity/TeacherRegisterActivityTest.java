/*
 * Checks teacher registration. From the login screen the register button opens the form. Each
 * submit with a missing field shows that field's toast, in the order phone, code, name. A complete
 * submit stores a user with the teacher role and opens the main screen with that user's id in
 * UserSession. The second test shows that an already registered phone gets no code and that the
 * server refuses the submit.
 */
package com.branelia.activity;

import android.app.Activity;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** From the teacher login, register with an SMS code and a name, then land on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TeacherRegisterActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        AppRunner.freshSession();
    }

    @Test
    public void registerThenMainScreen() {
        AppRunner runner = new AppRunner(false).launch(TeacherLoginActivity.class).click("btn_register");
        Activity register = runner.current();
        assertEquals(TeacherRegisterActivity.class, register.getClass());

        // Fields are checked in order; each empty one is named by its hint.
        runner.run("click:btn_commit");
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        runner.run("type:login_phone=13800000077,click:get_verify_btn,click:btn_commit");
        // The code request runs in the background, so the wait lasts until the server holds a
        // code; the toast read next comes from the commit sent in the same step, when no code had
        // been entered yet.
        AccountSteps.waitFor(runner, () -> server.state.codeFor("13800000077") != null);
        assertEquals("Please enter the SMS code", ShadowToast.getTextOfLatestToast());
        runner.run("sms:input_sms_verify=13800000077,click:btn_commit");
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());

        runner.run("type:login_name=李老师,click:btn_commit");
        AccountSteps.waitFor(runner, () -> runner.current() instanceof GuaguaMainActivity);
        JsonObject stored = server.state.find("users", "phone", "13800000077");
        assertEquals("teacher", stored.get("role").getAsString());
        assertEquals("李老师", stored.get("name").getAsString());
        // The session id must equal the id the server gave the new row, which ties the signed-in
        // user to this registration.
        assertEquals(stored.get("userid").getAsLong(), UserSession.getInstance().getUserId());

        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
    }

    @Test
    public void registeredPhoneGetsNoCode() {
        AppRunner runner = new AppRunner(false).launch(TeacherRegisterActivity.class);
        runner.run("type:login_phone=13800000001,click:get_verify_btn");
        assertEquals(null, server.state.codeFor("13800000001"));
        runner.run("type:input_sms_verify=123456,type:login_name=王,click:btn_commit");
        AccountSteps.waitForToast(runner, "该手机号已注册");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(TeacherRegisterActivity.class, runner.current().getClass());
    }
}
