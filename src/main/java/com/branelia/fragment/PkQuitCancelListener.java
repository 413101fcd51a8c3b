/*
 * Handles the cancel button of the quit prompt: asks the host activity to remove the quit
 * fragment, and does nothing when no activity is held.
 */
package com.branelia.fragment;

import android.view.View;

class PkQuitCancelListener implements View.OnClickListener {

    final PkQuitFragment pkQuitFragment;

    PkQuitCancelListener(PkQuitFragment pkQuitFragment) {
        this.pkQuitFragment = pkQuitFragment;
    }

    @Override
    public void onClick(View v) {
        if(pkQuitFragment.activity != null){
            pkQuitFragment.activity.removePkQuitFragment();
        }
    }
}
