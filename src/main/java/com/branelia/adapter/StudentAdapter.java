/*
 * List adapter for a class's students that also drives their removal. A tap on a row's delete
 * button or a long press calls confirmRemove, which shows a confirmation dialog. Its confirm
 * button calls removeStudent, and RemoveStudentCallback then removes the student from students and
 * redraws. StudentViewHolder.bind reads deleteMode to show or hide each row's delete button.
 */
package com.branelia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branelia.glorymobi.R;
import com.branelia.network.api.ClassStudentApi;
import com.branelia.network.model.StudentModel;
import com.branelia.util.DialogUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;

import java.util.ArrayList;

public class StudentAdapter extends BaseAdapter {
	BaseFragmentActivity activity;
	ArrayList<StudentModel> students = new ArrayList<StudentModel>();
	boolean deleteMode = false;

	public StudentAdapter(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	void confirmRemove(StudentModel student) {
		DialogUtils.showConfirmDialog(activity, "是否移出该学生", "取消", null, "确认", new RemoveConfirmListener(this, student));
	}

	final void removeStudent(StudentModel student) {
		activity.showLoading(true);
		ClassStudentApi.removeStudent(student.userId, new RemoveStudentCallback(this, student));
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list don't
	 * reach it; null leaves the list empty. Nothing is redrawn here.
	 */
	public void setStudents(ArrayList<StudentModel> students) {
		this.students.clear();
		if (students != null) {
			this.students.addAll(students);
		}
	}

	/**
	 * Rows pick up the new mode only when they are rebound, e.g. after notifyDataSetChanged.
	 */
	public void setDeleteMode(boolean mode) {
		this.deleteMode = mode;
	}

	@Override
	public int getCount() {
		return students.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View loadConvertView, ViewGroup parent) {
		StudentViewHolder holder = null;

		if (loadConvertView == null) {
			loadConvertView = LayoutInflater.from(activity).inflate(R.layout.item_student, null);
			holder = new StudentViewHolder(this);
			holder.initViews(loadConvertView);
			loadConvertView.setTag(holder);
		} else {
			holder = (StudentViewHolder) loadConvertView.getTag();
		}

		holder.bind(students.get(position));
		return loadConvertView;
	}

}
