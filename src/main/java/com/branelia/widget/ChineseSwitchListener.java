/*
 * Persists the Chinese-language switch: each selection change is stored as a boolean under
 * "language_ch", the key LanguageDialog reads back when it is built.
 */
package com.branelia.widget;

import com.cyrerex.lib.utils.SharedPreferencesUtils;

class ChineseSwitchListener implements SelectChangeListener {

    final LanguageDialog dialog;

    ChineseSwitchListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelectChanged(boolean selected) {
        // save to shared preferences
        SharedPreferencesUtils.putBoolean("language_ch", selected);
    }
}
