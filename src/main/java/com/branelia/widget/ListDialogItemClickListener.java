package com.branelia.widget;

import android.view.View;
import android.widget.AdapterView;

class ListDialogItemClickListener implements AdapterView.OnItemClickListener {

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l){
        if(dialog.itemClickListener != null){
            dialog.itemClickListener.onItemClick(adapterview, view, i, l);
        }
        dialog.dismiss();
    }

    final ListDialog dialog;

    ListDialogItemClickListener(ListDialog d)
    {
        super();
        dialog = d;
    }
}
