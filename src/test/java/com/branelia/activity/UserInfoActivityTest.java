/*
 * Checks the profile screen. Edits made from the main menu are validated, uploaded and stored by
 * the server, then shown on the main screen. The class number is sent only when the keyboard
 * closes, which is imitated by laying the scroll view out at 300 and then 600 pixels high. A last
 * test picks the other gender and then back again, and expects the stored value to be saved
 * unchanged.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit the own profile from the menu (avatar from the album, name, gender, sign, qq); the class number. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        AppRunner.freshSession();
        AccountSteps.signIn(server, 1);
    }

    @Test
    public void editProfileFromMenu() throws Exception {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.press("个人资料");
        assertEquals(UserInfoActivity.class, runner.current().getClass());

        runner.click("user_avatar");
        // The returned bytes are kept so the photo the server ends up storing can be compared with
        // them byte for byte.
        byte[] photo = AccountSteps.answerPhoto(runner, 1);
        runner.click("input_gender");
        // Item 0 of the gender dialog is stored as 男, as the later assertion on sex shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        runner.run("type:input_name=王芳,type:input_sign=Read aloud daily,type:input_qq=10086,"
                + "type:input_email=wang@,click:btn_upload");
        // An address with nothing after the @ is refused with this toast; the upload goes through
        // only after the next step types a full address.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());

        runner.run("type:input_email=wang@school.example,click:btn_upload");
        AccountSteps.waitFor(runner, () -> runner.current() instanceof GuaguaMainActivity);
        JsonObject stored = server.state.find("users", "userid", 1);
        assertEquals("王芳", stored.get("name").getAsString());
        assertEquals("男", stored.get("sex").getAsString());
        assertEquals("Read aloud daily", stored.get("sign").getAsString());
        assertEquals("10086", stored.get("qq").getAsString());
        assertArrayEquals(photo, AccountSteps.download(stored.get("photo").getAsString()));
        assertEquals(stored.get("photo").getAsString(), UserSession.getInstance().getUser().photo);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(runner.texts().contains("王芳"));
    }

    @Test
    public void classNumberIsSentWhenTheKeyboardCloses() {
        AppRunner runner = new AppRunner(false).launch(UserInfoActivity.class);
        View scroll = runner.view("scrollview_layout");
        // The keyboard opens (the form shrinks), a number is typed, the keyboard closes (it grows back).
        scroll.layout(0, 0, 480, 300);
        runner.run("type:input_classno=0001");
        scroll.layout(0, 0, 480, 600);
        runner.idle(0);
        // A bare number such as 0001 is rejected with this toast, and the stored classid stays
        // empty.
        assertEquals("请输入正确的班级号", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.state.find("users", "userid", 1).get("classid").getAsString());

        scroll.layout(0, 0, 480, 300);
        // A number in this form is accepted: the server then records class 2 for user 1, and the
        // session takes the same id.
        runner.run("type:input_classno=000001-0002");
        scroll.layout(0, 0, 480, 600);
        AccountSteps.waitFor(runner, () -> "2".equals(UserSession.getInstance().getUser().classId));
        assertEquals("2", server.state.find("users", "userid", 1).get("classid").getAsString());
    }

    @Test
    public void genderPickedBackToTheStoredOneIsSaved() {
        String stored = server.state.find("users", "userid", 1).get("sex").getAsString();
        AppRunner runner = new AppRunner(false).launch(UserInfoActivity.class);
        runner.click("input_gender");
        // The first pick is the item that differs from the stored sex and the second returns to
        // it, so the save must still send the value even though it ends equal to where it started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem("男".equals(stored) ? 1 : 0);
        runner.click("input_gender");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem("男".equals(stored) ? 0 : 1);
        runner.click("btn_upload");
        AccountSteps.waitForToast(runner, "设置成功");
        assertEquals(stored, server.state.find("users", "userid", 1).get("sex").getAsString());
    }
}
