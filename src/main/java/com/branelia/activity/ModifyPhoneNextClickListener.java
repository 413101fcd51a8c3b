/*
 * Forwards a click on the bound view to commitPhone on ModifyPhoneActivity, and holds no other
 * state.
 */
package com.branelia.activity;

import android.view.View;

class ModifyPhoneNextClickListener implements View.OnClickListener {

    final ModifyPhoneActivity activity;

    ModifyPhoneNextClickListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commitPhone();
    }
}
