/*
 * Finishes a student removal request: it hides the loading indicator that removeStudent showed
 * and, on a successful response, drops the captured student from the adapter's list and redraws
 * it.
 */
package com.branelia.adapter;

import com.branelia.network.model.StudentModel;
import com.branelia.network.response.StudentsResponse;
import com.cyrerex.lib.http.HttpCallback;

class RemoveStudentCallback extends HttpCallback<StudentsResponse> {
	final StudentAdapter adapter;
	final StudentModel student;

	RemoveStudentCallback(StudentAdapter adapter, StudentModel student) {
		this.adapter = adapter;
		this.student = student;
	}

	@Override
	public void onSuccess(StudentsResponse data) {
		adapter.activity.showLoading(false);
		if (data.isSuccessWithoutToast()) {
			// Removes the first entry equal to the captured student; if none matches, the list is
			// unchanged.
			adapter.students.remove(student);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailed(StudentsResponse data, Throwable e) {
		adapter.activity.showLoading(false);
	}

}
