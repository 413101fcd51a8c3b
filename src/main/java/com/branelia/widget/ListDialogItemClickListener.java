/*
 * Handles a row tap in the list dialog. It passes the tap on unchanged to the caller's listener if
 * one was given, and then always dismisses the dialog.
 */
package com.branelia.widget;

import android.view.View;
import android.widget.AdapterView;

class ListDialogItemClickListener implements AdapterView.OnItemClickListener {

    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        if(dialog.itemClickListener != null){
            dialog.itemClickListener.onItemClick(parent, view, position, id);
        }
        dialog.dismiss();
    }

    final ListDialog dialog;

    ListDialogItemClickListener(ListDialog dialog)
    {
        super();
        this.dialog = dialog;
    }
}
