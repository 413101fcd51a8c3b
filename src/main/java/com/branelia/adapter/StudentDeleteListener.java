/*
 * Routes a tap on a row's delete button to the adapter's confirmation dialog and skips rows with
 * no bound student.
 */
package com.branelia.adapter;

import android.view.View;

class StudentDeleteListener implements View.OnClickListener {
	final StudentViewHolder holder;

	StudentDeleteListener(StudentViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.student != null) {
			holder.adapter.confirmRemove(holder.student);
		}
	}

}
