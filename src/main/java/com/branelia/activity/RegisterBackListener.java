/*
 * Back-button click handler that closes the RegisterActivity it was created with.
 */
package com.branelia.activity;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
    final RegisterActivity activity;
    RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
