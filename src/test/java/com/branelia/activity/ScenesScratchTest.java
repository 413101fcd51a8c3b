package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.network.model.UserModel;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Scratch exploration (removed before the end). */
@RunWith(RobolectricTestRunner.class)
public class ScenesScratchTest {
    static StandInServer server;

    @BeforeClass
    public static void start() { server = AppRunner.startServer(); }

    @AfterClass
    public static void stop() { AppRunner.stopServer(server); }

    @Before
    public void setUp() {
        AppRunner.freshSession();
        JsonObject t = server.state.find("users", "userid", 1);
        UserModel u = new UserModel();
        u.userId = 1;
        u.token = server.state.issueToken(t);
        UserSession.getInstance().setUser(u);
    }

    @Test
    public void explore() throws Exception {
        String cls = System.getProperty("cls", "com.branelia.activity.ScenesHomeActivity");
        AppRunner r = new AppRunner(true).launch((Class) Class.forName(cls)).idle(1000);
        String steps = System.getProperty("steps", "");
        if (!steps.isEmpty()) for (String st : steps.split(",")) {
            if (st.startsWith("tap:")) { tap(r, st.substring(4).replace("_", " ")); r.idle(100); }
            else if (st.startsWith("files")) { java.nio.file.Files.walk(java.nio.file.Paths.get(com.branelia.AppEnvironment.cachePath)).forEach(f -> System.out.println("FILE " + f + " " + f.toFile().length())); }
            else if (st.startsWith("dump")) dump(r.current().getWindow().getDecorView(), "");
            else if (st.startsWith("download:")) {
                com.branelia.network.model.SceneModel sm = new com.branelia.network.model.SceneModel();
                sm.sceneId = Long.parseLong(st.substring(9));
                com.branelia.AppConfig.debug = true; org.robolectric.shadows.ShadowLog.stream = System.out; new com.branelia.download.LessonDownloadTask((com.cyrerex.lib.ui.BaseFragmentActivity) r.current(), sm, res -> System.out.println("RESULT " + res)).execute();
                r.idle(200); 
                for (int i = 0; i < 30; i++) { r.idle(200); }
                for (java.io.File f : new java.io.File(com.branelia.AppEnvironment.getVideoDir()).listFiles()) System.out.println("VIDEO " + f + " " + f.length());
                for (java.io.File f : new java.io.File(com.branelia.AppEnvironment.getGramsDir()).listFiles()) System.out.println("GRAM " + f + " " + f.length());
            }
            else if (st.startsWith("dialogs")) for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) { System.out.println("DIALOG " + d.getClass().getSimpleName() + " showing=" + d.isShowing()); if (d.isShowing()) dump(d.getWindow().getDecorView(), "  "); }
            else if (st.startsWith("launch:")) { r.current().startActivity(new android.content.Intent(r.current(), Class.forName(st.substring(7)))); r.idle(300); }
            else r.run(st);
        }
    }

    static void tap(AppRunner r, String text) {
        android.view.View v = find(r.current().getWindow().getDecorView(), text);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) { android.view.View w = find(d.getWindow().getDecorView(), text); if (w != null) v = w; }
        if (v == null) throw new IllegalStateException("no view " + text);
        while (!v.isClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
        System.out.println("tap " + v);
        v.performClick();
    }

    static android.view.View find(android.view.View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { android.view.View f = find(g.getChildAt(i), text); if (f != null) return f; }
        }
        return null;
    }

    static void dump(android.view.View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() != 0 ? " vis=" + v.getVisibility() : "")
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }
}
