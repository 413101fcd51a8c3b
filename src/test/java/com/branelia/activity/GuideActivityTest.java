/*
 * Checks the guide pager, which has three pages. On arriving at the last page the start button
 * stays gone, and it shows only after a one-second wait. Clicking it then opens
 * TeacherLoginActivity.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The start button shows on the last guide page and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        AppRunner.freshSession();
    }

    @Test
    public void lastPageButtonOpensLogin() {
        AppRunner runner = new AppRunner(false).launch(GuideActivity.class);
        GuideActivity guide = (GuideActivity) runner.current();
        assertEquals(3, guide.pages.size());
        runner.page("viewpager", 2);
        // Right after paging to the last page (index 2), the button is still hidden.
        assertEquals(View.GONE, guide.startButton.getVisibility());
        runner.idle(1000);
        assertEquals(View.VISIBLE, guide.startButton.getVisibility());
        guide.startButton.performClick();
        runner.idle(0);
        assertEquals(TeacherLoginActivity.class, runner.current().getClass());
    }
}
