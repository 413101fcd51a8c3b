/*
 * Holds the views of one PopItem row and shows the item's class name, check state and time.
 * initViews must run once per inflated view and before bind, because Injector fills the annotated
 * fields that both the listeners and bind use. bind runs on every getView and replaces item, which
 * the listeners read at click time.
 */
package com.branelia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.item.PopItem;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class PopItemHolder {
	final PopItemAdapter adapter;

	@ResId(R.id.pop_class)
	private TextView classNameView;

	@ResId(R.id.popwindow_ifChecked)
	private ImageView checkIcon;

	@ResId(R.id.settle_homework_time)
	private TextView timeView;

	PopItem item;



	PopItemHolder(PopItemAdapter adapter) {
		this.adapter = adapter;
	}

	public void initViews(View view) {
		Injector.inject(this,view);
		checkIcon.setOnClickListener(new PopItemCheckListener(this));
		classNameView.setOnClickListener(new PopItemNameListener(this));
	}


	public void bind(PopItem item) {
		this.item = item;
		classNameView.setText(item.getFullClassName());
		if(item.isinClude == 0){
			checkIcon.setImageResource(R.drawable.popwindow_uncheck);
			timeView.setVisibility(View.GONE);
		}else{
			checkIcon.setImageResource(R.drawable.popwindow_checked);
			timeView.setVisibility(View.VISIBLE);
			// An included item with no create time shows the current time instead.
			if(TextUtils.isEmpty(item.getCreateTime())){
				timeView.setText(DateUtils.getCurrentTime());
			}else{
				timeView.setText(item.getCreateTime());
			}
		}
	}


}
