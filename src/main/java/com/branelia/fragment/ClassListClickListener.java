/*
 * Click handler that has the MenuFragment's parent activity start ClassListActivity with a
 * horizontal transition; the fragment is set once at construction and kept final.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.ClassListActivity;
import com.branelia.util.TransitionType;

class ClassListClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    ClassListClickListener(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //启动该Activity
        fragment.getParentActivity().startActivity(ClassListActivity.class, TransitionType.HORIZONTAL);
    }
}
