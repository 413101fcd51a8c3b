/*
 * Drives registration on the device and checks what the server stored. The first test starts as a
 * guest with two cached scenes and reaches the register form from the scenes home. It passes
 * through a password mismatch and an unknown class number, then registers and expects the account
 * to hold the guest's scene ids, the chosen class and the session's user id. The second test comes
 * from the login screen and leaves the class number empty. Both end on CompleteInfoActivity.
 */
package com.branelia.activity;

import android.app.Activity;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.glorymobi.R;
import com.branelia.manager.VisitorCacheManger;
import com.branelia.network.model.SceneModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** Register with a password and class number; a guest's scenes move to the new account; then the profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        // Starts each test from AppRunner's fresh session, so a sign-in or guest state from an
        // earlier test doesn't carry over.
        AppRunner.freshSession();
    }

    @Test
    public void guestRegistersAndKeepsScenes() {
        // A guest on the main screen (GuaguaMainActivity sets this flag) who has opened scenes 2 and 4.
        UserSession.getInstance().setFlag(true);
        // Scene models that carry only ids 2 and 4; the account is later expected to hold exactly
        // these, in this order, as [2,4].
        ArrayList<SceneModel> seen = new ArrayList<>();
        for (long id : new long[] {2, 4}) {
            SceneModel scene = new SceneModel();
            scene.sceneId = id;
            seen.add(scene);
        }
        // Puts the two scenes in the visitor cache, which registration is expected to carry into
        // the new account.
        VisitorCacheManger.getInstance().setUnloginSceneIds(seen);

        AppRunner runner = new AppRunner(false).launch(ScenesHomeActivity.class);
        // The title bar's right button and then btn_register must lead to RegisterActivity, as
        // asserted below.
        runner.current().findViewById(R.id.titlebar_right_btn).performClick();
        runner.run("click:btn_register");
        assertEquals(RegisterActivity.class, runner.current().getClass());

        // The repeat password differs from the first only in its last character, so the commit is
        // refused; the toast is read with no wait, so the refusal is expected at once.
        runner.run("type:register_phone=13900000300,type:register_pw=abc123,type:register_pw_again=abc124,click:btn_commit");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // Fixes the repeat password and fills in the name, but uses a class number the server
        // doesn't know; the other fields keep what was typed above.
        runner.run("type:register_pw_again=abc123,type:register_name=周明,type:register_classid=000009-0009,click:btn_commit");
        // This refusal comes with the server's answer, so the test waits for the toast before
        // asserting it.
        AccountSteps.waitForToast(runner, "班级号不存在");
        assertEquals("班级号不存在", ShadowToast.getTextOfLatestToast());

        // Only the class number changes; the classid assertion below shows that 000001-0002 is
        // class 2.
        runner.run("type:register_classid=000001-0002,click:btn_commit");
        AccountSteps.waitFor(runner, () -> runner.current() instanceof CompleteInfoActivity);
        // Reads the new account back from the server's state by its phone number.
        JsonObject stored = server.state.find("users", "phone", "13900000300");
        assertEquals("[2,4]", stored.get("sceneids").toString());
        assertEquals("2", stored.get("classid").getAsString());
        assertEquals(CompleteInfoActivity.class, runner.current().getClass());
        // Registration also signs the user in, because the session holds the stored account's id.
        assertEquals(stored.get("userid").getAsLong(), UserSession.getInstance().getUserId());
    }

    @Test
    public void fromLoginScreenGoesOnToProfile() {
        AppRunner runner = new AppRunner(false).launch(LoginActivity.class).click("btn_register");
        // Keeps the form itself, so the wait below can watch it finish after the screen changes.
        Activity register = runner.current();
        // An empty class number registers into the default class.
        runner.run("type:register_phone=13900000301,type:register_pw=123456,type:register_pw_again=123456,"
                + "type:register_name=吴雪,click:btn_commit");
        AccountSteps.waitFor(runner, () -> register.isFinishing());
        // With no class number typed, the account gets class number 000001-0001.
        assertEquals("000001-0001", server.state.find("users", "phone", "13900000301").get("classno").getAsString());
        assertEquals(CompleteInfoActivity.class, runner.current().getClass());
    }
}
