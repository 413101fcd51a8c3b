/*
 * Closes the phone change screen by finishing ModifyPhoneActivity when the bound view is clicked.
 */
package com.branelia.activity;

import android.view.View;

class ModifyPhoneCloseClickListener implements View.OnClickListener {

    final ModifyPhoneActivity activity;

    ModifyPhoneCloseClickListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
