/*
 * Checks the scenes home when it is reached in two ways from the main screen. Through
 * gotoSceneList it shows the banner and the grade groups with no class in the session. It opens
 * scene 1 from its banner, switches to the test courses and back, and returns to the main screen.
 * From a class's homework button it refuses a class with no students. For class 2 it shows the
 * homework title with the class name and passes classid 2 on when a category is opened.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.glorymobi.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The course home from the main screen: banner, category groups, test courses, homework title. */
@RunWith(RobolectricTestRunner.class)
public class ScenesHomeActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void courseHomeShowsBannerAndGroupsAndSwitchesToTestCourses() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class).idle(100);
        runner.click("gotoSceneList").idle(100);
        assertEquals(ScenesHomeActivity.class, runner.current().getClass());
        List<String> texts = runner.texts();
        assertTrue(texts.containsAll(Arrays.asList("Scenes", "Good Morning", "按年级", "一年级", "二年级")));
        // The literal text banner must not be among the screen texts.
        assertFalse(texts.contains("banner"));
        // Entering this way sets no class in the session.
        assertNull(UserSession.getInstance().getClassModel());

        ((View) runner.find("Good Morning").getParent()).findViewById(R.id.scene_banner).performClick();
        // The banner in Good Morning's row opened SceneInfoActivity, and its request carried
        // sceneid 1.
        runner.idle(100);
        assertEquals(SceneInfoActivity.class, runner.current().getClass());
        assertEquals("1", server.lastCall.str("sceneid"));
        runner.back();

        // The checked-status control switches to the test courses, so the grade groups and Good
        // Morning leave the screen.
        runner.click("scenelist_status_checked").idle(100);
        assertTrue(runner.texts().containsAll(Arrays.asList("At the Doctor's", "测试课程", "测试场景")));
        assertFalse(runner.texts().contains("按年级"));
        assertFalse(runner.texts().contains("Good Morning"));
        // A second click switches back to the grade groups.
        runner.click("scenelist_status_checked").idle(100);
        assertTrue(runner.texts().contains("按年级"));

        runner.click("titlebar_left_btn");
        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void homeworkFromAClassShowsItsNameAndAClassWithoutStudentsIsRefused() {
        // A copy of class 1 with id 99 and name 9, which the main screen lists with 0 students;
        // the finally block removes it.
        JsonObject empty = server.state.find("classes", "classid", "1").deepCopy();
        empty.addProperty("classid", "99");
        empty.addProperty("classname", "9");
        server.state.list("classes").add(empty);
        try {
            AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class).idle(100);
            // The class with no students is refused: the app stays on the main screen and shows
            // the no-student toast.
            SceneSteps.clickInRow(runner, "三年级9班　共0名学生", R.id.teacher_homework);
            assertEquals(GuaguaMainActivity.class, runner.current().getClass());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notify_have_no_student),
                    ShadowToast.getTextOfLatestToast());

            // Class 2, with 3 students, opens the scenes home in homework mode.
            SceneSteps.clickInRow(runner, "三年级2班　共3名学生", R.id.teacher_homework).idle(100);
            assertEquals(ScenesHomeActivity.class, runner.current().getClass());
            assertTrue(runner.texts().containsAll(Arrays.asList("Assign homework", "(三年级2班)")));
            runner.press("一年级").idle(100);
            assertEquals(SceneCategoryInfoActivity.class, runner.current().getClass());
            // Opening a category from homework sends the class's id.
            assertEquals("2", server.lastCall.str("classid"));
        } finally {
            server.state.list("classes").remove(empty);
        }
    }
}
