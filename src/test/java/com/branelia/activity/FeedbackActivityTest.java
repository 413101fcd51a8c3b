/*
 * Opens feedback from the main screen's menu and checks that the list shows earlier comments with
 * their replies. An empty submission must raise a toast. A typed suggestion must be stored in
 * server.state as user "1"'s newest feedback and be shown as row 0. The image button opens
 * WebPageActivity on the feedback URL.
 */
package com.branelia.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.glorymobi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the menu: the list with replies, a new suggestion, the feedback web page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    @Test
    public void listsSubmitsAndOpensTheWebPage() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.press("意见反馈");
        assertTrue(runner.texts().containsAll(Arrays.asList("Feedback", "班级统计能否导出？",
                "希望能按年级筛选课程。", "谢谢建议，已在课程列表中加入年级筛选。")));

        runner.click("btn_commit");
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        runner.type("feedback_edittext", "请增加听写练习").click("btn_commit");
        // userid is matched as the string "1" here, and the new entry is expected to be the last
        // row for that user.
        java.util.List<com.google.gson.JsonObject> mine = server.state.where("feedbacks", "userid", "1");
        assertEquals("请增加听写练习", mine.get(mine.size() - 1).get("comment").getAsString());
        // The new comment appears as row 0, so the list shows the newest feedback at the top.
        TextView first = (TextView) runner.row("listview", 0).findViewById(R.id.feedback_item_comment);
        assertEquals("请增加听写练习", first.getText().toString());

        runner.click("imageBtn");
        assertEquals(WebPageActivity.class, runner.current().getClass());
        assertEquals("http://feedback.example/v/71", shadowOf((WebView) runner.view("webView")).getLastLoadedUrl());
    }
}
