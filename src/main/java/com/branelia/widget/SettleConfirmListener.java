/*
 * Click handler that passes the confirm tap to the settle dialog's submit.
 */
package com.branelia.widget;

import android.view.View;

class SettleConfirmListener implements View.OnClickListener {

    final SettleHomeworkDialog dialog;

    SettleConfirmListener(SettleHomeworkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submit();
    }
}
