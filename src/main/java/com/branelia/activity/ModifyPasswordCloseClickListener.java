/*
 * Closes the password change screen by finishing ModifyPasswordActivity on click, without
 * submitting anything entered.
 */
package com.branelia.activity;

import android.view.View;

class ModifyPasswordCloseClickListener implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordCloseClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
