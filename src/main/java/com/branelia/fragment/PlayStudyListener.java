/*
 * Forwards keyboard input to the focused line when that line is a word input line. Key 2 then also
 * leaves edit mode and shows the success dialog.
 */
package com.branelia.fragment;

import com.branelia.widget.KeyboardInputListener;
import com.branelia.widget.WordInputLine;

class PlayStudyListener implements KeyboardInputListener {

    final PlayStudyFrament playStudyFragment;

    PlayStudyListener(PlayStudyFrament playStudyFragment) {
        this.playStudyFragment = playStudyFragment;
    }

    @Override
    public void onInput(int key, String changes) {
        if (playStudyFragment.getFocusedLineView() != null && playStudyFragment.getFocusedLineView() instanceof WordInputLine) {
            ((WordInputLine) playStudyFragment.getFocusedLineView()).handleKey(key, changes);
        }
        // Keys 1 and 3, and any other key, take no action beyond forwarding.
        if (key == 1) {
        } else if (key == 3) {
        } else if (key == 2) {
            // Edit mode is switched off before the success dialog is shown.
            playStudyFragment.setEditMode2(false);
            playStudyFragment.showSuccessDialog();
        }
    }
}
