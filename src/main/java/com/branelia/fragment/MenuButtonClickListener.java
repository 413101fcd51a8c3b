package com.branelia.fragment;

import android.view.View;

/**
 * Forwards the menu button click to the fragment.
 */
class MenuButtonClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuButtonClickListener(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.onMenuButtonClicked();
    }


}
