/*
 * Covers the profile completion screen after sign-in. Each test signs in user 1, fills fields
 * through dialogs and AppRunner.run scripts, and commits. It then waits until GuaguaMainActivity
 * is current and reads the users row back from server.state. One test also compares the uploaded
 * avatar bytes with the camera photo, one feeds an area result through onActivityResult, and one
 * changes the gender away and back before committing.
 */
package com.branelia.activity;

import android.app.DatePickerDialog;
import android.content.Intent;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** After registering, complete the profile (avatar from the camera, gender, birthday, e-mail). */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest extends WithStandInServer {

    /**
     * Each test starts from AppRunner.freshSession() and then signs in on its own.
     */
    @Before
    public void setUp() {
        AppRunner.freshSession();
    }

    @Test
    public void completeProfileThenMainScreen() throws Exception {
        AccountSteps.signIn(server, 1);
        AppRunner runner = new AppRunner(false).launch(CompleteInfoActivity.class);

        runner.click("input_gender");
        // Item 0 of the gender list is the one stored as "男", as asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        runner.click("input_birthday");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1990, 4, 6) means 6 May 1990 and is stored as
        // "19900506".
        picker.updateDate(1990, 4, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        runner.click("input_avatar_layout");
        // The bytes answered for the camera request are kept so they can be compared with the
        // avatar the server received.
        byte[] photo = AccountSteps.answerPhoto(runner, 0);

        // "li@" fails the e-mail check with a toast and the screen stays; the second address
        // passes and the commit goes through.
        runner.run("type:input_email=li@,click:btn_commit");
        assertEquals("Invalid e-mail address", ShadowToast.getTextOfLatestToast());
        runner.run("type:input_email=li@school.example,click:btn_commit");
        AccountSteps.waitFor(runner, () -> runner.current() instanceof GuaguaMainActivity);
        JsonObject stored = server.state.find("users", "userid", 1);
        assertEquals("男", stored.get("sex").getAsString());
        assertEquals("19900506", stored.get("birthday").getAsString());
        assertEquals("li@school.example", stored.get("email").getAsString());
        String photoUrl = stored.get("photo").getAsString();
        // The stored photo URL must serve back exactly the bytes that came from the camera.
        assertArrayEquals(photo, AccountSteps.download(photoUrl));
        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
    }

    @Test
    public void savesAfterAnAreaChange() {
        AccountSteps.signIn(server, 1);
        AppRunner runner = new AppRunner(false).launch(CompleteInfoActivity.class);
        Intent area = new Intent().putExtra("extra0", "广东省").putExtra("extra1", "广州市").putExtra("extra2", "天河区");
        // Simulates the area picker returning province, city and district as extra0 to extra2; the
        // commit after it must still save the other fields.
        shadowOf(runner.current()).callOnActivityResult(10008, android.app.Activity.RESULT_OK, area);
        runner.run("type:input_sign=Keep going,click:btn_commit");
        AccountSteps.waitFor(runner, () -> runner.current() instanceof GuaguaMainActivity);
        assertEquals("Keep going", server.state.find("users", "userid", 1).get("sign").getAsString());
    }

    @Test
    public void genderPickedBackToTheStoredOneIsSaved() {
        AccountSteps.signIn(server, 1);
        String stored = server.state.find("users", "userid", 1).get("sex").getAsString();
        AppRunner runner = new AppRunner(false).launch(CompleteInfoActivity.class);
        runner.click("input_gender");
        // Picks the gender opposite to the stored one first: index 0 is "男", so 1 is chosen when
        // "男" is stored and 0 otherwise.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem("男".equals(stored) ? 1 : 0);
        runner.click("input_gender");
        // Then it switches back to the stored value, so the commit must save a choice that ends
        // where it started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem("男".equals(stored) ? 0 : 1);
        runner.click("btn_commit");
        AccountSteps.waitFor(runner, () -> runner.current() instanceof GuaguaMainActivity);
        assertEquals(stored, server.state.find("users", "userid", 1).get("sex").getAsString());
    }
}
