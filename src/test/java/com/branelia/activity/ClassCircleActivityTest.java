/*
 * Each test starts signed in. openChat goes from the main list's student names to the class chat.
 * The first test sends typed text with a face, then opens the announcement list and one
 * announcement's details. The second test opens the chat once so its messages are stored on the
 * phone. It then points the app's network at another address and checks that the chat still shows
 * those stored messages. The server address is restored in a finally block.
 */
package com.branelia.activity;

import android.widget.TextView;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.db.MessageDbManager;
import com.branelia.network.NetworkInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The class chat from the student list: announcement banner and list, messages kept on the phone, text and faces sent. */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    static AppRunner openChat() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.pressRow("listview", 0, "teacher_names");
        runner.click("title_message_layout");
        assertEquals(ClassCircleActivity.class, runner.current().getClass());
        return runner;
    }

    @Test
    public void readsAnnouncementsAndSendsTextWithAFace() {
        AppRunner runner = openChat();
        assertTrue(runner.texts().containsAll(Arrays.asList("Class chat", "(三年级1班)", "英语角活动", "谢谢老师！")));

        // The typed text starts with a space. The face picked at position 12 is sent as the tag
        // "[赞]" in front of that text.
        runner.type("inp_send", " please read aloud").click("btn_face");
        android.widget.GridView faces = (android.widget.GridView) runner.view("face_keyboard_view_page_item_gridview");
        faces.performItemClick(faces.getChildAt(12), 12, 12);
        runner.click("btn_send");
        AccountSteps.waitFor(runner, () -> runner.texts().contains("[赞] please read aloud"));
        // The sent content is the last message in the server's list.
        com.google.gson.JsonArray messages = server.state.list("messages");
        assertEquals("[赞] please read aloud",
                messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString());
        // The input box is emptied once the message is sent.
        assertEquals("", ((TextView) runner.view("inp_send")).getText().toString());

        runner.click("announcement_layout");
        assertEquals(AnnouncementActivity.class, runner.current().getClass());
        assertTrue(runner.texts().containsAll(Arrays.asList("英语角活动", "2015-03-09 12:00", "本周作业")));
        // Row 1 of the announcement list is "本周作业".
        runner.pressRow("listview", 1, null);
        assertEquals(AnnouncementDetailActivity.class, runner.current().getClass());
        assertTrue(runner.texts().containsAll(Arrays.asList("本周作业", "2015-03-05",
                "请大家本周完成 Good Morning 和 At the Zoo 两个场景，注意跟读时的语调。")));
    }

    @Test
    public void messagesKeptOnThePhoneShowWhenTheServerCannotBeReached() {
        // Opening the chat and leaving it stores the messages it received in the phone's database.
        openChat().back();
        MessageDbManager kept = new MessageDbManager(RuntimeEnvironment.getApplication());
        // The database holds as many messages as the server has for class 1, within the query's
        // limit of 20.
        assertEquals(server.state.where("messages", "classid", "1").size(), kept.queryMessage(null, 20).size());
        kept.closeDB();

        // Setting the property and initialising again sends the app's requests to an address where
        // this test's server is not listening.
        System.setProperty("glorymobi.server", "127.0.0.1:9");
        NetworkInitializer.init(RuntimeEnvironment.getApplication());
        try {
            AppRunner runner = new AppRunner(false).launch(ClassCircleActivity.class);
            AccountSteps.waitFor(runner, () -> runner.texts().contains("谢谢老师！"));
            assertTrue(runner.texts().contains("谢谢老师！"));
        } finally {
            // Restored in finally, since the server and its address are shared by the rest of the
            // class.
            System.setProperty("glorymobi.server", server.address());
            NetworkInitializer.init(RuntimeEnvironment.getApplication());
        }
    }
}
