/*
 * Gives the class-name label the same toggle and zero-student guard as the check icon, so a change
 * to one listener's rules needs the same change in the other.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.ToastUtils;

class PopItemNameListener implements View.OnClickListener {
	final PopItemHolder holder;

	PopItemNameListener(PopItemHolder holder) {
		this.holder = holder;
	}

	/**
	 * Click on class name: toggles the class like the checkbox does.
	 */
	@Override
	public void onClick(View v) {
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
