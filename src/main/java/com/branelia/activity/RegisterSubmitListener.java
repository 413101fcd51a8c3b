/*
 * Click handler that asks the RegisterActivity it holds to submit the registration each time its
 * view is tapped.
 */
package com.branelia.activity;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity activity;
    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRegister();
    }
}
