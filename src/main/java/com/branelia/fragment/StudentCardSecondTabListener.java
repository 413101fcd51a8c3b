/*
 * Click handler for the second tab; it asks StudentCardFragment to switch to page 1.
 */
package com.branelia.fragment;

import android.view.View;

class StudentCardSecondTabListener implements View.OnClickListener{
    final StudentCardFragment fragment;

    StudentCardSecondTabListener(StudentCardFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.changeTab(1);
    }
}
