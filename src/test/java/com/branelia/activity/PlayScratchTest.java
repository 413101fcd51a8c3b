package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.glorymobi.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.branelia.activity.LessonPlayActivityTest.*;

@RunWith(RobolectricTestRunner.class)
public class PlayScratchTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = AppRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRunner.stopServer(server);
    }

    @Before
    public void signIn() {
        signInTeacher(server);
    }

    @Test
    public void listen() throws Exception {
        com.branelia.network.model.ClassModel c = new com.branelia.network.model.ClassModel();
        c.classId = "1";
        com.branelia.UserSession.getInstance().setClassModel(c);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.startActivity(new android.content.Intent(app, CheckStudentSceneActivity.class).putExtra("extra0", "小明")
                .putExtra("extra1", 101L).putExtra("extra2", 1L).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        AppRunner runner = new AppRunner(true).idle(1000);
        System.out.println("A " + runner.texts());
        runner.click("btn_pk");
        runner.idle(2000);
        System.out.println("B " + runner.screens() + runner.texts());
        runner.idle(3000);
        System.out.println("C " + runner.texts() + " " + runner.view("captions_layout").getVisibility() + " " + fragment(runner).getCaptions().size());
        System.out.println("D " + fragment(runner).getCaptions().get(0).voiceUrl + " padding " + runner.view("captions_layout").getPaddingTop()+ " " + runner.view("title_bar").getHeight() + " " + runner.view("video_cover").getVisibility());
    }
}
