/*
 * Opens the removal confirmation on a long press and returns true, so the press is consumed and no
 * click follows.
 */
package com.branelia.adapter;

import android.view.View;

class StudentLongClickListener implements View.OnLongClickListener {
	final StudentViewHolder holder;

	StudentLongClickListener(StudentViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		holder.adapter.confirmRemove(holder.student);
		return true;
	}

}
