/*
 * Click handler that calls the MenuFragment's confirmLogout on each click, whichever view was
 * pressed; the fragment is fixed at construction.
 */
package com.branelia.fragment;

import android.view.View;

class MenuLogoutClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    MenuLogoutClickListener(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //点击时调用MenuFragment的confirmLogout()
        fragment.confirmLogout();
    }

}
