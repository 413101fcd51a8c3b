/*
 * Click handler for the first tab; it asks StudentCardFragment to switch to page 0.
 */
package com.branelia.fragment;

import android.view.View;

class StudentCardFirstTabListener implements View.OnClickListener{
    final StudentCardFragment fragment;

    StudentCardFirstTabListener(StudentCardFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.changeTab(0);
    }
}
