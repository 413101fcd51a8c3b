/*
 * Drives a signed-in teacher from the main screen through homework checking into one study record,
 * then checks praise, comments and a restart of the comment page against both the screen and the
 * server's stored rows. Praise is pressed twice because the second press must be refused with a
 * toast and leave the stored count at 3. The comment step first sends an empty box to get the
 * validation toast, then a real comment, which must appear on screen, be stored under lessonlogid
 * 1 and leave the input empty.
 */
package com.branelia.activity;

import android.app.Activity;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A student's record, reached by checking homework: praise it once, read and post comments. */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordCommentActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    @Test
    public void praisesOnceAndComments() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.pressRow("listview", 0, "teacher_check");
        runner.pressRow("listview", 2, null);
        runner.pressRow("listview", 0, null);
        // The record is listed with a praise count of 2, so the first praise below must raise both
        // the screen and the stored zannum to 3.
        assertTrue(runner.texts().containsAll(Arrays.asList("李明", "Hello, Miss Li", "2")));

        runner.pressRow("listview", 0, "btn_zan");
        assertEquals(3, server.state.find("studyrecords", "studyrecordid", 1).get("zannum").getAsInt());
        assertTrue(runner.texts().contains("3"));
        runner.pressRow("listview", 0, "btn_zan");
        assertEquals("Already praised", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.state.find("studyrecords", "studyrecordid", 1).get("zannum").getAsInt());

        runner.pressRow("listview", 0, "btn_commit");
        assertEquals(StudyRecordCommentActivity.class, runner.current().getClass());
        assertTrue(runner.texts().containsAll(Arrays.asList("Hello, Miss Li", "王老师", "读得很清楚，继续保持！")));
        runner.click("btn_send");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        runner.type("inp_send", "Say it once more, slowly.").click("btn_send");
        assertTrue(runner.texts().containsAll(Arrays.asList("刚刚", "Say it once more, slowly.")));
        assertTrue(server.state.where("critics", "lessonlogid", "1").stream()
                .anyMatch(c -> c.get("commentcontent").getAsString().equals("Say it once more, slowly.")));
        assertEquals("", ((android.widget.TextView) runner.view("inp_send")).getText().toString());

        // The page comes back after the system ended the app in the background, with its intent alone.
        StudyRecordCommentActivity.currentRecord = null;
        // Because the static record was cleared just before, the rebuilt page can only find its
        // record through the extras of the intent it was first started with.
        Activity again = Robolectric.buildActivity(StudyRecordCommentActivity.class, runner.current().getIntent()).setup().get();
        assertNotNull(AppRunner.find(again.getWindow().getDecorView(), "Hello, Miss Li"));
    }
}
