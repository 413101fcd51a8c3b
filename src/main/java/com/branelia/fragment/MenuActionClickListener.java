/*
 * Click handler that passes every click to the MenuFragment's openWebsite, whichever view was
 * pressed.
 */
package com.branelia.fragment;

import android.view.View;

class MenuActionClickListener implements View.OnClickListener {
    final MenuFragment fragment;

	MenuActionClickListener(MenuFragment fragment) {
		super();
		this.fragment = fragment;
	}

    @Override
    public void onClick(View v) {
        fragment.openWebsite();
    }
	
}
