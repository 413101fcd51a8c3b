/*
 * Handles the confirm button of the quit prompt: opens the result screen with a horizontal
 * transition and then finishes the current activity. It is skipped when no activity is held.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.PkResultActivity;
import com.branelia.util.TransitionType;

class PkQuitConfirmListener implements View.OnClickListener {

    final PkQuitFragment pkQuitFragment;

    PkQuitConfirmListener(PkQuitFragment pkQuitFragment) {
        this.pkQuitFragment = pkQuitFragment;
    }

    @Override
    public void onClick(View v) {
        if(pkQuitFragment.activity != null){
            pkQuitFragment.activity.startActivity(PkResultActivity.class, TransitionType.HORIZONTAL);
            // Finishing comes after the start call, so the result screen replaces the current one
            // instead of stacking over it.
            pkQuitFragment.activity.finish();
        }
    }
}
