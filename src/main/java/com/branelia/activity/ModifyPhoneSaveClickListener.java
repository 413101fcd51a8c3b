package com.branelia.activity;

import android.view.View;

class ModifyPhoneSaveClickListener implements View.OnClickListener {

    final ModifyPhoneActivity activity;

    ModifyPhoneSaveClickListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This button requests an SMS verification code. It does not save.
        activity.requestSmsCode();
    }
}
