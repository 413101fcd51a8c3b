/*
 * Opens a lesson in LOOK mode to get a real activity and scene, then shows nine dialogs one at a
 * time. Native graphics mode measures text as a device would. Each dialog's window must be at
 * least 280dp wide in pixels. assertTextsWholeAndDark then walks the window's view tree: every
 * shown, non-empty TextView must fit all its lines and, unless it is white, reach 3:1 contrast
 * against white.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.activity.LessonMode;
import com.branelia.activity.LessonPlayActivity;
import com.branelia.activity.LessonPlayActivityTest;
import com.branelia.activity.SceneSteps;
import com.branelia.item.PopItem;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.SceneModel;
import com.cyrerex.lib.utils.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/**
 * The dialogs on white panels stand at the width their layouts name (280dp or more), their texts whole and dark on the
 * white, with text drawn as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogLookTest extends WithStandInServer {

    @Test
    public void whitePanelsStandAtTheirWidthWithDarkTexts() {
        SceneSteps.signIn(server);
        // The open lesson supplies the activity and the scene that several dialog constructors
        // need.
        AppRunner runner = LessonPlayActivityTest.openLesson(LessonMode.LOOK, 1, 0);
        LessonPlayActivity activity = (LessonPlayActivity) runner.current();
        SceneModel scene = LessonCacheManager.getInstance().getSceneInfoResponse().sceneInfo;
        // A bare PopItem gives SettleHomeworkDialog one entry to lay out.
        PopItem item = new PopItem();
        Dialog[] dialogs = {new MedalRulerDialog(activity), new NoteEditDialog(activity, scene),
                new SettleHomeworkDialog(activity, scene, Arrays.asList(item)),
                new SceneInfoDialog(activity, scene.sceneId, scene), new LanguageDialog(activity),
                new ProgressBarDialog(activity), new WordInfoDialog(activity), new DayRewardDialog(activity),
                new LoginDialog(activity)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            // The idle lets the window lay out before its width and text layouts are read.
            runner.idle(100);
            String name = dialog.getClass().getSimpleName();
            int width = dialog.getWindow().getDecorView().getWidth();
            // The message carries the dialog's name and measured width, so a failure shows which
            // dialog is too narrow.
            assertTrue(name + " " + width, width >= DisplayUtil.dip2px(activity, 280));
            assertTextsWholeAndDark(name, dialog.getWindow().getDecorView());
            // Each dialog is dismissed before the next is shown, so later checks read only the new
            // window.
            dialog.dismiss();
        }
    }

    /** Every shown text shows all its lines; all but white ones (on coloured buttons) have at least 3:1 contrast on white. */
    private static void assertTextsWholeAndDark(String dialog, View v) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            TextView text = (TextView) v;
            // The layout's height is what all lines need; if it exceeds the space inside the
            // compound padding, the bottom lines are cut.
            assertTrue(dialog + " cuts " + text.getText(), text.getLayout().getHeight()
                    <= text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom());
            int color = text.getCurrentTextColor();
            double luminance = 0;
            // Relative luminance: each sRGB channel is linearised, then weighted. Grey 0x77 gives
            // about 0.185, a ratio of 1.05 / 0.235 ≈ 4.5, which passes. Grey 0xAA gives about
            // 0.40, a ratio of ≈ 2.3, which fails.
            double[] weights = {0.2126, 0.7152, 0.0722};
            int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
            for (int i = 0; i < 3; i++) {
                double c = channels[i] / 255.0;
                luminance += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
            }
            // 1.05 is white's luminance 1 plus 0.05; only exactly opaque white text is exempt, as
            // on coloured buttons.
            assertTrue(dialog + " pales " + text.getText(), color == Color.WHITE || 1.05 / (luminance + 0.05) >= 3);
        }
        // The ViewGroup test sits in the loop condition, so plain views end the walk at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            assertTextsWholeAndDark(dialog, ((ViewGroup) v).getChildAt(i));
        }
    }
}
