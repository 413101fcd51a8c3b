package com.branelia.activity;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.glorymobi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One student's page: scene records with the homework/own/all filter, and the voice statistics. */
@RunWith(RobolectricTestRunner.class)
public class StudentPageActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    /** Picks an item of the dropdown shown last (filters of the student page, the analysis and the ranks). */
    static void choose(AppRunner runner, int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(R.id.listview);
        items.performItemClick(items.getChildAt(position), position, position);
        runner.idle(0);
    }

    @Test
    public void showsRecordsFilteredAndWordStatistics() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.pressRow("listview", 0, "teacher_names");
        runner.pressRow("students_gridview", 0, null);
        assertEquals(StudentPageActivity.class, runner.current().getClass());
        assertTrue(runner.texts().containsAll(Arrays.asList("李明", "(三年级1班)", "At the Zoo", "1/2",
                "Good Morning", "Shopping for Fruit", "birthday", "monkey")));
        assertFalse(runner.texts().contains("A Birthday Party"));

        runner.pressRow("listview", 0, "scene_record_scene_layout");
        assertTrue(runner.texts().containsAll(Arrays.asList("Look at the Monkey", "7.8")));

        runner.click("titlebar_right_btn");
        choose(runner, 1);
        assertEquals("1", server.lastCall.str("type"));
        assertTrue(runner.texts().contains("A Birthday Party"));
        assertFalse(runner.texts().contains("At the Zoo"));
        runner.click("titlebar_right_btn");
        choose(runner, 2);
        assertTrue(runner.texts().containsAll(Arrays.asList("A Birthday Party", "At the Zoo")));
        assertFalse(MainSteps.loading());
    }
}
