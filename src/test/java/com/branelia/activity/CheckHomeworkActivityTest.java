/*
 * Each test starts signed in. The first test opens homework checking from row 0 of the main list
 * and follows one homework down to a single student's records. It then returns to the homework
 * list and removes a homework after confirming, checking both the list and the server's rows. The
 * second test clears the session's class and opens each of three class screens.
 */
package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.network.model.ClassModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Checking a class's homework: completion per student, one student's records, removing a homework. */
@RunWith(RobolectricTestRunner.class)
public class CheckHomeworkActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    @Test
    public void checksHomeworkDownToAStudentAndRemovesIt() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.pressRow("listview", 0, "teacher_check");
        assertEquals(CheckHomeworkActivity.class, runner.current().getClass());
        assertTrue(runner.texts().containsAll(Arrays.asList("(三年级1班)", "Shopping for Fruit",
                "布置时间：2015.03.07", "完成0人", "未完成3人", "At the Zoo", "完成1人")));

        // A null view name presses the row itself.
        runner.pressRow("listview", 0, null);
        assertEquals(CheckSceneActivity.class, runner.current().getClass());
        assertTrue(runner.texts().containsAll(Arrays.asList("布置作业时间：2015.03.07", "李明", "0/3", "张华", "1/3")));
        // Row 1 is 张华, who has done 1 of 3.
        runner.pressRow("listview", 1, null);
        assertEquals(CheckStudentSceneActivity.class, runner.current().getClass());
        assertTrue(runner.texts().containsAll(Arrays.asList("张华", "Apples and Pears", "8.0")));

        // Two steps back lead to the homework list.
        runner.back().back();
        // The cancel button in row 0 asks for confirmation before anything is removed.
        runner.pressRow("listview", 0, "item_check_homework_cancel_btn");
        runner.press("确认");
        assertEquals("移出成功", ShadowToast.getTextOfLatestToast());
        // The removed homework stays in the list, marked "Removed".
        assertTrue(runner.texts().contains("Removed"));
        // The server no longer holds class 1's homework with sceneid 3.
        assertTrue(server.state.where("classscenes", "classid", "1").stream()
                .noneMatch(homework -> homework.get("sceneid").getAsInt() == 3));
        // Pressing the removed row keeps the homework list open instead of opening its details.
        runner.pressRow("listview", 0, null);
        assertEquals(CheckHomeworkActivity.class, runner.current().getClass());
    }

    @Test
    public void classScreensNeedAClassInTheSession() {
        // The cast picks the setClassModel overload that takes a ClassModel.
        UserSession.getInstance().setClassModel((ClassModel) null);
        for (Class<? extends android.app.Activity> screen : Arrays.asList(
                CheckHomeworkActivity.class, AnalyseHomeActivity.class, RankActivity.class)) {
            AppRunner runner = new AppRunner(false).launch(screen);
            assertEquals("班级信息错误", ShadowToast.getTextOfLatestToast());
            // After the toast no screen is left open.
            assertNull(runner.current());
        }
    }
}
