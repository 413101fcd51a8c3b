/*
 * Positive-button listener for the remove-student confirmation dialog; it starts the removal
 * request for the student captured when the dialog was shown.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.StudentModel;

class RemoveConfirmListener implements View.OnClickListener {
	final StudentAdapter adapter;
	final StudentModel student;

	RemoveConfirmListener(StudentAdapter adapter, StudentModel student) {
		this.adapter = adapter;
		this.student = student;
	}

	@Override
	public void onClick(View v) {
		adapter.removeStudent(student);
	}

}
