package com.branelia.fragment;

import android.view.View;

/**
 * The confirm button of the logout dialog: logs out through the fragment.
 */
class MenuButtonClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuButtonClickListener(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.logout();
    }


}
