/*
 * When the dialog closes, reads the English and Chinese caption switches from shared preferences,
 * each true when unset, and applies them to the look fragment.
 */
package com.branelia.fragment;

import android.content.DialogInterface;

import com.cyrerex.lib.utils.SharedPreferencesUtils;

class PlayLookDismissListener implements DialogInterface.OnDismissListener {

    final PlayLookFragment playLookFragment;

    PlayLookDismissListener(PlayLookFragment playLookFragment) {
        this.playLookFragment = playLookFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        boolean enable = SharedPreferencesUtils.getBoolean("language_en", true);
        boolean ch = SharedPreferencesUtils.getBoolean("language_ch", true);
        playLookFragment.setChineseEnabled(ch);
        playLookFragment.setEnglishEnabled(enable);
        // The lines are redrawn only after both flags are set, so they show the new pair of
        // languages together.
        playLookFragment.refreshLines();
    }
}
