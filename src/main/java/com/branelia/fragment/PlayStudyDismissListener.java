/*
 * When the dialog closes, moves study on to the next line after the focused one. This is skipped
 * when there is no focused line view or the view holds no data.
 */
package com.branelia.fragment;

import android.content.DialogInterface;

class PlayStudyDismissListener implements DialogInterface.OnDismissListener {

    final PlayStudyFrament playStudyFragment;

    PlayStudyDismissListener(PlayStudyFrament playStudyFragment) {
        this.playStudyFragment = playStudyFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (playStudyFragment.getFocusedLineView() != null && playStudyFragment.getFocusedLineView().getData() != null) {
            playStudyFragment.showNextStudyLine(playStudyFragment.getFocusedLineView().getData());
        }
    }
}
