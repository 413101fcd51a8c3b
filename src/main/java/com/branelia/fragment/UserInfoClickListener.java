/*
 * Click handler that has the MenuFragment's parent activity start UserInfoActivity with a
 * horizontal transition; the fragment is set once at construction and kept final.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.UserInfoActivity;
import com.branelia.util.TransitionType;

class UserInfoClickListener implements View.OnClickListener {
	final MenuFragment fragment;

	UserInfoClickListener(MenuFragment fragment) {
		super();
		this.fragment = fragment;
	}

    @Override
    public void onClick(View v) {
        //调用个人信息类
        fragment.getParentActivity().startActivity(UserInfoActivity.class, TransitionType.HORIZONTAL);
    }
}
