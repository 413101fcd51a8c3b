/*
 * Click handler that has the MenuFragment's parent activity start CollectedSceneActivity with a
 * horizontal transition; the fragment is set once at construction and kept final.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.CollectedSceneActivity;
import com.branelia.util.TransitionType;

class CollectedSceneClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	CollectedSceneClickListener(MenuFragment fragment) {
		super();
		this.fragment = fragment;
	}

    @Override
    public void onClick(View v) {
        //启动该Activity
        fragment.getParentActivity().startActivity(CollectedSceneActivity.class, TransitionType.HORIZONTAL);
    }
}
