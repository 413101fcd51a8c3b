/*
 * Checks CaptionScoreUtils' parsing and scoring rules. scored puts a scene of the given level into
 * LessonCacheManager as the current scene, parses the item string and scores a new CaptionModel
 * with it. colours lists each word's colour in order. The tests cover which items are kept, how a
 * stricter level recolours the same speech, and the thumbs count and bonus.
 */
package com.branelia.util;

import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.CaptionModel.ScoreColor;
import com.branelia.network.model.CaptionModel.WordScore;
import com.branelia.network.model.SceneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules a spoken line is scored by. */
@RunWith(RobolectricTestRunner.class)
public class CaptionScoreUtilsTest {

    static CaptionModel scored(int sceneLevel, String items) {
        SceneModel scene = new SceneModel();
        scene.sceneLevel = sceneLevel;
        // The scene must be current before scoreWords runs, since only its level differs between
        // the calls in the level test.
        LessonCacheManager.getInstance().setCurScene(scene);
        CaptionModel line = new CaptionModel();
        CaptionScoreUtils.scoreWords(line, CaptionScoreUtils.parseRecognizeResult(items));
        return line;
    }

    static List<ScoreColor> colours(CaptionModel line) {
        List<ScoreColor> colours = new ArrayList<>();
        for (WordScore score : line.wordScores) colours.add(score.level);
        return colours;
    }

    @Test
    public void resultItemsNeedFiveFieldsAndMayCarryErrors() {
        // "dog:0.5" has two fields and is dropped; in "bat" the fifth field splits at ";", giving
        // errorType 4 and errors "ET04".
        ArrayList<WordScore> scores = CaptionScoreUtils.parseRecognizeResult("cat:0.8:0:1:1 dog:0.5 bat:0.3:0:1:4;ET04");
        assertEquals(2, scores.size());
        assertEquals("cat", scores.get(0).word);
        assertEquals(4f, scores.get(1).errorType, 0f);
        assertEquals("ET04", scores.get(1).errors);
    }

    @Test
    public void stricterLevelsColourTheSameSpeechLessGreen() {
        // Levels 1 and 2 give the same colours; at level 3, "nice" at 0.35 drops from green to
        // yellow while "to" at 0.7 stays green.
        String items = "nice:0.35:0:0:1 to:0.7:0:0:2 meet:0.3:0:0:2 you:0.1:0:0:1";
        assertEquals(Arrays.asList(ScoreColor.GREEN, ScoreColor.GREEN, ScoreColor.YELLOW, ScoreColor.RED), colours(scored(1, items)));
        assertEquals(Arrays.asList(ScoreColor.GREEN, ScoreColor.GREEN, ScoreColor.YELLOW, ScoreColor.RED), colours(scored(2, items)));
        assertEquals(Arrays.asList(ScoreColor.YELLOW, ScoreColor.GREEN, ScoreColor.YELLOW, ScoreColor.RED), colours(scored(3, items)));
    }

    @Test
    public void thumbsAndBonusFollowTheWords() {
        CaptionModel three = scored(1, "nice:0.5:0:0:1 to:0.9:0:0:1");
        assertEquals(3, three.fingleNum);
        // The average is the mean of the word scores times a bonus: with 3 thumbs, (0.7 + 1.1) / 2
        // * 1.2 = 1.08; with 2, (0.6 + 1.1) / 2 * 1.1 = 0.935.
        assertEquals((0.7f + 1.1f) / 2 * 1.2f, three.speakAverWordScore, 0.0001f);
        CaptionModel two = scored(1, "nice:0.7:0:0:2 to:0.9:0:0:1");
        assertEquals(2, two.fingleNum);
        assertEquals((0.6f + 1.1f) / 2 * 1.1f, two.speakAverWordScore, 0.0001f);
        // Low scores earn no thumbs, and an empty string yields no words and 0 thumbs rather than
        // an error.
        assertEquals(0, scored(1, "nice:0.1:0:0:1 to:0.3:0:0:2").fingleNum);
        assertEquals(0, scored(1, "").fingleNum);
    }
}
