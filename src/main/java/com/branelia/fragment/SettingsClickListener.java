/*
 * Click handler that has the MenuFragment's parent activity start SettingsActivity with a
 * horizontal transition; the fragment is set once at construction and kept final.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.SettingsActivity;
import com.branelia.util.TransitionType;

class SettingsClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    SettingsClickListener(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //启动该Activity
        fragment.getParentActivity().startActivity(SettingsActivity.class, TransitionType.HORIZONTAL);
    }
}
