/*
 * Checks a category screen's paging against the server. The test adds 22 copies of scene 1 to sort
 * 5 and opens that category from the scenes home. It expects 20 rows on the first page, 23 after
 * the list is scrolled to its end and page 2 is requested, and 20 again when the finished switch
 * reloads page 1. scrollToEnd does the scrolling and reports the scroll as ended. The copies are
 * removed in finally.
 */
package com.branelia.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The scenes of a category, page by page, and the finished switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SceneCategoryInfoActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void categoryListsItsScenesPageByPage() {
        // Keeps the added scenes so that the finally block removes exactly these.
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            // Each copy gets a new id from 100 to 121 and sortids [5]; the count of 23 below means
            // one seeded scene is also in that sort.
            JsonObject scene = server.state.find("scenes", "sceneid", 1).deepCopy();
            scene.addProperty("sceneid", 100 + i);
            scene.addProperty("title", "Extra " + i);
            JsonArray sortids = new JsonArray();
            sortids.add(5);
            scene.add("sortids", sortids);
            server.state.list("scenes").add(scene);
            added.add(scene);
        }
        try {
            AppRunner runner = new AppRunner(false).launch(ScenesHomeActivity.class).idle(100);
            // Pressing this entry must not open a category, so the screen stays on the scenes
            // home.
            runner.press("即将上线");
            assertEquals(ScenesHomeActivity.class, runner.current().getClass());

            runner.press("动物世界").idle(100);
            assertEquals(SceneCategoryInfoActivity.class, runner.current().getClass());
            assertTrue(runner.texts().containsAll(Arrays.asList("动物世界", "At the Zoo", "Extra 0")));
            SceneCategoryInfoActivity screen = (SceneCategoryInfoActivity) runner.current();
            // The first page holds 20 of the category's 23 scenes.
            assertEquals(20, screen.adapter.getCount());
            // The request for the category carried sortid 5, the sort the copies were put in.
            assertEquals("5", server.lastCall.str("sortid"));

            scrollToEnd(runner);
            // Reaching the end requests page 2, which adds the last 3 rows, so 20 + 3 = 23.
            assertEquals("2", server.lastCall.str("nowpage"));
            assertEquals(23, screen.adapter.getCount());

            // The finished switch reloads from page 1, so the list drops back to the first 20
            // rows.
            runner.click("sceneInfo_status").idle(100);
            assertEquals("1", server.lastCall.str("nowpage"));
            assertEquals(20, screen.adapter.getCount());
        } finally {
            // Removes the copies through the array's list view, so they leave the stored array.
            server.state.list("scenes").getAsJsonArray().asList().removeAll(added);
        }
    }

    /** Flings the list to its last row, as a user does to see more. */
    static void scrollToEnd(AppRunner runner) {
        // The pull-to-refresh wrapper holds the ListView that actually scrolls.
        PullToRefreshListView list = (PullToRefreshListView) runner.view("listview");
        ListView rows = list.getRefreshableView();
        while (rows.getLastVisiblePosition() < rows.getCount() - 1) rows.scrollListBy(rows.getHeight());
        // Scrolling by hand doesn't report the scroll as ended, so the idle state is passed to the
        // wrapper's listener directly; the page request asserted afterwards depends on this
        // report.
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Gives the page request and its answer time to finish.
        runner.idle(100);
    }
}
