/*
 * Walks the change-password form from an empty submit through a mismatch, a wrong old password and
 * a success. Each run() types only the fields it names, so later steps reuse earlier values. On
 * success the server stores the new password and a new token, the session takes both, and the
 * screen closes.
 */
package com.branelia.activity;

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
import static org.junit.Assert.assertNull;

/** Change the password; the session keeps the new password and the token the server issued with it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        AppRunner.freshSession();
    }

    @Test
    public void changePassword() {
        AccountSteps.signIn(server, 1);
        AppRunner runner = new AppRunner(false).launch(ModifyPasswordActivity.class);
        // An empty form is rejected locally before any request is sent.
        runner.run("click:btn_commit");
        assertEquals("原始密码为空", ShadowToast.getTextOfLatestToast());
        runner.run("type:password_old=123456,type:password_new=246810,type:password_confirm=246811,click:btn_commit");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // The new password typed earlier is kept, and the confirm now matches it, so only the old
        // password is wrong.
        runner.run("type:password_old=111111,type:password_confirm=246810,click:btn_commit");
        AccountSteps.waitForToast(runner, "原密码错误");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());

        // Only the old password changes; the new and confirm fields still hold the matching
        // 246810.
        runner.run("type:password_old=123456,click:btn_commit");
        AccountSteps.waitForToast(runner, "修改成功");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.state.find("users", "userid", 1);
        assertEquals("246810", stored.get("password").getAsString());
        // The server issues a new token with the change, and the session must use it for later
        // requests.
        assertEquals(stored.get("token").getAsString(), UserSession.getInstance().getUser().token);
        assertEquals("246810", UserSession.getInstance().getUser().loginPassword);
        runner.idle(1000);
        // After the success toast the screen finishes, leaving no activity.
        assertNull(runner.current());
    }
}
