/*
 * Forwards a tap on the add-class picture in the class list to ClassListAdapter.openAddClass,
 * which opens the class editor.
 */
package com.branelia.adapter;

import android.view.View;

class AddClassClickListener implements View.OnClickListener
{

    final ClassListAdapter adapter;

    AddClassClickListener(ClassListAdapter a) {
        adapter = a;
    }

    public void onClick(View v) {
        adapter.openAddClass();
    }

}
