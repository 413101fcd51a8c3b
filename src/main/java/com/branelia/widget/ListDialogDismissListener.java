package com.branelia.widget;

import android.view.View;

class ListDialogDismissListener implements View.OnClickListener {
    final ListDialog dialog;

    ListDialogDismissListener(ListDialog d)
    {
        super();
        dialog = d;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
