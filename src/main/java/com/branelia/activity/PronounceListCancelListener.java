/*
 * Cancel-button handler for the list loading dialog. It dismisses the dialog first, then asks the
 * activity to cancel its current load task.
 */
package com.branelia.activity;

import android.view.View;

class PronounceListCancelListener implements View.OnClickListener {
    final PronounceListActivity activity;
    PronounceListCancelListener(PronounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.dismiss();
        activity.cancelTask(activity.loadTask);
    }
}
