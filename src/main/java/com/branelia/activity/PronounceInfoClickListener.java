/*
 * Click listener bound to a PronounceInfoFragment. Its onClick takes no action.
 */
package com.branelia.activity;

import android.view.View;

class PronounceInfoClickListener implements View.OnClickListener {
    final PronounceInfoFragment fragment;
    PronounceInfoClickListener(PronounceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
