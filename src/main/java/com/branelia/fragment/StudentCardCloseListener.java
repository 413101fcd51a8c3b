/*
 * Click handler that finishes the activity hosting StudentCardFragment; it relies on the fragment
 * still being attached.
 */
package com.branelia.fragment;

import android.view.View;

class StudentCardCloseListener implements View.OnClickListener{
    final StudentCardFragment fragment;

    StudentCardCloseListener(StudentCardFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
