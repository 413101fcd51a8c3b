/*
 * Drives the favourites flow through AppRunner and checks each step both on screen and in the
 * server's state. A scene is collected from a grade's scene list, the favourites screen is opened
 * from the main screen, and a note dialog is confirmed twice, first unchanged and then with text.
 * Finally a different scene is uncollected after a confirmation prompt.
 */
package com.branelia.activity;

import android.widget.TextView;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.glorymobi.R;
import com.branelia.widget.NoteEditDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.branelia.activity.SceneSteps.clickInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Collect a scene, see it in the favourites, write a note on it, uncollect another. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CollectedSceneActivityTest extends WithStandInServer {

    /**
     * Each test signs in through SceneSteps first; the collection rows checked below belong to
     * userid 1.
     */
    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void collectNoteAndUncollect() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class).idle(100);
        runner.click("gotoSceneList").idle(100);
        runner.press("一年级").idle(100);
        clickInRow(runner, "Good Morning", R.id.scene_iscollect);
        // The collect click must create a collections row for scene 1 owned by userid 1; rows of
        // other users for the same scene are filtered out.
        assertNotNull(server.state.where("collections", "sceneid", 1).stream()
                .filter(c -> c.get("userid").getAsLong() == 1).findFirst().orElse(null));
        // Two backs leave the scene list and the grade page, returning to the main screen where
        // the favourites entry is.
        runner.back().back();

        runner.press("收藏夹").idle(100);
        assertEquals(CollectedSceneActivity.class, runner.current().getClass());
        // "At the Zoo" and "A Birthday Party" are listed without being collected here, so they
        // come from the server's starting data.
        assertTrue(runner.texts().containsAll(Arrays.asList("My favourites", "Good Morning", "At the Zoo", "A Birthday Party")));

        clickInRow(runner, "Good Morning", R.id.scene_note);
        NoteEditDialog note = SceneSteps.dialog(NoteEditDialog.class);
        // When the note is confirmed unchanged, the last server command is the list fetch
        // tgetCollectionList.
        note.findViewById(R.id.notify_confirm_btn).performClick();
        runner.idle(100);
        assertFalse(note.isShowing());
        assertEquals("tgetCollectionList", server.lastCall.command);

        clickInRow(runner, "Good Morning", R.id.scene_note);
        note = SceneSteps.dialog(NoteEditDialog.class);
        ((TextView) note.findViewById(R.id.notify_edittext)).setText("二班下周用");
        note.findViewById(R.id.notify_confirm_btn).performClick();
        runner.idle(100);
        assertFalse(note.isShowing());
        // get(0) assumes scene 1 has a single collections row, the one created by the collect
        // click above.
        assertEquals("二班下周用", server.state.where("collections", "sceneid", 1).get(0).get("remarks").getAsString());

        // Clicking the collect icon on a row that is already collected asks for confirmation
        // instead of removing it at once.
        clickInRow(runner, "At the Zoo", R.id.scene_iscollect);
        assertTrue(runner.texts().contains("是否取消收藏？"));
        runner.click("notify_right_btn").idle(100);
        assertFalse(runner.texts().contains("At the Zoo"));
        assertTrue(server.state.where("collections", "sceneid", 2).isEmpty());
    }
}
