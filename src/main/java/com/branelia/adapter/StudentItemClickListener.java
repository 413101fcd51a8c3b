/*
 * Opens the student page for the tapped row with the student's id and name and the full class name
 * held in UserSession; rows with no bound student are ignored.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.UserSession;
import com.branelia.activity.StudentPageActivity;

class StudentItemClickListener implements View.OnClickListener {
	final StudentViewHolder holder;

	StudentItemClickListener(StudentViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.student != null) {
			StudentPageActivity.openStudentPage(holder.adapter.activity, holder.student.userId, holder.student.userName,
					UserSession.getInstance().getClassModel().getFullClassName());
		}
	}

}
