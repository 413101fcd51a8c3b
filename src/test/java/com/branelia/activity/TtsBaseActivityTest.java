/*
 * Opens a lesson in look mode and checks that a word from the caption is already in the local word
 * table. Tapping it must show that entry, and the sound button must speak it in US English after
 * text-to-speech has reported success. tapWord finds a word's position by measuring the text the
 * way a caption row lays it out. A word the table lacks is sent to the server and answered with
 * the not-found toast.
 */
package com.branelia.activity;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.db.WordDbManager;
import com.branelia.glorymobi.R;
import com.branelia.widget.CaptionLine;
import com.cyrerex.lib.utils.DisplayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import static com.branelia.activity.LessonPlayActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A word tapped in a caption is looked up and spoken. */
@RunWith(RobolectricTestRunner.class)
public class TtsBaseActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    /** Taps a word of a caption line, where the caption lays it out (one row of words). */
    static void tapWord(AppRunner runner, int line, String word) {
        CaptionLine lineView = fragment(runner).getLineViews().get(line);
        View words = ((ViewGroup) lineView.findViewById(R.id.line_en_layout)).getChildAt(0);
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtil.sp2px(runner.current(), 18));
        // x starts 1 pixel in and adds each earlier word's width at 18sp plus a 7dp gap, so for
        // the first word the loop breaks at once and the tap lands at x = 1; a word absent from
        // the line leaves x past the last word.
        float x = 1;
        for (String w : lineView.getData().content.split(" ")) {
            if (w.equals(word)) break;
            x += paint.measureText(w) + DisplayUtil.dip2px(runner.current(), 7);
        }
        // A down and an up at the same point make one tap; the half-second idle lets the lookup
        // and its dialog finish before the caller checks the screen.
        words.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        words.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        runner.idle(500);
    }

    @Test
    public void tappedWordIsShownFromTheWordTableAndSpoken() throws Exception {
        AppRunner runner = openLesson(LessonMode.LOOK, 1, 0);
        prepare(runner, 25000);
        runner.click("tutorial_layout");
        // the lesson's words came from getWordsTranslation when it opened
        WordDbManager words = new WordDbManager(runner.current());
        assertEquals("good", words.getWordInfo("Good").key);
        words.closeDB();
        tapWord(runner, 0, "Good");
        assertTrue(runner.texts().containsAll(Arrays.asList("good", "[ɡʊd]", "adj. 好的")));

        runner.click("word_sound").idle(1500);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("good", tts.getLastSpokenText());
        assertEquals(Locale.US, tts.getCurrentLanguage());
        assertEquals(TtsCheckState.SUCCESS, ((TtsBaseActivity) runner.current()).ttsInitState);

        // The word dialog from the first tap is closed so that the next tap's result is read on
        // its own.
        ShadowDialog.getShownDialogs().get(0).dismiss();
        tapWord(runner, 0, "Miss");
        assertEquals("Miss", server.lastCall.str("words"));
        assertEquals(runner.current().getString(R.string.word_not_find), ShadowToast.getTextOfLatestToast());
    }
}
