/*
 * Dialog button handler for the information screen that ignores the click and changes no state on
 * the activity.
 */
package com.branelia.activity;

import android.content.DialogInterface;

/**
 * 对话框取消监听
 * 
 */
class CompleteInfoDialogCancelListener implements DialogInterface.OnClickListener {

    final CompleteInfoActivity activity;

    CompleteInfoDialogCancelListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

  /**
   * 不处理
   *
   * @param dialog
   * @param which
   */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
