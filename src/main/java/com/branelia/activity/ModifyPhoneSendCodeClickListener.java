/*
 * Forwards a click on the bound view to requestSmsCode on ModifyPhoneActivity, and keeps no state
 * of its own.
 */
package com.branelia.activity;

import android.view.View;

class ModifyPhoneSendCodeClickListener implements View.OnClickListener {

    final ModifyPhoneActivity activity;

    ModifyPhoneSendCodeClickListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestSmsCode();
    }
}
