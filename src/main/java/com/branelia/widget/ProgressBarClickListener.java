package com.branelia.widget;

import android.view.View;

/**
 * Dismisses the progress dialog, then passes the click on, as NotifyDialogClickListener does.
 */
class ProgressBarClickListener extends NotifyDialogClickListener {

    ProgressBarClickListener(ProgressBarDialog dialog, View.OnClickListener listener) {
        super(dialog, listener);
    }
}
