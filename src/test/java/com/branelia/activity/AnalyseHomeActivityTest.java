/*
 * Each test starts signed in and opens the class analysis from row 0 of the main list. The first
 * test covers the e-mailed report, the switch from statistics by word to statistics by textbook,
 * and the rankings. That includes a range filter and a rebuild of the ranking screen. The second
 * test adds rows to the server's shared state, which lives for the whole class, so it removes them
 * in a finally block.
 */
package com.branelia.activity;

import android.content.Intent;
import android.widget.AbsListView;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A class's analysis: e-mail a report, reading statistics by word and by textbook, rankings by type and region. */
@RunWith(RobolectricTestRunner.class)
public class AnalyseHomeActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    @Test
    public void mailsReportShowsStatisticsAndRanks() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        // Passing "teacher_statistics" presses that view inside row 0, not the row itself.
        runner.pressRow("listview", 0, "teacher_statistics");
        assertEquals(AnalyseHomeActivity.class, runner.current().getClass());

        runner.view("analyse_home_email").performClick();
        // The mail screen is read from the queue of started intents, not from runner.current().
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("北京市海淀区示范中学三年级1班", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The report's link ends with the id of the class shown, here class 1.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("?classid=1"));

        runner.click("analyse_home_voice");
        assertEquals(AnalyseVoiceActivity.class, runner.current().getClass());
        // Statistics open by word: index letters with their words and counts.
        assertTrue(runner.texts().containsAll(Arrays.asList("A", "apples", "E", "elephant", "4")));
        runner.click("titlebar_right_btn");
        // Option 1 of the title bar's choice switches to statistics by textbook, and the app
        // fetches them with tgetClassProstcsByLevel. Words then show under their units, and
        // "apples" no longer appears.
        StudentPageActivityTest.choose(runner, 1);
        assertEquals("tgetClassProstcsByLevel", server.lastCall.command);
        assertTrue(runner.texts().containsAll(Arrays.asList("Unit 1", "morning", "Unit 2", "elephant")));
        assertFalse(runner.texts().contains("apples"));

        runner.back().click("analyse_home_rank");
        assertEquals(RankActivity.class, runner.current().getClass());
        assertTrue(runner.texts().containsAll(Arrays.asList("李明", "完成4个课件", "连续学习12天", "34.4分")));
        // the short list comes to rest at its end: nothing more to load
        int shown = Collections.frequency(runner.texts(), "李明");
        PullToRefreshListView ranks = (PullToRefreshListView) runner.view("listview");
        // Calling the scroll listener by hand with SCROLL_STATE_IDLE acts as a list coming to
        // rest. If a further page had loaded, 李明 would be counted more times.
        ranks.onScrollStateChanged(ranks.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        runner.idle(0);
        assertEquals(shown, Collections.frequency(runner.texts(), "李明"));
        runner.click("right_btn");
        // Option 4 of the ranking menu sends range "4", with type left at "0".
        StudentPageActivityTest.choose(runner, 4);
        assertEquals("4", server.lastCall.str("range"));
        assertEquals("0", server.lastCall.str("type"));
        assertTrue(runner.texts().containsAll(Arrays.asList("陈静", "赵磊")));
        assertFalse(MainSteps.loading());
        // recreated as a rotation does, the screen swipes among the pages it shows
        runner.recreate().page("viewpager", 1).idle(100);
        // After the rebuild, the ranking text is still present on page 1 of the pager.
        assertTrue(runner.texts().contains("完成4个课件"));
    }

    @Test
    public void aFullGroupOfWordsLoadsTheRestByItsKey() {
        java.util.List<com.google.gson.JsonObject> added = new java.util.ArrayList<>();
        // These are 13 words that start with "a", each with one red mark for student 102 in class
        // 1, so they all fall into the "a" group.
        for (String word : "able ant arm art ask aunt away axe acorn actor adult again alarm".split(" ")) {
            com.google.gson.JsonObject row = new com.google.gson.JsonObject();
            row.addProperty("userid", 102);
            row.addProperty("classid", "1");
            row.addProperty("word", word);
            row.addProperty("redcount", 1);
            row.addProperty("yellowcount", 0);
            server.state.list("prostats").add(row);
            added.add(row);
        }
        try {
            AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
            runner.pressRow("listview", 0, "teacher_statistics");
            runner.click("analyse_home_voice");
            // "axe" is one of the added words, but it is not on the first page shown.
            assertFalse(runner.texts().contains("axe"));
            ((android.widget.ListView) runner.view("listview")).setSelection(5);
            runner.idle(0);
            runner.press("More");
            // The request for more names the group's key "a" and asks for page 2.
            assertEquals("a", server.lastCall.str("wordkey"));
            assertEquals("2", server.lastCall.str("nowpage"));
            // Once loaded, the rest of the "a" group shows with the next group's "birthday" after
            // it, and the "More" row is gone.
            assertTrue(runner.texts().containsAll(Arrays.asList("away", "axe", "birthday")));
            assertFalse(runner.texts().contains("More"));
        } finally {
            // Removes the added rows even when an assertion fails, so later tests in the class see
            // the server as it was.
            for (com.google.gson.JsonObject row : added) server.state.list("prostats").remove(row);
        }
    }
}
