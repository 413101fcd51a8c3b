/*
 * Toggles the tapped row's inclusion flag from its check icon, then redraws the list.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.ToastUtils;

class PopItemCheckListener implements View.OnClickListener {
	final PopItemHolder holder;

	PopItemCheckListener(PopItemHolder holder) {
		this.holder = holder;
	}

	/**
	 * Click on checkbox: toggles the class; a class without students can't be selected.
	 */
	@Override
	public void onClick(View v) {
		// Any nonzero isinClude counts as included and is reset to 0; the redraw runs even when
		// the toast refuses the selection.
		if(holder.item.isinClude ==0){
			if(holder.item.studentNum ==0){
				ToastUtils.showToast(holder.adapter.context,R.string.notify_have_no_student);
			}else {
				holder.item.isinClude = 1;
			}
		}else{
			holder .item.isinClude = 0;
		}
		holder.adapter.notifyDataSetChanged();
	}

}
