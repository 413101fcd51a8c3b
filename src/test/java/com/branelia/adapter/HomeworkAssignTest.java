/*
 * Checks giving a scene as homework and taking it back. When a class has been chosen on the main
 * screen, the homework button on a scene row toggles a classscenes row for that class. From the
 * plain scene list the same button opens a class picker instead, and the button's drawable shows
 * the state. A teacher with no classes is refused with a toast.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.activity.GuaguaMainActivity;
import com.branelia.activity.SceneSteps;
import com.branelia.glorymobi.R;
import com.branelia.widget.SettleHomeworkDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.branelia.activity.SceneSteps.clickInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Give a scene as homework and take it back, for the chosen class or through the class picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class HomeworkAssignTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    /**
     * Scans one class's classscenes rows for the scene id and returns null when the scene is not
     * assigned there; class ids are matched as strings, scene ids as numbers.
     */
    static JsonObject homework(String classid, long sceneid) {
        for (JsonObject h : server.state.where("classscenes", "classid", classid)) {
            if (h.get("sceneid").getAsLong() == sceneid) return h;
        }
        return null;
    }

    @Test
    public void assignAndWithdrawForTheClassChosenOnTheMainScreen() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class).idle(100);
        clickInRow(runner, "三年级1班　共3名学生", R.id.teacher_homework).idle(100);
        runner.press("二年级").idle(100);
        // Shopping for Fruit is already assigned to class 1 and shows its homework layout with a
        // date, while A Birthday Party does not.
        assertTrue(SceneSteps.row(runner, "Shopping for Fruit").findViewById(R.id.set_homework_layout).isShown());
        assertNotNull(AppRunner.find(SceneSteps.row(runner, "Shopping for Fruit"), "2015.03.07"));
        assertFalse(SceneSteps.row(runner, "A Birthday Party").findViewById(R.id.set_homework_layout).isShown());

        // Pressing the same button twice adds and then removes the row for class 1 and scene 4,
        // and the row's homework layout follows each change.
        clickInRow(runner, "A Birthday Party", R.id.scene_isset_homework).idle(100);
        assertNotNull(homework("1", 4));
        assertTrue(SceneSteps.row(runner, "A Birthday Party").findViewById(R.id.set_homework_layout).isShown());

        clickInRow(runner, "A Birthday Party", R.id.scene_isset_homework).idle(100);
        assertNull(homework("1", 4));
        assertFalse(SceneSteps.row(runner, "A Birthday Party").findViewById(R.id.set_homework_layout).isShown());
    }

    @Test
    public void withoutAClassThePickerSetsTheClassesAndNoClassIsRefused() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class).idle(100);
        runner.click("gotoSceneList").idle(100);
        runner.press("二年级").idle(100);
        View birthday = SceneSteps.row(runner, "A Birthday Party");
        assertEquals(R.drawable.unchecked_homework,
                shadowOf(((ImageButton) birthday.findViewById(R.id.scene_isset_homework)).getDrawable()).getCreatedFromResId());

        clickInRow(runner, "A Birthday Party", R.id.scene_isset_homework).idle(100);
        SettleHomeworkDialog picker = SceneSteps.dialog(SettleHomeworkDialog.class);
        assertNotNull(picker);
        runner.press("三年级2班");
        picker.findViewById(R.id.select_class_confirm).performClick();
        runner.idle(100);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertNotNull(homework("2", 4));
        // The picker choice assigns the scene to class 2 only, so class 1 has no row for scene 4.
        assertNull(homework("1", 4));
        birthday = SceneSteps.row(runner, "A Birthday Party");
        assertEquals(R.drawable.checked_homework,
                shadowOf(((ImageButton) birthday.findViewById(R.id.scene_isset_homework)).getDrawable()).getCreatedFromResId());

        // The teacher's classes are detached by setting teacherid to 0, and the finally block
        // gives them back to teacher 1 even if the assertion fails.
        List<JsonObject> classes = server.state.where("classes", "teacherid", 1);
        for (JsonObject c : classes) c.addProperty("teacherid", 0);
        try {
            clickInRow(runner, "Shopping for Fruit", R.id.scene_isset_homework).idle(100);
            assertEquals("您还没有班级，请先建立班级后再布置作业", ShadowToast.getTextOfLatestToast());
        } finally {
            for (JsonObject c : classes) c.addProperty("teacherid", 1);
        }
    }
}
