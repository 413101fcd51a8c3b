/*
 * Checks the student list of the main screen's second class and removing a student. A long press
 * on the first student asks for confirmation. Confirming takes the student off the list, empties
 * user 104's classid on the server and leaves no loading indicator.
 */
package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The students of a class from the main screen; a long press removes one after confirming. */
@RunWith(RobolectricTestRunner.class)
public class StudentListActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    @Test
    public void listsTheClassAndRemovesAStudent() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        // Presses teacher_names in the second row of the class list, the one for class 2.
        runner.pressRow("listview", 1, "teacher_names");
        assertEquals(StudentListActivity.class, runner.current().getClass());
        // The grid shows the student with a finished-lesson count and a score.
        assertTrue(runner.texts().containsAll(Arrays.asList("Students", "三年级2班", "陈静", "Finished 3 lessons", "7.4")));

        runner.row("students_gridview", 0).performLongClick();
        // Lets the confirm dialog show before its text is read.
        runner.idle(0);
        assertTrue(runner.texts().contains("是否移出该学生"));
        runner.press("确认");
        assertFalse(runner.texts().contains("陈静"));
        // The removed student is user 104, whose stored classid is now empty.
        assertEquals("", server.state.find("users", "userid", 104).get("classid").getAsString());
        assertFalse(MainSteps.loading());
    }
}
