/*
 * Checks the level tabs of the scene list and that the last chosen level is kept. pageTexts reads
 * each level's page by keeping only the screen texts found inside that page's view, because the
 * pager holds the views of neighbouring pages too. The first test checks newest-first order on the
 * first level and switches to the third tab. It then leaves through the back button and
 * relaunches, expecting page 2 from the stored scene_level. The second test swipes a recreated
 * screen to page 2.
 */
package com.branelia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Scenes by level, newest first, one tab a level; the last tab is kept. */
@RunWith(RobolectricTestRunner.class)
public class SceneListActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void levelTabsListTheirScenesAndTheLastTabIsKept() {
        AppRunner runner = new AppRunner(false).launch(SceneListActivity.class).idle(100);
        List<String> page = pageTexts(runner, 0);
        // At the Zoo is the newer scene, so it comes before Good Morning.
        assertTrue(page.indexOf("At the Zoo") < page.indexOf("Good Morning"));
        assertFalse(page.contains("Shopping for Fruit"));

        // Tab ids count from 1 and pager positions from 0, so the third tab is position 2.
        runner.click("scenelist_tabitem3").idle(100);
        assertEquals(2, ((ViewPager) runner.view("viewpager")).getCurrentItem());
        page = pageTexts(runner, 2);
        assertTrue(page.contains("At the Doctor's") && page.contains("Asking the Way"));
        assertFalse(page.contains("Good Morning"));

        runner.click("titlebar_left_btn");
        // Leaving the screen stored the current position, 2, under scene_level.
        assertEquals(2, SharedPreferencesUtils.getInt("scene_level", 0));
        runner = new AppRunner(false).launch(SceneListActivity.class).idle(100);
        // A new screen opens on the stored level.
        assertEquals(2, ((ViewPager) runner.view("viewpager")).getCurrentItem());
        runner.click("titlebar_right_btn");
        assertEquals(SearchSceneActivity.class, runner.current().getClass());
    }

    @Test
    public void aRecreatedScreenShowsTheLevelItIsSwipedTo() {
        AppRunner runner = new AppRunner(false).launch(SceneListActivity.class).idle(100);
        // The swipe happens on the recreated screen, and pageTexts then reads that screen's
        // pagerAdapter.
        runner.recreate().page("viewpager", 2).idle(100);
        assertTrue(pageTexts(runner, 2).contains("At the Doctor's"));
    }

    /** The texts on one level's page. */
    static List<String> pageTexts(AppRunner runner, int position) {
        SceneListActivity screen = (SceneListActivity) runner.current();
        // The view of the fragment at that position; only texts found inside it are kept.
        View page = screen.pagerAdapter.getItem(position).getView();
        List<String> texts = new java.util.ArrayList<>();
        for (String text : runner.texts()) {
            // Keeps the order of runner.texts() and drops the texts that find can't locate in this
            // page.
            if (AppRunner.find(page, text) != null) texts.add(text);
        }
        return texts;
    }
}
