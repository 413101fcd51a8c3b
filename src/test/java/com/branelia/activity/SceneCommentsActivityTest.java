/*
 * Opens a scene's comments from the scene's row in a category and checks the two seeded comments
 * and their order. An empty send is refused with a toast and stores nothing. A typed comment is
 * shown above the older ones with a just-now time label, the input is cleared, and the server
 * keeps the comment as the scene's last entry.
 */
package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.glorymobi.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Read a scene's comments from its row and post one. */
@RunWith(RobolectricTestRunner.class)
public class SceneCommentsActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void readAndPostComments() {
        AppRunner runner = new AppRunner(false).launch(ScenesHomeActivity.class).idle(100);
        runner.press("一年级").idle(100);
        // clickInRow finds the row by its title and clicks the comment control inside that row.
        SceneSteps.clickInRow(runner, "Good Morning", R.id.scene_iscommment).idle(100);
        assertEquals(SceneCommentsActivity.class, runner.current().getClass());
        List<String> texts = runner.texts();
        assertTrue(texts.containsAll(Arrays.asList("Good Morning", "王老师", "2015-03-07 08:10", "大家跟读的时候注意语调。",
                "李明", "这个场景很有意思！")));
        // The first seeded comment's author is listed before the second's.
        assertTrue(texts.indexOf("王老师") < texts.indexOf("李明"));

        runner.click("btn_send");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        // The empty send showed only a toast, and scene 1 still has its 2 seeded comments.
        assertEquals(2, server.state.where("scenecomments", "sceneid", 1).size());

        runner.type("inp_send", "Read it twice, then record.").click("btn_send").idle(100);
        texts = runner.texts();
        // The new comment appears above the older seeded one.
        assertTrue(texts.indexOf("Read it twice, then record.") < texts.indexOf("大家跟读的时候注意语调。"));
        assertTrue(texts.contains("刚刚"));
        // The input field is emptied after a successful send.
        assertEquals("", ((android.widget.EditText) runner.view("inp_send")).getText().toString());
        List<JsonObject> stored = server.state.where("scenecomments", "sceneid", 1);
        // The last entry in the stored list is the new comment.
        assertEquals("Read it twice, then record.", stored.get(stored.size() - 1).get("commentcontent").getAsString());
    }
}
