/*
 * Dismisses the list dialog it holds when its close view is clicked.
 */
package com.branelia.widget;

import android.view.View;

class ListDialogDismissListener implements View.OnClickListener {
    final ListDialog dialog;

    ListDialogDismissListener(ListDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
