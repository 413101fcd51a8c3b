/*
 * Each test starts signed in and opens the class list through the main menu. classNamed looks up a
 * class in the server's state by its stored name. The first test shows that an empty form is
 * refused, then adds a class through the district, school, grade and number pickers and renames
 * it. The second test appends a copy of class 2 as class 8. It checks that class 1 cannot be
 * deleted, that cancelling keeps class 8, and that confirming removes it from the list and the
 * server.
 */
package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My classes from the menu: add a class (district, school, grade, name), edit it, delete an empty one. */
@RunWith(RobolectricTestRunner.class)
public class ClassListActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    static AppRunner openClasses() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.press("班级信息");
        assertEquals(ClassListActivity.class, runner.current().getClass());
        return runner;
    }

    static JsonObject classNamed(String name) {
        // The server stores only the number as the name, for example "5" for 三年级5班. Returns null
        // when no class has that name.
        List<JsonObject> found = server.state.where("classes", "classname", name);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void addsAClassThenRenamesIt() {
        AppRunner runner = openClasses();
        runner.click("titlebar_right_btn");
        runner.click("btn_commit");
        assertEquals("Please choose a district", ShadowToast.getTextOfLatestToast());

        runner.click("add_class_district_value");
        runner.press("北京市");
        runner.press("海淀区");
        runner.click("add_class_school_value");
        runner.press("海淀实验小学");
        runner.click("add_class_class_level_value");
        // Row 5 of the grade list is 三年级, as the next check confirms.
        runner.pressRow("listview", 5, null);
        assertTrue(runner.texts().containsAll(java.util.Arrays.asList("北京市海淀区", "海淀实验小学", "三年级")));
        runner.type("add_class_class_num_value", "5").click("btn_commit");

        assertEquals(ClassListActivity.class, runner.current().getClass());
        assertTrue(runner.texts().contains("三年级5班"));
        JsonObject added = classNamed("5");
        assertEquals("三年级", added.get("classlevel").getAsString());
        // Class 2's school, the teacher's id 1 and grade 三年级 are what the server stored for the
        // choices made.
        assertEquals(2, added.get("schoolid").getAsInt());
        assertEquals(1, added.get("teacherid").getAsInt());

        // The new class is the last row, and pressing its "item_left" opens the form with its
        // number filled in.
        runner.pressRow("listview", AccountSteps.rowCount(runner) - 1, "item_left");
        assertEquals("5", ((android.widget.TextView) runner.view("add_class_class_num_value")).getText().toString());
        runner.type("add_class_class_num_value", "6").click("btn_commit");
        assertTrue(runner.texts().contains("三年级6班"));
        // An unchanged classid shows that the class was renamed, not added again.
        assertEquals(added.get("classid"), classNamed("6").get("classid"));
    }

    @Test
    public void onlyAnEmptyClassIsDeletedAndOnlyAfterConfirming() {
        // A deep copy keeps the new ids off class 2's own row. Appending the copy makes it the
        // list's last row.
        JsonObject empty = server.state.find("classes", "classid", "2").deepCopy();
        empty.addProperty("classid", "8");
        empty.addProperty("classname", "8");
        server.state.list("classes").add(empty);
        AppRunner runner = openClasses();

        // The last index is taken before any deletion, so it stays valid for all three attempts.
        int last = AccountSteps.rowCount(runner) - 1;

        // Row 0 is class 1, which still has students.
        runner.pressRow("listview", 0, "btn_delete");
        assertEquals("您的班级中还有学生，无法删除", ShadowToast.getTextOfLatestToast());
        runner.pressRow("listview", last, "btn_delete");
        runner.press("取消");
        assertTrue(runner.texts().contains("三年级8班"));
        runner.pressRow("listview", last, "btn_delete");
        runner.press("确认");
        assertFalse(runner.texts().contains("三年级8班"));
        // The server's row for class 8 is gone.
        assertNull(server.state.find("classes", "classid", "8"));
        assertTrue(runner.texts().contains("三年级1班"));
    }
}
