package com.branelia.fragment;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.activity.AccountSteps;
import com.branelia.activity.GuaguaMainActivity;
import com.branelia.activity.MainSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The teacher changes the avatar from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndKept() throws Exception {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.click("user_avatar");
        // The avatar tap must first offer the two sources, camera ("拍照") and album ("相册"), before
        // any photo is answered.
        assertTrue(runner.texts().containsAll(java.util.Arrays.asList("拍照", "相册")));
        // answerPhoto returns the bytes it passed through as the cropped image, so they can be
        // compared with what the server serves back.
        byte[] cropped = AccountSteps.answerPhoto(runner, 1);
        AccountSteps.waitForToast(runner, "设置成功");

        String photo = server.state.find("users", "userid", 1).get("photo").getAsString();
        // Only the prefix is fixed: the file name starts with "photo_1_" for user 1, and the rest
        // may vary.
        assertTrue(photo.startsWith(server.fileUrl("photo_1_")));
        assertArrayEquals(cropped, AccountSteps.download(photo));
        // The signed-in session must hold the same URL, so the app updates its own copy of the
        // user and not only the server's.
        assertEquals(photo, UserSession.getInstance().getUser().photo);
        // The sign stays at its seeded value, so uploading the photo leaves the other profile
        // fields alone.
        assertEquals("Practice makes perfect.", server.state.find("users", "userid", 1).get("sign").getAsString());
    }
}
