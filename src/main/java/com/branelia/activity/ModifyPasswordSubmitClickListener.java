/*
 * Calls commitPasswordChange on ModifyPasswordActivity when the bound view is clicked, and keeps
 * no state of its own.
 */
package com.branelia.activity;

import android.view.View;

class ModifyPasswordSubmitClickListener implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordSubmitClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commitPasswordChange();
    }
}
