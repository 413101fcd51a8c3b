package com.cyrerex.lib.http;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.activity.AboutActivity;
import com.branelia.network.api.ClassApi;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.UserModel;
import com.branelia.network.response.ClassResponse;
import com.branelia.network.response.SceneCategoryResponse;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network layer against the stand-in server: parsing, flags, the relogin path, the cache. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest extends WithStandInServer {

    /** What the callbacks got, in order; "failed" for onFailed. */
    final List<Object> results = new ArrayList<>();

    /**
     * Each call returns a new callback, but all of them write to the same results list.
     */
    HttpCallback<ClassResponse> classCallback() {
        return new HttpCallback<ClassResponse>() {
            @Override
            public void onSuccess(ClassResponse data) {
                results.add(data);
            }

            @Override
            public void onFailed(ClassResponse data, Throwable e) {
                // Only the marker is recorded; the failed response and the exception are dropped.
                results.add("failed");
            }
        };
    }

    HttpCallback<SceneCategoryResponse> homepageCallback() {
        return new HttpCallback<SceneCategoryResponse>() {
            @Override
            public void onSuccess(SceneCategoryResponse data) {
                results.add(data);
            }

            @Override
            public void onFailed(SceneCategoryResponse data, Throwable e) {
                results.add("failed");
            }
        };
    }

    @Before
    public void signIn() {
        AppRunner.freshSession();
        JsonObject teacher = server.state.find("users", "phone", "13800000001");
        UserModel user = new UserModel();
        user.userId = teacher.get("userid").getAsLong();
        // The token must come from the server state, or the server rejects every request as stale.
        user.token = server.state.issueToken(teacher);
        UserSession.getInstance().setUser(user);
        ClassModel classModel = new ClassModel();
        // The class id is a string, sent with each request as "classid".
        classModel.classId = "1";
        UserSession.getInstance().setClassModel(classModel);
    }

    @Test
    public void replyIsParsedIntoTheCallbacksTypeWithTheBaseParams() {
        ClassApi.getClassList(classCallback());
        // A runner with no activity is used only to idle the looper, so the callback runs before
        // results is read.
        new AppRunner(false).idle(0);
        ClassResponse response = (ClassResponse) results.get(0);
        assertTrue(response.isSuccess());
        assertFalse(response.classItems.isEmpty());
        // Fixed values the layer adds to every request, next to the session's class and user ids.
        assertEquals("2", server.lastCall.str("terminaltype"));
        assertEquals("27", server.lastCall.str("channelid"));
        assertEquals("1", server.lastCall.str("version_code"));
        assertEquals("1", server.lastCall.str("classid"));
        assertEquals(String.valueOf(UserSession.getInstance().getUserId()), server.lastCall.str("userid"));
    }

    @Test
    public void expiredTokenAsksToLogInAgain() {
        AppRunner runner = new AppRunner(false).launch(AboutActivity.class);
        // The token is replaced after launch, so the server rejects it; AboutActivity gives the
        // dialog a window.
        UserSession.getInstance().getUser().token = "stale";
        ClassApi.getClassList(classCallback());
        runner.idle(0);
        // The rejected reply still reaches onSuccess, since results holds a ClassResponse, not
        // "failed".
        assertFalse(((ClassResponse) results.get(0)).isSuccessWithoutToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog sends the teacher relogin broadcast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.idle(0);
        assertEquals("com.branelia.broadcast_teacher_relogin",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void failedRequestFallsBackToTheCachedReply() {
        // This online call stores the homepage reply, which the offline call later falls back to.
        SceneApi.getCourseHomepage(homepageCallback());
        AppRunner runner = new AppRunner(false).idle(0);
        SceneCategoryResponse fresh = (SceneCategoryResponse) results.get(0);

        System.setProperty("glorymobi.server", "127.0.0.1:9");
        com.branelia.network.NetworkInitializer.init(RuntimeEnvironment.getApplication());
        try {
            SceneApi.getCourseHomepage(homepageCallback());
            runner.idle(0);
            // The class list was not fetched earlier in this test, and its offline call ends in
            // onFailed.
            ClassApi.getClassList(classCallback());
            runner.idle(0);
            SceneCategoryResponse replayed = (SceneCategoryResponse) results.get(1);
            // Only the number of category groups is compared between the fresh and the replayed
            // reply.
            assertEquals(fresh.categoryGroupModels.size(), replayed.categoryGroupModels.size());
            assertEquals("failed", results.get(2));
        } finally {
            // The address is put back in finally, even if an offline assertion fails.
            System.setProperty("glorymobi.server", server.address());
        }
    }
}
