/*
 * Checks scene search from the scenes home. The search screen shows the hot words and refuses an
 * empty search with a toast. A typed keyword or a pressed hot word leads to the result screen. The
 * hot ranking lists each rank number directly before its title.
 */
package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.glorymobi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search from the course home: hot words, results by name, the hot ranking. */
@RunWith(RobolectricTestRunner.class)
public class SearchSceneActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void searchByWordOrHotWordAndSeeTheHotRanking() {
        AppRunner runner = new AppRunner(false).launch(ScenesHomeActivity.class).idle(100);
        runner.click("titlebar_right_btn").idle(100);
        assertEquals(SearchSceneActivity.class, runner.current().getClass());
        // Four hot words are shown when the screen opens.
        assertTrue(runner.texts().containsAll(Arrays.asList("monkey", "birthday", "good morning", "bus")));

        // Committing an empty search keeps this screen and shows the input prompt toast.
        runner.click("search_commit");
        assertEquals(SearchSceneActivity.class, runner.current().getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notify_input_scene_name),
                ShadowToast.getTextOfLatestToast());

        runner.type("search_input", "ZOO").click("search_commit").idle(100);
        assertEquals(SearchResultActivity.class, runner.current().getClass());
        // The keyword reaches the server as typed, in capitals, and the result still lists At the
        // Zoo.
        assertEquals("ZOO", server.lastCall.str("keyword"));
        assertTrue(runner.texts().contains("At the Zoo"));
        assertFalse(runner.texts().contains("Good Morning"));
        runner.back();

        // Pressing a hot word searches with it, so birthday finds A Birthday Party but not At the
        // Zoo.
        runner.press("birthday").idle(100);
        assertTrue(runner.texts().contains("A Birthday Party"));
        assertFalse(runner.texts().contains("At the Zoo"));
        runner.back();

        runner.click("search_hot_btn").idle(100);
        assertEquals(HotSceneListActivity.class, runner.current().getClass());
        // The ranking is requested with sort 2.
        assertEquals("2", server.lastCall.str("sort"));
        List<String> texts = runner.texts();
        // Each rank number comes right before its title in the text order, e.g. the index of 1
        // plus one is the index of A Birthday Party.
        assertEquals(texts.indexOf("1") + 1, texts.indexOf("A Birthday Party"));
        assertEquals(texts.indexOf("2") + 1, texts.indexOf("Good Morning"));
        assertEquals(texts.indexOf("3") + 1, texts.indexOf("At the Zoo"));
    }
}
