/*
 * Opens the first student of class 1 from the main screen and checks that student's page. The
 * first test checks the default record list and the word statistics, opens a record's lessons and
 * switches the filter with choose. choose clicks an item in the list of the latest popup. The
 * second test adds eight homework scenes for class 1 so the records run past the first page. It
 * then scrolls to the end, reports the scroll as ended and expects the last added scene. The added
 * scenes and homework entries are removed in finally.
 */
package com.branelia.activity;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.glorymobi.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // The popup shown last, here the one the title bar's right button opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(R.id.listview);
        // getChildAt needs the item to be laid out in the popup's list; position serves as both
        // the position and the id.
        items.performItemClick(items.getChildAt(position), position, position);
        // Lets the chosen filter's request and answer finish.
        runner.idle(0);
    }

    @Test
    public void showsRecordsFilteredAndWordStatistics() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.pressRow("listview", 0, "teacher_names");
        // Opens the first student in the class grid.
        runner.pressRow("students_gridview", 0, null);
        assertEquals(StudentPageActivity.class, runner.current().getClass());
        assertTrue(runner.texts().containsAll(Arrays.asList("李明", "(三年级1班)", "At the Zoo", "1/2",
                "Good Morning", "Shopping for Fruit", "birthday", "monkey")));
        // A Birthday Party isn't in the default list.
        assertFalse(runner.texts().contains("A Birthday Party"));

        // Opening a record's scene shows its lessons with their scores.
        runner.pressRow("listview", 0, "scene_record_scene_layout");
        assertTrue(runner.texts().containsAll(Arrays.asList("Look at the Monkey", "7.8")));

        runner.click("titlebar_right_btn");
        // Item 1 of the filter sends type 1 and swaps the list: A Birthday Party comes in and At
        // the Zoo goes out.
        choose(runner, 1);
        assertEquals("1", server.lastCall.str("type"));
        assertTrue(runner.texts().contains("A Birthday Party"));
        assertFalse(runner.texts().contains("At the Zoo"));
        runner.click("titlebar_right_btn");
        // Item 2 shows both scenes.
        choose(runner, 2);
        assertTrue(runner.texts().containsAll(Arrays.asList("A Birthday Party", "At the Zoo")));
        assertFalse(MainSteps.loading());
    }

    @Test
    public void recordsPastTheFirstPageOfTenLoadAtTheEnd() {
        List<JsonObject> added = new ArrayList<>();
        // Eight copies of scene 1 with ids 201 to 208, each assigned to class 1 as homework.
        for (int i = 1; i <= 8; i++) {
            JsonObject scene = server.state.find("scenes", "sceneid", 1).deepCopy();
            scene.addProperty("sceneid", 200 + i);
            scene.addProperty("title", "Extra " + i);
            JsonObject homework = new JsonObject();
            homework.addProperty("classid", "1");
            homework.addProperty("sceneid", 200 + i);
            homework.addProperty("addtime", "20150310080000");
            server.state.list("scenes").add(scene);
            server.state.list("classscenes").add(homework);
            added.add(scene);
            // Keeps both the scene and its homework entry for the cleanup.
            added.add(homework);
        }
        try {
            AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
            runner.pressRow("listview", 0, "teacher_names");
            runner.pressRow("students_gridview", 0, null);
            // Scrolls to row 9 of the first page before the scroll is reported as ended.
            runner.run("scroll:listview=9");
            // the list comes to rest at its end
            PullToRefreshListView records = (PullToRefreshListView) runner.view("listview");
            // Passes the idle state to the wrapper's listener directly, because the scroll call
            // doesn't report it.
            records.onScrollStateChanged(records.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // After the next page arrives, row 10 can be reached and the last copy, Extra 8,
            // shows.
            runner.run("wait:100,scroll:listview=10");
            assertTrue(runner.texts().contains("Extra 8"));
        } finally {
            // Each object sits in only one list, so removing it from both leaves the other list
            // unchanged.
            for (JsonObject o : added) {
                server.state.list("scenes").remove(o);
                server.state.list("classscenes").remove(o);
            }
        }
    }
}
