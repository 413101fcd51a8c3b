/*
 * Click handler that keeps a reference to the play fragment, but a click leads to no action.
 */
package com.branelia.fragment;

import android.view.View;

class PlayBaseClickListener implements View.OnClickListener {

    final PlayBaseFragment playBaseFragment;

    PlayBaseClickListener(PlayBaseFragment playBaseFragment) {
        this.playBaseFragment = playBaseFragment;
    }

    @Override
    public void onClick(View view) {

    }
}
