/*
 * Holds the views of one student row and fills them from a StudentModel. initViews injects the
 * annotated views and attaches the delete, tap and long-press listeners, which read student when
 * the event fires; bind updates that field on every getView.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.StudentModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class StudentViewHolder {
	final StudentAdapter adapter;

	@ResId(R.id.student_avatar)
	ImageView avatar;

	@ResId(R.id.student_item_layout)
	View itemLayout;

	@ResId(R.id.student_name)
	TextView nameView;

	@ResId(R.id.student_complete_num)
	TextView completeNumView;

	@ResId(R.id.student_score_value)
	TextView scoreView;

	@ResId(R.id.student_delete)
	ImageView deleteButton;

	StudentModel student;

	StudentViewHolder(StudentAdapter adapter) {
		this.adapter = adapter;
	}

	void initViews(View parent) {
		Injector.inject(this, parent);
		deleteButton.setOnClickListener(new StudentDeleteListener(this));
		parent.setOnClickListener(new StudentItemClickListener(this));
		parent.setOnLongClickListener(new StudentLongClickListener(this));
	}

	void bind(StudentModel m) {
		this.student = m;
		// Entries with a userId of 0 or less keep their space in the list but hide their content,
		// and their texts and delete button are not updated.
		if (m.userId <= 0) {
			this.itemLayout.setVisibility(View.INVISIBLE);
		} else {
			this.itemLayout.setVisibility(View.VISIBLE);
			ImageProxy.displayAvatar(avatar, m.avatar);
			nameView.setText(m.userName);
			String txt = adapter.activity.getString(R.string.lesson_complete_num);
			// Every "*" in the lesson_complete_num string is replaced by the count; e.g. with
			// completeNum 3, "x * y" becomes "x 3 y".
			txt = txt.replace("*", String.valueOf(m.completeNum));
			completeNumView.setText(txt);
			scoreView.setText(String.valueOf(m.score));
			deleteButton.setVisibility(adapter.deleteMode ? View.VISIBLE : View.GONE);
		}
	}

}
