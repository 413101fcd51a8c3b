/*
 * Starts ScenesHomeActivity through the parent activity with a horizontal transition, after first
 * clearing the class model stored in the user session.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.ScenesHomeActivity;
import com.branelia.UserSession;
import com.branelia.network.model.ClassModel;
import com.branelia.util.TransitionType;

class TeacherHomeScenesClickListener implements View.OnClickListener {

	private final TeacherhHomeFragment fragment;

	TeacherHomeScenesClickListener(TeacherhHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The cast selects the ClassModel overload of setClassModel for the null argument.
		UserSession.getInstance().setClassModel((ClassModel) null);
		fragment.getParentActivity().startActivity(ScenesHomeActivity.class,
				TransitionType.HORIZONTAL);
	}
}
