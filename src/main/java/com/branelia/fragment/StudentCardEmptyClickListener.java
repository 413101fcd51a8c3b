/*
 * Click handler whose onClick is empty, so a click on its view has no effect.
 */
package com.branelia.fragment;

import android.view.View;

class StudentCardEmptyClickListener implements View.OnClickListener{
    final StudentCardFragment fragment;

    StudentCardEmptyClickListener(StudentCardFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

    }
}
