/*
 * Click handler holding the rank fragment, but a click performs no action.
 */
package com.branelia.fragment;

import android.view.View;

class RankEmptyClickListener implements View.OnClickListener {

    final RankFragment rankFragment;

    RankEmptyClickListener(RankFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public void onClick(View view) {

    }
}
